// Stand-in for the old libGDX MoveTo action: moves the target to x, y over the duration.
package com.badlogic.gdx.scenes.scene2d.actions;

public class MoveTo extends TimedAction {
	private float x, y, startX, startY;

	public static MoveTo $(float x, float y, float duration) {
		MoveTo action = new MoveTo();
		action.x = x;
		action.y = y;
		action.duration = duration;
		return action;
	}

	@Override
	protected void begin() {
		startX = target.x;
		startY = target.y;
	}

	@Override
	protected void update(float alpha) {
		target.x = startX + (x - startX) * alpha;
		target.y = startY + (y - startY) * alpha;
	}
}
