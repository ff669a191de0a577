// Stand-in for AndEngine (GLES1), which no registry serves: only what this project calls.
package org.anddev.andengine.engine.camera;

/**
 * The part of the scene that is in view: a rectangle in scene coordinates.
 */
public class Camera {

	private float minX;
	private float minY;
	private float width;
	private float height;

	public Camera(final float pX, final float pY, final float pWidth, final float pHeight) {
		setParameters(pX, pY, pWidth, pHeight);
	}

	public void setParameters(final float pX, final float pY, final float pWidth, final float pHeight) {
		minX = pX;
		minY = pY;
		width = pWidth;
		height = pHeight;
	}

	public float getMinY() {
		return minY;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}

	public float getCenterX() {
		return minX + width / 2;
	}

	public float getCenterY() {
		return minY + height / 2;
	}

	public void setCenter(final float pCenterX, final float pCenterY) {
		minX = pCenterX - width / 2;
		minY = pCenterY - height / 2;
	}
}
