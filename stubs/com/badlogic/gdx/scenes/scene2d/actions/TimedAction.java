// Part of the old libGDX stand-in: the common part of the actions that run over a duration.
package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.scenes.scene2d.Action;

public abstract class TimedAction extends Action {
	protected float duration, taken;
	private boolean started;

	@Override
	public void act(float delta) {
		if (!started) {
			started = true;
			begin();
		}
		taken = Math.min(duration, taken + delta);
		update(duration <= 0 ? 1 : taken / duration);
	}

	@Override
	public boolean isDone() {
		return started && taken >= duration;
	}

	/** Takes the target's starting values. */
	protected abstract void begin();

	/** Sets the target's values at alpha, 0 at the start and 1 at the end. */
	protected abstract void update(float alpha);
}
