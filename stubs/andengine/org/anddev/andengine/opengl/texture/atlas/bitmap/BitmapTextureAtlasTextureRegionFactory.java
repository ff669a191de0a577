// Stand-in for AndEngine (GLES1), which no registry serves: only what this project calls.
package org.anddev.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;
import android.graphics.BitmapFactory;

import org.anddev.andengine.opengl.texture.region.TextureRegion;

/**
 * Places drawables on atlases.
 */
public class BitmapTextureAtlasTextureRegionFactory {

	/**
	 * Places the drawable at the position and returns a region of the drawable's size there.
	 */
	public static TextureRegion createFromResource(final BitmapTextureAtlas pBitmapTextureAtlas, final Context pContext,
			final int pDrawableResourceId, final int pTexturePositionX, final int pTexturePositionY) {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(pContext.getResources(), pDrawableResourceId, options);
		// Nothing checks that the bitmap fits, whereas AndEngine throws when it would reach past
		// the atlas edge.
		pBitmapTextureAtlas.place(pDrawableResourceId, pTexturePositionX, pTexturePositionY);
		return new TextureRegion(options.outWidth, options.outHeight);
	}
}
