// Stand-in for AndEngine (GLES1), which no registry serves: only what this project calls.
package org.anddev.andengine.entity.shape;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.modifier.IEntityModifier;

/**
 * An entity with a size and a scale.
 */
public class Shape extends Entity {

	private final float width;
	private final float height;
	private float scale = 1F;

	public Shape(final float pX, final float pY, final float pWidth, final float pHeight) {
		super(pX, pY);
		width = pWidth;
		height = pHeight;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}

	public float getWidthScaled() {
		return width * scale;
	}

	public void setScale(final float pScale) {
		scale = pScale;
	}

	/**
	 * Nothing is drawn, so the blend function is not kept.
	 */
	public void setBlendFunction(final int pSourceBlendFunction, final int pDestinationBlendFunction) {
	}

	/**
	 * Nothing is drawn, so no modifier is run.
	 */
	public void registerEntityModifier(final IEntityModifier pEntityModifier) {
	}
}
