// Stand-in for AndEngine (GLES1), which no registry serves: only what this project calls.
package org.anddev.andengine.util;

/**
 * Alignment of a text's lines.
 */
public enum HorizontalAlign {
	LEFT,
	CENTER
}
