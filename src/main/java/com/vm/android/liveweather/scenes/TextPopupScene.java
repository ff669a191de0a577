/*
 * Creates a short-lived overlay that becomes the parent scene's child scene as soon as it is
 * constructed. It shows one centred line of text and clears itself from the parent when the timer
 * fires after the given number of seconds.
 */
package com.vm.android.liveweather.scenes;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.scene.CameraScene;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.util.HorizontalAlign;

/**
 * This CameraScene shows text over the parent scene.
 */
public class TextPopupScene extends CameraScene {

	public TextPopupScene(final Camera pCamera, final Scene pParentScene, final float pDurationSeconds, final String pText,
			final Font pFont, final IEntityModifier pShapeModifier) {
		super(pCamera);
		this.setBackgroundEnabled(false);

		pParentScene.setChildScene(this);

		// Stop showing after specified duration.
		registerUpdateHandler(new TimerHandler(pDurationSeconds, new ITimerCallback() {
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) {
				TextPopupScene.this.unregisterUpdateHandler(pTimerHandler);
				pParentScene.clearChildScene();
			}
		}));

		final Text text = new Text(0, 0, pFont, pText, HorizontalAlign.CENTER);
		text.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
		centerShapeInCamera(text);
		// The modifier is optional; with null the text stays static and centred until the timer
		// removes the scene.
		if (pShapeModifier != null) {
			text.registerEntityModifier(pShapeModifier);
		}

		attachChild(text);
	}

}
