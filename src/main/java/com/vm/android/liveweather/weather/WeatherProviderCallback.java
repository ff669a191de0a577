package com.vm.android.liveweather.weather;

import com.vm.android.liveweather.scenes.Weather;

/**
 * Called on weather condition retrieving
 *
 */
public interface WeatherProviderCallback {
	/**
	 * Called on weather condition retrieved
	 * 
	 * @param weather
	 *            Weather condition
	 * @param temp
	 *            Temperature
	 * @param pressure
	 *            Atmospheric pressure
	 * @param humidity
	 *            Humidity
	 */
	void onWeatherConditionRetrieved(Weather weather, int temp, int pressure, int humidity);

	/**
	 * Called on location retrieved
	 */
	void onLocationRetrieved();
}
