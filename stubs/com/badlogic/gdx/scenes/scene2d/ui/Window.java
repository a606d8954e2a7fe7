// Stand-in for the old libGDX scene2d.ui Window: a table with a background and a title.
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.ui.tablelayout.Table;

public class Window extends Table {
	private final WindowStyle style;
	private String title;

	public Window(Skin skin) {
		this("", skin.getStyle(WindowStyle.class), null);
	}

	public Window(String title, WindowStyle style, String name) {
		super(name);
		this.title = title;
		this.style = style;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// Drawn without the actor's color or parentAlpha, which libGDX Window applies.
		style.background.draw(batch, x, y, width, height);
		style.titleFont.setColor(style.titleFontColor);
		style.titleFont.draw(batch, title, x + (width - style.titleFont.getBounds(title).width) / 2, y + height);
		super.draw(batch, parentAlpha);
	}

	public static class WindowStyle {
		public NinePatch background;
		public BitmapFont titleFont;
		public Color titleFontColor;
	}
}
