/*
 * Implements the board screen's turn-control interface by forwarding each call to the static
 * handler held by GameActivity, so board code can lock input and drive turns without holding an
 * activity reference.
 */
package com.fentalio.animalgameno1.level;

import com.fentalio.animalgameno1.GameActivity;
import com.fentalio.animalgameno1.screens.BoardLogic;

public class ActivityBridge implements BoardScreen.TurnControl {
    public void setInputLocked(boolean locked) {
        if (locked) {
            GameActivity.handler.lockInput();
        } else {
            GameActivity.handler.unlockInput();
        }
    }

    public void cancelTurn() {
        // Forwards only while BoardLogic reports an animation in progress, then clears that shared
        // flag, so a repeated call does nothing until the flag is set again.
        if (BoardLogic.animating) {
            GameActivity.handler.cancelTurn();
            BoardLogic.animating = false;
        }
    }

    public void commitTurn() {
        GameActivity.handler.commitTurn();
    }

    @Override
    public void resetTurn() {
        GameActivity.handler.resetTurn();
    }

    @Override
    public void endTurn() {
        GameActivity.handler.endTurn();
    }

    @Override
    public void startTurn() {
        GameActivity.handler.startTurn();
    }
}
