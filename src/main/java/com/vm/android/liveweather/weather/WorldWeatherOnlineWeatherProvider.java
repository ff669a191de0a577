/*
 * Builds a request address from a location's rounded coordinates, fetches the JSON on a new thread
 * through the inherited readJson, maps the current condition's numeric code to a Weather value and
 * posts the result back through a Handler. The base class decides when
 * retrieveWeatherCondition(callback, location) runs; this subclass only fetches and parses. Error
 * responses and JSON parse failures are only logged, and the callback is then not called.
 */
package com.vm.android.liveweather.weather;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.util.Log;

import com.vm.android.liveweather.scenes.Weather;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.MessageFormat;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Weather condition provider based on WorldWeatherOnline API batch.
 * 
 */
public class WorldWeatherOnlineWeatherProvider extends BaseWeatherProvider {

	private static final String TAG = WeatherProvider.class.getSimpleName();
	/**
	 * The system property weather.url, if set, replaces this base address.
	 */
	private static final String BASE_URL = "http://free.worldweatheronline.com/";
	private static final String URL = "feed/weather.ashx?q={0},{1}&format=json&num_of_days=0&key={2}";
	// Set up api key here
	private static final String API_KEY = "YOUR_API_KEY";

	/**
	 * Formats coordinates with at most two fractional digits, e.g. 51.5074 becomes "51.51"; the
	 * static block forces '.' as the separator so locales that use a comma don't put one into the
	 * query.
	 */
	private static final DecimalFormat LAT_LON_FORMAT = new DecimalFormat("0.##");
	static {
		final DecimalFormatSymbols symbols = LAT_LON_FORMAT.getDecimalFormatSymbols();
		symbols.setDecimalSeparator('.');
		LAT_LON_FORMAT.setDecimalFormatSymbols(symbols);
	}

	/**
	 * Each code table is searched with Arrays.binarySearch, so its values must stay in ascending
	 * order; a code listed in two tables takes the first matching branch below.
	 */
	private static final int[] CODES_CLEAR = { 113 };

	private static final int[] CODES_CLOUDY = { 116, 119 };

	private static final int[] CODES_OVERCAST = { 122, 143, 248, 260 };

	private static final int[] CODES_RAIN = { 176, 185, 263, 266, 281, 293, 296, 299,
			302, 305, 311, 314, 350, 353, 356, 374, 377 };

	private static final int[] CODES_STORM = { 200, 284, 308, 359, 386, 389 };

	private static final int[] CODES_SNOW = { 179, 227, 230, 323, 326, 329, 332, 335,
			338, 368, 371, 392, 395 };

	private static final int[] CODES_SLEET = { 182, 317, 320, 362, 365 };

	/**
	 * new Handler() binds to the looper of the thread that constructs the provider, so
	 * construction must happen on a thread that has a looper.
	 */
	private Handler handler = new Handler();

	/**
	 * Constructor
	 * 
	 * @param context
	 *            Context
	 */
	public WorldWeatherOnlineWeatherProvider(Context context) {
		super(context);
	}

	@Override
	protected void retrieveWeatherCondition(final WeatherProviderCallback callback,
			final Location location) {
		// {0} and {1} take the formatted latitude and longitude, {2} the key.
		final String url = MessageFormat.format(System.getProperty("weather.url", BASE_URL) + URL,
				LAT_LON_FORMAT.format(location.getLatitude()),
				LAT_LON_FORMAT.format(location.getLongitude()), API_KEY);
		final Runnable r = new Runnable() {

			@Override
			public void run() {
				Log.i(TAG, "Retrieving weather: " + url);
				final JSONObject jsonObject = readJson(url);
				Log.i(TAG, "Retrieved weather: " + jsonObject);

				try {
					if (jsonObject != null) {
						// Process WWO response for weather data
						final JSONObject data = jsonObject.getJSONObject("data");
						// The service reports failures inside "data" as an "error" array; only the
						// first entry's message is logged.
						if (data.has("error")) {
							Log.e(TAG, "Error retrieving weather from WWO: "
									+ data.getJSONArray("error").getJSONObject(0)
											.getString("msg"));
						} else {
							final JSONObject currentCondition = data.getJSONArray(
									"current_condition").getJSONObject(0);
							// Casting truncates toward zero, e.g. 12.7 becomes 12 and -3.9 becomes
							// -3.
							final int temperature = (int) currentCondition.getDouble("temp_C");
							final int pressure = (int) currentCondition.getDouble("pressure");
							final int humidity = (int) currentCondition.getDouble("humidity");
							final int weatherCode = Integer.parseInt(currentCondition
									.getString("weatherCode"));
							final Weather weather;
							if (Arrays.binarySearch(CODES_CLEAR, weatherCode) >= 0) {
								weather = Weather.Clear;
							} else if (Arrays.binarySearch(CODES_CLOUDY, weatherCode) >= 0) {
								weather = Weather.Cloudy;
							} else if (Arrays.binarySearch(CODES_OVERCAST,
									weatherCode) >= 0) {
								weather = Weather.Overcast;
							} else if (Arrays
									.binarySearch(CODES_RAIN, weatherCode) >= 0) {
								weather = Weather.Rain;
							} else if (Arrays
									.binarySearch(CODES_STORM, weatherCode) >= 0) {
								weather = Weather.Storm;
							} else if (Arrays
									.binarySearch(CODES_SNOW, weatherCode) >= 0) {
								weather = Weather.Snow;
							} else if (Arrays
									.binarySearch(CODES_SLEET, weatherCode) >= 0) {
								weather = Weather.Sleet;
							} else {
								// Codes found in no table fall back to Cloudy.
								weather = Weather.Cloudy;
							}
							
							// Posting moves the callback off this worker thread onto the Handler's
							// thread.
							handler.post(new Runnable() {

								@Override
								public void run() {
									if (callback != null) {
										callback.onWeatherConditionRetrieved(weather, temperature, pressure, humidity);
									}
								}
							});
						}
					}
				} catch (final JSONException e) {
					Log.e(TAG, "Error reading json", e);
				}
			}
		};
		// Each call starts a fresh thread; concurrent requests are not coordinated and may finish
		// in any order.
		new Thread(r).start();
	}
}
