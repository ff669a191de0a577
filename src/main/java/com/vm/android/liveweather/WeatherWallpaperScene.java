/*
 * Owns one Condition that it changes in place and pushes to every scene object after each change,
 * logging it first. loadResources must run before loadScene, which gives each object the condition
 * and then attaches its entity. Later setters update the shared condition and apply it again. The
 * effects settings decide which objects are visible, either by effect id or at random. On each
 * frame every object is updated before the base scene runs its own children and handlers.
 */
package com.vm.android.liveweather;

import android.util.Log;

import com.vm.android.liveweather.objects.SceneObject;
import com.vm.android.liveweather.preference.EffectsSettings;
import com.vm.android.liveweather.scenes.Background;
import com.vm.android.liveweather.scenes.Condition;
import com.vm.android.liveweather.scenes.Time;
import com.vm.android.liveweather.scenes.Weather;

import org.anddev.andengine.entity.scene.Scene;

/**
 * The 960x800 scene of the wallpaper. It keeps the condition it shows and hands every change of
 * it on to its scene objects.
 */
public class WeatherWallpaperScene extends Scene {

	/**
	 * EffectsAndRandomTest reads the condition log by this tag's text, so renaming the class
	 * changes what it finds.
	 */
	private static final String TAG = WeatherWallpaperScene.class.getSimpleName();

	/**
	 * getWidth returns this fixed value rather than anything measured from the screen.
	 */
	private static final float WIDTH = 960F;

	/**
	 * Starts with no weather and no time, which Condition takes as Clear and Day.
	 */
	private final Condition condition = new Condition(null, null, 0);
	/**
	 * Loading, attaching and updating all follow this array's order, and the tests take the
	 * scene's child 0 to be the Background.
	 */
	private final SceneObject[] sceneObjects = { new Background() };
	private EffectsSettings effectsSettings;

	public float getWidth() {
		return WIDTH;
	}

	public void loadResources(final WeatherWallpaperService pService) {
		for (final SceneObject sceneObject : sceneObjects) {
			sceneObject.loadResources(pService);
		}
	}

	/**
	 * Gives each object the condition before its entity is created and attached.
	 */
	public void loadScene(final WeatherWallpaperService pService) {
		for (final SceneObject sceneObject : sceneObjects) {
			sceneObject.setCondition(condition, pService);
			sceneObject.attachTo(this);
		}
	}

	public void setTime(final Time pTime, final WeatherWallpaperService pService) {
		condition.setTime(pTime);
		applyCondition(pService);
	}

	public void setWeather(final Weather pWeather, final int pTemperature, final WeatherWallpaperService pService) {
		condition.setWeather(pWeather);
		condition.setTemperature(pTemperature);
		applyCondition(pService);
	}

	public void setTimeAndWeather(final Time pTime, final Weather pWeather, final int pTemperature,
			final WeatherWallpaperService pService) {
		// The time is set without applying it, so setWeather pushes the combined change to the
		// objects once rather than twice.
		condition.setTime(pTime);
		setWeather(pWeather, pTemperature, pService);
	}

	private void applyCondition(final WeatherWallpaperService pService) {
		// EffectsAndRandomTest strips the "Condition: " prefix from these lines and parses the
		// rest.
		Log.i(TAG, "Condition: " + condition);
		for (final SceneObject sceneObject : sceneObjects) {
			sceneObject.setCondition(condition, pService);
		}
	}

	/**
	 * @param pApply
	 *            whether to show the objects whose effect is on and hide the others now
	 */
	public void setEffects(final EffectsSettings pEffectsSettings, final boolean pApply) {
		// setRandomObjectsVisible reads this field without a null check, so this method must have
		// run before it is called.
		effectsSettings = pEffectsSettings;
		if (pApply) {
			for (final SceneObject sceneObject : sceneObjects) {
				sceneObject.setVisible(effectsSettings.isEnabled(sceneObject.getEffectId()));
			}
		}
	}

	/**
	 * Shows each object whose effect is on with an even chance, and hides the rest.
	 */
	public void setRandomObjectsVisible() {
		for (final SceneObject sceneObject : sceneObjects) {
			// The effect is checked first, so a disabled object stays hidden and does not draw a
			// random number.
			sceneObject.setVisible(effectsSettings.isEnabled(sceneObject.getEffectId()) && Math.random() < 0.5d);
		}
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		for (final SceneObject sceneObject : sceneObjects) {
			sceneObject.update(pSecondsElapsed);
		}
		// The objects advance before the base scene updates its children and registered handlers.
		super.onManagedUpdate(pSecondsElapsed);
	}
}
