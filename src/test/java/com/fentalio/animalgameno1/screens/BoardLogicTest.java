/*
 * Unit tests of BoardLogic on grids that have an empty border. Paths must have at most two turns
 * and may run through the border. Filling puts in pairs, and the bonus kinds 33 to 36 come in
 * fours. Matching, settling, column compaction and shuffling must keep the grid and the tile
 * actors in agreement. The helpers build padded grids, check a path step by step, and build one
 * TileActor per inner cell, so the grid and the stage can be compared after each move.
 */
package com.fentalio.animalgameno1.screens;

import static org.junit.Assert.*;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.fentalio.animalgameno1.core.GameState;
import com.fentalio.animalgameno1.core.Point;
import com.fentalio.animalgameno1.level.Board;
import com.fentalio.animalgameno1.level.TileActor;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

public class BoardLogicTest {

    /**
     * Returns a grid of rows+2 by cols+2 whose inner cells hold fill and whose border stays 0.
     */
    private static int[][] board(int rows, int cols, int fill) {
        int[][] g = new int[rows + 2][cols + 2];
        for (int r = 1; r <= rows; r++) Arrays.fill(g[r], 1, cols + 1, fill);
        return g;
    }

    private static ArrayList<Point> path(int[][] g, int r1, int c1, int r2, int c2) {
        ArrayList<Point> cells = new ArrayList<>();
        BoardLogic.findPath(g, cells, r1, c1, r2, c2, true);
        return cells;
    }

    // Checks ends, adjacency of steps, empty middle cells, length and turn count.
    private static ArrayList<Point> assertPath(int[][] g, int r1, int c1, int r2, int c2, int turns, int size) {
        ArrayList<Point> p = path(g, r1, c1, r2, c2);
        assertEquals(size, p.size());
        assertTrue(p.get(0).x == r1 && p.get(0).y == c1 && p.get(size - 1).x == r2 && p.get(size - 1).y == c2);
        int t = 0;
        for (int i = 1; i < size; i++) {
            Point a = p.get(i - 1), b = p.get(i);
            assertEquals(1, Math.abs(a.x - b.x) + Math.abs(a.y - b.y));
            // Only the two ends are tiles, so every cell between them must be empty.
            if (i < size - 1) assertEquals(0, g[b.x][b.y]);
            // A turn is counted where the step from i-1 to i runs in another direction from the
            // step before it.
            if (i > 1 && (b.x - a.x != a.x - p.get(i - 2).x || b.y - a.y != a.y - p.get(i - 2).y)) t++;
        }
        assertEquals(turns, t);
        return p;
    }

    @Test
    public void pathRules() {
        int[][] g = board(4, 4, 9);
        // (2,1) and (2,3) share kind 1 with an empty (2,2) between them, giving a straight path of
        // 3 cells and 0 turns.
        g[2][1] = 1; g[2][2] = 0; g[2][3] = 1;
        assertPath(g, 2, 1, 2, 3, 0, 3);
        g[2][2] = 9;
        // With the middle filled and the outer cells full of 9s, there is no path, so the list is
        // empty or holds a single cell.
        assertTrue(path(g, 2, 1, 2, 3).size() < 2);
        g[3][2] = 4; g[4][3] = 4; g[4][2] = 0;
        // (3,2) to (4,3) by way of the empty (4,2): 3 cells and 1 turn.
        assertPath(g, 3, 2, 4, 3, 1, 3);
        g[1][1] = 3; g[1][4] = 3;
        // The two ends sit in the top row with tiles between them, so the path leaves through the
        // border row: (1,1), (0,1) to (0,4), then (1,4). That is 6 cells and 2 turns, and every
        // middle cell has x 0.
        for (Point p : assertPath(g, 1, 1, 1, 4, 2, 6).subList(1, 5)) assertEquals(0, p.x);
        // (1,1) holds kind 3 and (2,1) holds kind 1, so no path is found. A cell paired with
        // itself gives no path either.
        assertTrue(path(g, 1, 1, 2, 1).size() < 2);
        assertTrue(path(g, 1, 1, 1, 1).size() < 2);
        // a one-turn path beats an equally short two-turn one
        int[][] open = board(4, 4, 0);
        open[1][1] = 7; open[3][3] = 7; open[1][2] = 9;
        // Down then right, (1,1), (2,1), (3,1), (3,2), (3,3), is 5 cells with 1 turn, and it must
        // win over 5-cell paths with two turns such as (1,1), (2,1), (2,2), (2,3), (3,3).
        assertPath(open, 1, 1, 3, 3, 1, 5);
    }

