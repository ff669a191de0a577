/*
 * Draws the full-screen scene backdrop as a single sprite whose image is chosen from the current
 * Condition. setCondition must run before createEntity, because the sprite is built from the
 * texture region that setCondition assigns, and that region is null until then.
 */
package com.vm.android.liveweather.scenes;

import com.vm.android.liveweather.WeatherWallpaperService;
import com.vm.android.liveweather.objects.SceneObject;

import org.anddev.andengine.entity.sprite.BaseSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class Background extends SceneObject {

	protected TextureRegion textureRegion;

	@Override
	public void loadResources(final WeatherWallpaperService pWeatherWallpaperService) {
		// Ignore, textureRegion will be created on setCondition.
	}

	@Override
	public void setCondition(final Condition condition, final WeatherWallpaperService service) {
		// Unload old texture.
		final BitmapTextureAtlas textureAtlas = service.getTextureAtlasBackground();
		// The shared background atlas is unloaded before the new region is added and loaded again
		// afterwards, so each condition change re-uploads the atlas with the newly chosen drawable
		// at (0,0).
		service.getTextureManager().unloadTexture(textureAtlas);

		// Assign new textureRegion.
		textureRegion = BitmapTextureAtlasTextureRegionFactory.createFromResource(textureAtlas, service, condition.getSceneDrawableId(), 0, 0);

		// Load the texture.
		service.getTextureManager().loadTexture(textureAtlas);
	}

	@Override
	protected BaseSprite createEntity() {
		return new Sprite(0, 0,
				960.0F, 800.0F, textureRegion);
	}

	@Override
	public void update(final float pSecondsElapsed) {
		// Background won't update.
	}

	@Override
	public String getEffectId() {
		return "bg";
	}
}
