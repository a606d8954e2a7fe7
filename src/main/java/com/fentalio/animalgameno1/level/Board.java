/*
 * Holds a level's tile grid, padded with a one-cell ring around the playable area, together with
 * counters kept in a shared GameState. setup allocates and fills the grid and then calls layout,
 * which picks the largest tile size that fits and centres the board; the static origin and tile
 * size it sets are what tileRect and tileCenter use for every caller. Removal methods count
 * matched cells and report a cleared board to the Callback, while the gauge callbacks drive the
 * combo and the remaining time. save and load round-trip the state through libGDX Preferences
 * under keys prefixed by a slot name.
 */
package com.fentalio.animalgameno1.level;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.fentalio.animalgameno1.core.Assets;
import com.fentalio.animalgameno1.core.GameState;
import com.fentalio.animalgameno1.core.Point;
import com.fentalio.animalgameno1.widget.ProgressGauge;
import com.fentalio.animalgameno1.screens.BoardLogic;

import java.util.ArrayList;
import java.util.Random;

public class Board implements ProgressGauge.GaugeListener {
    public Callback listener;
    public static float marginLeft = 100;
    public static float marginBottom = 20;
    /**
     * Static, so they are shared by all boards: layout rewrites originX, originY and tileSize, and
     * tileRect results follow the last board laid out.
     */
    public static float originX = 120, originY = 40, tileSize = 58;
    /**
     * Captured once from tileSize's initial 58; layout resets tileSize to this before trying
     * larger sizes.
     */
    public static float defaultTileSize = tileSize;
    public static float maxTileSize = 96;
    public static float tileSizeStep = 1;
    public static float maxBoardWidth = 680;
    public static float maxBoardHeight = 408;
    private int columns;
    private int rows;
    /**
     * One reused rectangle: tileRect and tileCenter both return this same object, so a caller must
     * copy the values before the next call overwrites them.
     */
    private static Rectangle tileRect = new Rectangle();

    public GameState game;
    /**
     * Indexed [row][column], two larger than the playable size in each direction; save and load
     * touch only the inner cells, and 0 marks an empty cell.
     */
    private int[][] grid;
    private int[][] scratch = new int[8][12];
    public int combo = 0, bonusStep = 1;
    public int shuffleCost = 4, hintCost = 2;
    /**
     * Maps a 1-based playable row and column to screen coordinates; with originX 120, originY 40
     * and tileSize 58, row 1 column 1 gives x 120, y 40, and column 3 gives x 120 + 2 * 58 = 236.
     */
    public static Rectangle tileRect(int row, int column) {
        tileRect.x = originX + (column - 1) * tileSize;
        tileRect.y = originY + (row - 1) * tileSize;
        tileRect.width = tileSize;
        tileRect.height = tileSize;
        return tileRect;
    }

    /**
     * Shifts tileRect's result by half a tile, so x and y become the tile's centre while width and
     * height remain the full tile size.
     */
    public static Rectangle tileCenter(int row, int column) {
        tileRect(row, column);
        tileRect.x += tileRect.width / 2;
        tileRect.y += tileRect.height / 2;
        return tileRect;
    }

    /**
     * Points are the product of the combo's tier factor, the per-roll points and base; for example
     * factor 2, 10 points per roll and base 3 add 60 to the total.
     */
    public int addScore(int base) {
        int points = GameState.getTierFactor(combo) * game.getPointsPerRoll() * base;
        game.total += points;
        return points;
    }

    public int addBomb(int delta) {
        game.bombs += delta;
        return game.bombs;
    }

    Random random = new Random();


    public ArrayList<Actor> actors = new ArrayList<>();

    /**
     * game.roll selects the settling rule: each value from 1 to 10 calls one BoardLogic routine,
     * and any other value, including the 0 that load falls back to, leaves the grid as it is.
     */
    public void applyLayout(Stage stage) {
        switch (game.roll) {
            case 1:
                BoardLogic.settleRightward(stage, grid, -1, -1);
                break;
            case 2:
                BoardLogic.settleUpward(stage, grid, -1, -1);
                break;
            case 3:
                BoardLogic.settleLeftward(stage, grid, -1, -1);
                break;
            case 4:
                BoardLogic.compactColumns(stage, grid, -1, -1);
                break;
            case 5:
                BoardLogic.settleLeftHalf(stage, grid);
                break;
            case 6:
                BoardLogic.settleRightHalf(stage, grid);
                break;
            case 7:
                BoardLogic.settleFromMiddleLeft(stage, grid);
                break;
            case 8:
                BoardLogic.settleFromMiddleRight(stage, grid);
                break;
            case 9:
                BoardLogic.settleAll(stage, grid);
                break;
            case 10:
                BoardLogic.settleCombined(stage, grid);
                break;
            default:
                break;
        }
    }

    public int matchedCount = 0;

    /**
     * Compares against the playable cell count, because rows and columns include the border; a 6
     * by 8 playable board is stored as 8 by 10 and needs (10 - 2) * (8 - 2) = 48 matches.
     */
    public boolean isCleared() {
        return matchedCount >= (columns - 2) * (rows - 2);
    }

