/*
 * Stores the running application in a static field when the process creates it, so that other code
 * can reach a context.
 */
package com.vm.android.liveweather;

import android.app.Application;
import android.content.Context;

/**
 * Keeps the application context for code that has none at hand, such as the localized values of
 * Time and Weather.
 */
public class WeatherWallpaperApplication extends Application {

	private static Context context;

	@Override
	public void onCreate() {
		super.onCreate();
		// getContext returns null until this has run, so code that calls it in static initializers
		// must not load earlier.
		context = this;
	}

	public static Context getContext() {
		return context;
	}
}
