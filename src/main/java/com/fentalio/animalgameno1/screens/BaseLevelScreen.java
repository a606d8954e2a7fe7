package com.fentalio.animalgameno1.screens;

import com.fentalio.animalgameno1.core.GameState;
import com.fentalio.animalgameno1.level.Board;

/**
 * A screen that plays a board; the menu dialogs call back into it through these methods.
 */
public abstract class BaseLevelScreen extends BaseScreen implements Board.Callback {
	/**
	 * Nothing here assigns it, so it stays null until a subclass or caller sets it.
	 */
	public GameState gameState;

	public BaseLevelScreen(AnimalGame game) {
		super(game);
	}

	public abstract void resumeSavedRound();

	public abstract void returnToBoard();

	public abstract void playNext();

	public abstract void replay();
}
