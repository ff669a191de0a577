// Stand-in for AndEngine (GLES1), which no registry serves: only what this project calls.
package org.anddev.andengine.engine.handler;

/**
 * Called on every frame of the engine with the seconds since the last frame.
 */
public interface IUpdateHandler {

	public void onUpdate(final float pSecondsElapsed);

	public void reset();
}
