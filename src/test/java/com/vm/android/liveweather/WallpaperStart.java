/*
 * Runs the wallpaper against the stub weather service at the place given by system properties. The
 * looper advances one second per step, with a short real-time pause so that worker replies can
 * arrive.
 */
package com.vm.android.liveweather;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import weatherservice.WeatherServiceStub;

/**
 * Starts the wallpaper with Robolectric as its host; not a test. Run it with
 * {@code mvn test -Dtest=WallpaperStart}, and optionally -Dseconds=N (the looper's run time, 10 by
 * default) and -Dlatitude=LAT -Dlongitude=LON (the device's place, Tehran by default). The weather
 * service stand-in answers from stubs/weather/places.csv. The wallpaper's log goes to standard
 * output.
 */
@RunWith(RobolectricTestRunner.class)
public class WallpaperStart {

	@Test
	public void run() throws Exception {
		// Log lines are printed as they happen instead of only being kept for assertions.
		ShadowLog.stream = System.out;
		final WeatherServiceStub weatherService = Wallpaper.startWeatherService(WeatherServiceStub.PLACES);
		Wallpaper.setDeviceLocation(Double.parseDouble(System.getProperty("latitude", "35.69")),
				Double.parseDouble(System.getProperty("longitude", "51.39")));
		new Wallpaper();
		// Integer.getInteger gives the default of 10 when "seconds" is unset or not a number.
		for (int second = Integer.getInteger("seconds", 10); second > 0; second--) {
			Wallpaper.run(Duration.ofSeconds(1));
			Thread.sleep(100);
		}
		weatherService.stop();
	}
}
