/*
 * Holds the keys of the wallpaper's stored settings as string constants, so that the service, the
 * settings screen and the tests all use the same names. The private constructor keeps the class
 * from being instantiated.
 */
package com.vm.android.liveweather;

/**
 * Keys of the settings in the "liveweathersettings" preferences, as res/xml/weather_settings.xml
 * stores them.
 */
public final class Const {

	public static final String TIME_SETTING = "time";
	public static final String WEATHER_SETTING = "weather";
	public static final String EFFECTS_SETTING = "effects";
	public static final String RANDOM_PICTURES_SETTING = "random_pictures";
	public static final String RANDOM_TIME_SETTING = "random_time";
	public static final String RANDOM_WEATHER_SETTING = "random_weather";
	/**
	 * Stored as an int, in milliseconds.
	 */
	public static final String CHANGE_FREQUENCY_SETTING = "change_frequency";
	/**
	 * These last three keys hold the values that the condition popup's scale and switches are read
	 * from.
	 */
	public static final String TEMPERATURE_SCALE_SETTING = "temperature_scale";
	public static final String PRESSURE_SETTING = "pressure";
	public static final String HUMIDITY_SETTING = "humidity";

	private Const() {
	}
}
