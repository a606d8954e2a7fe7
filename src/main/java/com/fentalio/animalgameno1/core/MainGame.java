/*
 * Acts as the game's root controller: it builds its screens, switches between them, and on each
 * frame draws a shared background with a drifting cloud before handing off to the current screen.
 * The four GameOverScreen instances each pair a mode object with a name, and the level-select
 * GameScreen holds the level progress that the play and replay methods delegate to. A scene2d
 * stage is drawn only while the home Transitions screen is current. initScreens must run before
 * any show, reset or back-navigation method, because they all dereference the fields it fills.
 */
package com.fentalio.animalgameno1.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.fentalio.animalgameno1.GameActivity;
import com.fentalio.animalgameno1.ui.Backdrop;
import com.fentalio.animalgameno1.home.TitleScreen;
import com.fentalio.animalgameno1.home.Transitions;
import com.fentalio.animalgameno1.levels.GameScreen;
import com.fentalio.animalgameno1.menu.GameOverScreen;
import com.fentalio.animalgameno1.menu.IntroScreen;
import com.fentalio.animalgameno1.menu.LoadingScreen;
import com.fentalio.animalgameno1.menu.PlayScreen;
import com.fentalio.animalgameno1.menu.Screens.MainMenuScreen;
import com.fentalio.animalgameno1.menu.Screens.ScreenState;
import com.fentalio.animalgameno1.menu.Screens.ShopScreen;
import com.fentalio.animalgameno1.modes.BaseMode;
import com.fentalio.animalgameno1.modes.BonusMode;
import com.fentalio.animalgameno1.modes.CyclicMode;
import com.fentalio.animalgameno1.modes.SpeedMode;
import com.fentalio.animalgameno1.screens.AnimalGame;
import com.fentalio.animalgameno1.screens.BaseScreen;
import com.fentalio.animalgameno1.screens.ScreenNavigator;

public class MainGame extends AnimalGame implements ClickListener {

	public ScreenNavigator assets = new ScreenNavigator(this);
	GameOverScreen matchScreen;
	BaseScreen homeScreen;
	GameOverScreen challengeScreen;
	GameScreen levelSelectScreen;
	IntroScreen introScreen;
	PlayScreen playScreen;
	GameOverScreen flashScreen;
	Camera camera;
	GameOverScreen ultimateScreen;
	LoadingScreen loadingScreen;
	Screen titleScreen;
	/**
	 * Overwritten in create from the stored preference "comment", defaulting to true when none is
	 * saved.
	 */
	public boolean commentsEnabled = true;
	SpriteBatch batch;
	float elapsedTime = 0;
	/**
	 * Cloud position in world units; scrollX moves left by 0.5 each rendered frame and wraps,
	 * while scrollY stays fixed.
	 */
	float scrollX = 800f;
	float scrollY = 350f;
	private Stage stage;

	/**
	 * Resets the level progress and the high score on all four mode screens.
	 */
	public void resetGame() {
		levelSelectScreen.resetProgress();
		matchScreen.resetHighScore();
		challengeScreen.resetHighScore();
		flashScreen.resetHighScore();
		ultimateScreen.resetHighScore();
	}

	/**
	 * Order matters: the play screen is shown and given the state before setScreen makes it
	 * current.
	 */
	public void showPlayScreen(GameState state) {
		playScreen.show();
		playScreen.begin(state);
		setScreen(playScreen);
	}

	public void endLevel() {
		levelSelectScreen.completeLevel();
	}

	public void goHome() {
		showHome();
	}

