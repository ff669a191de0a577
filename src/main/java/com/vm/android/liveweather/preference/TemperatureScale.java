/*
 * Turns the stored temperature scale value into Off, Celsius or Fahrenheit by comparing it with
 * the localized labels, and gives each constant its label back as its string form.
 */
package com.vm.android.liveweather.preference;

import com.vm.android.liveweather.WeatherWallpaperApplication;

import ir.live.abbasebneAli.R;

/**
 * Scale of the temperature that the condition popup shows, or none.
 */
public enum TemperatureScale {

	Off,
	Celsius,
	Fahrenheit;

	//######## L10n support code.

	private static final String TEMPERATURE_SCALE_OFF = WeatherWallpaperApplication.getContext().getString(R.string.setting_value_off);
	private static final String TEMPERATURE_SCALE_CELSIUS = WeatherWallpaperApplication.getContext().getString(R.string.temperature_scale_value_celsius);
	private static final String TEMPERATURE_SCALE_FAHRENHEIT = WeatherWallpaperApplication.getContext().getString(R.string.temperature_scale_value_fahrenheit);

	/**
	 * Null or unknown strings fall back to Celsius.
	 */
	public static TemperatureScale get(final String value) {
		// Only Off and Fahrenheit are matched explicitly, so the Celsius label, null and any other
		// text all give Celsius.
		return TEMPERATURE_SCALE_OFF.equals(value) ? Off : TEMPERATURE_SCALE_FAHRENHEIT.equals(value) ? Fahrenheit : Celsius;
	}

	@Override
	public String toString() {
		return this == Off ? TEMPERATURE_SCALE_OFF : this == Celsius ? TEMPERATURE_SCALE_CELSIUS : TEMPERATURE_SCALE_FAHRENHEIT;
	}
}
