/*
 * Unit tests of GameState. On a 2 by 3 board, every blink cell it picks lies inside the board. The
 * bomb, find and refresh counts scale with board size. Stars drop as the time used passes the
 * three-star and then the two-star limit.
 */
package com.fentalio.animalgameno1.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class GameStateTest {

	@Test
	public void blinkingCellIsAlwaysATile() {
		GameState state = new GameState();
		state.bonusMode = true;
		state.rows = 2;
		state.columns = 3;
		state.maxRoll = 1;
		Point cell = new Point();
		for (int i = 0; i < 200; i++) {
			// Each poll must report a cell inside the 2 by 3 board: x from 1 to 2, y from 1 to 3.
			// It runs 200 times to cover the random draw.
			assertTrue(state.pollBlinkCell(1, cell));
			assertTrue(cell.x >= 1 && cell.x <= 2 && cell.y >= 1 && cell.y <= 3);
		}
	}

	@Test
	public void toolCountsFollowTheBoardSize() {
		// Each triple is rows, columns and the expected count of every tool. For example, a 6 by
		// 10 board gives 3 bombs, 3 finds and 3 refreshes.
		int[][] sizes = {{4, 4, 1}, {6, 10, 3}, {7, 12, 5}};
		for (int[] size : sizes) {
			GameState state = new GameState();
			state.rows = size[0];
			state.columns = size[1];
			state.refreshLimits();
			assertEquals(size[2], state.bombs);
			assertEquals(size[2], state.finds);
			assertEquals(size[2], state.refreshes);
		}
	}

	@Test
	public void starsFollowTheTimeUsed() {
		GameState state = new GameState();
		state.refreshLimits();
		// Using exactly threeStarTime still gives 3 stars and exactly twoStarTime gives 2, so both
		// limits are inclusive, while one second more than twoStarTime gives 1.
		int[] used = {state.threeStarTime, state.twoStarTime, state.twoStarTime + 1};
		int[] stars = {3, 2, 1};
		for (int i = 0; i < used.length; i++) {
			state.timeLeft = state.totalTime - used[i];
			assertEquals(stars[i], state.computeStars());
		}
	}
}
