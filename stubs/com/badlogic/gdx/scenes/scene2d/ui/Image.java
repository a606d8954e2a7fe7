// Stand-in for the old libGDX scene2d.ui Image showing a nine-patch.
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class Image extends com.badlogic.gdx.scenes.scene2d.Actor {
	private NinePatch patch;

	public Image(NinePatch patch) {
		setPatch(patch);
		width = patch.getTotalWidth();
		height = patch.getTotalHeight();
	}

	public void setPatch(NinePatch patch) {
		this.patch = patch;
	}

	public NinePatch getPatch() {
		return patch;
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// Skips the color and parentAlpha tint that libGDX Image applies.
		patch.draw(batch, x, y, width, height);
	}
}
