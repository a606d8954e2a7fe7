// Stand-in for the old libGDX Parallel action: runs its actions together until all are done.
package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class Parallel extends Action {
	private Action[] actions;

	public static Parallel $(Action... actions) {
		Parallel parallel = new Parallel();
		parallel.actions = actions;
		return parallel;
	}

	@Override
	public void setTarget(Actor target) {
		super.setTarget(target);
		for (Action action : actions) action.setTarget(target);
	}

	@Override
	public void act(float delta) {
		for (Action action : actions) {
			if (action.isDone()) continue;
			action.act(delta);
			if (action.isDone()) action.callActionCompletedListener();
		}
	}

	@Override
	public boolean isDone() {
		for (Action action : actions) {
			if (!action.isDone()) return false;
		}
		return true;
	}
}
