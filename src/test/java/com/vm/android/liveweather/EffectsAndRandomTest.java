/*
 * Reads back the conditions the scene applies from its log. It checks that random time and random
 * weather change the condition every interval, that the effects setting shows or hides the
 * background, and that random pictures toggle the background's visibility. Settings are changed
 * while the wallpaper is running, so each change has to reach it live.
 */
package com.vm.android.liveweather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class EffectsAndRandomTest {

	/**
	 * @return the conditions that the scene has shown since the last call, as its log tells them.
	 */
	private static List<String> conditionsShown() {
		final List<String> conditions = new ArrayList<String>();
		// The tag text is WeatherWallpaperScene's simple class name, the tag that class logs
		// under.
		for (final ShadowLog.LogItem item : ShadowLog.getLogsForTag("WeatherWallpaperScene")) {
			conditions.add(item.msg.replace("Condition: ", ""));
		}
		ShadowLog.clear();
		return conditions;
	}

	@Test
	public void randomTimeAndWeatherChangeEveryIntervalUntilTurnedOff() {
		final SharedPreferences preferences = Wallpaper.preferences();
		preferences.edit().putString(Const.TIME_SETTING, "Day").putString(Const.WEATHER_SETTING, "Clear")
				.putInt(Const.CHANGE_FREQUENCY_SETTING, 60000).commit();
		new Wallpaper();
		preferences.edit().putBoolean(Const.RANDOM_TIME_SETTING, true).commit();
		// Discards what was logged while starting up and turning random time on.
		conditionsShown();

		Wallpaper.run(Duration.ofMinutes(15));
		final List<String> shown = conditionsShown();
		// One change a minute should give about 15 conditions in 15 minutes; allowing 14 leaves
		// room for how the first interval is timed.
		assertTrue(shown.toString(), shown.size() >= 14);
		final Set<String> times = new HashSet<String>();
		for (final String condition : shown) {
			assertTrue(condition, condition.startsWith("[weather=Clear, temperature=0, time="));
			times.add(condition.substring(condition.indexOf("time=")));
		}
		// The time must vary, and it must stay within the three known values.
		assertTrue(times.toString(), times.size() > 1 && Set.of("time=Night]", "time=Sunset]", "time=Day]").containsAll(times));

		preferences.edit().putBoolean(Const.RANDOM_TIME_SETTING, false).putBoolean(Const.RANDOM_WEATHER_SETTING, true)
				.commit();
		conditionsShown();
		Wallpaper.run(Duration.ofMinutes(15));
		final Set<String> weathers = new HashSet<String>();
		for (final String condition : conditionsShown()) {
			assertTrue(condition, condition.endsWith(", temperature=0, time=Day]"));
			weathers.add(condition.substring(0, condition.indexOf(',')));
		}
		// Random weather varies, and it never picks Automatic.
		assertTrue(weathers.toString(), weathers.size() > 1 && !weathers.contains("[weather=Automatic"));

		preferences.edit().putBoolean(Const.RANDOM_WEATHER_SETTING, false).commit();
		// Turning random weather off applies the stored Clear and Day condition exactly once.
		assertEquals(List.of("[weather=Clear, temperature=0, time=Day]"), conditionsShown());
	}

	@Test
	public void effectsAndRandomPicturesShowAndHideTheBackground() {
		final SharedPreferences preferences = Wallpaper.preferences();
		// An empty list enables no effect, so the background starts hidden.
		preferences.edit().putString(Const.EFFECTS_SETTING, "").commit();
		final Wallpaper wallpaper = new Wallpaper();
		assertFalse(wallpaper.scene().getChild(0).isVisible());
		preferences.edit().putString(Const.EFFECTS_SETTING, "bg").commit();
		assertTrue(wallpaper.scene().getChild(0).isVisible());
		preferences.edit().putInt(Const.CHANGE_FREQUENCY_SETTING, 60000).putBoolean(Const.RANDOM_PICTURES_SETTING, true)
				.commit();

		final Set<Boolean> visibilities = new HashSet<Boolean>();
		for (int minute = 0; minute < 20; minute++) {
			Wallpaper.run(Duration.ofMinutes(1));
			visibilities.add(wallpaper.scene().getChild(0).isVisible());
		}
		// Twenty even-odds draws make it all but certain that both outcomes appear.
		assertEquals(Set.of(true, false), visibilities);

		preferences.edit().putBoolean(Const.RANDOM_PICTURES_SETTING, false).commit();
		// With random pictures off, visibility follows the effects setting again, where bg is on.
		assertTrue(wallpaper.scene().getChild(0).isVisible());
	}
}
