package com.vm.android.liveweather.weather;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.location.Location;

import com.vm.android.liveweather.scenes.Weather;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import weatherservice.WeatherServiceStub;

@RunWith(RobolectricTestRunner.class)
public class WorldWeatherOnlineWeatherProviderTest {

	/**
	 * Started by report and stopped after each test by stopWeatherService.
	 */
	private WeatherServiceStub weatherService;
	/**
	 * Written only by the callback, on the main looper; report clears it before each query, so a
	 * null after the wait means no weather came back for that location.
	 */
	private Weather reported;

	private final WeatherProviderCallback callback = new WeatherProviderCallback() {
		@Override
		public void onWeatherConditionRetrieved(final Weather weather, final int temp, final int pressure,
				final int humidity) {
			reported = weather;
		}

		@Override
		public void onLocationRetrieved() {
		}
	};

	/**
	 * Starts the weather service with a place at latitude 3 * i for each weather code, and asks for
	 * the weather at each of them and at latitude -50, where there is none.
	 */
	private Weather[] report(final int... weatherCodes) throws Exception {
		// Deleted when the JVM exits, so repeated runs leave no place files behind.
		final File places = File.createTempFile("places", ".csv");
		places.deleteOnExit();
		final StringBuilder csv = new StringBuilder("name,lat,lon,temp_C,pressure,humidity,weatherCode\n");
		for (int i = 0; i < weatherCodes.length; i++) {
			// For i = 2 and code 260 this appends "p2,6,0,5,1000,50,260". Places sit 3 degrees of
			// latitude apart, more than the one degree within which the stub matches a place, so
			// each query finds only its own row.
			csv.append("p").append(i).append(',').append(3 * i).append(",0,5,1000,50,").append(weatherCodes[i]).append('\n');
		}
		Files.write(places.toPath(), csv.toString().getBytes("UTF-8"));
		weatherService = new WeatherServiceStub(places.getPath());
		System.setProperty("weather.url", weatherService.getUrl());

		final WorldWeatherOnlineWeatherProvider provider = new WorldWeatherOnlineWeatherProvider(
				RuntimeEnvironment.getApplication());
		final Weather[] weathers = new Weather[weatherCodes.length + 1];
		for (int i = 0; i < weathers.length; i++) {
			final Location location = new Location("gps");
			// The extra query at latitude -50 is far from every place, so the stub answers with
			// its error object instead of a condition.
			location.setLatitude(i < weatherCodes.length ? 3 * i : -50);
			reported = null;
			provider.retrieveWeatherCondition(callback, location);
			// The reply arrives on a worker thread and is handed to the main looper.
			for (int wait = 0; wait < 50 && reported == null; wait++) {
				Thread.sleep(20);
				// Robolectric does not run posted main-looper tasks by itself, so idle() is what
				// lets the callback run and set reported; 50 tries of 20 ms give it about one
				// second.
				shadowOf(getMainLooper()).idle();
			}
			weathers[i] = reported;
		}
		return weathers;
	}

	@After
	public void stopWeatherService() {
		weatherService.stop();
	}

	@Test
	public void mapsEachTableOfWeatherCodesAndIgnoresAnErrorReply() throws Exception {
		// The first eight entries follow the codes in order. The final null checks that the error
		// reply for latitude -50 produces no callback at all.
		assertEquals(Arrays.asList(Weather.Clear, Weather.Cloudy, Weather.Overcast, Weather.Rain, Weather.Storm,
				Weather.Snow, Weather.Sleet, Weather.Cloudy, null),
				Arrays.asList(report(113, 119, 260, 377, 389, 395, 365, 999)));
	}
}
