// Stand-in for AndEngine (GLES1), which no registry serves: only what this project calls.
package org.anddev.andengine.entity.scene;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.Entity;

/**
 * Root of the entities that an engine shows. On each frame, unless updates are ignored, it updates
 * its handlers and then its child scene.
 */
public class Scene extends Entity {

	private final List<IUpdateHandler> updateHandlers = new ArrayList<IUpdateHandler>();
	private Scene childScene;
	private boolean ignoreUpdate;

	public void onUpdate(final float pSecondsElapsed) {
		if (!ignoreUpdate) {
			onManagedUpdate(pSecondsElapsed);
		}
	}

	/**
	 * Only the handlers and the child scene are updated here, whereas AndEngine's entity update
	 * also runs modifiers and updates attached children.
	 */
	protected void onManagedUpdate(final float pSecondsElapsed) {
		for (final IUpdateHandler updateHandler : new ArrayList<IUpdateHandler>(updateHandlers)) {
			updateHandler.onUpdate(pSecondsElapsed);
		}
		if (childScene != null) {
			childScene.onUpdate(pSecondsElapsed);
		}
	}

	public void setIgnoreUpdate(final boolean pIgnoreUpdate) {
		ignoreUpdate = pIgnoreUpdate;
	}

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
		updateHandlers.add(pUpdateHandler);
	}

	public void clearUpdateHandlers() {
		updateHandlers.clear();
	}

	public void unregisterUpdateHandler(final IUpdateHandler pUpdateHandler) {
		updateHandlers.remove(pUpdateHandler);
	}

	public Scene getChildScene() {
		return childScene;
	}

	public void setChildScene(final Scene pChildScene) {
		childScene = pChildScene;
	}

	public void clearChildScene() {
		childScene = null;
	}

	/**
	 * Nothing is drawn, so there is no background to switch.
	 */
	public void setBackgroundEnabled(final boolean pEnabled) {
	}
}
