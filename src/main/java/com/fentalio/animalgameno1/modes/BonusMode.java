/*
 * Variant of BaseMode with a 7 by 12 grid, a bonusTotal cycle of 8 to 30, computeTime(10), and a
 * rollWide call after each advance.
 */
package com.fentalio.animalgameno1.modes;

import com.fentalio.animalgameno1.core.GameState;

public class BonusMode extends BaseMode {
	int step = 0;

	@Override
	public void start() {
		this.state = new GameState();

		state.levelNumber = 1;
		state.rows = 7;
		state.columns = 12;
		state.bonusMode = true;
		state.roll = 0;
		state.earnsMoney = true;
		state.finished = true;

		state.bonusTotal = 8;
		state.computeTier();
		state.computeTime(10);
	}

	@Override
	public void advance() {
		state.addToTotal();
		state.levelNumber++;
		state.bonusTotal++;

		// From 30 the increment gives 31, which resets to 8.
		if (state.bonusTotal > 30) {
			state.bonusTotal = 8;
		}
		state.computeTime(10);
		// rollWide runs after computeTime, so the time is computed before the new roll.
		state.rollWide();
	}

}