    boolean finished = false;

    /**
     * Sets the slot's finish flag; isLevelOpen reads the same key and save writes it back to
     * false.
     */
    public void markFinished(String slot) {
        Preferences prefs = Gdx.app.getPreferences(
                "pikachu-deluxe-prefs");
        prefs.putBoolean(slot + "-finish", true);
        prefs.flush();
    }

    public void setListener(Callback listener) {
        this.listener = listener;
    }

    public void setGame(GameState game) {
        this.game = game;
    }

    /**
     * The grid must exist before layout runs, since layout reads its dimensions. fillLevel is
     * given a quarter of the playable cells, e.g. 12 for a 6 by 8 board. The match and combo
     * counters are reset last; playing and levelNumber are not read here.
     */
    public void setup(GameState game, boolean playing, int levelNumber) {
        this.game = game;
        grid = new int[game.rows + 2][game.columns + 2];
        rows = game.rows + 2;
        columns = game.columns + 2;
        BoardLogic.fillLevel(grid, (game.rows * game.columns) / 4, game);
        layout();
        this.game.refreshLimits();
        matchedCount = 0;
        combo = 0;
    }

    @Override
    public void onReset(int id, float current) {
        // Id 2 is the combo gauge: a reset before expiry extends the combo and may raise the best
        // combo.
        if (id == 2) {
            if (current > 0) {
                combo++;
                if (combo > game.maxCombo) {
                    game.maxCombo = combo;
                }
            }
        }

    }

    /**
     * Gauge 2 expiring drops the combo to zero; gauge 1 expiring is passed to the listener as
     * event 1, which needs a listener set before that gauge runs out.
     */
    @Override
    public void onExpired(int id) {

        if (id == 2) {
            combo = 0;
        }
        if (id == 1) {
            listener.onEvent(1);
        }

    }

    @Override
    public void onTick(int id, float current) {
        if (id == 1) {
            // Mirrors the round gauge's remaining value into timeLeft each tick.
            game.timeLeft = (int) current;
        }
    }

    /**
     * Gauges call this to refresh their text, so the combo gauge shows the localized combo word
     * followed by the current count.
     */
    @Override
    public String getLabel() {
        return Assets.strings.getComboText() + ":" + combo;
    }

    public int addFind(int delta) {
        game.finds += delta;
        return game.finds;
    }

    public int addRefresh(int delta) {
        game.refreshes += delta;
        return game.refreshes;
    }

    /**
     * Adds five seconds when the cell holds a time tile; the tile stays in the grid, so removing
     * it is a separate call.
     */
    public boolean collectTimeBonus(Point coord) {
        int target = grid[coord.x][coord.y];
        if (BoardLogic.isTimeTile(target)) {
            game.timeLeft += 5;
            return true;
        }
        return false;
    }

    /**
     * A missing key defaults to finished, so a slot that was never saved reports not open; only
     * save, which writes false, opens it. The flag read is also cached in finished.
     */
    public boolean isLevelOpen(String slot) {
        Preferences prefs = Gdx.app.getPreferences("pikachu-deluxe-prefs");
        finished = prefs.getBoolean(slot + "-finish", true);
        return !finished;
    }

    /**
     * Needs setup first: the grid must have the size used when saving, and matchedCount is only
     * added to here, never reset. Values fill inner cells row by row, and col wraps to 1 once it
     * passes the last inner column; with 8 inner columns the ninth value lands at row 2, column 1.
     */
    public void load(String slot) {
        Preferences prefs = Gdx.app.getPreferences("pikachu-deluxe-prefs");
        String map = prefs.getString(slot + "-map");
        int row = 1;
        int col = 1;
        for (String t : map.split(",")) {
            if (col >= grid[0].length - 1) {
                row++;
                col = 1;
            }
            grid[row][col] = Integer.valueOf(t);
            // Cells cleared before the save count as matched, so clearing the rest ends the round.
            if (grid[row][col] == 0) {
                matchedCount++;
            }
            col++;
        }
        game.total = prefs.getInteger(slot + "-score", 0);
        game.levelNumber = prefs.getInteger(slot + "-level", 1);
        game.timeLeft = prefs.getInteger(slot + "-time", 1);
        game.bombs = prefs.getInteger(slot + "-bomb", 0);
        game.finds = prefs.getInteger(slot + "-find", 0);
        // Must match the key written by save, or refreshes would silently restore as 0.
        game.refreshes = prefs.getInteger(slot + "-refesh", 0);
        game.totalTime = prefs.getInteger(slot + "-alltime", 0);
        game.bonusTotal = prefs.getInteger(slot + "-single", 0);
        game.roll = prefs.getInteger(slot + "-orientation", 0);
        // save stores the current combo under this key, so the combo resumes from its saved value.
        combo = prefs.getInteger(slot + "-maxcombo", 0);

    }

    public void reportResult() {
        listener.onResult(true);
    }

    public void requestPause() {
        listener.onPauseRequested();
    }

