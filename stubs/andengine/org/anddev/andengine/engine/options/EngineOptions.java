// Stand-in for AndEngine (GLES1), which no registry serves: only what this project calls.
package org.anddev.andengine.engine.options;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;

/**
 * What an engine is created with.
 */
public class EngineOptions {

	public enum ScreenOrientation {
		LANDSCAPE,
		PORTRAIT
	}

	private final Camera camera;

	public EngineOptions(final boolean pFullscreen, final ScreenOrientation pScreenOrientation,
			final FillResolutionPolicy pResolutionPolicy, final Camera pCamera) {
		// Only the camera is kept, whereas AndEngine's EngineOptions also keeps the other three
		// arguments.
		camera = pCamera;
	}

	public Camera getCamera() {
		return camera;
	}
}
