/*
 * Shares one input multiplexer and one lazily built camera through a lazily created instance.
 * Adding a processor reinstalls the multiplexer as the libGDX input processor, and resetInput
 * empties it, keeping only the stage if one is held.
 */
package com.fentalio.animalgameno1.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.scenes.scene2d.Stage;

public class InputCameraManager {

	private static InputCameraManager instance;

	private Camera camera;
	private Stage stage;
	private float viewportWidth = 800;

	public static InputCameraManager getInstance() {
		if (instance == null) {
			instance = new InputCameraManager();
		}
		return instance;
	}

	InputMultiplexer inputMultiplexer = new InputMultiplexer();

	public InputCameraManager() {
		
	}

	public void addInputProcessor(InputProcessor processor) {
		inputMultiplexer.addProcessor(processor);
		Gdx.input.setInputProcessor(inputMultiplexer);
	}

	public void resetInput() {
		inputMultiplexer.clear();
		if (stage != null) {
			inputMultiplexer.addProcessor(stage);
		}
		Gdx.input.setInputProcessor(inputMultiplexer);
	}

	/**
	 * Centring an 800x480 view on (400,240) makes the visible world span 0 to 800 by 0 to 480.
	 */
	public Camera getCamera() {
		if (camera == null) {
			camera = new OrthographicCamera(800, 480);

			camera.position.set(400, 240, 0);
			camera.update();
		}
		return camera;
	}

}
