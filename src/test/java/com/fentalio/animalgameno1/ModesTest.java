/*
 * Plays the Challenge and fade modes through whole rounds. It covers blinking tiles, money and the
 * next level after a clear; the fade high score after time runs out and the app restarts; and the
 * menu that appears when Challenge is entered again with a round saved. saveAndReenter sets
 * savedGrid and the Challenge screen object, which the continue, new and bomb tests then compare
 * against.
 */
package com.fentalio.animalgameno1;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.fentalio.animalgameno1.level.TileActor;
import com.fentalio.animalgameno1.menu.GameOverScreen;
import com.fentalio.animalgameno1.menu.Screens;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ModesTest extends GameTest {

	/**
	 * Deep copy of the Challenge grid as it was after one pair was matched. Set by saveAndReenter.
	 */
	private int[][] savedGrid;

	/** Plays a pair of a Challenge round, leaves it with back and Menu, and enters the mode again. */
	private Object saveAndReenter() {
		start();
		tapHome("challengeButton");
		Object screen = game().getCurrentScreen();
		matchPair();
		// Each row is cloned because the board changes its rows in place, and a shallow copy would
		// follow those changes.
		savedGrid = Arrays.stream(board().getGrid()).map(int[]::clone).toArray(int[][]::new);
		activity.onBackPressed();
		frames(1000);
		// Back from a round leads to the shop screen, and its third button returns to home, which
		// the next tapHome needs.
		assertSame(Screens.shop, game().getCurrentScreen());
		tap(Screens.ShopScreen.buttonThree);
		frames(1000);
		tapHome("challengeButton");
		// With a round saved, the Challenge button shows the main menu instead of the board, and
		// the game reports onContinueBlocked to the ad platform.
		assertSame(Screens.mainMenu, game().getCurrentScreen());
		assertTrue(GameActivity.platform.calls.contains("onContinueBlocked"));
		frames(1000);
		return screen;
	}

	@Test
	public void challengeRoundBlinksEarnsMoneyAndAdvancesWhenCleared() {
		start();
		tapHome("challengeButton");
		Object screen = game().getCurrentScreen();
		// 7 inner rows once the two border rows are taken away.
		assertEquals(7, board().getGrid().length - 2);
		frames(2000);
		boolean blinking = false;
		// Two seconds in, at least one tile must be inactive, which is the blink.
		for (Actor tile : view().stage.getActors()) blinking |= !((TileActor) tile).isActive();
		assertTrue(blinking);
		matchPair();
		assertTrue(board().getScore() > 0);
		clearBoard();
		assertSame(Screens.result, game().getCurrentScreen());
		assertTrue(GameActivity.platform.calls.contains("showInterstitial"));
		int total = board().game.total;
		tap(Screens.ResultScreen.secondButton);
		assertSame(screen, game().getCurrentScreen());
		assertEquals(2, board().getLevel());
		// Starting level 2 from the result screen must raise the money total and reset the matched
		// count.
		assertTrue(board().game.total > total);
		assertEquals(0, board().matchedCount);
	}

	@Test
	public void expiredFadeRoundKeepsItsHighScoreAfterARestart() {
		start();
		tapHome("fadeButton");
		assertEquals(6, board().getGrid().length - 2);
		assertFalse(board().game.bonusMode);
		matchPair();
		int total = board().game.total;
		assertTrue(total > 0);
		// Waits all the seconds left plus one, so the timer runs out and the pause screen opens as
		// "failed".
		frames(1000L * board().game.timeLeft + 1000);
		assertSame(Screens.pause, game().getCurrentScreen());
		assertEquals("failed", Screens.PauseScreen.dialog.getTitle());
		controller.pause().stop().destroy();
		start();
		// The new run reads the high score back from storage and finds the round's total.
		assertEquals(total, ((GameOverScreen) field(game(), "flashScreen")).highScore);
	}

	@Test
	public void resumedRoundIsTheSavedOneAndCanBeCleared() {
		Object screen = saveAndReenter();
		tap(Screens.MainMenuScreen.firstButton);
		assertSame(screen, game().getCurrentScreen());
		assertArrayEquals(savedGrid, board().getGrid());
		clearBoard();
		assertSame(Screens.result, game().getCurrentScreen());
	}

	@Test
	public void newDealsAFreshRound() {
		Object screen = saveAndReenter();
		tap(Screens.MainMenuScreen.secondButton);
		assertSame(screen, game().getCurrentScreen());
		assertEquals(0, board().matchedCount);
		int[][] grid = board().getGrid();
		// A new round fills every inner cell, while the saved grid had two cells emptied by a
		// pair.
		for (int r = 1; r < grid.length - 1; r++) for (int c = 1; c < grid[r].length - 1; c++) assertNotEquals(0, grid[r][c]);
		assertNotEquals(Arrays.deepToString(savedGrid), Arrays.deepToString(board().getGrid()));
	}

	@Test
	public void bombPickedOnBlankTilesTakesTheNextTileTapped() {
		saveAndReenter();
		tap(Screens.MainMenuScreen.firstButton);
		int[][] grid = board().getGrid();
		List<TileActor> blanks = new ArrayList<>();
		TileActor tile = null;
		for (int r = 1; r < grid.length - 1; r++) {
			for (int c = 1; c < grid[r].length - 1; c++) {
				// Collects the blank cells and keeps the last filled cell in row order as the bomb
				// target. After one saved pair there are at least two blanks.
				if (grid[r][c] == 0) blanks.add(view().findCell(r, c));
				else tile = view().findCell(r, c);
			}
		}
		int kind = grid[tile.row][tile.col];
		// With the bomb picked, taps on blanks are ignored, and the tile tapped next is hit.
		tapTool(3);
		tap(blanks.get(0));
		tap(blanks.get(1));
		tap(tile);
		// Checks the array read before the bomb. This works only because the board clears every
		// cell of that kind in place in the same array.
		for (int[] row : grid) for (int cell : row) assertNotEquals(kind, cell);
	}
}
