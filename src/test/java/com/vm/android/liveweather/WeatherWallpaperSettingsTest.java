/*
 * Opens the settings activity next to a running wallpaper and checks three things. Every setting
 * key has a preference on the screen. Choosing a time and weather there changes the wallpaper's
 * background at once. The change frequency is stored as an int.
 */
package com.vm.android.liveweather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.preference.ListPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ir.live.abbasebneAli.R;

@RunWith(RobolectricTestRunner.class)
public class WeatherWallpaperSettingsTest {

	@SuppressWarnings("deprecation")
	@Test
	public void changesOnTheScreenReachTheRunningWallpaper() {
		final Wallpaper wallpaper = new Wallpaper();
		final WeatherWallpaperSettings settings = Robolectric.buildActivity(WeatherWallpaperSettings.class).setup().get();
		for (final String key : new String[] { Const.TIME_SETTING, Const.WEATHER_SETTING, Const.EFFECTS_SETTING,
				Const.RANDOM_PICTURES_SETTING, Const.RANDOM_TIME_SETTING, Const.RANDOM_WEATHER_SETTING,
				Const.CHANGE_FREQUENCY_SETTING, Const.TEMPERATURE_SCALE_SETTING, Const.PRESSURE_SETTING,
				Const.HUMIDITY_SETTING }) {
			// The key is passed as the message, so a failure names the missing preference.
			assertNotNull(key, settings.findPreference(key));
		}
		final ListPreference time = (ListPreference) settings.findPreference(Const.TIME_SETTING);
		final ListPreference weather = (ListPreference) settings.findPreference(Const.WEATHER_SETTING);

		time.setValue("Night");
		weather.setValue("Snow");
		// No looper run comes before this check, so the change has to reach the wallpaper
		// synchronously.
		assertEquals(R.drawable.night_snow, wallpaper.background());

		time.setValue("Day");
		weather.setValue("Clear");
		assertEquals(R.drawable.clear, wallpaper.background());

		((ListPreference) settings.findPreference(Const.CHANGE_FREQUENCY_SETTING)).setValue("60000");
		// Reading the value with getInt shows that it was stored as the int 60000, not as a
		// string.
		assertEquals(60000, Wallpaper.preferences().getInt(Const.CHANGE_FREQUENCY_SETTING, 0));
	}
}
