/*
 * Draws only the title region at the fixed point (200, 300) with its own SpriteBatch each frame,
 * without clearing the screen or registering any input.
 */
package com.fentalio.animalgameno1.home;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.fentalio.animalgameno1.core.Assets;
import com.fentalio.animalgameno1.screens.AnimalGame;
import com.fentalio.animalgameno1.screens.BaseScreen;

/**
 * A plain screen showing the title.
 */
public class TitleScreen extends BaseScreen {
	SpriteBatch batch = new SpriteBatch();

	public TitleScreen(AnimalGame game) {
		super(game);
	}

	@Override
	public void render(float delta) {
		batch.begin();
		batch.draw(Assets.titleRegion, 200, 300);
		batch.end();
	}
}