    @Test
    public void fillLevelFillsInGroupsAndPairs() {
        GameState state = new GameState();
        // 8 by 10 gives 6 inner rows of 8, so 48 cells to fill.
        int[][] g = new int[8][10];
        BoardLogic.fillLevel(g, 10, state);
        int[] count = counts(g);
        assertEquals(0, count[0]);
        boolean four = false;
        for (int k = 1; k <= 36; k++) {
            assertEquals(0, count[k] % 2);
            // Without hasBonus, kinds 33 to 36 never appear.
            if (k > 32) assertEquals(0, count[k]);
            four |= count[k] >= 4;
        }
        assertTrue(four);
        state.hasBonus = true;
        BoardLogic.fillLevel(g, 12, state);
        count = counts(g);
        // With hasBonus, exactly 8 cells hold bonus kinds, and each bonus kind comes in whole
        // groups of four.
        assertEquals(8, count[33] + count[34] + count[35] + count[36]);
        for (int k = 33; k <= 36; k++) assertEquals(0, count[k] % 4);
    }

    // count[0] counts empty inner cells; the border must stay empty
    private static int[] counts(int[][] g) {
        // Index 0 counts empty inner cells, and indexes 1 to 36 count each kind.
        int[] count = new int[37];
        for (int r = 0; r < g.length; r++)
            for (int c = 0; c < g[0].length; c++) {
                boolean border = r == 0 || c == 0 || r == g.length - 1 || c == g[0].length - 1;
                if (border) assertEquals(0, g[r][c]);
                else count[g[r][c]]++;
            }
        return count;
    }

    @Test
    public void collectMatchesPicksSameKind() {
        int[][] g = board(3, 3, 1);
        // Three cells hold 5: (1,1), (2,3) and (3,2). (2,2) is empty.
        g[1][1] = 5; g[2][3] = 5; g[3][2] = 5; g[2][2] = 0;
        ArrayList<Point> cells = new ArrayList<>();
        BoardLogic.collectMatches(g, cells, 2, 3);
        // The result includes the cell asked about, giving 3 cells. The next call clears the list
        // first and finds nothing for an empty cell.
        assertEquals(3, cells.size());
        for (Point p : cells) assertEquals(5, g[p.x][p.y]);
        BoardLogic.collectMatches(g, cells, 2, 2);
        assertTrue(cells.isEmpty());
    }

    @Test
    public void findMatchingPathFindsOnlyJoinablePairs() {
        int[][] g = board(4, 4, 0);
        // Numbers the cells 1 to 16, so no two match until the two corners of row 1 become 20.
        // That pair can be joined through border row 0.
        for (int r = 1; r <= 4; r++) for (int c = 1; c <= 4; c++) g[r][c] = (r - 1) * 4 + c;
        g[1][1] = 20; g[1][4] = 20;
        ArrayList<Point> cells = new ArrayList<>();
        Point start = new Point(), end = new Point();
        BoardLogic.findMatchingPath(g, cells, start, end);
        assertTrue(cells.size() > 1);
        assertEquals(20, g[start.x][start.y]);
        assertEquals(20, g[end.x][end.y]);
        assertTrue(start.x != end.x || start.y != end.y);
        // Now the only pair is (2,2) and (3,3), which is closed in by tiles, so no path exists and
        // the list is emptied.
        g[1][1] = 1; g[1][4] = 4; g[2][2] = 20; g[3][3] = 20;
        BoardLogic.findMatchingPath(g, cells, start, end);
        assertTrue(cells.isEmpty());
    }

