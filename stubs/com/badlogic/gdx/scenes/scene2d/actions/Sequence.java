// Stand-in for the old libGDX Sequence action: runs its actions one after the other.
package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class Sequence extends Action {
	private Action[] actions;
	private int current;

	public static Sequence $(Action... actions) {
		Sequence sequence = new Sequence();
		sequence.actions = actions;
		return sequence;
	}

	@Override
	public void setTarget(Actor target) {
		super.setTarget(target);
		for (Action action : actions) action.setTarget(target);
	}

	@Override
	public void act(float delta) {
		if (isDone()) return;
		Action action = actions[current];
		action.act(delta);
		if (action.isDone()) {
			current++;
			action.callActionCompletedListener();
		}
	}

	@Override
	public boolean isDone() {
		return current >= actions.length;
	}
}
