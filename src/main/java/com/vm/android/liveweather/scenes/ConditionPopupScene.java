/*
 * Shows up to three lines (temperature, pressure and humidity), each with an icon, over a parent
 * scene, then fades them out and detaches itself after six seconds. loadResources places the icons
 * in the shared atlas, and setFont must be called before show, because show rebuilds all texts
 * through loadScene with the stored font. The first line created fixes the shared left and right
 * bounds that every later line is aligned to.
 */
package com.vm.android.liveweather.scenes;

import javax.microedition.khronos.opengles.GL10;

import com.vm.android.liveweather.WeatherWallpaperService;

import ir.live.abbasebneAli.R;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.scene.CameraScene;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.HorizontalAlign;

/**
 * This CameraScene shows temperature, pressure and humidity text and icons over the screen.
 */
public class ConditionPopupScene extends CameraScene {

	private static final float DURATION = 6F;

	private float left;
	private float right;
	private float width;
	/**
	 * Reset at the start of each loadScene, so the bounds are recomputed from the first non-blank
	 * line of every show.
	 */
	private boolean boundsCalculated;
	private Font font;
	private TextureRegion temperatureTextureRegion;
	private TextureRegion humidityTextureRegion;
	private TextureRegion pressureTextureRegion;

	public ConditionPopupScene() {
		super();
		setBackgroundEnabled(false);
	}

	public void loadResources(final WeatherWallpaperService service) {
		final BitmapTextureAtlas texture = service.getTextureAtlas1();
		// The three icons sit side by side at y 824 in the atlas, 75 pixels apart, so any other
		// image added to this atlas has to avoid these positions.
		temperatureTextureRegion =
				BitmapTextureAtlasTextureRegionFactory.createFromResource(texture, service, R.drawable.temperature, 200, 824);
		pressureTextureRegion =
				BitmapTextureAtlasTextureRegionFactory.createFromResource(texture, service, R.drawable.pressure, 275, 824);
		humidityTextureRegion =
				BitmapTextureAtlasTextureRegionFactory.createFromResource(texture, service, R.drawable.humidity, 350, 824);
	}

	/**
	 * Must be called before {@link #loadScene(String, String, String)}.
	 */
	public void setFont(final Font pFont) {
		font = pFont;
	}

	public void loadScene(final String temperature, final String pressure, final String humidity) {
		boundsCalculated = false;
		// Pressure is created first, so when it is present its text and icon set the bounds;
		// otherwise temperature does, then humidity. Null or blank strings skip their line
		// entirely.
		if (pressure != null && pressure.trim().length() > 0) {
			createText(pressure, getPressureY(), 0.6F, false, pressureTextureRegion);
		}
		if (temperature != null && temperature.trim().length() > 0) {
			createText(temperature, 0F, 0.9F, true, temperatureTextureRegion);
		}
		if (humidity != null && humidity.trim().length() > 0) {
			createText(humidity, getHumidityY(), 0.8F, false, humidityTextureRegion);
		}
	}

	private void createText(final String sText, final float y, final float scale, final boolean centerVertically, final TextureRegion textureRegion) {

		// Create text
		final Text text = new Text(0, y, font, sText, HorizontalAlign.LEFT);
		text.setScale(scale);
		if (centerVertically) {
			centerShapeInCameraVertically(text);
		}
		text.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);

		// Create associated icon sprite
		final Sprite sprite = new Sprite(text.getX(), text.getY(), textureRegion);
		sprite.setScale(0.7F);
		sprite.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);

		if (!boundsCalculated) {
			calculateHorizontalBounds(text, sprite);
		}

		// The icon is centred vertically on the unscaled text height, and the offset (width -
		// widthScaled) / 2 makes up for the scale so that the drawn right edge of the text lands
		// on right.
		sprite.setPosition(left, text.getY() + text.getHeight() / 2 - sprite.getHeight() / 2);
		text.setPosition((right - text.getWidth()) + (text.getWidth() - text.getWidthScaled()) / 2, text.getY());

		attachChild(text);
		attachChild(sprite);
	}

	private void calculateHorizontalBounds(final Text pText, final Sprite pSprite) {
		// A 30 pixel gap separates icon and text. For a camera 480 wide, an icon 35 wide and text
		// 150 wide give width 215, left 132.5 and right 347.5, which centres the block.
		width = pSprite.getWidthScaled() + 30 + pText.getWidthScaled();
		left = (getCamera().getWidth() - width) / 2;
		right = left + width;
		boundsCalculated = true;
	}

	private float getPressureY() {
		return getCamera().getHeight() / 5;
	}

	private float getHumidityY() {
		return 2 * getCamera().getHeight() / 3;
	}

	/**
	 * Shows the popup over the parent scene, fades it out and then removes it.
	 */
	public void show(final Scene pParentScene, final String temperature, final String pressure, final String humidity) {
		// Drops the previous show's texts, icons and fade handler so repeated shows do not stack.
		detachChildren();
		clearUpdateHandlers();
		loadScene(temperature, pressure, humidity);

		pParentScene.setChildScene(this);

		registerUpdateHandler(new IUpdateHandler() {

			private float total = 0F;

			@Override
			public void reset() {}

			@Override
			public void onUpdate(final float pSecondsElapsed) {
				total += pSecondsElapsed;
				if (total >= DURATION) {
					// The handler removes itself, so each show keeps exactly one handler alive
					// until DURATION or the next show.
					unregisterUpdateHandler(this);
					pParentScene.clearChildScene();
				} else {
					final float fadeoutTime = 4.5F;
					if (total >= fadeoutTime) {
						// Alpha falls linearly from 1 at 4.5 seconds to 0 at DURATION; at 5.25
						// seconds it is 1 - 0.75 / 1.5 = 0.5.
						final float alpha = 1 - ((total - fadeoutTime) / (DURATION - fadeoutTime));
						for (int i = 0, len = getChildCount(); i < len; i++) {
							getChild(i).setAlpha(alpha);
						}
					}
				}
			}
		});
	}

}
