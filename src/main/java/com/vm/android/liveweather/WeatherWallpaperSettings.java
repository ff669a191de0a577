/*
 * Points the preference screen at the wallpaper's shared preferences file before inflating its
 * XML, so entries are stored where the service listens.
 */
package com.vm.android.liveweather;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import ir.live.abbasebneAli.R;

public class WeatherWallpaperSettings extends PreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		getPreferenceManager().setSharedPreferencesName(WeatherWallpaperService.SHARED_PREFS_NAME);
		addPreferencesFromResource(R.xml.weather_settings);
	}
}
