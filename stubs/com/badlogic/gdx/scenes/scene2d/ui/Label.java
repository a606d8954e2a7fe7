// Stand-in for the old libGDX scene2d.ui Label: a line of text in the skin's label style.
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class Label extends Actor {
	private final LabelStyle style;
	private String text;

	public Label(CharSequence text, Skin skin) {
		style = skin.getStyle(LabelStyle.class);
		setText(text);
	}

	public void setText(CharSequence text) {
		this.text = text.toString();
		width = getPrefWidth();
		height = getPrefHeight();
	}

	public String getText() {
		return text;
	}

	@Override
	public float getPrefWidth() {
		return style.font.getBounds(text).width;
	}

	@Override
	public float getPrefHeight() {
		return style.font.getLineHeight();
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// Ignores the actor's alpha and parentAlpha, which libGDX Label multiplies into the text's
		// alpha.
		style.font.setColor(style.fontColor);
		style.font.draw(batch, text, x, y + height);
	}

	public static class LabelStyle {
		public BitmapFont font;
		public Color fontColor;
	}
}
