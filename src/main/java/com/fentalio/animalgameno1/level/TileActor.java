/*
 * A scene2d button for one board tile that records its grid cell and its target screen position,
 * and moves toward that target with a MoveTo action whenever the position is set or copied.
 * Touching it tints it until clearHighlight restores white, and disableHit stops hit testing and
 * also drawing unless the tile is blocked. Running actions can be stashed and restored to pause
 * movement, and pendingActions is played one action at a time through completed, with the actor
 * marked for removal once that queue empties.
 */
package com.fentalio.animalgameno1.level;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.OnActionCompleted;
import com.badlogic.gdx.scenes.scene2d.actions.MoveTo;
import com.badlogic.gdx.scenes.scene2d.actions.Parallel;
import com.badlogic.gdx.scenes.scene2d.actions.Sequence;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;

import java.util.ArrayList;

public class TileActor extends Button implements OnActionCompleted, ClickListener {

    public float targetX = 0, targetY = 0;
    public int row = 0, homeRow = 0, col = 0, homeCol = 0, kind = 0;
    private boolean interactive = true;
    public boolean blocked = false;
    int ticks = 10;
    public ArrayList<Action> pendingActions = new ArrayList<>();
    /**
     * Length in seconds of each move started by setTarget and copyPositionFrom.
     */
    private float moveDuration = 0.2f;
    boolean highlighted = false, flagged = false;
    Action currentAction = null;
    ArrayList<Action> pausedActions = new ArrayList<>();
    boolean active = true;
    public TextureRegion region;

    public TileActor(TextureRegion image) {
        super(image);
        this.x = 0;
        this.y = 0;
        this.region = image;
    }

    /**
     * img is not used; the copy takes the source tile's region but not its row or column.
     */
    public TileActor(TileActor tile, TextureRegion img) {
        super(tile.region);
        this.region = tile.region;
        this.x = tile.x;
        this.y = tile.y;
        this.targetX = tile.targetX;
        this.targetY = tile.targetY;
        this.kind = tile.kind;
        this.width = tile.width;
        this.height = tile.height;

    }


    private void moveToTarget() {
        action(MoveTo.$(targetX, targetY, moveDuration));
    }


    /**
     * Sets both the current and the home cell to the given row and column before starting the
     * move; actions already running are not removed by this method.
     */
    public void setTarget(float x, float y, int row, int column) {
        this.row = row;
        this.col = column;
        this.homeRow = row;
        this.homeCol = column;
        this.targetX = x;
        this.targetY = y;
        moveToTarget();
    }

    /**
     * The home cell is copied from the other actor's current row and column, not from its home
     * values.
     */
    public void copyPositionFrom(TileActor actor) {
        this.row = actor.row;
        this.col = actor.col;
        this.homeRow = actor.row;
        this.homeCol = actor.col;
        this.targetX = actor.targetX;
        this.targetY = actor.targetY;
        moveToTarget();
    }

    @Override
    public void click(Actor actor, float x, float y) {

    }


    public void disableHit() {
        interactive = false;
    }

    public boolean isFree() {
        return !blocked;
    }

    public void flyOut(int rows, int columns) {
        // Starts from 400,240, overshoots away from the target by 12 units per cell off centre,
        // then settles.
        int dx = (columns / 2 - col) * 12;
        int dy = (rows / 2 - row) * 12;
        this.x = 400;
        this.y = 240;
        action(Sequence.$(Parallel.$(MoveTo.$(targetX - dx, targetY - dy, 0.35f)),
                MoveTo.$(targetX, targetY, 0.55f)


        ));
    }


    /**
     * Resets the tint only when touchDown set it, returning the colour to full white.
     */
    public void clearHighlight() {
        if (highlighted) {
            highlighted = false;
            this.color.b = 1.0f;
            this.color.r = 1.0f;
            this.color.g = 1.0f;
        }
    }


    /**
     * Walks the actor's action iterator and keeps only unfinished actions; restoreActions adds
     * these back to the actor and empties the list.
     */
    public void stashActions() {
        pausedActions.clear();
        while (true) {
            Action a = actions.next();
            if (a == null) break;
            if (!a.isDone()) {
                pausedActions.add(a);
            }
        }
    }

    /**
     * Ignores completions while nothing is queued. Otherwise it drops the finished action, marks
     * the actor for removal when that empties the queue, and starts only the first remaining
     * action, so the queue runs one at a time in list order.
     */
    @Override
    public void completed(Action action) {

        if (!pendingActions.isEmpty()) {
            pendingActions.remove(action);
            if (pendingActions.isEmpty()) {
                this.markToRemove(true);
            }
            for (Action a : pendingActions) {
                action(a);
                break;
            }
        }

    }


    /**
     * Drawing is skipped only when the tile is both non-interactive and not blocked, so a disabled
     * but blocked tile stays visible while ignoring touches.
     */
    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        if (interactive || blocked) {
            super.draw(batch, parentAlpha);
        }
    }

    /**
     * Returning null lets the stage's hit search skip a disabled tile.
     */
    @Override
    public Actor hit(float x, float y) {
        if (interactive) {
            return super.hit(x, y);
        } else {
            return null;
        }

    }


    public boolean isActive() {
        return active;
    }

    public void restoreActions() {
        for (Action a : pausedActions) {
            actions.add(a);
        }
        pausedActions.clear();
    }


    public void setActive(boolean b) {
        active = b;
    }

    /**
     * Applies the reddish tint only when the button accepted the touch and the tile isn't already
     * highlighted, so repeated touches don't reapply it.
     */
    @Override
    public boolean touchDown(float x, float y, int pointer) {
        boolean state = super.touchDown(x, y, pointer);
        if (state && !highlighted) {
            highlighted = true;
            this.color.b = 0.5f;
            this.color.r = 1.0f;
            this.color.g = 0.5f;

        }
        return state;

    }


    @Override
    public void touchUp(float x, float y, int pointer) {
        super.touchUp(x, y, pointer);
    }
}
