/*
 * Scene2d actor that draws one fixed string. It sets the font's scale and colour from its own
 * values on every draw, since the font may be shared. hit returns null, so it never takes touches.
 */
package com.fentalio.animalgameno1.effects;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class FloatingLabel extends Actor {

	private BitmapFont font;
	private String text;

	public FloatingLabel(String text, BitmapFont font) {
		super(text);

		this.font = font;
		this.text = text;
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		font.setScale(scaleX, scaleY);
		font.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		font.draw(batch, text, x, y );

	}

	@Override
	public Actor hit(float x, float y) {
		return null;
	}

}
