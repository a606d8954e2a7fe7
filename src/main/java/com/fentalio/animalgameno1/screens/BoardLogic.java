/*
 * Works on int grids where 0 is empty and a positive number is a tile kind. fillLevel fills a
 * fresh grid; findPath, findMatchingPath and collectMatches only read it; shuffleActors and the
 * settle methods rewrite cells and, through place, send the stage's TileActor for each moved cell
 * to its new screen spot, raising the shared animating flag. Those methods find actors by their
 * row and col fields, so every stage actor must be a TileActor whose row and col match the grid.
 */
package com.fentalio.animalgameno1.screens;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.fentalio.animalgameno1.core.GameState;
import com.fentalio.animalgameno1.core.Point;
import com.fentalio.animalgameno1.level.Board;
import com.fentalio.animalgameno1.level.TileActor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

/**
 * Grid rules: tile generation, path finding between matching tiles, shuffles and gravity moves.
 * Grids are [row][column] with row 1 at the bottom and an always empty one-cell border.
 */
public class BoardLogic {
    /**
     * Set to true whenever a tile gets a new target; nothing in this class clears it.
     */
    public static boolean animating;

    private static final int PLAIN_KINDS = 32;
    /**
     * Plain kinds are 1 to 32, the four special kinds follow directly, and 0 marks an empty cell.
     */
    private static final int TIME = 33, BOMB = 34, FIND = 35, REFRESH = 36;
    private static final Random random = new Random();

    public static boolean isTimeTile(int kind) {
        return kind == TIME;
    }

    public static boolean isBombTile(int kind) {
        return kind == BOMB;
    }

    public static boolean isFindTile(int kind) {
        return kind == FIND;
    }

    public static boolean isRefreshTile(int kind) {
        return kind == REFRESH;
    }

    /**
     * Each group adds four equal kinds, special ones first, then equal pairs top up to the inner
     * size before one shuffle. A 6x6 grid has 16 inner cells: with 2 groups and hasBonus, one
     * group gets a kind from 33 to 36, the other a plain kind, and 4 plain pairs fill the other 8
     * slots. If 4 * groups exceeds the inner count, kinds past the last cell are not written.
     */
    public static void fillLevel(int[][] grid, int groups, GameState state) {
        int inner = (grid.length - 2) * (grid[0].length - 2);
        // With hasBonus, one group in every started ten (so at least one) gets a special kind.
        int specials = state.hasBonus ? (groups + 9) / 10 : 0;
        ArrayList<Integer> kinds = new ArrayList<>(inner);
        for (int g = 0; g < groups; g++) {
            int kind = g < specials ? TIME + random.nextInt(4) : 1 + random.nextInt(PLAIN_KINDS);
            for (int k = 0; k < 4; k++) kinds.add(kind);
        }
        while (kinds.size() + 2 <= inner) {
            int kind = 1 + random.nextInt(PLAIN_KINDS);
            kinds.add(kind);
            kinds.add(kind);
        }
        Collections.shuffle(kinds, random);
        int next = 0;
        for (int row = 1; row < grid.length - 1; row++) {
            for (int col = 1; col < grid[row].length - 1; col++) {
                // An odd inner count leaves the last cell empty, as it could never be matched.
                grid[row][col] = next < kinds.size() ? kinds.get(next++) : 0;
            }
        }
    }

    /**
     * Puts into cells the best path of at most two turns between the two tiles, from the first to
     * the second, or leaves fewer than two cells there when they cannot be joined.
     */
    public static void findPath(int[][] grid, ArrayList<Point> cells, int row1, int col1, int row2, int col2,
                                boolean clear) {
        // With clear false the result is appended after whatever cells already holds.
        if (clear) {
            cells.clear();
        }
        if (row1 == row2 && col1 == col2) return;
        int kind = grid[row1][col1];
        // An empty start cell or differing kinds give no path.
        if (kind == 0 || kind != grid[row2][col2]) return;

        // Every path of up to three segments runs vertical-horizontal-vertical through some row,
        // or horizontal-vertical-horizontal through some column.
        ArrayList<Point> best = null;
        int bestTurns = 0;
        // r and c also take the border indexes 0 and length - 1, so a path may run round the
        // outside of the tiles through the empty border.
        for (int r = 0; r < grid.length; r++) {
            ArrayList<Point> path = walk(grid, row1, col1, new int[][]{{r, col1}, {r, col2}, {row2, col2}});
            // Fewer turns wins, then fewer cells; on a full tie the first one found stays.
            // Adjacent tiles (2,2) and (2,3) get a 0-turn, two-cell path from r = 2.
            if (path != null && (best == null || better(path, best, bestTurns))) {
                best = path;
                bestTurns = turns(path);
            }
        }
        for (int c = 0; c < grid[0].length; c++) {
            ArrayList<Point> path = walk(grid, row1, col1, new int[][]{{row1, c}, {row2, c}, {row2, col2}});
            if (path != null && (best == null || better(path, best, bestTurns))) {
                best = path;
                bestTurns = turns(path);
            }
        }
        if (best != null) {
            cells.addAll(best);
        }
    }

