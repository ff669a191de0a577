/*
 * Maps localized preference strings to times of day and back. The labels are read from the
 * application context when the enum class is first initialised, so that context must exist before
 * any use of Time.
 */
package com.vm.android.liveweather.scenes;

import com.vm.android.liveweather.WeatherWallpaperApplication;

import ir.live.abbasebneAli.R;

/**
 * Time of day.
 */
public enum Time {

	Current,
	Day,
	Sunset,
	Night;

	//######## L10n support code.

	private static final String TIME_CURRENT = WeatherWallpaperApplication.getContext().getString(R.string.time_value_current);
	private static final String TIME_DAY = WeatherWallpaperApplication.getContext().getString(R.string.time_value_day);
	private static final String TIME_SUNSET = WeatherWallpaperApplication.getContext().getString(R.string.time_value_sunset);
	private static final String TIME_NIGHT = WeatherWallpaperApplication.getContext().getString(R.string.time_value_night);

	public static Time get(final String value) {
		// Null or unknown text falls back to Current. Because toString returns the same labels,
		// get(t.toString()) gives back t as long as the labels differ.
		return TIME_CURRENT.equals(value) ? Current : TIME_DAY.equals(value) ? Day : TIME_SUNSET.equals(value) ? Sunset
				: TIME_NIGHT.equals(value) ? Night : Current;
	}

	@Override
	public String toString() {
		return this == Current ? TIME_CURRENT : this == Day ? TIME_DAY : this == Sunset ? TIME_SUNSET : this == Night
				? TIME_NIGHT : super.toString();
	}
}
