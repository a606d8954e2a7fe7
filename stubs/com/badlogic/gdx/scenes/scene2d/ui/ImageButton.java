// Stand-in for the old libGDX scene2d.ui ImageButton: a button showing the region of its state.
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class ImageButton extends Button {
	private final ImageButtonStyle style = new ImageButtonStyle();

	public ImageButton(TextureRegion region) {
		this(region, region, region);
	}

	public ImageButton(TextureRegion regionUp, TextureRegion regionDown, TextureRegion regionChecked) {
		super(regionUp);
		style.regionUp = regionUp;
		style.regionDown = regionDown;
		style.regionChecked = regionChecked;
	}

	public ImageButtonStyle getStyle() {
		return style;
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// Never shows regionChecked; libGDX ImageButton shows it while the button is checked.
		TextureRegion region = pressed ? style.regionDown : style.regionUp;
		if (region != null) batch.draw(region, x, y, width, height);
	}

	public static class ImageButtonStyle {
		public TextureRegion regionUp, regionDown, regionChecked;
	}
}
