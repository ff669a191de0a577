// Stand-in for AndEngine (GLES1), which no registry serves: only what this project calls.
package org.anddev.andengine.entity.sprite;

import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

/**
 * A shape that shows a texture region.
 */
public class BaseSprite extends Shape {

	public BaseSprite(final float pX, final float pY, final float pWidth, final float pHeight,
			final TextureRegion pTextureRegion) {
		// The region is dropped here, whereas AndEngine's sprite keeps it to draw.
		super(pX, pY, pWidth, pHeight);
	}
}
