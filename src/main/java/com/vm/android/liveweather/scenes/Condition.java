/*
 * Turns a weather value, a time of day and a temperature into one of nine scene backgrounds, and
 * then turns that background into the drawable, tile indices and alpha that the scene's objects
 * use. Every getter except getFallout and isStorm goes through getBackground, so a change to the
 * rules there moves all of them together. Inside this class the name Background refers to the
 * nested enum, not to the sprite class of the same package.
 */
package com.vm.android.liveweather.scenes;

import ir.live.abbasebneAli.R;

/**
 * Holds a Weather value, a Time value and the temperature.
 */
public class Condition {

	private Weather weather;
	private Time time;
	/**
	 * Only its sign matters: values of 0 and above pick the warm backgrounds, and anything below
	 * turns day and sunset scenes into Snow and night into NightSnow.
	 */
	private int temperature;

	public Condition(final Weather pWeather, final Time pTime, final int pTemperature) {
		weather = pWeather;
		time = pTime;
		temperature = pTemperature;
	}

	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder();
		sb.append("[weather=").append(weather);
		sb.append(", temperature=").append(temperature);
		sb.append(", time=").append(time).append("]");
		return sb.toString();
	}

	public void setWeather(final Weather pWeather) {
		weather = pWeather;
	}

	public Weather getWeather() {
		return weather;
	}

	public void setTime(final Time pTime) {
		time = pTime;
	}

	public Time getTime() {
		return time;
	}

	public void setTemperature(final int pTemperature) {
		temperature = pTemperature;
	}

	public int getTemperature() {
		return temperature;
	}

	/**
	 * True for the Night and NightSnow backgrounds. That covers snow at night and any weather
	 * without precipitation at night, while rain, sleet and storm never return true.
	 */
	public boolean isDryNight() {
		final Background background = getBackground();
		return Background.Night.equals(background) || Background.NightSnow.equals(background);
	}

	/**
	 * @return Rain, Snow or Sleet, or null if none.
	 */
	public Fallout getFallout() {
		Fallout fallOut = null;
		// Storm counts as Rain fallout, while Clear, Cloudy, Overcast and Automatic fall through
		// and return null.
		if (Weather.Rain.equals(weather) || Weather.Storm.equals(weather)) {
			fallOut = Fallout.Rain;
		} else if (Weather.Snow.equals(weather)) {
			fallOut = Fallout.Snow;
		} else if (Weather.Sleet.equals(weather)) {
			fallOut = Fallout.Sleet;
		}
		return fallOut;
	}

	public boolean isStorm() {
		return Weather.Storm.equals(weather);
	}

	/**
	 * Weather is checked first: Snow and Storm ignore temperature, and Rain and Sleet only tell
	 * night apart. Any other weather, including Automatic, is decided by time and temperature, and
	 * Current or any time other than Night or Sunset uses the day rules. For example, Clear at Day
	 * with -3 gives Snow, while Cloudy at Night with 5 gives Night. A null weather or time matches
	 * no equals check, so it also takes these fallback branches.
	 */
	private Background getBackground() {

		final Background background;

		if (Weather.Snow.equals(weather)) {
			background = Time.Night.equals(time) ? Background.NightSnow : Background.Snow;
		} else if (Weather.Storm.equals(weather)) {
			background = Background.NightStorm;
		} else if (Weather.Rain.equals(weather) || Weather.Sleet.equals(weather)) {
			background = Time.Night.equals(time) ? Background.NightStorm : Background.Rain;
		} else {
			if (Time.Night.equals(time)) {
				background = temperature >= 0 ? Background.Night : Background.NightSnow;
			} else if (Time.Sunset.equals(time)) {
				if (Weather.Overcast.equals(weather)) {
					// At sunset only Overcast keeps its own image; Clear, Cloudy and Automatic all
					// show Sunset.
					background = temperature >= 0 ? Background.Overcast : Background.Snow;
				} else {
					background = temperature >= 0 ? Background.Sunset : Background.Snow;
				}
			} else {
				if (Weather.Overcast.equals(weather)) {
					background = temperature >= 0 ? Background.Overcast : Background.Snow;
				} else if (Weather.Cloudy.equals(weather)) {
					background = temperature >= 0 ? Background.DayCloudy : Background.Snow;
				} else {
					background = temperature >= 0 ? Background.DayClear : Background.Snow;
				}
			}
		}

		return background;
	}

	/**
	 * Each of the nine backgrounds is matched explicitly, so the drawable always follows
	 * getBackground; the initial cloudy id is only the starting value.
	 */
	public int getSceneDrawableId() {
		int drawableId = R.drawable.cloudy;
		final Background background = getBackground();
		if (Background.DayClear.equals(background)) {
			drawableId = R.drawable.clear;
		} else if (Background.DayCloudy.equals(background)) {
			drawableId = R.drawable.cloudy;
		} else if (Background.Overcast.equals(background)) {
			drawableId = R.drawable.overcast;
		} else if (Background.Rain.equals(background)) {
			drawableId = R.drawable.rain;
		} else if (Background.Snow.equals(background)) {
			drawableId = R.drawable.snow;
		} else if (Background.Sunset.equals(background)) {
			drawableId = R.drawable.sunset;
		} else if (Background.Night.equals(background)) {
			drawableId = R.drawable.night;
		} else if (Background.NightStorm.equals(background)) {
			drawableId = R.drawable.night_storm;
		} else if (Background.NightSnow.equals(background)) {
			drawableId = R.drawable.night_snow;
		}
		return drawableId;
	}

	/**
	 * Gives each background a distinct index from 0 to 8, and getBoatTileIndex uses the identical
	 * mapping.
	 */
	public int getAirshipTileIndex() {
		int index = 1;
		final Background background = getBackground();
		if (Background.DayClear.equals(background)) {
			index = 0;
		} else if (Background.DayCloudy.equals(background)) {
			index = 1;
		} else if (Background.Overcast.equals(background)) {
			index = 5;
		} else if (Background.Rain.equals(background)) {
			index = 6;
		} else if (Background.Snow.equals(background)) {
			index = 7;
		} else if (Background.Sunset.equals(background)) {
			index = 8;
		} else if (Background.Night.equals(background)) {
			index = 2;
		} else if (Background.NightStorm.equals(background)) {
			index = 4;
		} else if (Background.NightSnow.equals(background)) {
			index = 3;
		}
		return index;
	}

	/**
	 * Row 0 goes to the daytime backgrounds DayClear, DayCloudy, Overcast and Rain; row 1 goes to
	 * Snow, Sunset and all three night backgrounds.
	 */
	public int getBirdTileRowIndex() {
		int index = 0;
		final Background background = getBackground();
		if (Background.DayClear.equals(background)) {
			index = 0;
		} else if (Background.DayCloudy.equals(background)) {
			index = 0;
		} else if (Background.Overcast.equals(background)) {
			index = 0;
		} else if (Background.Rain.equals(background)) {
			index = 0;
		} else if (Background.Snow.equals(background)) {
			index = 1;
		} else if (Background.Sunset.equals(background)) {
			index = 1;
		} else if (Background.Night.equals(background)) {
			index = 1;
		} else if (Background.NightStorm.equals(background)) {
			index = 1;
		} else if (Background.NightSnow.equals(background)) {
			index = 1;
		}
		return index;
	}

	/**
	 * Several backgrounds share a row: Overcast and Rain both use 4, and Night and NightSnow both
	 * use 2.
	 */
	public int getCloudTileRowIndex() {
		int index = 0;
		final Background background = getBackground();
		if (Background.DayClear.equals(background)) {
			index = 0;
		} else if (Background.DayCloudy.equals(background)) {
			index = 1;
		} else if (Background.Overcast.equals(background)) {
			index = 4;
		} else if (Background.Rain.equals(background)) {
			index = 4;
		} else if (Background.Snow.equals(background)) {
			index = 5;
		} else if (Background.Sunset.equals(background)) {
			index = 6;
		} else if (Background.Night.equals(background)) {
			index = 2;
		} else if (Background.NightStorm.equals(background)) {
			index = 3;
		} else if (Background.NightSnow.equals(background)) {
			index = 2;
		}
		return index;
	}

	public int getBoatTileIndex() {
		int index = 1;
		final Background background = getBackground();
		if (Background.DayClear.equals(background)) {
			index = 0;
		} else if (Background.DayCloudy.equals(background)) {
			index = 1;
		} else if (Background.Overcast.equals(background)) {
			index = 5;
		} else if (Background.Rain.equals(background)) {
			index = 6;
		} else if (Background.Snow.equals(background)) {
			index = 7;
		} else if (Background.Sunset.equals(background)) {
			index = 8;
		} else if (Background.Night.equals(background)) {
			index = 2;
		} else if (Background.NightStorm.equals(background)) {
			index = 4;
		} else if (Background.NightSnow.equals(background)) {
			index = 3;
		}
		return index;
	}

	public boolean isSunset() {
		return Background.Sunset.equals(getBackground());
	}

	/**
	 * Alpha ranges from 0.49 for DayCloudy to 1.0 for Rain and Sunset, and any background without
	 * a branch also gets 1.0.
	 */
	public float getShimmerAlpha() {
		float alpha = 0.66F;
		final Background background = getBackground();
		if (Background.DayClear.equals(background)) {
			alpha = 0.86F;
		} else if (Background.DayCloudy.equals(background)) {
			alpha = 0.49F;
		} else if (Background.Overcast.equals(background)) {
			alpha = 0.66F;
		} else if (Background.Rain.equals(background)) {
			alpha = 1.0F;
		} else if (Background.Snow.equals(background)) {
			alpha = 0.68F;
		} else if (Background.Sunset.equals(background)) {
			alpha = 1.0F;
		} else if (Background.Night.equals(background)) {
			alpha = 0.7F;
		} else if (Background.NightStorm.equals(background)) {
			alpha = 0.6F;
		} else if (Background.NightSnow.equals(background)) {
			alpha = 0.66F;
		} else {
			alpha = 1.0F;
		}
		return alpha;
	}

	/**
	 * Scene background derived from weather, time and temperature.
	 */
	enum Background {
		DayClear,
		DayCloudy,
		Overcast,
		Rain,
		Snow,
		Sunset,
		Night,
		NightStorm,
		NightSnow
	}

}
