/*
 * Runs one level of a tile-pairing board. It lays out a grid as tile actors, turns touches into
 * pairs of selected tiles, asks BoardLogic for a connecting path, and removes the pair when a path
 * exists, animating a star along the path with fading trails. After every removal or shuffle,
 * resolveBoard searches for a playable path and reshuffles until one exists, which keeps hintCells
 * ready for the find tool. Toolbar clicks arrive through click and drive the refresh, find, bomb
 * and pause tools, and mode switches touches into bomb picks. update dereferences the level, so
 * setLevel must come first; render draws the frame, board, gauges, toolbar, text and trails in
 * that order.
 */
package com.fentalio.animalgameno1.level;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.OnActionCompleted;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.FadeIn;
import com.badlogic.gdx.scenes.scene2d.actions.FadeOut;
import com.badlogic.gdx.scenes.scene2d.actions.MoveTo;
import com.badlogic.gdx.scenes.scene2d.actions.Parallel;
import com.badlogic.gdx.scenes.scene2d.actions.Remove;
import com.badlogic.gdx.scenes.scene2d.actions.Sequence;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;
import com.fentalio.animalgameno1.effects.FloatingTextStage;
import com.fentalio.animalgameno1.core.Assets;
import com.fentalio.animalgameno1.core.InputCameraManager;
import com.fentalio.animalgameno1.core.MainGame;
import com.fentalio.animalgameno1.core.Point;
import com.fentalio.animalgameno1.core.SpriteAccessor;
import com.fentalio.animalgameno1.ui.ButtonPanel;
import com.fentalio.animalgameno1.widget.ProgressGauge;
import com.fentalio.animalgameno1.menu.MenuButton;
import com.fentalio.animalgameno1.screens.Animator;
import com.fentalio.animalgameno1.screens.BoardLogic;
import com.fentalio.animalgameno1.worlds.FeatherAnimator;
import com.fentalio.animalgameno1.worlds.LineAnimator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

/**
 * Receives clicks from the toolbar buttons it registers in the constructor, so tool actions and
 * tile touches share the same selection and mode state.
 */
public class BoardScreen implements ClickListener {
    /**
     * First tile of the current pair. It is set by the first touch and cleared whenever a pair or
     * a bomb pick is resolved.
     */
    private TileActor firstSelected;
    /**
     * Second tile of the pair. promoteSecond moves it into firstSelected after each attempt.
     */
    private TileActor secondSelected;
    private TurnControl turnControl = new ActivityBridge();
    private Board level = null;
    /**
     * Reused for every touch conversion, so unprojectTouch hands back this same instance rather
     * than a new vector.
     */
    private Vector3 touchPoint = new Vector3();
    private boolean touchHeld = false;
    /**
     * Scratch list refilled by collectMatches and findPath. It is cleared before each use, so its
     * contents hold only until the next pick.
     */
    ArrayList<Point> matchCells = new ArrayList<>();
    ArrayList<FeatherAnimator> animators = new ArrayList<>();
    /**
     * These counters ease toward level values in update; drawHud shows either moneyCounter or
     * worldCounter.
     */
    Animator moneyCounter = new Animator();
    Animator worldCounter = new Animator();
    Animator bonusCounter = new Animator();
    Animator comboCounter = new Animator();
    private TweenManager tweenManager = new TweenManager();
    /**
     * Filled by pollBlinkCell with the cell of the tile that should blink.
     */
    Point blinkCell = new Point();
    /**
     * Copies of the travelling star left behind by SpriteFlash. render draws them and drops any
     * whose alpha falls below 0.1.
     */
    private final ArrayList<Sprite> trailSprites = new ArrayList<>(100);
    Random random = new Random();
    private final TweenCallback flashCallback = new TweenCallback() {
        public float trailLife = 0.8F;

        protected void centerSprite(Sprite sprite, float centerX, float centerY) {
            sprite.setPosition(centerX - sprite.getWidth() / 2.0F, centerY - sprite.getHeight() / 2.0F);
        }

        public void spawnTrail(int x, int y, Sprite source) {
            Sprite trail = new Sprite(source);
            this.centerSprite(trail, source.getX(), source.getY());
            trail.translate(source.getWidth() / 2.0F, source.getHeight() / 2.0F);
            trail.translate(-trail.getWidth() / 2.0F, -trail.getHeight() / 2.0F);
            Tween.to(trail, 5, this.trailLife).target(0.0F).start(BoardScreen.this.tweenManager);
            BoardScreen.this.trailSprites.add(trail);
        }

        @Override
        public void onEvent(int type, BaseTween tween) {
            // Any event other than COMPLETE leaves a fading copy of the sprite from the tween's user
            // data.
            if(type != TweenCallback.COMPLETE) {
                this.spawnTrail(0, 0, (Sprite)tween.getUserData());
            }

        }
    };
    private ArrayList<LineAnimator> lineAnimators = new ArrayList<>();
    /**
     * Path that resolveBoard found for a playable pair. Its first and last points are the two
     * tiles the find tool removes, and it is empty when no pair was found.
     */
    ArrayList<Point> hintCells = new ArrayList<>();
    float elapsedTime = 0.0F;
    // 1 while the bomb tool waits for a tile to be picked
    private int mode = 0;
    /**
     * Set to true each time the actors are shuffled.
     */
    boolean boardDirty = false;
    /**
     * Grid cells of the pair being removed. trySwap and the find tool set them before swapCells
     * reads them, and resolveBoard passes them to findMatchingPath.
     */
    public Point startCell = new Point();
    public Point endCell = new Point();
    private final MainGame game;
    ProgressGauge hud;
    // Id 2: counts matches made before it runs out, reporting to the Board.
    ProgressGauge comboHud;
    /**
     * Seconds put on the combo gauge on each pair removal and when a combo is restored.
     */
    float comboTime = 3.0F;
    private SpriteBatch spriteBatch;
    private Camera camera;
    /**
     * Board stage holding the tile actors. findCell and the hit tests in update cast every actor
     * in it to TileActor.
     */
    public Stage stage;
    public Stage uiStage;
    private FloatingTextStage effectStage;
    ButtonPanel toolbar;

