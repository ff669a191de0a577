// Stand-in for AndEngine (GLES1), which no registry serves: only what this project calls.
package org.anddev.andengine.entity.text;

import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.util.HorizontalAlign;

/**
 * One line of text, sized by its font.
 */
public class Text extends Shape {

	private final String text;

	public Text(final float pX, final float pY, final Font pFont, final String pText,
			final HorizontalAlign pHorizontalAlign) {
		// Measured as one line with the alignment dropped, whereas AndEngine splits text at line
		// breaks.
		super(pX, pY, pFont.getStringWidth(pText), pFont.getLineHeight());
		text = pText;
	}

	public String getText() {
		return text;
	}
}
