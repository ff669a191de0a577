// Stand-in for AndEngine's live wallpaper extension (GLES1), which no registry serves: only what
// this project calls. No GL surface is made and nothing is drawn.
package org.anddev.andengine.extension.ui.livewallpaper;

import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import org.anddev.andengine.entity.scene.Scene;

/**
 * A wallpaper service whose wallpaper engine loads and runs an AndEngine engine: created, it loads
 * the engine, its resources and its scene; shown, it resumes; hidden, it pauses.
 */
public abstract class BaseLiveWallpaperService extends WallpaperService {

	private org.anddev.andengine.engine.Engine engine;

	public abstract org.anddev.andengine.engine.Engine onLoadEngine();

	public abstract void onLoadResources();

	public abstract void onUnloadResources();

	public abstract Scene onLoadScene();

	public abstract void onLoadComplete();

	public abstract void onPauseGame();

	public abstract void onResumeGame();

	public org.anddev.andengine.engine.Engine getEngine() {
		return engine;
	}

	@Override
	public WallpaperService.Engine onCreateEngine() {
		return new LiveWallpaperEngine();
	}

	protected void onResume() {
		engine.start();
		onResumeGame();
	}

	protected void onPause() {
		engine.stop();
		onPauseGame();
	}

	public void surfaceChanged() {
	}

	public void offsetsChanged(final float pXOffset, final float pYOffset, final float pXOffsetStep,
			final float pYOffsetStep, final int pXPixelOffset, final int pYPixelOffset) {
	}

	/**
	 * Hands the system's calls on to the service.
	 */
	private class LiveWallpaperEngine extends WallpaperService.Engine {

		@Override
		public void onCreate(final SurfaceHolder pSurfaceHolder) {
			super.onCreate(pSurfaceHolder);
			engine = onLoadEngine();
			onLoadResources();
			engine.setScene(onLoadScene());
			onLoadComplete();
		}

		@Override
		public void onVisibilityChanged(final boolean pVisible) {
			if (pVisible) {
				onResume();
			} else {
				onPause();
			}
		}

		@Override
		public void onSurfaceChanged(final SurfaceHolder pHolder, final int pFormat, final int pWidth,
				final int pHeight) {
			super.onSurfaceChanged(pHolder, pFormat, pWidth, pHeight);
			surfaceChanged();
		}

		@Override
		public void onOffsetsChanged(final float pXOffset, final float pYOffset, final float pXOffsetStep,
				final float pYOffsetStep, final int pXPixelOffset, final int pYPixelOffset) {
			offsetsChanged(pXOffset, pYOffset, pXOffsetStep, pYOffsetStep, pXPixelOffset, pYPixelOffset);
		}

		@Override
		public void onDestroy() {
			onUnloadResources();
			super.onDestroy();
		}
	}
}