    /**
     * Builds two gauges from the same nine-patches. Id 1 is the level timer across the top and
     * stays finished until setLevel resets it; id 2 is the small combo gauge and starts empty. All
     * three stages and the toolbar use the shared input camera, so touches and drawing agree.
     * Toolbar ids 3, 1, 2 and 4 are the ids click switches on, and only the pause button shows no
     * count. The Sprite accessor must be registered before any Sprite tween is made.
     */
    public BoardScreen(MainGame game) {
        this.game = game;
        this.hud = new ProgressGauge(1, Assets.rainbowNinePatchO, Assets.rainbowNinePatchQ, Assets.rainbowNinePatchA, Assets.rainbowNinePatchE, 250.0F, 450.0F, 520.0F, 24.0F, 20.0F);
        this.hud.finish();
        this.comboHud = new ProgressGauge(2, Assets.rainbowNinePatchO, Assets.rainbowNinePatchQ, Assets.rainbowNinePatchA, Assets.rainbowNinePatchE, 5.0F, 412.0F, 90.0F, 24.0F, 20.0F);
        this.comboHud.resetTo(0.0F);
        this.spriteBatch = new SpriteBatch();
        this.camera = InputCameraManager.getInstance().getCamera();
        this.stage = new Stage(this.camera.viewportWidth, this.camera.viewportHeight, true);
        this.stage.setCamera(this.camera);
        this.uiStage = new Stage(this.camera.viewportWidth, this.camera.viewportHeight, true);
        this.uiStage.setCamera(this.camera);
        this.effectStage = new FloatingTextStage(this.camera.viewportWidth, this.camera.viewportHeight, true);
        this.effectStage.setCamera(this.camera);
        this.toolbar = new ButtonPanel(this.camera);
        this.toolbar.addButton(this, Assets.bombRegion, 3, true);
        this.toolbar.addButton(this, Assets.refreshRegion, 1, true);
        this.toolbar.addButton(this, Assets.findRegion, 2, true);
        this.toolbar.addButton(this, Assets.pauseRegion, 4, false);
        Tween.registerAccessor(Sprite.class, new SpriteAccessor());
    }

