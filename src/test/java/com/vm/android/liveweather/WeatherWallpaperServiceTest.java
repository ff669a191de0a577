/*
 * Checks that a newly created wallpaper starts from the stored time and weather, here showing the
 * night snow background for Night and Snow.
 */
package com.vm.android.liveweather;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ir.live.abbasebneAli.R;

@RunWith(RobolectricTestRunner.class)
public class WeatherWallpaperServiceTest {

	@Test
	public void startsWithTheStoredTimeAndWeather() {
		Wallpaper.preferences().edit().putString(Const.TIME_SETTING, "Night").putString(Const.WEATHER_SETTING, "Snow")
				.commit();

		final Wallpaper wallpaper = new Wallpaper();

		assertEquals(R.drawable.night_snow, wallpaper.background());
	}
}
