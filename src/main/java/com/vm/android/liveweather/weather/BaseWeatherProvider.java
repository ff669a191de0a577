package com.vm.android.liveweather.weather;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.MessageFormat;
import java.util.List;

import org.json.JSONObject;

/**
 * Base class for weather providers
 * 
 */
public abstract class BaseWeatherProvider implements WeatherProvider {
	private static final String TAG = WeatherProvider.class.getSimpleName();
	private static final boolean DEBUG = false;

	private static final int DEFAULT_BUFFER_SIZE = 8192;
	private static final String LINE_SEPARATOR = System.getProperty("line.separator");

	private WeatherProviderCallback callback;
	private LocationManager locationManager;
	private Location location;
	private boolean retrievingWeather = false;

	/**
	 * Constructor
	 */
	public BaseWeatherProvider(Context context) {
		locationManager = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
		List<String> providers = locationManager.getAllProviders();
		for (final String provider : providers) {
			Log.i(TAG, "Location provider: " + provider);
		}
	}

	@Override
	public void setCallback(final WeatherProviderCallback callback) {
		this.callback = callback;
	}

	@Override
	public void removeCallback(final WeatherProviderCallback callback) {
		if (this.callback == callback) {
			this.callback = null;
		}
	}

	@Override
	public boolean retrieveWeatherCondition() {
		boolean result = true;
		// Only enabled providers are chosen, so updates are requested from one that can deliver a
		// fix.
		String bestProvider = locationManager.getBestProvider(new Criteria(), true);
		Log.i(TAG, "Best location provider: " + bestProvider);
		Location location = locationManager.getLastKnownLocation(bestProvider);

		if (location != null) {
			this.location = location;
			if (callback != null) {
				retrieveWeatherCondition(callback, location);
			}
		} else {
			Log.i(TAG, "Can't get instant location");
			// Set before requesting updates so the listener fetches weather on the first fix
			// instead of only reporting the location, and so getLocation does not register a
			// second request meanwhile.
			retrievingWeather = true;
			// Zero interval and zero distance ask for the first available fix; the listener
			// unregisters itself as soon as one non-null location arrives.
			locationManager.requestLocationUpdates(bestProvider, 0, 0, locationListener);
			result = false;
		}

		return result;
	}

	/**
	 * Retrieves weather condition for the given location and reports it to the callback
	 * 
	 * @param callback
	 *            Callback to be notified
	 * @param location
	 *            Location to retrieve weather for
	 */
	protected abstract void retrieveWeatherCondition(
			final WeatherProviderCallback callback, final Location location);

	@Override
	public Location getLocation() {
		if (location == null) {
			String bestProvider = locationManager.getBestProvider(new Criteria(), true);
			Log.i(TAG, "Best location provider: " + bestProvider);
			Location location = locationManager.getLastKnownLocation(bestProvider);

			if (location != null) {
				this.location = location;
			} else {
				Log.i(TAG, "Can't get instant location");
				if (!retrievingWeather) {
					locationManager.requestLocationUpdates(bestProvider, 0,
							0, locationListener);
				}
			}
		}
		// Returns the cached field, so this is null until a fix arrives when no last known
		// location existed.
		return location;
	}

	/**
	 * Read JSONObject from connection stream
	 * 
	 * @param url
	 *            URL of requested JSONObject
	 * @return Retrieved JSONObject
	 */
	protected JSONObject readJson(final String url) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			final InputStream in = new BufferedInputStream(conn.getInputStream());
			// readString adds a line separator after every line, which the JSON parser treats as
			// whitespace.
			return new JSONObject(readString(in));
		} catch (final Exception e) {
			Log.e(TAG, "Error retrieving weather condition", e);
			// Any connection, read or parse failure yields null, so callers must check for it.
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/**
	 * Read string from stream
	 * 
	 * @param inputStream
	 *            Target stream
	 * @return String red from target stream
	 * @throws IOException
	 *             If some I/O errors occurs
	 */
	protected String readString(final InputStream inputStream) throws IOException {
		if (inputStream == null) {
			return null;
		}
		// Create BufferedReader to read stream and StringBuilder to append read string
		final BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(
				inputStream), DEFAULT_BUFFER_SIZE);
		final StringBuilder out = new StringBuilder();
		try {
			String line = bufferedReader.readLine();
			// Read all lines from stream, append them to string
			while (line != null) {
				out.append(line).append(LINE_SEPARATOR);
				line = bufferedReader.readLine();
			}
			return out.toString();
		} finally {
			// Closing the underlying stream is enough here, and it also happens when reading
			// throws.
			close(inputStream);
		}
	}

	/**
	 * Closes {@link java.io.Closeable} releasing all resources.
	 * 
	 * @param closeable
	 *            Resource to be released
	 * @return Tru if close successfully occurred, false otherwise
	 */
	private boolean close(final Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
				return true;
			} catch (final IOException e) {
				Log.w(TAG, "Failed to close java.io.Closeable", e);
			}
		}
		return false;
	}

	private final LocationListener locationListener = new LocationListener() {
		@Override
		public void onStatusChanged(final String provider, final int status,
				final Bundle extras) {
			Log.i(TAG, MessageFormat.format("Location provider {0} status changed to {1}",
					provider, status));
		}

		@Override
		public void onProviderEnabled(final String provider) {
			Log.i(TAG, "Location provider enabled");
		}

		@Override
		public void onProviderDisabled(final String provider) {
			Log.i(TAG, "Location provider disabled");
			// Clears the flag so a later getLocation call may request updates again.
			retrievingWeather = false;
		}

		@Override
		public void onLocationChanged(final Location location) {
			Log.i(TAG, "Location changed");
			if (location != null) {
				BaseWeatherProvider.this.location = location;
				locationManager.removeUpdates(this);
				if (callback != null) {
					// The flag tells whether the update was started by retrieveWeatherCondition or
					// by getLocation.
					if (retrievingWeather) {
						retrieveWeatherCondition(callback, location);
					} else {
						callback.onLocationRetrieved();
					}
				}
			}
			// Cleared even for a null location, so a later fix only reports the location.
			retrievingWeather = false;
		}
	};
}
