/*
 * Parses the stored effects string into a list of enabled ids and answers the scene's per-object
 * queries; a null string means no restriction.
 */
package com.vm.android.liveweather.preference;

import java.util.Arrays;
import java.util.List;

/**
 * Which scene objects are shown, by their effect ids.
 */
public class EffectsSettings {

	/**
	 * Null when every effect is on.
	 */
	private final List<String> enabledEffectIds;

	private EffectsSettings(final List<String> enabledEffectIds) {
		this.enabledEffectIds = enabledEffectIds;
	}

	/**
	 * @param value
	 *            the ids of the effects that are on, comma-separated, or null for all of them
	 */
	public static EffectsSettings fromString(final String value) {
		// Example: "bg" enables only the id bg, while an empty string splits into a single empty
		// id that matches no object, so everything is hidden.
		return new EffectsSettings(value == null ? null : Arrays.asList(value.split(",")));
	}

	public boolean isEnabled(final String effectId) {
		return enabledEffectIds == null || enabledEffectIds.contains(effectId);
	}
}
