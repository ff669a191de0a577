// Stand-in for AndEngine (GLES1), which no registry serves: only what this project calls.
// Frames run on the main looper with no GL and nothing drawn.
package org.anddev.andengine.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.opengl.font.FontManager;
import org.anddev.andengine.opengl.texture.TextureManager;

/**
 * While started, runs a frame every {@link #FRAME_MILLIS} on the main looper: first its own update
 * handlers, then its scene's.
 */
public class Engine {

	/**
	 * Frames come every 50 ms on the main looper, whereas AndEngine's engine updates on its own
	 * thread as fast as it can.
	 */
	private static final long FRAME_MILLIS = 50;

	private final EngineOptions engineOptions;
	private final TextureManager textureManager = new TextureManager();
	private final FontManager fontManager = new FontManager();
	private final List<IUpdateHandler> updateHandlers = new ArrayList<IUpdateHandler>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private Scene scene;
	private boolean running;
	private long lastFrameMillis;

	/**
	 * Posts the next frame before updating, so a handler may stop or restart the engine.
	 */
	private final Runnable frame = new Runnable() {
		@Override
		public void run() {
			handler.postDelayed(this, FRAME_MILLIS);
			final long now = SystemClock.uptimeMillis();
			final float secondsElapsed = (now - lastFrameMillis) / 1000F;
			lastFrameMillis = now;
			for (final IUpdateHandler updateHandler : new ArrayList<IUpdateHandler>(updateHandlers)) {
				updateHandler.onUpdate(secondsElapsed);
			}
			if (scene != null) {
				scene.onUpdate(secondsElapsed);
			}
		}
	};

	public Engine(final EngineOptions pEngineOptions) {
		engineOptions = pEngineOptions;
	}

	public void start() {
		if (!running) {
			running = true;
			lastFrameMillis = SystemClock.uptimeMillis();
			handler.postDelayed(frame, FRAME_MILLIS);
		}
	}

	public void stop() {
		if (running) {
			running = false;
			handler.removeCallbacks(frame);
		}
	}

	public boolean isRunning() {
		return running;
	}

	public Camera getCamera() {
		return engineOptions.getCamera();
	}

	public Scene getScene() {
		return scene;
	}

	public void setScene(final Scene pScene) {
		scene = pScene;
	}

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
		updateHandlers.add(pUpdateHandler);
	}

	public void unregisterUpdateHandler(final IUpdateHandler pUpdateHandler) {
		updateHandlers.remove(pUpdateHandler);
	}

	public TextureManager getTextureManager() {
		return textureManager;
	}

	public FontManager getFontManager() {
		return fontManager;
	}
}
