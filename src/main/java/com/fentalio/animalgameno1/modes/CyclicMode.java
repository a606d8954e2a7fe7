/*
 * Variant of BaseMode that keeps hasBonus set, ends start with bonusMode false, cycles bonusTotal
 * from 4 to 12, and shortens interval on early levels.
 */
package com.fentalio.animalgameno1.modes;

import com.fentalio.animalgameno1.core.GameState;

public class CyclicMode extends BaseMode {
	int turns = 0;
	int ticks = 0;

	@Override
	public void start() {
		this.state = new GameState();

		state.levelNumber = 1;
		state.rows = 6;
		state.columns = 10;
		state.bonusMode = true;
		state.roll = 0;
		state.earnsMoney = true;
		state.finished = true;

		state.bonusTotal = 4;
		state.applyTier();
		state.hasBonus = true;
		state.bonusMode = false;
		state.computeTime(10);
	}

	@Override
	public void advance() {
		state.hasBonus = true;
		state.addToTotal();
		state.levelNumber++;
		state.bonusTotal++;

		if (state.bonusTotal > 12) {
			state.bonusTotal = 4;
		}
		// levelNumber is already incremented here, so reaching level 3 subtracts 0.03 from
		// interval; from level 11 on, interval stays at 0.1.
		if (state.levelNumber <= 10)
			state.interval -= 0.01 * state.levelNumber;
		else
			state.interval = 0.1f;
		state.computeTime(15);
	}
}
