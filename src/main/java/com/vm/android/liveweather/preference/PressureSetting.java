/*
 * Maps the stored pressure value to Off or On by comparing it with the localized on label, and
 * gives each constant its label back as its string form.
 */
package com.vm.android.liveweather.preference;

import com.vm.android.liveweather.WeatherWallpaperApplication;

import ir.live.abbasebneAli.R;

/**
 * Whether the condition popup shows the pressure.
 */
public enum PressureSetting {

	Off,
	On;

	//######## L10n support code.

	private static final String PRESSURE_OFF = WeatherWallpaperApplication.getContext().getString(R.string.setting_value_off);
	private static final String PRESSURE_ON = WeatherWallpaperApplication.getContext().getString(R.string.setting_value_on);

	/**
	 * Null or unknown strings fall back to Off.
	 */
	public static PressureSetting get(final String value) {
		return PRESSURE_ON.equals(value) ? On : Off;
	}

	@Override
	public String toString() {
		return this == On ? PRESSURE_ON : PRESSURE_OFF;
	}
}
