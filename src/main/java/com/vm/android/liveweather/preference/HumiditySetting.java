/*
 * Maps the stored humidity value to Off or On by comparing it with the localized on label, and
 * turns each constant back into its label.
 */
package com.vm.android.liveweather.preference;

import com.vm.android.liveweather.WeatherWallpaperApplication;

import ir.live.abbasebneAli.R;

/**
 * Whether the condition popup shows the humidity.
 */
public enum HumiditySetting {

	Off,
	On;

	//######## L10n support code.

	private static final String HUMIDITY_OFF = WeatherWallpaperApplication.getContext().getString(R.string.setting_value_off);
	private static final String HUMIDITY_ON = WeatherWallpaperApplication.getContext().getString(R.string.setting_value_on);

	/**
	 * Null or unknown strings fall back to Off.
	 */
	public static HumiditySetting get(final String value) {
		return HUMIDITY_ON.equals(value) ? On : Off;
	}

	@Override
	public String toString() {
		return this == On ? HUMIDITY_ON : HUMIDITY_OFF;
	}
}
