/*
 * Pins how EffectsSettings.fromString reads a stored value: null turns "bg" on, an empty string
 * leaves it off, and a comma list turns it on only when it names it.
 */
package com.vm.android.liveweather.preference;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class EffectsSettingsTest {

	@Test
	public void nothingStoredMeansAllOnAndAStringListsTheOnesThatAreOn() {
		assertTrue(EffectsSettings.fromString(null).isEnabled("bg"));
		assertFalse(EffectsSettings.fromString("").isEnabled("bg"));
		assertTrue(EffectsSettings.fromString("bg").isEnabled("bg"));
		assertTrue(EffectsSettings.fromString("rain,bg").isEnabled("bg"));
		// The near name bgx must not count, so each listed name has to match whole, not as a
		// prefix.
		assertFalse(EffectsSettings.fromString("rain,bgx").isEnabled("bg"));
	}
}
