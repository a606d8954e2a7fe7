// Stand-in for the old libGDX scene2d.ui TextButton: a button with a line of text in the skin's style.
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class TextButton extends Button {
	private final TextButtonStyle style;
	private String text;

	public TextButton(String text, Skin skin) {
		style = skin.getStyle(TextButtonStyle.class);
		this.text = text;
		width = getPrefWidth();
		height = getPrefHeight();
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}

	@Override
	public float getPrefWidth() {
		return style.font.getBounds(text).width + style.up.getLeftWidth() + style.up.getRightWidth();
	}

	@Override
	public float getPrefHeight() {
		return style.font.getLineHeight() + style.up.getTopHeight() + style.up.getBottomHeight();
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		(pressed ? style.down : style.up).draw(batch, x, y, width, height);
		// Ignores the actor's color and parentAlpha, which libGDX applies when drawing the button.
		style.font.setColor(style.fontColor);
		style.font.draw(batch, text, x + (width - style.font.getBounds(text).width) / 2,
				y + (height + style.font.getBounds(text).height) / 2);
	}

	public static class TextButtonStyle {
		public NinePatch up, down;
		public BitmapFont font;
		public Color fontColor;
	}
}
