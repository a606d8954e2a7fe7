/*
 * Holds the state of one level: board size, remaining and total time, score, star time limits,
 * tool counts and the random cell blinking used in bonus mode. refreshLimits is the setup path. It
 * derives the time budget through computeTime, then the two star limits, then the tool counts from
 * the board area through applyTier. Once finished is set, it only returns totalTime.
 */
package com.fentalio.animalgameno1.core;

import java.util.Random;

public class GameState {

	public static int lowThreshold = 50;
	public static int midThreshold = 60;
	public static int highThreshold = 70;
	
	public int status = 1;
	public int rows = 4;
	public int columns = 4;
	public int levelNumber = 1;

	public boolean bonusMode = false;
	public boolean earnsMoney = false;
	public int timeLeft = 0;
	public int totalTime = 0;
	public int roll = 0;
	public boolean hasBonus = false;
	public float interval = .2f;
	public int targetRoll = 1;
	public int maxRoll = 2;
	public float timer = 0f;
	Random random = new Random();
	public int bonusA = 1;
	public int bonusB = 1;
	public int bonusC = 1;

	public int bonusD = 1;
	public int total = 0;
	private int minimumScore = 10;
	public int threeStarTime = 1;
	public int maxCombo = 0;
	public int starsEarned = 0;
	public int twoStarTime = 1;

	public int bombs = 1;
	public int finds = 1;
	public int refreshes = 1;
	public int savedBombs = 1;
	public int savedFinds = 1;
	public int savedRefreshes = 1;
	public int bonusTotal = 0;
	public boolean finished = false;

	/**
	 * Maps i to a power of two: 1 gives 2, 2 gives 4, 3 gives 8, 4 gives 16, 5 to 9 give 32, 10 to
	 * 19 give 64, 20 to 29 give 128, and 30 or more give 256. Zero and negative values give 1.
	 */
	public static int getTierFactor(int i) {
		int factor = 1;
		switch (i) {
		case 1:
			factor = 2;
			break;
		case 2:
			factor = 4;
			break;
		case 3:
			factor = 8;
			break;
		case 4:
			factor = 16;
			break;
		default:
			if (i >= 5 && i < 10) {
				factor = 32;
			} else if (i >= 10 && i < 20) {
				factor = 64;
			} else if (i >= 20 && i < 30) {
				factor = 128;
			} else if (i >= 30) {
				factor = 256;
			}
		}

		return factor;
	}

	public void saveToolCounts() {
		savedBombs = bombs;
		savedFinds = finds;
		savedRefreshes = refreshes;
	}

	public int getPointsPerRoll() {
		return levelNumber * 10;
	}

	public int getElapsedTime() {
		return totalTime - timeLeft;
	}

	/**
	 * Starts at one star and adds one for each limit the elapsed time stays within. With
	 * twoStarTime 12 and threeStarTime 11, 11 seconds earns 3 stars, 12 earns 2 and 13 earns 1.
	 */
	public int computeStars() {
		starsEarned = 1;
		if (getElapsedTime() <= twoStarTime) {
			starsEarned++;
		}
		if (getElapsedTime() <= threeStarTime) {
			starsEarned++;
		}
		return starsEarned;
	}

	public int getStars() {
		return starsEarned;
	}

	/**
	 * Outside bonus mode, a third of the base score is added using integer division. For a 4x4
	 * board with bonusTotal 0 and bonusA to bonusC at 1, the time is 16 + 3/3 = 17 plus factor.
	 * totalTime is set to the same value.
	 */
	public int computeTime(int factor) {
		if (bonusMode) {
			timeLeft = rows * columns;
			if (hasBonus) {
				timeLeft += 10;
			}
		} else {
			timeLeft = rows * columns;

			timeLeft += getBaseScore() / 3;

			if (hasBonus) {
				timeLeft += 10;
			}
		}
		timeLeft += factor;
		totalTime = timeLeft;
		return timeLeft;

	}

