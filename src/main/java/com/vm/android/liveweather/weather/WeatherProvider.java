package com.vm.android.liveweather.weather;

import android.location.Location;

/**
 * Interface for classes that provides information about current weather state
 *
 */
public interface WeatherProvider {

	/**
	 * Set callback for weather condition retrieving
	 * 
	 * @param callback
	 */
	public void setCallback(final WeatherProviderCallback callback);

	/**
	 * Remove callback for weather condition retrieving if installed callback is the one
	 * to be removed
	 * 
	 * @param callback
	 */
	public void removeCallback(final WeatherProviderCallback callback);

	/**
	 * Weather condition retrieving
	 * 
	 * @return false if location is not retrieved and weather not set
	 */
	public boolean retrieveWeatherCondition();

	/**
	 * Get location
	 * 
	 * @return Location
	 */
	public Location getLocation();
}