	public void initScreens() {
		homeScreen = new Transitions(this);
		playScreen = new PlayScreen(this);
		matchScreen = new GameOverScreen(this, new BaseMode(), "match");
		challengeScreen = new GameOverScreen(this, new SpeedMode(), "challenge");
		flashScreen = new GameOverScreen(this, new CyclicMode(), "flash");
		ultimateScreen = new GameOverScreen(this, new BonusMode(), "ultimate");
		titleScreen = new TitleScreen(this);
		levelSelectScreen = new GameScreen(this);
		loadingScreen = new LoadingScreen(this);
		camera = InputCameraManager.getInstance().getCamera();
		// The stage shares the input camera and its viewport size, so home-screen actors line up
		// with the background drawn in render.
		stage = new Stage(camera.viewportWidth, camera.viewportHeight, true);
		stage.setCamera(camera);
		ImageButton back = new ImageButton(Assets.backRegion);
		back.x = 5;
		back.y = 5;
		// Clicks on this button reach click below, which runs the same back navigation as
		// onBackPressed.
		back.setClickListener(this);

		// Signals the activity's start handler with message 0; a failure is only printed, so
		// screen setup still completes.
		try {
			GameActivity.startHandler
					. sendEmptyMessage(0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void playNextLevel() {
		levelSelectScreen.playNextLevel();
	}

	public int getLevelNumber() {
		return levelSelectScreen.getLevelNumber();
	}

	public void replayLevel() {
		levelSelectScreen.replayLevel();
		playScreen.show();
		setScreen(playScreen);
	}

	/**
	 * Shows the given mode screen and resumes it with continueGame(true) before making it current;
	 * showChallenge and showFlash do the same but call continueGame after setScreen.
	 */
	public void showScreen(GameOverScreen screen) {
		screen.show();
		screen.continueGame(true);
		setScreen(screen);
	}

	public void showChallenge() {
		challengeScreen.show();
		setScreen(challengeScreen);
		challengeScreen.continueGame(true);
	}

	public void showLevelSelect() {
		showLevelSelectScreen();
	}

	public void showFlash() {
		flashScreen.show();
		setScreen(flashScreen);
		flashScreen.continueGame(true);
	}

	public void showLevelSelectScreen() {
		levelSelectScreen.show();
		setScreen(levelSelectScreen);
	}

	public void showHome() {
		// The stage is cleared before a new Backdrop is added, so repeated visits to home keep
		// exactly one backdrop actor instead of stacking them.
		stage.clear();
		stage.addActor(new Backdrop());
		homeScreen.show();
		setScreen(homeScreen);
	}

	public void startNewRound(BaseScreen screen) {
		if (screen instanceof GameOverScreen) {
			((GameOverScreen) screen).startNewRound();
		}

	}

	@Override
	public void click(Actor actor, float x, float y) {
		onBackPressed();
	}

	@Override
	public void create() {
		Assets.queueAssets();
		setScreen(introScreen = new IntroScreen(this));
		commentsEnabled = Gdx.app.getPreferences("pikachu-deluxe-prefs")
				.getBoolean("comment", true);
		batch = new SpriteBatch();
	}

	@Override
	public void dispose() {
		Assets.dispose();
	}

	public boolean isHomeShowing() {
		return (getCurrentScreen() instanceof Transitions);
	}

	@Override
	public void pause() {
		getCurrentScreen().pause();
	}

	@Override
	public void render() {
		// Any exception thrown while updating or drawing is printed and the rest of that frame is
		// skipped, so the loop carries on next frame.
		try {
			getCurrentScreen().update(Gdx.graphics.getDeltaTime());
			if (!(getCurrentScreen() instanceof IntroScreen)) {
				batch.setProjectionMatrix(camera.combined);
				batch.begin();
				// The full-screen background is opaque, so blending is off for it and turned back
				// on for the cloud drawn over it.
				batch.disableBlending();
				batch.draw(Assets.backgroundRegion, 0, 0,
						camera.viewportWidth, camera.viewportHeight);
				batch.enableBlending();
				elapsedTime += Gdx.graphics.getDeltaTime();
				// drift a cloud leftwards and wrap it back to the right edge
				batch.draw(Assets.cloudList.get(1), scrollX, scrollY);
				scrollX -= .5f;
				// Starting from 800, the cloud passes -500 after 2601 frames (800 - 0.5 * 2601 =
				// -500.5) and restarts at the right edge of the viewport.
				if (scrollX < -500) {
					scrollX = camera.viewportWidth;
				}
				batch.end();
			}
			getCurrentScreen().render(Gdx.graphics.getDeltaTime());
			// The home stage is drawn after the screen's own render so its actors appear on top.
			if (getCurrentScreen() instanceof Transitions) {
				stage.act(Gdx.graphics.getDeltaTime());
				stage.draw();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void resume() {
		try {
			// Message 1 goes to the loading handler before the blocking finishLoading call and
			// message 0 after it, bracketing the reload of assets.
			GameActivity.loadingHandler.sendEmptyMessage(1);
		} catch (Exception e) {
			try {
				e.printStackTrace();
			} catch (Exception e2) {
				e2.printStackTrace();
				return;
			}
		}
		try {
			Assets.assetManager.finishLoading();
			try {
				GameActivity.loadingHandler.sendEmptyMessage(0);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void setScreen(Screen screen) {
		super.setScreen(screen);
	}

	public void onBackPressed() {

		// Back presses on the home or intro screen do nothing, not even the menu sound.
		if (!(getCurrentScreen() instanceof Transitions)
				&& !(getCurrentScreen() instanceof IntroScreen)) {
			GameActivity.soundManager.playMenu();

			if (getCurrentScreen() instanceof GameScreen) {
				showHome();
			} else if (getCurrentScreen() instanceof ShopScreen) {
				ScreenState.screen.returnToBoard();
			} else if (getCurrentScreen() instanceof PlayScreen) {
				playScreen.pause();
			} else if (getCurrentScreen() instanceof GameOverScreen) {
				((GameOverScreen) getCurrentScreen()).pause();
			} else if (getCurrentScreen() instanceof MainMenuScreen) {
				showHome();
			} else if (getCurrentScreen() instanceof TitleScreen) {
				showHome();
			}
		}
	}
}
