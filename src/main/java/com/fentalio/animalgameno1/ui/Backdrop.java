package com.fentalio.animalgameno1.ui;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * The strip across the top of the screen, above the level grid, drawn with the nine-patch that
 * Assets sets.
 */
public class Backdrop extends Actor {
	public static NinePatch ninePatch;

	public Backdrop() {
		setup();
	}

	public void setup() {
		x = 0;
		// This assumes an 800x480 layout: y 432 puts the 48-high strip flush with the top.
		y = 480 - 48;
		width = 800;
		height = 48;
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// The static ninePatch must be set before the first draw.
		ninePatch.draw(batch, x, y, width, height);
	}
}
