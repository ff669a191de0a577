/*
 * Lets a list preference keep working with strings while the chosen value is stored as an int in
 * the shared preferences.
 */
package com.vm.android.liveweather.preference;

import android.content.Context;
import android.preference.ListPreference;
import android.util.AttributeSet;

/**
 * A ListPreference whose entry values are numbers, stored as an int.
 */
public class IntListPreference extends ListPreference {

	public IntListPreference(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected boolean persistString(final String value) {
		// Example: "60000" is stored as the int 60000, while an entry value that is not a number
		// makes parseInt throw NumberFormatException.
		return persistInt(Integer.parseInt(value));
	}

	@Override
	protected String getPersistedString(final String defaultReturnValue) {
		// The key is checked first because getPersistedInt needs a default, so with nothing stored
		// the caller's default comes back instead of "0".
		return getSharedPreferences().contains(getKey()) ? String.valueOf(getPersistedInt(0)) : defaultReturnValue;
	}
}
