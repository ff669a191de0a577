// Stand-in for AndEngine (GLES1), which no registry serves: only what this project calls.
package org.anddev.andengine.engine.handler.timer;

/**
 * Told by a {@link TimerHandler} that its time has passed.
 */
public interface ITimerCallback {

	public void onTimePassed(final TimerHandler pTimerHandler);
}
