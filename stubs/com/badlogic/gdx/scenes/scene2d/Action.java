// Stand-in for the old libGDX scene2d Action, written from the game's calls.
package com.badlogic.gdx.scenes.scene2d;

public abstract class Action {
	protected Actor target;
	private OnActionCompleted listener;
	private boolean completed;

	public abstract void act(float delta);

	public abstract boolean isDone();

	public void setTarget(Actor target) {
		this.target = target;
	}

	public Actor getTarget() {
		return target;
	}

	public Action setCompletionListener(OnActionCompleted listener) {
		this.listener = listener;
		return this;
	}

	/** Tells the listener once, however often it is called. */
	public void callActionCompletedListener() {
		if (listener != null && !completed) {
			completed = true;
			listener.completed(this);
		}
	}
}
