/*
 * Level-select screen built from a LevelStage of ControlWindow tiles and a background Stage, both
 * on the shared camera. Clicking an active tile selects it and opens the play screen with that
 * tile's GameState. The other public methods act on the selected tile through levelStage.
 */
package com.fentalio.animalgameno1.levels;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;
import com.fentalio.animalgameno1.ui.Backdrop;
import com.fentalio.animalgameno1.core.InputCameraManager;
import com.fentalio.animalgameno1.core.MainGame;
import com.fentalio.animalgameno1.screens.BaseScreen;

public class GameScreen extends BaseScreen implements ClickListener {

	SpriteBatch batch;
	int frames = 0;

	Camera camera;

	private Stage stage;
	MainGame game;
	Backdrop backdrop;
	LevelStage levelStage;

	public GameScreen(MainGame game) {
		super(game);
		this.game = game;
		batch = new SpriteBatch();

		camera = InputCameraManager.getInstance().getCamera();

		// *************** game stage
		levelStage = new LevelStage(this.game, camera.viewportWidth, camera.viewportHeight, true);
		levelStage.buildLevels(this);
		levelStage.setCamera(camera);

		// *************** bg stage
		stage = new Stage(camera.viewportWidth, camera.viewportHeight, true);
		stage.setCamera(camera);

		backdrop = new Backdrop();
		stage.addActor(backdrop);

	}

	public int getLevelNumber() {
		return levelStage.getSelected().state.levelNumber;
	}

	public void playNextLevel() {
		ControlWindow window = levelStage.moveToNext();
		// moveToNext returns the window whose state the play screen then shows.
		game.showPlayScreen(window.state);
	}

	public void resetProgress() {
		levelStage.resetProgress();
	}

	public void replayLevel() {
		ControlWindow window = levelStage.getSelected();
		game.showPlayScreen(window.state);
	}

	/**
	 * A tile not yet done moves progress on through advance, while a done tile only refreshes its
	 * star slots; both paths then save.
	 */
	public void completeLevel() {
		ControlWindow window = levelStage.getSelected();
		if (!window.isDone()) {
			levelStage.advance();
			levelStage.saveProgress();
			if (levelStage.isLastCompleted()) {
			}
		} else {
			window.updateSlots();
			levelStage.saveProgress();
		}
	}

	@Override
	public void click(Actor actor, float x, float y) {
		if (actor instanceof ControlWindow) {
			ControlWindow clicked = (ControlWindow) actor;
			// Idle tiles ignore clicks. The selection is stored before the play screen opens, so
			// getLevelNumber and completeLevel later see this tile.
			if (clicked != null && clicked.isActive()) {
				levelStage.selectLevel(clicked);
				game.showPlayScreen(clicked.state);
			}
		}
	}

	@Override
	public void pause() {
	}

	@Override
	public void render(float delta) {
		// levelStage is drawn first and the background stage after it.
		levelStage.draw();
		stage.draw();
	}

	@Override
	public void show() {
		backdrop.setup();
		// Input processors are reset on every show, then added with the background stage first and
		// levelStage second; the tiles are refreshed last.
		InputCameraManager.getInstance().resetInput();
		InputCameraManager.getInstance().addInputProcessor(stage);
		InputCameraManager.getInstance().addInputProcessor(levelStage);
		levelStage.refresh();
	}

	@Override
	public void update(float delta) {
		levelStage.act(delta);
		stage.act(delta);
	}
}
