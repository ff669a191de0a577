// Stand-in for AndEngine (GLES1), which no registry serves: only what this project calls.
package org.anddev.andengine.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps position, visibility and children; nothing is drawn.
 */
public class Entity {

	private float x;
	private float y;
	private boolean visible = true;
	private final List<Entity> children = new ArrayList<Entity>();

	public Entity() {
	}

	public Entity(final float pX, final float pY) {
		x = pX;
		y = pY;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public void setPosition(final float pX, final float pY) {
		x = pX;
		y = pY;
	}

	/**
	 * Nothing is drawn, so the alpha is not kept.
	 */
	public void setAlpha(final float pAlpha) {
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(final boolean pVisible) {
		visible = pVisible;
	}

	public void attachChild(final Entity pEntity) {
		children.add(pEntity);
	}

	public void detachChildren() {
		children.clear();
	}

	public int getChildCount() {
		return children.size();
	}

	public Entity getChild(final int pIndex) {
		return children.get(pIndex);
	}
}