    private static boolean better(ArrayList<Point> path, ArrayList<Point> best, int bestTurns) {
        int t = turns(path);
        return t < bestTurns || (t == bestTurns && path.size() < best.size());
    }

    // Steps cell by cell through the corners; null when a cell other than the two ends is occupied.
    private static ArrayList<Point> walk(int[][] grid, int row, int col, int[][] corners) {
        ArrayList<Point> path = new ArrayList<>();
        path.add(new Point(row, col));
        for (int[] corner : corners) {
            while (row != corner[0] || col != corner[1]) {
                row += Integer.signum(corner[0] - row);
                col += Integer.signum(corner[1] - col);
                path.add(new Point(row, col));
            }
        }
        for (int i = 1; i < path.size() - 1; i++) {
            Point p = path.get(i);
            // Only interior cells are checked, since both ends hold the tiles being joined; p.x is
            // the row and p.y the column.
            if (grid[p.x][p.y] != 0) return null;
        }
        return path;
    }

    private static int turns(ArrayList<Point> path) {
        int count = 0;
        // Counts the points where the step direction changes: (1,1),(0,1),(0,2),(1,2) steps
        // (-1,0), (0,1), (1,0), so it has 2 turns.
        for (int i = 2; i < path.size(); i++) {
            Point a = path.get(i - 2), b = path.get(i - 1), c = path.get(i);
            if (b.x - a.x != c.x - b.x || b.y - a.y != c.y - b.y) count++;
        }
        return count;
    }

    public static void findMatchingPath(int[][] grid, ArrayList<Point> cells, Point start, Point end) {
        cells.clear();
        // Scans pairs in row-major order with the second tile after the first and stops at the
        // first pair findPath can join, copying its cells into start and end.
        for (int r1 = 1; r1 < grid.length - 1; r1++) {
            for (int c1 = 1; c1 < grid[r1].length - 1; c1++) {
                if (grid[r1][c1] == 0) continue;
                for (int r2 = r1; r2 < grid.length - 1; r2++) {
                    for (int c2 = r2 == r1 ? c1 + 1 : 1; c2 < grid[r2].length - 1; c2++) {
                        if (grid[r2][c2] != grid[r1][c1]) continue;
                        findPath(grid, cells, r1, c1, r2, c2, true);
                        if (cells.size() > 1) {
                            start.x = r1;
                            start.y = c1;
                            end.x = r2;
                            end.y = c2;
                            return;
                        }
                    }
                }
            }
        }
        // When no pair joins, cells ends empty and start and end keep their old values.
        cells.clear();
    }

    /**
     * Collects every inner cell of the same kind as (row, col), that cell included; the list is
     * empty when that cell is 0.
     */
    public static void collectMatches(int[][] grid, ArrayList<Point> cells, int row, int col) {
        cells.clear();
        int kind = grid[row][col];
        if (kind == 0) return;
        for (int r = 1; r < grid.length - 1; r++) {
            for (int c = 1; c < grid[r].length - 1; c++) {
                if (grid[r][c] == kind) cells.add(new Point(r, c));
            }
        }
    }

    public static void shuffleActors(Stage stage, int[][] grid) {
        TileActor[][] actors = actorMap(stage, grid);
        ArrayList<Point> occupied = new ArrayList<>();
        for (int r = 1; r < grid.length - 1; r++) {
            for (int c = 1; c < grid[r].length - 1; c++) {
                if (grid[r][c] != 0) occupied.add(new Point(r, c));
            }
        }
        // targets is a permutation of the occupied cells, so each one receives exactly one value
        // and empty cells stay empty.
        ArrayList<Point> targets = new ArrayList<>(occupied);
        Collections.shuffle(targets, random);
        // Read everything first: tile i moves to targets[i], taking its value and actor along.
        int[] values = new int[occupied.size()];
        TileActor[] moving = new TileActor[occupied.size()];
        for (int i = 0; i < occupied.size(); i++) {
            Point from = occupied.get(i);
            values[i] = grid[from.x][from.y];
            moving[i] = actors[from.x][from.y];
        }
        for (int i = 0; i < occupied.size(); i++) {
            Point from = occupied.get(i), to = targets.get(i);
            grid[to.x][to.y] = values[i];
            // A tile that lands on its own cell keeps its actor where it is.
            if (from.x != to.x || from.y != to.y) {
                animating = true;
                place(moving[i], to.x, to.y);
            }
        }
    }

    public static void settleRightward(Stage stage, int[][] grid, int from, int to) {
        slide(stage, grid, from, to, 0, 1);
    }

