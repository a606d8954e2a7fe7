// Stand-in for the old libGDX Remove action: marks the target to be removed from its parent.
package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.scenes.scene2d.Action;

public class Remove extends Action {
	private boolean done;

	public static Remove $() {
		return new Remove();
	}

	@Override
	public void act(float delta) {
		target.markToRemove(true);
		done = true;
	}

	@Override
	public boolean isDone() {
		return done;
	}
}
