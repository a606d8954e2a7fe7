/*
 * Robolectric tests that play the first levels through taps and frame steps, reading the live grid
 * from board() and cell actors from view(). They cover pair matching, reshuffling a board with no
 * move, rightward settling on level 2, running out of time, the one-use tools and the pause menu.
 */
package com.fentalio.animalgameno1;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.fentalio.animalgameno1.core.Point;
import com.fentalio.animalgameno1.level.Board;
import com.fentalio.animalgameno1.level.BoardScreen;
import com.fentalio.animalgameno1.level.TileActor;
import com.fentalio.animalgameno1.menu.PlayScreen;
import com.fentalio.animalgameno1.menu.Screens;
import com.fentalio.animalgameno1.screens.BoardLogic;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

public class BoardTest extends GameTest {

	private void playLevel(int level) {
		if (level > 1) {
			// For a later level, stored progress is written first so that level's window can be
			// tapped; level 2 writes "1 1,".
			RuntimeEnvironment.getApplication().getSharedPreferences("pikachu-deluxe-prefs", Context.MODE_PRIVATE)
					.edit().putString("fish-level", (level - 1) + " 1,").commit();
		}
		start();
		tapHome("arcadeButton");
		tap(window(level));
		frames(1000);
	}

	/**
	 * Taps change the live grid, so the tests compare against row-by-row clones.
	 */
	private int[][] copy(int[][] grid) {
		int[][] copy = new int[grid.length][];
		for (int i = 0; i < grid.length; i++) copy[i] = grid[i].clone();
		return copy;
	}

	private int count(int[][] grid, int kind) {
		int n = 0;
		for (int[] row : grid) for (int cell : row) if (cell == kind) n++;
		return n;
	}

	@Test
	public void joinedPairVanishesAndOthersStay() {
		playLevel(1);
		int[][] grid = board().getGrid();
		BoardScreen view = view();
		ArrayList<Point> path = new ArrayList<>();
		Point start = new Point(), end = new Point();
		BoardLogic.findMatchingPath(grid, path, start, end);
		TileActor other = null;
		// Keeps the last cell of the 4 by 4 inner area whose kind differs from the matched one,
		// giving a pair that cannot match.
		for (int r = 1; r <= 4; r++) for (int c = 1; c <= 4; c++) if (grid[r][c] != grid[start.x][start.y]) other = view.findCell(r, c);
		int[][] before = copy(grid);
		tap(view.findCell(start.x, start.y));
		tap(other);
		assertArrayEquals(before, grid);
		tap(view.findCell(start.x, start.y));
		tap(view.findCell(end.x, end.y));
		assertEquals(0, grid[start.x][start.y]);
		assertEquals(0, grid[end.x][end.y]);
		assertNull(view.findCell(end.x, end.y).hit(1, 1));
		assertEquals(2, board().matchedCount);
		matchPair();
		assertEquals(1, board().combo);
		assertEquals(1, board().game.maxCombo);
	}

	@Test
	public void boardWithNoMoveIsReshuffled() {
		playLevel(1);
		int[][] grid = board().getGrid();
		// The 5s and 6s sit crosswise in the middle, so every route of up to two turns for either
		// pair is blocked by the other kind; once the 7s go, no move is left until a reshuffle.
		for (int[] row : grid) Arrays.fill(row, 0);
		grid[2][2] = grid[3][3] = 5;
		grid[2][3] = grid[3][2] = 6;
		grid[1][1] = grid[1][4] = 7;
		board().matchedCount = 10;
		BoardScreen view = view();
		for (int r = 1; r <= 4; r++) for (int c = 1; c <= 4; c++) view.findCell(r, c).kind = grid[r][c];
		tap(view.findCell(1, 1));
		tap(view.findCell(1, 4));
		ArrayList<Point> path = new ArrayList<>();
		BoardLogic.findMatchingPath(grid, path, new Point(), new Point());
		// A joinable pair must exist again, with the same count of each kind and actors showing
		// the grid's kinds.
		assertFalse(path.isEmpty());
		assertEquals(2, count(grid, 5));
		assertEquals(2, count(grid, 6));
		for (int r = 2; r <= 3; r++) for (int c = 2; c <= 3; c++) assertEquals(grid[r][c], view.findCell(r, c).kind);
	}

	@Test
	public void levelTwoSettlesTilesRightwardAfterAMatch() {
		playLevel(2);
		matchPair();
		int[][] grid = board().getGrid();
		for (int r = 1; r <= 4; r++) {
			// In every row no empty cell lies right of a tile, that is, the tiles are packed to
			// the right.
			for (int c = 2; c <= 4; c++) assertTrue(grid[r][c - 1] == 0 || grid[r][c] != 0);
		}
		assertTrue(Arrays.deepToString(grid).contains("0"));
	}

	@Test
	public void runningOutOfTimeShowsTheFailedDialog() {
		playLevel(1);
		// Lets the level's whole time run out, with 500 to spare, before checking for the failed
		// dialog.
		frames(1000L * board().game.totalTime + 500);
		assertSame(Screens.pause, game().getCurrentScreen());
		assertEquals("failed", Screens.PauseScreen.dialog.getTitle());
		tap(Screens.PauseScreen.firstButton);
		assertTrue(game().getCurrentScreen() instanceof PlayScreen);
		assertEquals(0, board().matchedCount);
	}

	@Test
	public void toolsWorkOnceAndCountDown() {
		playLevel(1);
		int[][] grid = board().getGrid();
		// Tool 3 is the bomb: the tapped tile removes every tile of its kind, and with the single
		// bomb spent a second try changes nothing.
		tapTool(3);
		TileActor tile = view().findCell(1, 1);
		int kind = grid[1][1];
		tap(tile);
		assertEquals(0, count(grid, kind));
		assertEquals(0, board().game.bombs);
		int[][] before = copy(grid);
		tapTool(3);
		tap(view().findCell(4, 4));
		assertArrayEquals(before, grid);

		// Tool 1 reshuffles once and tool 2 matches one pair once; each count drops to 0 and a
		// second tap has no effect.
		tapTool(1);
		assertEquals(0, board().game.refreshes);
		int[][] shuffled = copy(grid);
		tapTool(1);
		assertArrayEquals(shuffled, grid);

		int matched = board().matchedCount;
		tapTool(2);
		assertEquals(matched + 2, board().matchedCount);
		assertEquals(0, board().game.finds);
		tapTool(2);
		assertEquals(matched + 2, board().matchedCount);
	}

	@Test
	public void pauseButtonOpensThePauseMenu() {
		playLevel(1);
		int[][] before = copy(board().getGrid());
		// Tool 4 opens the pause menu, whose first button returns to the same board.
		tapTool(4);
		assertSame(Screens.shop, game().getCurrentScreen());
		frames(1000);
		tap(Screens.ShopScreen.buttonOne);
		assertTrue(game().getCurrentScreen() instanceof PlayScreen);
		assertArrayEquals(before, board().getGrid());
	}
}
