// Stand-in for AndEngine (GLES1), which no registry serves: only what this project calls.
package org.anddev.andengine.opengl.texture.region;

/**
 * A rectangle on an atlas; only its size matters when nothing is drawn.
 */
public class TextureRegion {

	private final int width;
	private final int height;

	public TextureRegion(final int pWidth, final int pHeight) {
		width = pWidth;
		height = pHeight;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}
}
