// Stand-in for AndEngine (GLES1), which no registry serves: only what this project calls.
package org.anddev.andengine.entity.scene;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.shape.Shape;

/**
 * A scene laid out in its camera's coordinates, as a child scene over another one.
 */
public class CameraScene extends Scene {

	private Camera camera;

	public CameraScene() {
	}

	public CameraScene(final Camera pCamera) {
		camera = pCamera;
	}

	public Camera getCamera() {
		return camera;
	}

	public void setCamera(final Camera pCamera) {
		camera = pCamera;
	}

	public void centerShapeInCamera(final Shape pShape) {
		pShape.setPosition((camera.getWidth() - pShape.getWidth()) / 2, (camera.getHeight() - pShape.getHeight()) / 2);
	}

	public void centerShapeInCameraVertically(final Shape pShape) {
		pShape.setPosition(pShape.getX(), (camera.getHeight() - pShape.getHeight()) / 2);
	}
}
