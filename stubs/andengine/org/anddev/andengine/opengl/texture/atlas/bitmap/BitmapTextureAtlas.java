// Stand-in for AndEngine (GLES1), which no registry serves: only what this project calls.
package org.anddev.andengine.opengl.texture.atlas.bitmap;

import android.graphics.Point;

import java.util.HashMap;
import java.util.Map;

import org.anddev.andengine.opengl.texture.TextureOptions;

/**
 * A texture that bitmaps are placed on; it keeps which drawable was last placed at each position,
 * which stands for the pixels there.
 */
public class BitmapTextureAtlas {

	private final Map<Point, Integer> resourceIds = new HashMap<Point, Integer>();

	/**
	 * Sizes go unchecked here, whereas AndEngine throws unless width and height are powers of two.
	 */
	public BitmapTextureAtlas(final int pWidth, final int pHeight) {
	}

	public BitmapTextureAtlas(final int pWidth, final int pHeight, final TextureOptions pTextureOptions) {
	}

	void place(final int pResourceId, final int pX, final int pY) {
		resourceIds.put(new Point(pX, pY), pResourceId);
	}

	/**
	 * @return the drawable placed at the position, or 0 if none.
	 */
	public int getResourceId(final int pX, final int pY) {
		final Integer resourceId = resourceIds.get(new Point(pX, pY));
		return resourceId == null ? 0 : resourceId;
	}
}
