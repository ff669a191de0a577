// Stand-in for AndEngine (GLES1), which no registry serves: only what this project calls.
package org.anddev.andengine.engine.handler.timer;

import org.anddev.andengine.engine.handler.IUpdateHandler;

/**
 * Calls its callback once, on the first frame at which its seconds have passed.
 */
public class TimerHandler implements IUpdateHandler {

	private final float timerSeconds;
	private final ITimerCallback timerCallback;
	private float secondsElapsed;
	private boolean triggered;

	public TimerHandler(final float pTimerSeconds, final ITimerCallback pTimerCallback) {
		timerSeconds = pTimerSeconds;
		timerCallback = pTimerCallback;
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		secondsElapsed += pSecondsElapsed;
		if (!triggered && secondsElapsed >= timerSeconds) {
			triggered = true;
			timerCallback.onTimePassed(this);
		}
	}

	@Override
	public void reset() {
		secondsElapsed = 0;
		triggered = false;
	}
}
