// Stand-in for AndEngine (GLES1), which no registry serves: only what this project calls.
package org.anddev.andengine.opengl.font;

/**
 * With no GL, nothing is uploaded.
 */
public class FontManager {

	public void loadFont(final Font pFont) {
	}
}
