/*
 * Default mode: start builds a fresh GameState for level 1 on a 6 by 10 grid, and advance moves
 * that state to the next level.
 */
package com.fentalio.animalgameno1.modes;

import com.fentalio.animalgameno1.core.GameState;
import java.util.Random;

public class BaseMode implements Mode {
	protected GameState state;
	private Random random;
	float elapsed = 0;
	int counter = 0;

	public BaseMode() {
		random = new Random();
		counter = 0;
	}

	public GameState getState() {
		return state;
	}

	@Override
	public void start() {
		state = new GameState();
		state.levelNumber = 1;
		state.rows = 6;
		state.columns = 10;
		state.bonusMode = true;
		state.roll = 0;
		state.earnsMoney = true;
		state.finished = true;
		state.bonusTotal = 6;
		state.computeTier();
		state.computeTime(-10);
	}

	public void advance() {
		state.addToTotal();
		state.levelNumber++;
		state.bonusTotal++;
		// bonusTotal cycles from 6 to 18: advancing from 18 gives 19, which wraps back to 6.
		if (state.bonusTotal > 18) {
			state.bonusTotal = 6;
		}
		state.computeTime(-10);
	}

}
