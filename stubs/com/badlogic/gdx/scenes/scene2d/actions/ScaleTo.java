// Stand-in for the old libGDX ScaleTo action: scales the target to scaleX, scaleY over the duration.
package com.badlogic.gdx.scenes.scene2d.actions;

public class ScaleTo extends TimedAction {
	private float scaleX, scaleY, startX, startY;

	public static ScaleTo $(float scaleX, float scaleY, float duration) {
		ScaleTo action = new ScaleTo();
		action.scaleX = scaleX;
		action.scaleY = scaleY;
		action.duration = duration;
		return action;
	}

	@Override
	protected void begin() {
		startX = target.scaleX;
		startY = target.scaleY;
	}

	@Override
	protected void update(float alpha) {
		target.scaleX = startX + (scaleX - startX) * alpha;
		target.scaleY = startY + (scaleY - startY) * alpha;
	}
}
