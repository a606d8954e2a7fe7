// Stand-in for the old libGDX FadeOut action: takes the target's colour alpha to transparent over the duration.
package com.badlogic.gdx.scenes.scene2d.actions;

public class FadeOut extends TimedAction {
	private float startAlpha;

	public static FadeOut $(float duration) {
		FadeOut action = new FadeOut();
		action.duration = duration;
		return action;
	}

	@Override
	protected void begin() {
		startAlpha = target.color.a;
	}

	@Override
	protected void update(float alpha) {
		target.color.a = startAlpha + (0 - startAlpha) * alpha;
	}
}
