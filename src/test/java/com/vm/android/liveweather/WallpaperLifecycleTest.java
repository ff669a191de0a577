/*
 * Exercises the engine's lifecycle on a 480x800 dp screen. It covers fitting and panning the
 * camera, refitting it on a surface change, and pausing while hidden with a weather refresh on
 * showing. It also covers ignoring time changes after destruction and the text popup that removes
 * itself. The tests that change the default time zone restore it afterwards.
 */
package com.vm.android.liveweather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Typeface;

import com.vm.android.liveweather.scenes.TextPopupScene;

import java.time.Duration;
import java.util.Arrays;
import java.util.TimeZone;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import ir.live.abbasebneAli.R;
import weatherservice.WeatherServiceStub;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class WallpaperLifecycleTest {

	private final TimeZone timeZone = TimeZone.getDefault();

	@After
	public void restoreTimeZone() {
		TimeZone.setDefault(timeZone);
	}

	@Test
	public void scrollingPansTheCameraAcrossTheScene() {
		final Wallpaper wallpaper = new Wallpaper();
		final Camera camera = wallpaper.service.getEngine().getCamera();
		assertEquals(480F, camera.getWidth(), 0F);
		assertEquals(800F, camera.getHeight(), 0F);
		assertEquals(0F, camera.getMinY(), 0F);
		final float[] centers = new float[3];
		for (int i = 0; i < centers.length; i++) {
			// xOffsets of 0, 0.5 and 1 move the center from 240 to 720, so the 480-wide view
			// sweeps the 960-wide scene from its left edge to its right.
			wallpaper.engine.onOffsetsChanged(i / 2F, 0F, 0.5F, 0F, 0, 0);
			centers[i] = camera.getCenterX();
		}
		assertEquals("[240.0, 480.0, 720.0]", Arrays.toString(centers));
	}

	@Test
	public void aSurfaceChangeRefitsTheSameCamera() {
		final Wallpaper wallpaper = new Wallpaper();
		final Camera camera = wallpaper.service.getEngine().getCamera();
		// The qualifiers change so that the display metrics match the new landscape surface.
		RuntimeEnvironment.setQualifiers("w800dp-h480dp");
		wallpaper.engine.onSurfaceChanged(null, PixelFormat.RGBA_8888, 800, 480);
		// The same camera now spans the scene's full 960 width, so its height follows the 800x480
		// aspect: 960 * 480 / 800 = 576, with (800 - 576) / 2 = 112 above it.
		assertEquals(960F, camera.getWidth(), 0F);
		assertEquals(576F, camera.getHeight(), 0F);
		assertEquals(112F, camera.getMinY(), 0F);
	}

	@Test
	public void hidingStopsTheSceneAndShowingRefreshesTheWeather() throws Exception {
		final WeatherServiceStub weatherService = Wallpaper.startWeatherService(WeatherServiceStub.PLACES);
		// Tromso: snow.
		Wallpaper.setDeviceLocation(69.65, 18.96);
		Wallpaper.preferences().edit().putString(Const.TIME_SETTING, "Day").commit();
		final Wallpaper wallpaper = new Wallpaper();
		assertTrue(Wallpaper.runUntil(() -> wallpaper.background() == R.drawable.snow));
		// A one-element array lets the anonymous handler change the count.
		final int[] frames = new int[1];
		wallpaper.scene().registerUpdateHandler(new IUpdateHandler() {
			@Override
			public void onUpdate(final float pSecondsElapsed) {
				frames[0]++;
			}

			@Override
			public void reset() {
			}
		});

		wallpaper.engine.onVisibilityChanged(false);
		// London: rain. A running scene would ask for the weather again after 30 minutes.
		Wallpaper.setDeviceLocation(51.51, -0.13);
		// 31 minutes goes past the 30-minute refresh that a running scene would make.
		Wallpaper.run(Duration.ofMinutes(31));
		// No frames while hidden shows that the scene was stopped and the weather kept.
		assertEquals(0, frames[0]);
		assertEquals(R.drawable.snow, wallpaper.background());

		wallpaper.engine.onVisibilityChanged(true);
		// Showing the wallpaper again fetches the weather for the new place.
		assertTrue(Wallpaper.runUntil(() -> wallpaper.background() == R.drawable.rain));
		assertTrue(frames[0] > 0);
		weatherService.stop();
	}

	@Test
	public void aDestroyedWallpaperNoLongerFollowsTheTime() {
		Wallpaper.setLocalTime(12, 0);
		final Wallpaper wallpaper = new Wallpaper();
		wallpaper.controller.destroy();
		// Clear at 23:00 means the zone change no longer reaches the wallpaper after destroy.
		assertEquals(R.drawable.clear, wallpaper.changeTimeZone(23, 0));
	}

	@Test
	public void aTextPopupSceneClearsItselfAfterItsDuration() {
		final Scene scene = new Scene();
		// A 2 s popup over a plain scene, built with a null last argument.
		final TextPopupScene popup = new TextPopupScene(new Camera(0, 0, 480, 800), scene, 2F, "Hello",
				new Font(new BitmapTextureAtlas(256, 256), Typeface.DEFAULT, 40, true, Color.WHITE), null);
		// At 1.5 s the popup is still the child scene; one more second passes its 2 s duration,
		// and it removes itself.
		scene.onUpdate(1.5F);
		assertSame(popup, scene.getChildScene());
		scene.onUpdate(1F);
		assertNull(scene.getChildScene());
	}
}
