package com.fentalio.animalgameno1;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.adservice.AdPlatform;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.fentalio.animalgameno1.core.Assets;
import com.fentalio.animalgameno1.core.MainGame;
import com.fentalio.animalgameno1.core.SoundManager;

/**
 * Android start: builds the sound effects, the handlers the game posts to and the ad/platform
 * service, then runs MainGame. Effects play only while Assets.soundEnabled is on.
 */
public class GameActivity extends AndroidApplication {

	public static GameActivity instance;
	public static GameHandler handler;
	// Message 0: the screens are built, so the indicator of the first load goes.
	public static Handler startHandler;
	// Message 1 shows the loading indicator, 0 hides it.
	public static Handler loadingHandler;
	public static SoundManager soundManager;
	public static AdPlatform platform;
	MainGame game;
	ProgressDialog loading;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The static references are set before initialize(), so game code that reaches them
		// through GameActivity finds them filled in.
		instance = this;
		soundManager = new SoundManager();
		soundManager.load(this);
		platform = new AdPlatform();
		handler = new GameHandler();
		// Both handlers run on the main looper, so messages sent from the game's render thread
		// touch the ProgressDialog on the UI thread.
		loadingHandler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 1) {
					showLoading();
				} else {
					hideLoading();
				}
			}
		};
		startHandler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 0) {
					hideLoading();
				}
			}
		};
		Assets.setPackDir("data");
		// The indicator shows before the game starts and goes when startHandler receives 0.
		showLoading();
		initialize(game = new MainGame(), false);
	}

	void showLoading() {
		// A dialog is never stacked on one that is still showing; once dismissed, the next call
		// builds a new one.
		if (loading == null || !loading.isShowing()) {
			loading = ProgressDialog.show(this, null, "Loading...");
		}
	}

	void hideLoading() {
		// This can run more than once, from either handler.
		if (loading != null) {
			loading.dismiss();
		}
	}

	/**
	 * On home, back leaves the app; elsewhere the game handles it.
	 */
	@Override
	public void onBackPressed() {
		if (game.isHomeShowing()) {
			super.onBackPressed();
		} else {
			game.onBackPressed();
		}
	}

	public void onMenuAction() {
		if (Assets.soundEnabled) soundManager.playMenu();
	}

	public void onPauseShown() {
		if (Assets.soundEnabled) soundManager.playGameOver();
	}

	public void onResultShown() {
		if (Assets.soundEnabled) soundManager.playWin();
	}

	/**
	 * Turn calls from the board play their effect; message 0 asks for an interstitial.
	 */
	public static class GameHandler extends Handler {

		GameHandler() {
			super(Looper.getMainLooper());
		}

		@Override
		public void handleMessage(Message msg) {
			// Any other message code is ignored.
			if (msg.what == 0) {
				platform.showInterstitial();
			}
		}

		public void startTurn() {
			if (Assets.soundEnabled) soundManager.playSelect();
		}

		public void endTurn() {
			if (Assets.soundEnabled) soundManager.playSelectError();
		}

		public void commitTurn() {
			if (Assets.soundEnabled) soundManager.playEat();
		}

		public void resetTurn() {
			if (Assets.soundEnabled) soundManager.playBomber();
		}

		public void cancelTurn() {
			if (Assets.soundEnabled) soundManager.playRearrange();
		}

		public void lockInput() {
			if (Assets.soundEnabled) soundManager.loopClock();
		}

		public void unlockInput() {
			// This runs whatever soundEnabled says, so a clock loop started before sound was
			// turned off still stops.
			soundManager.stopClock();
		}
	}
}
