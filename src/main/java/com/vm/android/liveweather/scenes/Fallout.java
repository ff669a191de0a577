package com.vm.android.liveweather.scenes;

/**
 * Kind of precipitation.
 */
public enum Fallout {
	/**
	 * Storm weather also maps to Rain in Condition.getFallout.
	 */
	Rain,
	Snow,
	Sleet;
}
