// Stand-in for the old libGDX scene2d.ui Button: a table that takes the touches over it, shows
// itself pressed while held and calls its click listener when released over itself.
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.tablelayout.Table;

public class Button extends Table {
	protected TextureRegion image;
	protected boolean pressed;

	public Button() {
	}

	public Button(TextureRegion region) {
		image = region;
		if (region != null) {
			width = region.getRegionWidth();
			height = region.getRegionHeight();
		}
	}

	public boolean isPressed() {
		return pressed;
	}

	@Override
	public float getPrefWidth() {
		return image == null ? width : image.getRegionWidth();
	}

	@Override
	public float getPrefHeight() {
		return image == null ? height : image.getRegionHeight();
	}

	@Override
	public Actor hit(float x, float y) {
		return hitSelf(x, y);
	}

	@Override
	public boolean touchDown(float x, float y, int pointer) {
		pressed = true;
		return true;
	}

	@Override
	public void touchUp(float x, float y, int pointer) {
		pressed = false;
		if (listener != null && hitSelf(x, y) != null) listener.click(this, x, y);
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		if (image != null) batch.draw(image, x, y, width, height);
		super.draw(batch, parentAlpha);
	}
}
