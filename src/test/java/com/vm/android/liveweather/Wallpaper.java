/*
 * Builds a WeatherWallpaperService with Robolectric's service controller and runs the engine's
 * lifecycle calls in host order: create, surface created, surface changed to the display size,
 * then visible. Static helpers control the simulated world the tests rely on: the shared
 * preferences, the main looper's clock, the stub weather URL, the last known location and the
 * default time zone. Instance helpers read the scene and the background back, or change the zone
 * the way the system would.
 */
package com.vm.android.liveweather;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.service.wallpaper.WallpaperService;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;
import java.time.Duration;
import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import weatherservice.WeatherServiceStub;

/**
 * Does the host's part for a wallpaper under Robolectric: creates the service and its engine as
 * Android does, gives it a surface and shows it.
 */
final class Wallpaper {

	private static final long DAY_MILLIS = 24 * 60 * 60 * 1000;

	final ServiceController<WeatherWallpaperService> controller;
	final WeatherWallpaperService service;
	final WallpaperService.Engine engine;

	Wallpaper() {
		controller = Robolectric.buildService(WeatherWallpaperService.class).create();
		service = controller.get();
		engine = service.onCreateEngine();
		final SurfaceHolder holder = new SurfaceView(service).getHolder();
		engine.onCreate(holder);
		engine.onSurfaceCreated(holder);
		final DisplayMetrics display = service.getResources().getDisplayMetrics();
		// Uses the display metrics of the current qualifiers, so the surface matches the screen
		// that the test configures.
		engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, display.widthPixels, display.heightPixels);
		engine.onVisibilityChanged(true);
	}

	WeatherWallpaperScene scene() {
		return (WeatherWallpaperScene) service.getEngine().getScene();
	}

	/**
	 * @return the drawable that the background shows.
	 */
	int background() {
		// Reads the resource id at position 0,0 of the background's texture atlas.
		return service.getTextureAtlasBackground().getResourceId(0, 0);
	}

	static SharedPreferences preferences() {
		// Mode 0 is MODE_PRIVATE; the file name is the service's own, so the tests write the same
		// settings the service reads.
		return RuntimeEnvironment.getApplication().getSharedPreferences(WeatherWallpaperService.SHARED_PREFS_NAME, 0);
	}

	/**
	 * Lets the main looper run for the given time of its clock.
	 */
	static void run(final Duration pDuration) {
		shadowOf(getMainLooper()).idleFor(pDuration);
	}

	/**
	 * Runs the main looper until the condition holds, for a few seconds of real time at most, so
	 * that the weather reply from its worker thread can arrive. Its clock moves as fast as real
	 * time.
	 */
	static boolean runUntil(final BooleanSupplier pCondition) throws InterruptedException {
		// 250 steps of 20 ms cap the wait at about 5 s, with real time and looper time advancing
		// together so that timers and the worker thread keep pace.
		for (int i = 0; i < 250 && !pCondition.getAsBoolean(); i++) {
			Thread.sleep(20);
			run(Duration.ofMillis(20));
		}
		return pCondition.getAsBoolean();
	}

	/**
	 * Starts the weather service stand-in and points the provider at it.
	 */
	static WeatherServiceStub startWeatherService(final String pPlacesFile) throws IOException {
		final WeatherServiceStub weatherService = new WeatherServiceStub(pPlacesFile);
		// Passes the stub's URL on as the weather.url system property.
		System.setProperty("weather.url", weatherService.getUrl());
		return weatherService;
	}

	/**
	 * Makes the location the device's last known one, as the best provider reports it.
	 */
	static void setDeviceLocation(final double pLatitude, final double pLongitude) {
		final LocationManager locationManager = (LocationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.LOCATION_SERVICE);
		// Uses whichever provider getBestProvider names for an empty Criteria, with disabled
		// providers allowed.
		final Location location = new Location(locationManager.getBestProvider(new Criteria(), false));
		location.setLatitude(pLatitude);
		location.setLongitude(pLongitude);
		shadowOf(locationManager).setLastKnownLocation(location.getProvider(), location);
	}

	static long millisOfDay() {
		// Epoch time carries no zone, so this is milliseconds since midnight UTC; for example,
		// 06:00 UTC gives 21600000.
		return Calendar.getInstance().getTimeInMillis() % DAY_MILLIS;
	}

	static void setTimeZone(final long pOffsetMillis) {
		// The offsets used here stay within half a day, well inside int range.
		TimeZone.setDefault(new SimpleTimeZone((int) pOffsetMillis, "Test"));
	}

	/**
	 * Sets the default time zone so that the local time is half a minute past the given one.
	 */
	static void setLocalTime(final int pHour, final int pMinute) {
		// Example at 06:00:00 UTC, asking for 12:00: 43200000 + 30000 - 21600000 = 21630000, a
		// zone of UTC+6:00:30 whose clock reads 12:00:30. floorMod keeps the result in [0, one
		// day).
		final long offset = Math.floorMod((pHour * 60 + pMinute) * 60000L + 30000L - millisOfDay(), DAY_MILLIS);
		// An offset of half a day or more is moved back by a day, so the zone stays within ±12 h
		// while the local clock still reads the same.
		setTimeZone(offset < DAY_MILLIS / 2 ? offset : offset - DAY_MILLIS);
	}

	/**
	 * Changes the time zone as the system does, and returns the background shown then.
	 */
	int changeTimeZone(final int pHour, final int pMinute) {
		setLocalTime(pHour, pMinute);
		// Registered receivers only get the broadcast once the looper is idled on the next line.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_TIMEZONE_CHANGED));
		shadowOf(getMainLooper()).idle();
		return background();
	}
}
