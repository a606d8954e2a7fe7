/*
 * Builds a stage on the shared input camera holding a table of the title and five menu buttons,
 * each tagged with an action number from 1 to 5. click plays the menu sound, then dispatches on
 * that number to MainGame or toggles sound; show registers the stage for input and replays the
 * slide-in, while act and render only advance and draw the stage.
 */
package com.fentalio.animalgameno1.home;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.tablelayout.Table;
import com.fentalio.animalgameno1.GameActivity;
import com.fentalio.animalgameno1.core.Assets;
import com.fentalio.animalgameno1.core.InputCameraManager;
import com.fentalio.animalgameno1.core.MainGame;
import com.fentalio.animalgameno1.menu.MenuButton;
import com.fentalio.animalgameno1.screens.BaseScreen;

/**
 * The home screen: the title over the mode buttons, which slide in each time it shows.
 */
public class Transitions extends BaseScreen implements ClickListener {

	MainGame game;
	Stage stage;
	MenuButton arcadeButton, challengeButton, fadeButton, resetButton, soundButton;

	public Transitions(MainGame game) {
		super(game);
		this.game = game;
		Camera camera = InputCameraManager.getInstance().getCamera();
		stage = new Stage(camera.viewportWidth, camera.viewportHeight, true);
		stage.setCamera(camera);

		// The numbers given to setAction are the cases in click(), so both must change together.
		arcadeButton = new MenuButton(Assets.strings.getArcadeModeText(), Assets.skin).setAction(1);
		challengeButton = new MenuButton(Assets.strings.getChallengeModeText(), Assets.skin).setAction(2);
		fadeButton = new MenuButton(Assets.strings.getFadeModeText(), Assets.skin).setAction(3);
		resetButton = new MenuButton(Assets.strings.getResetGameText(), Assets.skin).setAction(4);
		soundButton = new MenuButton(getSoundText(), Assets.skin).setAction(5);

		Table root = new Table();
		root.width = camera.viewportWidth;
		root.height = camera.viewportHeight;
		root.row().padBottom(10);
		root.add(new Image(new NinePatch(Assets.titleRegion)));
		MenuButton[] buttons = {arcadeButton, challengeButton, fadeButton, resetButton, soundButton};
		for (MenuButton button : buttons) {
			button.setClickListener(this);
			// Each button row fills a 220 by 50 cell with 4 units above and below.
			root.row().fill(true, true).width(220).height(50).pad(4, 0, 4, 0);
			root.add(button);
		}
		stage.addActor(root);
		// The slide-ins end where this first layout puts the buttons.
		root.layout();
		for (MenuButton button : buttons) {
			button.savePosition();
		}
	}

	// The button names what a tap does: Sound Off while sound is on.
	private String getSoundText() {
		return Assets.soundEnabled ? Assets.strings.getSoundOffText() : Assets.strings.getSoundOnText();
	}

	@Override
	public void click(Actor actor, float x, float y) {
		// This runs before the toggle in case 5 and only plays when sound is on, so turning sound
		// off still clicks while turning it on is silent.
		GameActivity.instance.onMenuAction();
		switch (((MenuButton) actor).action) {
			case 1:
				game.showLevelSelect();
				break;
			case 2:
				game.showChallenge();
				break;
			case 3:
				game.showFlash();
				break;
			case 4:
				game.resetGame();
				break;
			case 5:
				Assets.soundEnabled = !Assets.soundEnabled;
				soundButton.setText(getSoundText());
				break;
		}
	}

	@Override
	public void show() {
		// The stage is added again on every show, after resetInput, so it takes input each time
		// this screen returns.
		InputCameraManager.getInstance().resetInput();
		InputCameraManager.getInstance().addInputProcessor(stage);
		// Each button starts 400 left of its saved spot, runs past it by the overshoot, then
		// settles; later buttons take longer (.5 to .9 s) and overshoot less (100 down to 10), so
		// they arrive as a cascade. The arcade button goes from lastX - 400 to lastX + 100 in .5
		// s, then back to lastX in .3 s.
		com.fentalio.animalgameno1.effects.Transitions.slideIn(arcadeButton, .5f, 100, .3f, -400);
		com.fentalio.animalgameno1.effects.Transitions.slideIn(challengeButton, .6f, 70, .25f, -400);
		com.fentalio.animalgameno1.effects.Transitions.slideIn(fadeButton, .7f, 50, .2f, -400);
		com.fentalio.animalgameno1.effects.Transitions.slideIn(resetButton, .8f, 30, .15f, -400);
		com.fentalio.animalgameno1.effects.Transitions.slideIn(soundButton, .9f, 10, .1f, -400);
	}

	@Override
	public void act(float delta) {
		stage.act(delta);
	}

	@Override
	public void render(float delta) {
		stage.draw();
	}
}
