/*
 * Turns any broadcast it receives into a single call on the listener given to its constructor.
 */
package com.vm.android.liveweather;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Hands every broadcast it is registered for, such as a system clock or time zone change, on to
 * its listener.
 */
public class TimeChangeReceiver extends BroadcastReceiver {

	/**
	 * Told when the system time changes.
	 */
	public interface TimeChangeListener {
		void onSystemTimeChanged();
	}

	private final TimeChangeListener listener;

	public TimeChangeReceiver(final TimeChangeListener listener) {
		this.listener = listener;
	}

	@Override
	public void onReceive(final Context context, final Intent intent) {
		// The intent is ignored, so every action in the filter it is registered with triggers the
		// same listener call.
		listener.onSystemTimeChanged();
	}
}