    private static Stage stageFor(int[][] g) {
        Stage stage = new Stage(800, 480, false);
        for (int r = 1; r < g.length - 1; r++)
            for (int c = 1; c < g[0].length - 1; c++) {
                TileActor a = new TileActor(null);
                a.row = r; a.col = c; a.kind = g[r][c];
                stage.addActor(a);
            }
        return stage;
    }

    // One actor per inner cell, each carrying the kind the grid holds there.
    private static void assertActorsMatch(Stage stage, int[][] g) {
        int[][] seen = new int[g.length][g[0].length];
        for (Actor actor : stage.getActors()) {
            TileActor a = (TileActor) actor;
            seen[a.row][a.col]++;
            assertEquals(g[a.row][a.col], a.kind);
        }
        for (int r = 1; r < g.length - 1; r++)
            for (int c = 1; c < g[0].length - 1; c++) assertEquals(1, seen[r][c]);
    }

    @Test
    public void settleKeepsOrderAndActors() {
        int[][] g = board(3, 5, 0);
        g[1] = new int[]{0, 3, 0, 4, 0, 0, 0};
        g[3] = new int[]{0, 5, 0, 0, 0, 6, 0};
        Stage stage = stageFor(g);
        TileActor five = null;
        for (Actor a : stage.getActors()) if (((TileActor) a).kind == 5) five = (TileActor) a;
        BoardLogic.animating = false;
        BoardLogic.settleRightHalf(stage, g);
        // five columns: the left half is two wide
        assertArrayEquals(new int[]{0, 0, 3, 4, 0, 0, 0}, g[1]);
        assertArrayEquals(new int[]{0, 0, 5, 6, 0, 0, 0}, g[3]);
        assertActorsMatch(stage, g);
        BoardLogic.compactColumns(stage, g, -1, -1);
        assertArrayEquals(new int[]{0, 0, 3, 4, 0, 0, 0}, g[1]);
        // Called with -1, -1, compaction moves tiles up into empty rows. Row 2 was empty, so row
        // 3's tiles move into it.
        assertArrayEquals(new int[]{0, 0, 5, 6, 0, 0, 0}, g[2]);
        assertActorsMatch(stage, g);
        assertTrue(five.row == 2 && five.col == 2 && five.targetX == Board.tileRect(2, 2).x
                && five.targetY == Board.tileRect(2, 2).y);
        // animating is set when a tile moves. The second call has nothing left to move and leaves
        // it false.
        assertTrue(BoardLogic.animating);
        BoardLogic.animating = false;
        BoardLogic.compactColumns(stage, g, -1, -1);
        assertFalse(BoardLogic.animating);
    }

    @Test
    public void shuffleKeepsKindsAndActors() {
        int[][] g = board(4, 4, 0);
        // Puts the kinds 1 to 6, two of each, into the first three inner rows. Row 4 stays empty.
        for (int i = 0; i < 12; i++) g[1 + i / 4][1 + i % 4] = 1 + i / 2;
        Stage stage = stageFor(g);
        BoardLogic.shuffleActors(stage, g);
        int[] kinds = new int[12];
        for (int i = 0; i < 12; i++) kinds[i] = g[1 + i / 4][1 + i % 4];
        Arrays.sort(kinds);
        assertArrayEquals(new int[]{1, 1, 2, 2, 3, 3, 4, 4, 5, 5, 6, 6}, kinds);
        // The shuffle only swaps kinds between filled cells, so the empty row 4 stays empty.
        assertArrayEquals(new int[6], g[4]);
        assertActorsMatch(stage, g);
    }
}
