package com.fentalio.animalgameno1.modes;

import com.fentalio.animalgameno1.core.GameState;
import java.util.Random;

public class SpeedMode implements Mode {

	private GameState state;
	int counter;
	private Random random;
	private final int initialSpeed = 90;
	float elapsed = 0;

	public SpeedMode() {
		random = new Random();
		counter = 0;
	}

	@Override
	public GameState getState() {
		return state;
	}

	@Override
	public void start() {
		// Each start replaces the state, so earlier rounds are discarded.
		state = new GameState();

		state.levelNumber = 1;
		state.rows = 7;
		state.columns = 12;

		state.bonusMode = true;
		state.roll = 0;
		state.timeLeft = initialSpeed;
		state.totalTime = initialSpeed;
		state.earnsMoney = true;
		state.finished = true;

		state.bonusTotal = 6;
		state.computeTier();
	}

	@Override
	public void advance() {
		// The total is added before levelNumber is incremented, so the finished round's values are
		// the ones counted.
		state.addToTotal();
		state.levelNumber++;
		// nextInt(15) yields 0 to 14, so after adding 6 the bonus total lands in 6 to 20.
		state.bonusTotal = random.nextInt(15);
		state.bonusTotal += 6;
		state.rollDice();
		// each round is 5 faster, down to a floor of 30
		state.timeLeft = initialSpeed - (state.levelNumber - 1) * 5;
		if (state.timeLeft < 30) {
			state.timeLeft = 30;
		}
	}
}