	private int getBaseScore() {
		return bonusTotal + bonusA + bonusB + bonusC;
	}

	public void rollDice() {
		roll = random.nextInt(11);
		if (roll >= 11) {
			roll = 0;

		}
	}

	/**
	 * Values 11 to 21 fold to 0, so 0 comes up 12 times in 22 and each of 1 to 10 comes up once in
	 * 22.
	 */
	public void rollWide() {
		roll = random.nextInt(22);
		if (roll >= 11) {
			roll = 0;
		}
	}

	public void restoreToolCounts() {
		bombs = savedBombs;
		finds = savedFinds;
		refreshes = savedRefreshes;
	}

	/**
	 * For example, 17 seconds left at level 2 adds 17 * 20 = 340.
	 */
	public void addToTotal() {
		total += timeLeft * getPointsPerRoll();
	}

	public float getBonusFactor(int combo) {
		float value = 0f;
		if (bonusMode) {
			if (combo >= 1 && combo < 6) {
				value = 1f;
			} else if (combo >= 6 && combo < 10) {
				value = 1.3f;
			} else if (combo >= 10 && combo < 20) {
				value = 1.5f;
			} else if (combo >= 20 && combo < 30) {
				value = 1.8f;
			} else if (combo >= 30) {
				value = 2f;
			}

		}
		return value;
	}

	/**
	 * A board area below midThreshold gives tier 1, midThreshold to highThreshold inclusive gives
	 * tier 2, and above highThreshold gives tier 3. With the defaults, a 4x4 board (16) is tier 1
	 * and an 8x9 board (72) is tier 3.
	 */
	public void computeTier() {

		int tier = 1;
		if (rows * columns >= midThreshold) {
			if (rows * columns <= highThreshold && rows * columns >= midThreshold) {
				tier = 2;
			} else if (rows * columns > highThreshold) {
				tier = 3;
			}
		}
		
		bombs = tier;
		finds = tier;
		refreshes = tier;
		saveToolCounts();
	}

	/**
	 * Turns tier t into 2t - 1 tools of each kind (1, 3 or 5) and saves them as the restore point.
	 */
	public void applyTier() {
		computeTier();
		bombs *= 2;
		finds *= 2;
		refreshes *= 2;

		bombs--;
		finds--;
		refreshes--;

		saveToolCounts();
	}

	public int getPending() {
		return totalTime - timeLeft;
	}

	/**
	 * computeTime must set timeLeft first, because twoStarTime is derived from it. For the 4x4
	 * example, timeLeft is 17, threeStarTime is 8 + 3 = 11 and twoStarTime is 17 - 5 = 12.
	 * applyTier then replaces the restored tool counts.
	 */
	public int refreshLimits() {
		int basePlus = 0;
		if (finished) {
			return totalTime;
		}
		timeLeft = computeTime(basePlus);
		threeStarTime = rows * columns / 2 + getBaseScore();
		twoStarTime = timeLeft - (int) (timeLeft * .3f);
		totalTime = timeLeft;
		restoreToolCounts();
		applyTier();

		return timeLeft;
	}

	/**
	 * Adds delta to timer. Once interval is reached, it resets the timer to 0 and, with
	 * probability 1/maxRoll (1 in 2 by default), writes a random cell into point and returns true.
	 */
	public boolean pollBlinkCell(float delta, Point point) {
		boolean willDrop = false;
		if (bonusMode) {
			timer += delta;
			if (timer >= interval) {
				timer = 0;
				if (random.nextInt(maxRoll) + 1 == targetRoll) {

					// Tiles sit at rows 1..rows and columns 1..columns, inside the empty border.
					int nextX = random.nextInt(rows) + 1;
					int nextY = random.nextInt(columns) + 1;
					point.x = nextX;
					point.y = nextY;
					willDrop = true;
				}
			}
		}
		return willDrop;
	}

}