    public static void settleLeftward(Stage stage, int[][] grid, int from, int to) {
        slide(stage, grid, from, to, 0, -1);
    }

    /**
     * A +1 row step packs toward higher rows, which is upward since row 1 is the bottom;
     * compactColumns below packs downward.
     */
    public static void settleUpward(Stage stage, int[][] grid, int from, int to) {
        slide(stage, grid, from, to, 1, 0);
    }

    public static void compactColumns(Stage stage, int[][] grid, int from, int to) {
        slide(stage, grid, from, to, -1, 0);
    }

    public static void settleLeftHalf(Stage stage, int[][] grid) {
        // With 8 inner columns half is 4: columns 1-4 pack left and 5-8 pack right, opening a gap
        // in the middle; settleRightHalf packs both halves toward the centre instead.
        int half = (grid[0].length - 2) / 2;
        settleLeftward(stage, grid, 1, half);
        settleRightward(stage, grid, half + 1, grid[0].length - 2);
    }

    public static void settleRightHalf(Stage stage, int[][] grid) {
        int half = (grid[0].length - 2) / 2;
        settleRightward(stage, grid, 1, half);
        settleLeftward(stage, grid, half + 1, grid[0].length - 2);
    }

    public static void settleFromMiddleLeft(Stage stage, int[][] grid) {
        // The same split on rows: the lower half packs down toward row 1 and the upper half up;
        // settleFromMiddleRight packs both halves toward the middle rows.
        int half = (grid.length - 2) / 2;
        compactColumns(stage, grid, 1, half);
        settleUpward(stage, grid, half + 1, grid.length - 2);
    }

    public static void settleFromMiddleRight(Stage stage, int[][] grid) {
        int half = (grid.length - 2) / 2;
        settleUpward(stage, grid, 1, half);
        compactColumns(stage, grid, half + 1, grid.length - 2);
    }

    public static void settleAll(Stage stage, int[][] grid) {
        // A -1 range covers the whole grid; the vertical pass runs first, so the sideways pass
        // packs what it left.
        compactColumns(stage, grid, -1, -1);
        settleLeftward(stage, grid, -1, -1);
    }

    public static void settleCombined(Stage stage, int[][] grid) {
        settleUpward(stage, grid, -1, -1);
        settleRightward(stage, grid, -1, -1);
    }

    /**
     * Packs the tiles of every line towards (dRow, dCol), keeping their order. The range limits
     * the moving index: columns for sideways moves, rows for vertical ones; negative means all.
     */
    private static void slide(Stage stage, int[][] grid, int from, int to, int dRow, int dCol) {
        boolean vertical = dRow != 0;
        int last = vertical ? grid.length - 2 : grid[0].length - 2;
        int lo = from < 0 ? 1 : from;
        int hi = to < 0 ? last : to;
        // An empty range, such as 1 to 0 when a half has no lines, moves nothing.
        if (lo > hi) return;
        int lines = vertical ? grid[0].length - 2 : grid.length - 2;
        int step = vertical ? dRow : dCol;
        TileActor[][] actors = actorMap(stage, grid);
        for (int line = 1; line <= lines; line++) {
            // Walk from the end the tiles move to; write is the next free slot there.
            int write = step > 0 ? hi : lo;
            // Example, rightward over columns 1-4 of a row [a,0,b,0]: b moves from 3 to 4 and
            // write becomes 3, then a moves from 1 to 3, giving [0,0,a,b].
            for (int i = write; i >= lo && i <= hi; i -= step) {
                int r = vertical ? i : line, c = vertical ? line : i;
                if (grid[r][c] == 0) continue;
                if (i != write) {
                    int wr = vertical ? write : line, wc = vertical ? line : write;
                    grid[wr][wc] = grid[r][c];
                    grid[r][c] = 0;
                    TileActor tile = actors[r][c], empty = actors[wr][wc];
                    // The map is updated too because a vacated cell can become a later write slot:
                    // above, column 3 takes column 4's actor, and that actor is the one sent to
                    // column 1 when a lands on 3.
                    actors[wr][wc] = tile;
                    actors[r][c] = empty;
                    place(tile, wr, wc);
                    place(empty, r, c);
                    animating = true;
                }
                write -= step;
            }
        }
    }

    private static TileActor[][] actorMap(Stage stage, int[][] grid) {
        TileActor[][] actors = new TileActor[grid.length][grid[0].length];
        for (Actor actor : stage.getActors()) {
            // Every stage actor is cast, so any other actor type there throws ClassCastException.
            TileActor tile = (TileActor) actor;
            actors[tile.row][tile.col] = tile;
        }
        return actors;
    }

    private static void place(TileActor tile, int row, int col) {
        // Board.tileRect gives the cell's screen rectangle; the tile gets that spot together with
        // its new row and column.
        Rectangle rect = Board.tileRect(row, col);
        tile.setTarget(rect.x, rect.y, row, col);
    }
}
