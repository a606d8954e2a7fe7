package com.fentalio.animalgameno1.screens;

import com.badlogic.gdx.Screen;

/**
 * A screen of the game; update runs act once a frame, and every other call does nothing unless
 * the screen overrides it.
 */
public abstract class BaseScreen implements Screen {
	protected AnimalGame game;

	public BaseScreen(AnimalGame game) {
		this.game = game;
	}

	/**
	 * Frame logic belongs in act. A subclass that overrides update without calling act skips it.
	 */
	public void update(float delta) {
		act(delta);
	}

	public void act(float delta) {
	}

	@Override
	public void show() {
	}

	@Override
	public void render(float delta) {
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void hide() {
	}

	@Override
	public void dispose() {
	}
}
