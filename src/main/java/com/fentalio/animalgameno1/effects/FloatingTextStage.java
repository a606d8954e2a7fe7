/*
 * Pops up score labels using the static font, which must be set before showFloatingText runs. Each
 * label grows from 0.1 to full size in 0.2 s while rising 50 units and fading in over 1.6 s. It
 * then rises another 50 while fading out, and the completion listener marks it for removal once
 * both phases end.
 */
package com.fentalio.animalgameno1.effects;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.OnActionCompleted;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.FadeIn;
import com.badlogic.gdx.scenes.scene2d.actions.FadeOut;
import com.badlogic.gdx.scenes.scene2d.actions.MoveTo;
import com.badlogic.gdx.scenes.scene2d.actions.Parallel;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleTo;
import com.badlogic.gdx.scenes.scene2d.actions.Sequence;

public class FloatingTextStage extends Stage implements OnActionCompleted {

	public FloatingTextStage(float viewportWidth, float viewportHeight,
			boolean keepAspectRatio) {
		super(viewportWidth, viewportHeight, keepAspectRatio);
	}

	public static BitmapFont font;

	public void showFloatingText(String prefix, int score, float x, float y) {
		FloatingLabel label = new FloatingLabel("" + prefix + score, font);

		// stagger labels downwards so simultaneous ones don't overlap
		label.x = x;
		// With three actors already on the stage, the label starts 15 units below y, while the
		// moves still target y + 50 and y + 100.
		label.y = y - this.getActors().size() * 5;
		label.scaleX = .1f;
		label.scaleY = .1f;

		label.action(Sequence.$(
				Parallel.$(MoveTo.$(x, y + 50, 1.6f), FadeIn.$(1.6f), ScaleTo.$(1, 1, .2f)),
				Parallel.$(MoveTo.$(x, y + 100, 1.6f), FadeOut.$(1.6f)))

				.setCompletionListener(this));
		this.addActor(label);
	}

	@Override
	public void completed(Action action) {
		action.getTarget().markToRemove(true);
	}

}
