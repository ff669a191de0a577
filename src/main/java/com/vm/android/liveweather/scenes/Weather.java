/*
 * Maps localized preference strings to weather values and back, loading the labels from the
 * application context on first use of the enum, so that context must be available by then.
 * Unmatched or null text passed to get yields Automatic.
 */
package com.vm.android.liveweather.scenes;

import com.vm.android.liveweather.WeatherWallpaperApplication;

import ir.live.abbasebneAli.R;

/**
 * Convenience enum for mapping current weather condition to user preference settings.
 */
public enum Weather {

	Automatic,
	Clear,
	Cloudy,
	Overcast,
	Rain,
	Storm,
	Snow,
	Sleet;

	//######## L10n support code.

	private static final String WEATHER_AUTOMATIC = WeatherWallpaperApplication.getContext().getString(R.string.weather_value_automatic);
	private static final String WEATHER_CLEAR = WeatherWallpaperApplication.getContext().getString(R.string.weather_value_clear);
	private static final String WEATHER_CLOUDY = WeatherWallpaperApplication.getContext().getString(R.string.weather_value_cloudy);
	private static final String WEATHER_OVERCAST = WeatherWallpaperApplication.getContext().getString(R.string.weather_value_overcast);
	private static final String WEATHER_RAIN = WeatherWallpaperApplication.getContext().getString(R.string.weather_value_rain);
	private static final String WEATHER_STORM = WeatherWallpaperApplication.getContext().getString(R.string.weather_value_storm);
	private static final String WEATHER_SNOW = WeatherWallpaperApplication.getContext().getString(R.string.weather_value_snow);
	private static final String WEATHER_SLEET = WeatherWallpaperApplication.getContext().getString(R.string.weather_value_sleet);

	public static Weather get(final String value) {
		return WEATHER_AUTOMATIC.equals(value) ? Automatic : WEATHER_CLEAR.equals(value) ? Clear
				: WEATHER_CLOUDY.equals(value) ? Cloudy : WEATHER_OVERCAST.equals(value) ? Overcast
						: WEATHER_RAIN.equals(value) ? Rain : WEATHER_STORM.equals(value) ? Storm
								: WEATHER_SNOW.equals(value) ? Snow : WEATHER_SLEET.equals(value) ? Sleet : Automatic;
	}

	/**
	 * @return a random weather other than Automatic.
	 */
	public static Weather random() {
		final Weather[] weather = Weather.values();
		// Index 0, Automatic, is skipped: with eight values this is (int)(7 * r) + 1 for r in [0,
		// 1), which gives 1 to 7. For example, r = 0.5 gives (int)3.5 + 1 = 4, which is Rain. The
		// check below keeps the index inside the array.
		int index = (int) ((weather.length - 1) * Math.random()) + 1;
		if (index == weather.length) {
			index = weather.length - 1;
		}
		return weather[index];
	}

	@Override
	public String toString() {
		// Returns the localized label, so a value written to preferences reads back through get.
		return this == Automatic ? WEATHER_AUTOMATIC : this == Clear ? WEATHER_CLEAR : this == Cloudy ? WEATHER_CLOUDY
				: this == Overcast ? WEATHER_OVERCAST : this == Rain ? WEATHER_RAIN : this == Storm ? WEATHER_STORM
						: this == Snow ? WEATHER_SNOW : this == Sleet ? WEATHER_SLEET : super.toString();
	}

}
