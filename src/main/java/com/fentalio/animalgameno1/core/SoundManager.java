/*
 * Loads ten short sound effects into one SoundPool and plays them on demand at a shared volume.
 * load must be called first: until then the ids are -1 and soundPool is null, so each play method
 * throws inside its try block, prints the exception and plays nothing. The clock is the only
 * effect that loops, and its stream id is kept so it can be stopped.
 */
package com.fentalio.animalgameno1.core;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.fentalio.animalgameno1.R;

public class SoundManager {
	SoundPool soundPool;
	int bomberSound = -1;
	int cashSound = -1;
	int clockSound = -1;
	int eatSound = -1;
	int selectSound = -1;
	int menuSound = -1;
	int gameOverSound = -1;
	int rearrangeSound = -1;
	int selectErrorSound = -1;
	int winSound = -1;
	/**
	 * Stream of the most recent loopClock call; a second loopClock overwrites it, leaving only the
	 * newer loop reachable by stopClock.
	 */
	int streamId;
	float volume = 1f;
	Context context;

	public void load(Context context) {
		this.context = context;
		// At most three effects can sound at the same time in this pool.
		soundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 100);
		bomberSound = soundPool
				.load(this.context, R.raw.bomber, 1);
		cashSound = soundPool.load(this.context,
				R.raw.cash, 1);
		clockSound = soundPool.load(this.context,
				R.raw.clock, 1);
		eatSound = soundPool.load(this.context,
				R.raw.game_eat_item, 1);
		selectSound = soundPool.load(this.context,
				R.raw.game_item_select, 1);
		menuSound = soundPool.load(this.context,
				R.raw.game_menu, 1);
		gameOverSound = soundPool.load(this.context,
				R.raw.game_over, 1);
		rearrangeSound = soundPool.load(this.context,
				R.raw.game_rearrange, 1);
		selectErrorSound = soundPool.load(this.context,
				R.raw.game_select_error, 1);
		winSound = soundPool.load(this.context,
				R.raw.game_win, 1);
	}

	public void playBomber() {

		try {
			// Arguments: left and right volume, priority 1, loop 0 so it plays once, and a normal
			// 1.0 rate; the other one-shot play methods use the same settings.
			soundPool.play(bomberSound, volume, volume, 1, 0, 1.0f);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void loopClock() {
		try {
			// A loop count of -1 repeats the clock until stopClock stops this stream.
			streamId = soundPool.play(clockSound, volume, volume, 1, -1, 1.0f);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void stopClock() {
		try {
			soundPool.stop(streamId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void playEat() {
		try {
			soundPool.play(eatSound, volume, volume, 1, 0, 1.0f);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void playSelect() {
		try {
			soundPool.play(selectSound, volume, volume, 1, 0, 1.0f);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void playSelectError() {
		try {
			soundPool.play(selectErrorSound, volume, volume, 1, 0, 1.0f);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void playMenu() {
		try {
			soundPool.play(menuSound, volume, volume, 1, 0, 1.0f);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void playGameOver() {
		try {
			soundPool.play(gameOverSound, volume, volume, 1, 0, 1.0f);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void playRearrange() {
		try {
			soundPool.play(rearrangeSound, volume, volume, 1, 0, 1.0f);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void playWin() {
		try {
			soundPool.play(winSound, volume, volume, 1, 0, 1.0f);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
