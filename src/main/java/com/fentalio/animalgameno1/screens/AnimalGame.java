package com.fentalio.animalgameno1.screens;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Screen;

/**
 * Holds the current screen. setScreen only makes a screen current; callers show it themselves.
 */
public abstract class AnimalGame implements ApplicationListener {
	private Screen screen;

	public void setScreen(Screen screen) {
		this.screen = screen;
	}

	public BaseScreen getCurrentScreen() {
		// Every screen passed to setScreen must extend BaseScreen or this cast throws. Before any
		// setScreen it returns null.
		return (BaseScreen) screen;
	}

	@Override
	public void resize(int width, int height) {
	}
}
