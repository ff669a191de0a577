/*
 * Base for the things the scene draws. A subclass loads its resources, follows each condition it
 * is given, builds its sprite on request and advances every frame. The base class keeps the sprite
 * and a visibility flag, so visibility set before attachTo carries over to the entity once it is
 * created.
 */
package com.vm.android.liveweather.objects;

import com.vm.android.liveweather.WeatherWallpaperService;
import com.vm.android.liveweather.scenes.Condition;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.BaseSprite;

/**
 * Something that the wallpaper scene shows and that follows the condition, switched on and off by
 * its effect.
 */
public abstract class SceneObject {

	private BaseSprite entity;
	/**
	 * Starts as true, so an object that is never told otherwise is shown when attached.
	 */
	private boolean visible = true;

	public abstract void loadResources(final WeatherWallpaperService pWeatherWallpaperService);

	public abstract void setCondition(final Condition condition, final WeatherWallpaperService service);

	protected abstract BaseSprite createEntity();

	public abstract void update(final float pSecondsElapsed);

	/**
	 * @return the id under which the effects setting lists this object.
	 */
	public abstract String getEffectId();

	/**
	 * Creates the entity and attaches it to the scene. setCondition must have run before.
	 */
	public void attachTo(final Scene pScene) {
		entity = createEntity();
		entity.setVisible(visible);
		pScene.attachChild(entity);
	}

	/**
	 * May be called before the entity exists; it then starts so.
	 */
	public void setVisible(final boolean pVisible) {
		visible = pVisible;
		if (entity != null) {
			entity.setVisible(pVisible);
		}
	}
}
