package com.fentalio.animalgameno1.screens;

import com.fentalio.animalgameno1.core.Assets;
import com.fentalio.animalgameno1.core.MainGame;

/**
 * Forwards to Assets loading and MainGame.startNewRound; it keeps no state beyond the game.
 */
public class ScreenNavigator {
	private final MainGame game;

	public ScreenNavigator(MainGame game) {
		this.game = game;
	}

	public void loadFonts() {
		Assets.loadFonts();
	}

	public void loadSkin() {
		Assets.loadSkin();
	}

	/**
	 * Drops the saved round of that mode and shows a fresh one.
	 */
	public void openScreen(BaseLevelScreen screen) {
		game.startNewRound(screen);
	}
}
