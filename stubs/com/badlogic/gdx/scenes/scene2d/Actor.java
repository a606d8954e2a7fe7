// Stand-in for the old libGDX scene2d Actor, written from the game's own calls: public fields,
// actions run over time in act(), hit testing in the actor's own coordinates.
package com.badlogic.gdx.scenes.scene2d;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.ArrayList;

public class Actor {
	public float x, y, width, height;
	public float scaleX = 1, scaleY = 1;
	public final Color color = new Color(1, 1, 1, 1);
	public String name;
	public Group parent;
	protected final Actions actions = new Actions();
	private boolean toRemove;

	public Actor() {
	}

	public Actor(String name) {
		this.name = name;
	}

	/** Runs each action; a finished one is dropped and its completion listener told once. */
	public void act(float delta) {
		for (Action action : new ArrayList<>(actions)) {
			if (!actions.contains(action)) continue;
			action.act(delta);
			if (action.isDone()) {
				actions.remove(action);
				action.callActionCompletedListener();
			}
		}
	}

	public void draw(SpriteBatch batch, float parentAlpha) {
	}

	public Actor hit(float x, float y) {
		return x >= 0 && x < width && y >= 0 && y < height ? this : null;
	}

	public boolean touchDown(float x, float y, int pointer) {
		return false;
	}

	public void touchUp(float x, float y, int pointer) {
	}

	public void touchDragged(float x, float y, int pointer) {
	}

	public void action(Action action) {
		action.setTarget(this);
		actions.add(action);
	}

	/** The parent drops a marked actor on its next act(). */
	public void markToRemove(boolean remove) {
		toRemove = remove;
	}

	public boolean isMarkedToRemove() {
		return toRemove;
	}

	/** Size that a table cell gives this actor when the code sets none. */
	public float getPrefWidth() {
		return width;
	}

	public float getPrefHeight() {
		return height;
	}

	/** The actor's action list; next() takes the oldest action off it, null when empty. */
	public static class Actions extends ArrayList<Action> {
		public Action next() {
			return isEmpty() ? null : remove(0);
		}
	}
}
