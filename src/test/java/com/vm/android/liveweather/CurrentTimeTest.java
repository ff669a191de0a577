/*
 * Drives the time of day through the default time zone. Each case picks a zone that makes the
 * local clock read a chosen time, broadcasts a zone change, and reads the background back. After
 * each test the original default zone is restored.
 */
package com.vm.android.liveweather;

import static org.junit.Assert.assertEquals;

import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ir.live.abbasebneAli.R;

/**
 * With no weather reported the scene is clear, so its background tells the time of day: clear,
 * sunset or night.
 */
@RunWith(RobolectricTestRunner.class)
public class CurrentTimeTest {

	private final TimeZone timeZone = TimeZone.getDefault();

	@After
	public void restoreTimeZone() {
		TimeZone.setDefault(timeZone);
	}

	@Test
	public void followsTimeZoneChangesUnlessATimeIsChosen() {
		Wallpaper.setLocalTime(12, 0);
		final Wallpaper wallpaper = new Wallpaper();
		assertEquals(R.drawable.clear, wallpaper.background());
		assertEquals(R.drawable.sunset, wallpaper.changeTimeZone(19, 30));
		assertEquals(R.drawable.night, wallpaper.changeTimeZone(23, 0));

		// Once a fixed time is stored, a zone change to noon still leaves the night background.
		Wallpaper.preferences().edit().putString(Const.TIME_SETTING, "Night").commit();
		assertEquals(R.drawable.night, wallpaper.changeTimeZone(12, 0));
	}

	@Test
	public void withNoLocationDayIsFrom8AndSunsetTheLastHourUpTo20() {
		final Wallpaper wallpaper = new Wallpaper();
		// The boundaries run as follows: 7:59 is night, 8:00 through 19:00 is clear, 19:01 through
		// 20:00 is sunset, and 20:01 is night again.
		assertEquals(R.drawable.night, wallpaper.changeTimeZone(7, 59));
		assertEquals(R.drawable.clear, wallpaper.changeTimeZone(8, 0));
		assertEquals(R.drawable.clear, wallpaper.changeTimeZone(19, 0));
		assertEquals(R.drawable.sunset, wallpaper.changeTimeZone(19, 1));
		assertEquals(R.drawable.sunset, wallpaper.changeTimeZone(20, 0));
		assertEquals(R.drawable.night, wallpaper.changeTimeZone(20, 1));
	}

	@Test
	public void sunsetFollowsTheSunAtTheDevicesPlace() {
		// A place on the equator where it is about 17:50 in local solar time now: its civil sunset
		// falls between 18:05 and 18:40, while the rule with no location gives Day.
		final double longitude = ((17.83 - Wallpaper.millisOfDay() / 3600000.0) * 15 + 540) % 360 - 180;
		// An offset of longitude / 15 hours makes the local clock match solar time at that place.
		Wallpaper.setTimeZone((long) (longitude / 15 * 3600000));
		Wallpaper.setDeviceLocation(0, longitude);
		// Weather is fixed to Clear so that only the time decides the background.
		Wallpaper.preferences().edit().putString(Const.WEATHER_SETTING, "Clear").commit();

		final Wallpaper wallpaper = new Wallpaper();
		assertEquals(R.drawable.sunset, wallpaper.background());
		// Two hours west the clock is two hours earlier, and the sun is where it was.
		assertEquals(R.drawable.sunset, wallpaper.changeTimeZone(15, 50));
	}
}