    /**
     * Empty cells are skipped, so removing the same cell twice counts once. Returns true only when
     * this removal clears the board and a listener exists, after reporting success to it.
     */
    public boolean removeTile(Point p) {
        int target = grid[p.x][p.y];
        if (target != 0) {
            grid[p.x][p.y] = 0;
            matchedCount += 1;
            if (isCleared() && listener != null) {
                listener.onResult(true);
                return true;
            }
        }
        return false;
    }

    /**
     * Adds amount to the counter for the bonus kind held by the cell; returns false and changes
     * nothing when the cell holds none of the three bonus kinds.
     */
    public boolean applyBonus(Point coord, int amount) {
        int kind = grid[coord.x][coord.y];
        if (BoardLogic.isBombTile(kind)) {
            game.bombs += amount;
        } else if (BoardLogic.isRefreshTile(kind)) {
            game.refreshes += amount;
        } else if (BoardLogic.isFindTile(kind)) {
            game.finds += amount;
        } else {
            return false;
        }
        return true;
    }


    public boolean hasBomb() {
        return game.bombs > 0;
    }

    public boolean hasFind() {
        return game.finds > 0;
    }

    public boolean hasRefresh() {
        return game.refreshes > 0;
    }

    /**
     * Clears each non-empty cell on the path, counting it once, then checks for a cleared board a
     * single time, so the listener gets at most one result per call.
     */
    public boolean removePath(ArrayList<Point> path) {

        for (Point p : path) {
            int target = grid[p.x][p.y];
            if (target != 0) {
                matchedCount += 1;
                grid[p.x][p.y] = 0;
            }
        }
        if (isCleared() && listener != null) {
            listener.onResult(true);
            return true;
        }
        return false;
    }

    /**
     * Writing finish as false marks the slot open for isLevelOpen.
     */
    public void save(String slot) {
        Preferences prefs = Gdx.app.getPreferences("pikachu-deluxe-prefs");
        prefs.putBoolean(slot + "-finish", false);
        prefs.putInteger(slot + "-score", game.total);
        prefs.putInteger(slot + "-level", game.levelNumber);
        prefs.putInteger(slot + "-time", game.timeLeft);
        prefs.putInteger(slot + "-bomb", game.bombs);
        prefs.putInteger(slot + "-find", game.finds);
        prefs.putInteger(slot + "-refesh", game.refreshes);
        prefs.putInteger(slot + "-alltime", game.totalTime);
        prefs.putInteger(slot + "-maxcombo", combo);
        prefs.putInteger(slot + "-single", game.bonusTotal);
        prefs.putInteger(slot + "-orientation", game.roll);
        // Inner cells only, row by row, comma separated
        String data = "";
        for (int i = 1; i < grid.length - 1; i++) {
            for (int j = 1; j < grid[0].length - 1; j++) {
                data += grid[i][j] + ",";
            }
        }
        // The trailing comma left by the loop does no harm, because String.split drops trailing
        // empty strings when load parses the map.
        prefs.putString(slot + "-map", data);
        prefs.flush();
    }


    public boolean earnsMoney() {
        return game.earnsMoney;
    }

    /**
     * Keeps the largest size, in tileSizeStep increments up to maxTileSize, at which the playable
     * grid fits inside maxBoardWidth by maxBoardHeight, then centres it; 10 by 6 playable cells
     * give 68, with originX 100 and originY 20. If the default size already overflows, the loop
     * breaks at once and the default is kept.
     */
    public void layout() {
        int rows = grid.length - 2;
        int columns = grid[0].length - 2;

        tileSize = defaultTileSize;

        float scrWidth = maxBoardWidth;
        float scrHeight = maxBoardHeight;

        // Grow tiles step by step while the board still fits
        for (float sw = defaultTileSize; sw <= maxTileSize; sw += tileSizeStep) {
            if (columns * sw > scrWidth) break;
            if (rows * sw > scrHeight) break;
            tileSize = sw;
        }

        originX = marginLeft + (maxBoardWidth - columns * tileSize) / 2;
        originY = marginBottom + (maxBoardHeight - rows * tileSize) / 2;

    }


    /**
     * onResult(true) comes from a cleared board or reportResult, onPauseRequested from
     * requestPause, and onEvent(1) from the round gauge expiring.
     */
    public interface Callback {
        void onResult(boolean success);

        void onPauseRequested();

        void onEvent(int type);
    }


    public int getTile(Point p) {
        return grid[p.x][p.y];
    }


    public int getLevel() {
        return game.levelNumber;
    }

    public int[][] getGrid() {
        return grid;
    }

    public float getComboScore() {
        return game.getBonusFactor(combo);
    }

    public int getScore() {
        return game.total;
    }

    /**
     * Scans the whole grid, border included, rather than relying on matchedCount as isCleared
     * does.
     */
    public boolean isEmpty() {
        for (int i = 0; i < grid.length; i++) {
            for (int j = 0; j < grid[0].length; j++) {
                if (grid[i][j] != 0) return false;
            }
        }
        return true;
    }
}
