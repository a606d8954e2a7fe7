// Stand-in for the old libGDX FadeIn action: takes the target's colour alpha to opaque over the duration.
package com.badlogic.gdx.scenes.scene2d.actions;

public class FadeIn extends TimedAction {
	private float startAlpha;

	public static FadeIn $(float duration) {
		FadeIn action = new FadeIn();
		action.duration = duration;
		return action;
	}

	@Override
	protected void begin() {
		startAlpha = target.color.a;
	}

	@Override
	protected void update(float alpha) {
		target.color.a = startAlpha + (1 - startAlpha) * alpha;
	}
}