    /**
     * Converts the current pointer position to world coordinates through the camera and returns
     * the shared touchPoint.
     */
    private Vector3 unprojectTouch(float screenX, float screenY) {
        this.camera.unproject(this.touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0.0F));
        return this.touchPoint;
    }

    /**
     * Bomb pick. It collects the cells matching the picked tile; with two or more, they are all
     * removed, input unlocks, mode returns to 0 and one bomb is spent, with the toolbar count then
     * set from addBomb(0). With fewer, the bomb is kept, the turn ends and bomb mode stays on. A
     * null tile does nothing.
     */
    public void handleSelection(TileActor tile) {
        if(tile != null) {
            this.matchCells.clear();
            BoardLogic.collectMatches(this.level.getGrid(), this.matchCells, tile.row, tile.col);
            if(this.matchCells.size() > 1) {
                this.turnControl.setInputLocked(false);
                this.removeMatches(this.matchCells);
                this.resolveBoard();
                this.turnControl.cancelTurn();
                this.turnControl.resetTurn();
                this.mode = 0;
                this.level.addBomb(-1);
                this.toolbar.setCount(3, this.level.addBomb(0));
            } else {
                this.turnControl.endTurn();
            }
        }

    }

    /**
     * Refills hintCells with a playable path between two tiles. While none exists and the level is
     * not cleared, the actors are shuffled, laid out again and searched again. reportResult is
     * called when the board is empty and on every pass after the tenth. Both selections are
     * cleared at the end, so any pending pair is dropped.
     */
    public void resolveBoard() {
        this.hintCells.clear();
        BoardLogic.findMatchingPath(this.level.getGrid(), this.hintCells, this.startCell, this.endCell);
        int attempts = 0;

        // reshuffle until a move exists
        while(this.hintCells.isEmpty() && !this.level.isCleared()) {
            BoardLogic.shuffleActors(this.stage, this.level.getGrid());
            this.boardDirty = true;
            this.level.applyLayout(this.stage);
            BoardLogic.findMatchingPath(this.level.getGrid(), this.hintCells, this.startCell, this.endCell);
            if(this.level.isEmpty()) {
                this.level.reportResult();
            }

            if(++attempts > 10) {
                this.level.reportResult();
            }
        }

        this.secondSelected = null;
        this.firstSelected = null;
    }

    public boolean canStartSwap() {
        return this.firstSelected != null && this.firstSelected.isFree();
    }

    public boolean canConfirmSwap() {
        return this.secondSelected != null && this.secondSelected.isFree();
    }

    /**
     * Looks for a path from the first to the second tile, with the final flag true, and records
     * both cells in startCell and endCell. A path of two or more points removes the pair:
     * animateSwap must run before swapCells, which clears the selection animateSwap reads, and
     * resolveBoard then makes sure a next move exists. A shorter result ends the turn. If either
     * tile is not free, nothing happens, not even endTurn.
     */
    public void trySwap() {
        if(this.canStartSwap() && this.canConfirmSwap()) {
            this.matchCells.clear();
            BoardLogic.findPath(this.level.getGrid(), this.matchCells, this.firstSelected.row, this.firstSelected.col, this.secondSelected.row, this.secondSelected.col, true);
            this.startCell.x = this.firstSelected.row;
            this.startCell.y = this.firstSelected.col;
            this.endCell.x = this.secondSelected.row;
            this.endCell.y = this.secondSelected.col;
            if(this.matchCells.size() > 1) {
                this.animateSwap(this.matchCells);
                this.swapCells(this.matchCells);
                this.resolveBoard();
                this.turnControl.cancelTurn();
                this.turnControl.commitTurn();
            } else {
                this.turnControl.endTurn();
            }
        }

    }

    /**
     * Removes the cells picked by a bomb. Each tile stops taking hits first, then score is awarded
     * per pair, so six cells give addScore(3), shown as text near firstSelected, which must
     * therefore be non-null. Only the first cell gets the bonus effect, with the pair count. The
     * timer gauge then loses the level's combo score. If removePath returns false, the remaining
     * tiles are laid out again and the turn is cancelled. cells must hold at least one point.
     */
    public void removeMatches(ArrayList<Point> cells) {
        Iterator<Point> iterator = cells.iterator();

        while(iterator.hasNext()) {
            Point cell = iterator.next();
            this.findCell(cell.x, cell.y).disableHit();
        }

        if(this.level.earnsMoney()) {
            this.effectStage.showFloatingText("", this.level.addScore(cells.size() / 2), this.firstSelected.x - 100.0F, 50.0F + this.firstSelected.y);
        }

        this.playMatchEffect(cells.get(0), cells.size() / 2);
        boolean removed = this.level.removePath(cells);
        this.hud.subtractElapsed(this.level.getComboScore());
        this.secondSelected = null;
        this.firstSelected = null;
        if(!removed) {
            this.level.applyLayout(this.stage);
            this.turnControl.cancelTurn();
        }

    }

    /**
     * Removes the two tiles at startCell and endCell, which must already be set, along with both
     * selections. The combo gauge refills to comboTime, one point of score is added, and only the
     * start cell gets the bonus effect. Only the second removeTile result decides whether the
     * board is laid out again and the turn is cancelled.
     */
    public void swapCells(ArrayList<Point> cells) {
        this.comboHud.resetTo(this.comboTime);
        this.firstSelected.disableHit();
        this.secondSelected.disableHit();
        if(this.level.earnsMoney()) {
            this.effectStage.showFloatingText("", this.level.addScore(1), this.firstSelected.x - 100.0F, 50.0F + this.firstSelected.y);
        }

        this.playMatchEffect(this.startCell, 1);
        this.level.removeTile(this.startCell);
        boolean removed = this.level.removeTile(this.endCell);
        this.hud.subtractElapsed(this.level.getComboScore());
        this.secondSelected = null;
        this.firstSelected = null;
        if(!removed) {
            this.level.applyLayout(this.stage);
            this.turnControl.cancelTurn();
        }

    }

    /**
     * Moves a star sprite, sized like the first tile, through each point of the path in turn. A
     * point equal to the one before it adds no step, and that includes a first point on the first
     * tile's own cell. Each step lasts computeDuration of the path length, so a four-point path
     * starting at the first tile gives three steps of 0.105 s, 0.315 s in all. That total is
     * passed to createFlashTween, and the flash tween it returns becomes the timeline's user data
     * for the completion callback.
     */
    public void animateSwap(ArrayList<Point> cells) {
        Sprite star = new Sprite(Assets.starlightRegion);
        // The star's lower-left corner starts at the first tile's centre, and its origin is set to
        // its own centre.
        star.setPosition(this.firstSelected.x + this.firstSelected.width / 2.0F, this.firstSelected.y + this.firstSelected.height / 2.0F);
        star.setSize(this.firstSelected.width, this.firstSelected.height);
        star.setOrigin(this.firstSelected.width / 2.0F, this.firstSelected.height / 2.0F);
        Timeline timeline = Timeline.createSequence();
        float stepDuration = this.computeDuration(cells.size());
        Point previous = new Point(this.firstSelected.row, this.firstSelected.col);
        float totalDuration = 0.0F;

        for(int index = 0; index < cells.size(); ++index) {
            Point cell = cells.get(index);
            if(previous == null || previous.x != cell.x || previous.y != cell.y) {
                previous = cell;
                Rectangle target = Board.tileCenter(cell.x, cell.y);
                timeline = timeline.push(Tween.to(star, 1, stepDuration).target(target.x, target.y));
                totalDuration += stepDuration;
            }
        }

        // No callback triggers are set, so the tween library's default COMPLETE trigger applies.
        timeline.start(this.tweenManager).setCallback(new TweenCallback() {
            @Override
            public void onEvent(int type, BaseTween tween) {
                // On COMPLETE the trail tween carried as user data is stopped; otherwise it repeats
                // forever and keeps adding trail sprites.
                if(type == TweenCallback.COMPLETE) {
                    Tween flash = (Tween)tween.getUserData();
                    flash.pause();
                    flash.kill();
                }

            }
        }).setUserData(this.createFlashTween(star, totalDuration));
    }

    /**
     * Keeps the last touched tile as the start of the next pair. After a successful removal both
     * fields are already null, so both stay null.
     */
    public void promoteSecond() {
        this.firstSelected = this.secondSelected;
        this.secondSelected = null;
    }

    /**
     * Leaves bomb mode and unlocks input; outside bomb mode it does nothing.
     */
    public void endSelectMode() {
        if(this.mode == 1) {
            this.turnControl.setInputLocked(false);
            this.mode = 0;
        }

    }

    /**
     * A time bonus takes priority: it takes 5 s off the elapsed time and flies a copy of the tile
     * to the top of the screen. Otherwise a bonus tile flies to the toolbar button that matches
     * its type: bomb, find or refresh.
     */
    public void playMatchEffect(Point cell, int count) {
        if(this.level.collectTimeBonus(cell)) {
            this.hud.subtractElapsed(5.0F);
            // Both callers run this before removing the cell from the level.
            TileActor bonusTile = new TileActor(this.findCell(cell.x, cell.y), null);
            bonusTile.action(Sequence.$(Parallel.$(FadeOut.$(0.6F), MoveTo.$(400.0F, 480.0F, 0.6F)), Remove.$()));
            this.effectStage.addActor(bonusTile);
        } else if(this.level.applyBonus(cell, count)) {
            // The bonus changes the tool counts, so the toolbar is refreshed before the tile
            // flies.
            this.refreshCounters();
            int tileType = this.level.getTile(cell);
            Rectangle target;
            if(BoardLogic.isBombTile(tileType)) {
                target = this.toolbar.getButtonBounds(3);
            } else if(BoardLogic.isFindTile(tileType)) {
                target = this.toolbar.getButtonBounds(2);
            } else if(BoardLogic.isRefreshTile(tileType)) {
                target = this.toolbar.getButtonBounds(1);
            } else {
                // A bonus type with no toolbar button flies to the origin.
                target = new Rectangle();
            }

            TileActor bonusTile = new TileActor(this.findCell(cell.x, cell.y), null);
            bonusTile.action(Sequence.$(Parallel.$(FadeOut.$(0.6F), MoveTo.$(target.x, target.y, 0.6F)), Remove.$()));
            this.effectStage.addActor(bonusTile);
        }

    }

    /**
     * level must be assigned before loadGrid, because loadGrid ends in resolveBoard, which reads
     * it. The timer gauge reports to the level, is reset to the game's total time and then given
     * the saved elapsed time. Input stages are attached again and bomb mode is left.
     */
    public void setLevel(Board level) {
        this.level = level;
        this.loadGrid(this.level.getGrid());
        this.hud.setListener(this.level);
        this.hud.resetTo(this.level.game.totalTime);
        this.hud.setElapsed(this.level.game.getElapsedTime());
        // A restored combo keeps its chain open for one combo time.
        this.comboHud.resetTo(0.0F);
        this.comboHud.setListener(this.level);
        if(this.level.combo > 0) {
            this.comboHud.resetTo(this.comboTime);
        }
        this.uiStage.clear();
        this.attachStages();
        this.mode = 0;
        this.refreshCounters();
    }

    /**
     * Tears down tiles, tweens, trails and floating effects, then builds one TileActor per
     * interior cell at its layout rectangle. Each tile's current and home cell are both set to
     * that cell, and its kind to the grid value. For a 10 by 12 grid this builds 8 × 10 = 80
     * tiles. resolveBoard runs last, so the new board has a playable pair.
     */
    public void loadGrid(int[][] grid) {
        this.stage.clear();
        Board.tileRect(0, 0);
        // Killing all tweens also ends any star or flash tween left from the previous board, and
        // their trails are cleared next.
        this.tweenManager.killAll();
        this.trailSprites.clear();
        this.effectStage.clear();

        // the outer ring of the grid is a border and gets no tiles
        for(int row = 1; row < grid.length - 1; ++row) {
            for(int col = 1; col < grid[row].length - 1; ++col) {
                TileActor tile = new TileActor(Assets.getItemRegion(grid[row][col]));
                Rectangle bounds = Board.tileRect(row, col);
                tile.targetX = bounds.x;
                tile.targetY = bounds.y;
                tile.x = tile.targetX;
                tile.y = tile.targetY;
                tile.row = row;
                tile.col = col;
                tile.homeRow = row;
                tile.homeCol = col;
                tile.kind = grid[row][col];
                tile.width = bounds.width;
                tile.height = bounds.height;
                tile.flyOut(grid.length, grid[0].length);
                this.stage.addActor(tile);
            }
        }

        this.resolveBoard();
    }

    /**
     * Each tool count is set from an add call with zero, the same call used elsewhere to read a
     * count without changing it. Ids follow the toolbar: 3 bomb, 2 find, 1 refresh.
     */
    public void refreshCounters() {
        this.toolbar.setCount(3, this.level.addBomb(0));
        this.toolbar.setCount(2, this.level.addFind(0));
        this.toolbar.setCount(1, this.level.addRefresh(0));
    }

    /**
     * Registers the board stage and the toolbar stage with the shared input manager; uiStage and
     * effectStage are not registered.
     */
    public void attachStages() {
        InputCameraManager.getInstance().addInputProcessor(this.stage);
        InputCameraManager.getInstance().addInputProcessor(this.toolbar.stage);
    }

    @Override
    public void click(Actor actor, float x, float y) {
        if(actor != null && actor instanceof MenuButton) {
            this.level.requestPause();
        } else {
            if(actor != null && actor instanceof ButtonPanel.CountButton) {
                ButtonPanel.CountButton button = (ButtonPanel.CountButton)actor;
                if(button.showCount && !button.hasCount() && button.buttonId != 4) {
                    return;
                }

                switch(button.buttonId) {
                    case 1:
                        if(this.mode == 1) {
                            this.turnControl.setInputLocked(false);
                            this.mode = 0;
                        }

                        // Highlights are cleared, the actors are shuffled and laid out, and
                        // resolveBoard finds a new hint. One refresh is then taken from both the
                        // button and the level. Without a refresh the method returns.
                        if(this.level.hasRefresh()) {
                            if(this.firstSelected != null) {
                                this.firstSelected.clearHighlight();
                            }

                            if(this.secondSelected != null) {
                                this.secondSelected.clearHighlight();
                            }

                            BoardLogic.shuffleActors(this.stage, this.level.getGrid());
                            this.boardDirty = true;
                            this.level.applyLayout(this.stage);
                            this.turnControl.cancelTurn();
                            this.resolveBoard();
                            button.decrement();
                            this.level.addRefresh(-1);
                            this.secondSelected = null;
                            this.firstSelected = null;
                            break;
                        }
                        return;
                    case 2:
                        if(this.mode == 1) {
                            this.turnControl.setInputLocked(false);
                            this.mode = 0;
                        }

                        if(this.level.hasFind()) {
                            if(this.firstSelected != null) {
                                this.firstSelected.clearHighlight();
                            }

                            if(this.secondSelected != null) {
                                this.secondSelected.clearHighlight();
                            }

                            // Refill the hint if it is empty, reshuffling the way resolveBoard
                            // does.
                            if(this.hintCells.isEmpty() && !this.level.isCleared()) {
                                this.resolveBoard();
                            }

                            if(!this.hintCells.isEmpty()) {
                                // The find tool plays the hint's end points as a normal pair, in
                                // trySwap's order: startCell, endCell and both selections are set,
                                // and animateSwap runs before swapCells. startCell and endCell
                                // then refer to points held in the hint list.
                                this.startCell = this.hintCells.get(0);
                                this.endCell = this.hintCells.get(this.hintCells.size() - 1);
                                this.firstSelected = this.findCell(this.startCell.x, this.startCell.y);
                                this.secondSelected = this.findCell(this.endCell.x, this.endCell.y);
                                this.animateSwap(this.hintCells);
                                this.swapCells(this.hintCells);
                                this.turnControl.commitTurn();
                                this.hintCells.clear();
                            }

                            // The removal may have left no playable pair, so search again unless
                            // the level is cleared. One find is spent even when no pair was found.
                            if(!this.level.isCleared()) {
                                this.resolveBoard();
                            }

                            this.secondSelected = null;
                            this.firstSelected = null;
                            button.decrement();
                            this.level.addFind(-1);
                            break;
                        }
                        return;
                    case 3:
                        if(this.mode == 1) {
                            this.turnControl.setInputLocked(false);
                            this.mode = 0;
                            return;
                        }

                        if(this.level.hasBomb()) {
                            if(this.firstSelected != null) {
                                this.firstSelected.clearHighlight();
                            }

                            if(this.secondSelected != null) {
                                this.secondSelected.clearHighlight();
                            }

                            // Input stays locked while bomb mode waits for a pick. handleSelection
                            // unlocks it only when the bomb removes tiles, and nothing is spent
                            // until then.
                            this.turnControl.setInputLocked(true);
                            if(this.mode == 0) {
                                this.mode = 1;
                            }

                            this.secondSelected = null;
                            this.firstSelected = null;
                            break;
                        }
                        return;
                    case 4:
                        this.level.requestPause();
                        break;
                    default:
                        break;
                }
            }
        }

    }

    /**
     * Starts an endless call tween that repeats every 0.01 s with the star as user data, so
     * SpriteFlash leaves a trail copy on each repeat. delay is the star's travel time, and trail
     * life is 0.5 s plus that, so a 0.315 s path gives trails that fade over 0.815 s. The caller
     * must kill the returned tween.
     */
    protected Tween createFlashTween(Sprite sprite, float delay) {
        SpriteFlash flash = new SpriteFlash();
        flash.trailLife = 0.5F + delay;
        return Tween.call(flash).delay(0.0F).repeat(-1, 0.01F).setUserData(sprite).start(this.tweenManager);
    }

    /**
     * Linear scan of the board stage that compares each tile's current row and col; every actor is
     * cast to TileActor.
     */
    public TileActor findCell(int row, int col) {
        TileActor cell = null;

        Iterator<Actor> iterator = this.stage.getActors().iterator();

        while(iterator.hasNext()) {
            Actor actor = iterator.next();
            if((cell = (TileActor)actor).row == row && cell.col == col) {
                break;
            }
        }

        return cell;
    }

    /**
     * Step time per path point shrinks by 0.005 s for each point beyond five: 5 points give 0.1 s,
     * 9 give 0.08 s and 2 give 0.115 s. At 23 points the value reaches the 0.01 s floor.
     */
    float computeDuration(int pathLength) {
        float duration = 0.1F - (pathLength - 5) * 0.005F;
        if(duration < 0.01F) {
            duration = 0.01F;
        }

        return duration;
    }

    /**
     * Draws nothing until a level is set. Tweens advance before drawing, so stars and trails show
     * their current frame. Layers go back to front: board frame, ui stage, tiles, both gauges,
     * toolbar, score text, trails, then floating effects on top.
     */
    public void render(float delta) {
        if(this.level != null) {
            this.elapsedTime += delta;
            this.tweenManager.update(delta);
            this.camera.update();
            this.spriteBatch.setProjectionMatrix(this.camera.combined);
            this.spriteBatch.begin();
            // The frame extends 10 units past each side of the board area, hence the +20 on width
            // and height.
            Assets.goBackNinePatchN.draw(this.spriteBatch, Board.marginLeft - 10.0F, Board.marginBottom - 10.0F, Board.maxBoardWidth + 20.0F, Board.maxBoardHeight + 20.0F);
            this.spriteBatch.end();
            this.uiStage.draw();
            this.stage.draw();
            this.hud.draw(this.spriteBatch);
            this.comboHud.draw(this.spriteBatch);
            this.toolbar.drawPanel(this.spriteBatch);
            this.drawHud(this.spriteBatch);
            this.spriteBatch.begin();
            Iterator<Sprite> iterator = this.trailSprites.iterator();

            int index;
            while(iterator.hasNext()) {
                Sprite trail = iterator.next();
                trail.draw(this.spriteBatch);
            }

            // drop trails that have almost faded out
            for(index = 0; index < this.trailSprites.size(); ++index) {
                Sprite trail = this.trailSprites.get(index);
                if(trail.getColor().a < 0.1F) {
                    this.trailSprites.remove(index);
                }
            }

            this.spriteBatch.end();
            this.effectStage.draw();
        }
    }

    /**
     * Money levels show money and others show the world number. Once money passes 9,999,999, that
     * is from eight digits, the font is scaled down by a sixth so the longer number fits;
     * otherwise the scale is set back to 1, since the font comes from Assets.
     */
    public void drawHud(SpriteBatch batch) {
        batch.begin();
        BitmapFont font = Assets.scoreFont;
        if(this.level.earnsMoney()) {
            if(this.moneyCounter.getValue() > 9999999) {
                font.setScale(0.8333333F);
            } else {
                font.setScale(1.0F);
            }

            font.draw(this.spriteBatch, "MONEY: " + String.valueOf(this.moneyCounter.getValue()) + " $", 1.0F, 475.0F);
        } else {
            font.draw(this.spriteBatch, "WORLD: " + this.worldCounter.getValue(), 1.0F, 475.0F);
        }

        batch.end();
    }

    /**
     * Reads the touch, advances the stages, toolbar, counters and gauges, and handles a blink
     * request. It then feeds a fresh touch into the selection state.
     */
    public void update(float delta) {
        this.touchPoint = this.unprojectTouch(Gdx.input.getX(), Gdx.input.getY());
        boolean justTouched = Gdx.input.justTouched();
        boolean touched = Gdx.input.isTouched();
        if(this.touchHeld && !touched) {
        }

        this.touchHeld = touched;
        this.stage.act(delta);
        this.uiStage.act(delta);
        this.effectStage.act(delta);
        this.toolbar.update(delta, this.touchPoint.x, this.touchPoint.y);
        // comboCounter and bonusCounter follow shuffleCost and hintCost.
        this.moneyCounter.animateTo(this.level.getScore());
        this.worldCounter.animateTo(this.level.getLevel());
        this.comboCounter.animateTo(this.level.shuffleCost);
        this.bonusCounter.animateTo(this.level.hintCost);
        this.hud.update(delta);
        this.comboHud.update(delta);
        // A blinking tile fades out over 3 s and back in over 3 s. It is marked inactive
        // meanwhile, so a new blink request for it is ignored, and the completion listener
        // reactivates it.
        if(this.level.game.pollBlinkCell(delta, this.blinkCell)) {
            TileActor blinking = this.findCell(this.blinkCell.x, this.blinkCell.y);
            if(blinking.isActive()) {
                blinking.action(Sequence.$(FadeOut.$(3.0F), FadeIn.$(3.0F)).setCompletionListener(new OnActionCompleted() {
                    @Override
                    public void completed(Action action) {
                        ((TileActor)action.getTarget()).setActive(true);
                    }
                }));
                blinking.setActive(false);
            }
        }

        TileActor hit;
        // A first touch on a tile starts the turn; in bomb mode that touch is itself the pick.
        if(justTouched && this.firstSelected == null) {
            hit = (TileActor)this.stage.hit(this.touchPoint.x, this.touchPoint.y);
            if(hit != null) {
                this.firstSelected = hit;
                this.turnControl.startTurn();
                if(this.mode == 1) {
                    this.handleSelection(this.firstSelected);
                }
            }
        } else if(justTouched && this.firstSelected != null && this.secondSelected == null) {
            hit = (TileActor)this.stage.hit(this.touchPoint.x, this.touchPoint.y);
            // A second touch on a different tile completes the pair; touching the first tile again
            // does nothing.
            if(hit != null && hit != this.firstSelected) {
                this.firstSelected.clearHighlight();
                this.secondSelected = hit;
                if(this.mode == 1) {
                    this.handleSelection(this.secondSelected);
                    // A failed pick leaves the tile first, so the next touch is the next pick.
                    this.promoteSecond();
                } else {
                    this.trySwap();
                    this.promoteSecond();
                }
            }
        } else if(justTouched && this.firstSelected != null && this.secondSelected != null) {
            if(this.mode == 1) {
                this.handleSelection(this.secondSelected);
            } else {
                this.trySwap();
                this.promoteSecond();
            }
        }

    }

    /**
     * Callback for the flash tween. Each non-COMPLETE event copies the star into trailSprites with
     * a fade tween lasting trailLife, which createFlashTween sets.
     */
    private class SpriteFlash implements TweenCallback {
        public float trailLife = 0.1F;

        protected void centerSprite(Sprite sprite, float centerX, float centerY) {
            sprite.setPosition(centerX - sprite.getWidth() / 2.0F, centerY - sprite.getHeight() / 2.0F);
        }

        /**
         * The copy has the source's size, so the two translations cancel and the copy ends centred
         * on the source's position: a 40-wide source at (100, 100) gives a copy at (80, 80). Its
         * tween on accessor type 5 runs to 0 over trailLife on the shared manager.
         */
        public void spawnTrail(int x, int y, Sprite source) {
            Sprite trail = new Sprite(source);
            this.centerSprite(trail, source.getX(), source.getY());
            trail.translate(source.getWidth() / 2.0F, source.getHeight() / 2.0F);
            trail.translate(-trail.getWidth() / 2.0F, -trail.getHeight() / 2.0F);
            Tween.to(trail, 5, this.trailLife).target(0.0F).start(BoardScreen.this.tweenManager);
            BoardScreen.this.trailSprites.add(trail);
        }

        @Override
        public void onEvent(int type, BaseTween tween) {
            // Any event other than COMPLETE leaves a fading copy of the sprite from the tween's user
            // data.
            if(type != TweenCallback.COMPLETE) {
                this.spawnTrail(0, 0, (Sprite)tween.getUserData());
            }

        }
    }

    /**
     * Turn lifecycle calls made by this screen. startTurn comes on a first pick. endTurn comes
     * when a pair has no path or a bomb pick matches nothing. After a removal, cancelTurn is
     * followed by commitTurn, and after a bomb, by resetTurn. setInputLocked wraps bomb mode, and
     * cancelTurn also follows a refresh and each re-layout.
     */
    public interface TurnControl {
        void resetTurn();

        void setInputLocked(boolean locked);

        void startTurn();

        void cancelTurn();

        void commitTurn();

        void endTurn();
    }
}
