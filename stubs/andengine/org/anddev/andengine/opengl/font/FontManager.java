// Stand-in for AndEngine (GLES1), which no registry serves: only what this project calls.
package org.anddev.andengine.opengl.font;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the fonts that are loaded; with no GL, nothing is uploaded.
 */
public class FontManager {

	private final List<Font> fontsLoaded = new ArrayList<Font>();

	public void loadFont(final Font pFont) {
		fontsLoaded.add(pFont);
	}
}
