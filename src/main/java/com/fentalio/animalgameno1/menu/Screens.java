/*
 * Holds one shared instance of each of four menu screens, plus a static ScreenState that records
 * the game, the level screen that owns the menu, and a state code. The code picks the screen: 1 is
 * the main menu, 2 the shop, 3 the result and 4 the pause dialog. Each screen builds a scene2d
 * Stage on the shared camera and registers itself as the click listener of its MenuButtons. Its
 * click branches on the button's action code to call the level screen or the game, usually
 * followed by a GameActivity callback. Each show reloads the skin, resets input and registers that
 * screen's stage as the input processor.
 */
package com.fentalio.animalgameno1.menu;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.ui.tablelayout.Table;
import com.fentalio.animalgameno1.GameActivity;
import com.fentalio.animalgameno1.core.Assets;
import com.fentalio.animalgameno1.core.InputCameraManager;
import com.fentalio.animalgameno1.core.MainGame;
import com.fentalio.animalgameno1.effects.Transitions;
import com.fentalio.animalgameno1.screens.BaseLevelScreen;
import com.fentalio.animalgameno1.screens.BaseScreen;

public class Screens {

    /**
     * The four screens are created once, when Screens is initialized. Their widgets live in static
     * fields, so creating another instance of a screen class would replace the widgets the shared
     * instance uses.
     */
    public static MainMenuScreen mainMenu = new MainMenuScreen();
    public static ShopScreen shop = new ShopScreen();
    public static PauseScreen pause = new PauseScreen();
    public static ResultScreen result = new ResultScreen();

    /**
     * Any code other than 1 to 4 shows nothing, including the initial -1 left when setState has
     * not been called.
     */
    public static void showCurrent() {
        if (ScreenState.state == 1) {
            mainMenu.show();
        } else if (ScreenState.state == 2) {
            shop.show();
        } else if (ScreenState.state == 3) {
            result.show();
        } else if (ScreenState.state == 4) {
            pause.show();
        }
    }

    public static BaseScreen getCurrent() {
        // Uses the same mapping as showCurrent and returns null for any other code. For example,
        // the initial state -1 gives null.
        return ScreenState.state == 1 ? mainMenu : ScreenState.state == 2 ? shop : ScreenState.state == 3 ? result : ScreenState.state == 4 ? pause : null;
    }

    /**
     * Call this before showCurrent. The show and click methods of every screen read
     * ScreenState.game and ScreenState.screen when they run, not when the screen was built.
     */
    public static void setState(MainGame game, BaseLevelScreen screen, int state) {
        ScreenState.game = game;
        ScreenState.screen = screen;
        ScreenState.state = state;
    }

    /**
     * Global mutable holder read by all four screens. A later setState changes the game and level
     * screen that every one of them acts on.
     */
    public static class ScreenState {
        public static MainGame game = null;
        public static BaseLevelScreen screen = null;
        public static int state = -1;
    }


    /**
     * A dialog showing elapsed time, max combo, three star slots and three buttons, built on a
     * fixed 800 by 480 stage.
     */
    public static class PauseScreen extends BaseScreen implements ClickListener {

        /**
         * Action codes stored on the buttons and matched by click; no button uses code 3 here.
         */
        public static int ACTION_ONE = 1, ACTION_TWO = 2, ACTION_FOUR = 4;
        public static MenuButton firstButton, secondButton, thirdButton;
        public static Label statusLabel, infoLabel;
        public static ImageButton slot1Button, slot2Button, slot3Button;
        public static float dialogHeight;
        public static int defaultWidth;
        public static float dialogWidth;
        public static Window dialog;
        public static Stage stage;
        public static Skin skin;
        public static boolean paused;
        public static Camera camera;
        public static SpriteBatch batch;

        public PauseScreen() {

            super(ScreenState.game);

            dialogHeight = 280;
            defaultWidth = 400;
            dialogWidth = 400;
            paused = false;

            camera = InputCameraManager.getInstance().getCamera();

            // The stage starts with a fixed 800 by 480 virtual size. Its camera is then replaced
            // with the shared camera from InputCameraManager.
            stage = new Stage(800, 480, true);

            skin = Assets.skin;

            stage.setCamera(camera);

            batch = new SpriteBatch();

            // The retry-labelled button carries ACTION_TWO and the next-labelled button
            // ACTION_ONE. In this screen's click, both codes replay the level.
            firstButton = new MenuButton(Assets.strings.getRetryText(), skin).setAction(ACTION_TWO);
            secondButton = new MenuButton(Assets.strings.getNextText(), skin).setAction(ACTION_ONE);
            thirdButton = new MenuButton(Assets.strings.getMenuText(), skin).setAction(ACTION_FOUR);

            statusLabel = new Label("", Assets.skin);
            infoLabel = new Label("", Assets.skin);

            // All three buttons route their clicks to this screen, and click tells them apart by
            // their action code.
            firstButton.setClickListener(this);
            secondButton.setClickListener(this);
            thirdButton.setClickListener(this);

            layoutWindow();
        }

        /**
         * Rebuilds the whole dialog. Clearing the stage drops the previous window, and new slot
         * buttons replace the static ones. The constructor calls it, so dialog and the slots exist
         * before show touches them.
         */
        public void layoutWindow() {
            stage.clear();

            stage.setCamera(camera);

            dialog = new Window(Assets.strings.getFinishText(), Assets.skin.getStyle(Window.WindowStyle.class), "window");
            dialog.width = dialogWidth;
            dialog.height = dialogHeight;

            // With a 400 by 280 dialog on the 800 by 480 stage, this origin centres it: (800 -
            // 400) / 2 = 200 and (480 - 280) / 2 = 100.
            dialog.x = 200;
            dialog.y = 100;

            TextureRegion region = Assets.starRegion;

            // Each slot starts with starRegion for all three regions. show later overwrites only
            // the up and down regions from the star count.
            slot1Button = new ImageButton(region, region, region);
            slot2Button = new ImageButton(region, region, region);
            slot3Button = new ImageButton(region, region, region);

            // Main table layout: the status label, then the info label, then the row of star
            // slots, then the button bar.
            Table main = new Table("row0");
            main.row();
            main.add(statusLabel);
            main.row().center();
            main.add(infoLabel);
            main.row().center();

            Table container1 = new Table("row1");
            container1.row().pad(10, 10, 10, 10);
            container1.add(slot1Button);
            container1.add(slot2Button);
            container1.add(slot3Button);

            Table bar = new Table("row2");
            // Each cell in the bar's row is 100 wide, with 30 of padding above and below.
            bar.row().width(100).pad(30, 10, 30, 10);

            bar.add(firstButton).left();
            bar.add(thirdButton).center();
            bar.add(secondButton).right();

            main.add(container1);
            main.row();
            main.add(bar);

            dialog.add(main);
            dialog.center();

            stage.addActor(dialog);
        }

        @Override
        public void click(Actor button, float x, float y) {
            // The cast holds because this listener is attached only to the three MenuButtons built
            // in the constructor.
            MenuButton mButton = (MenuButton) button;
            switch (mButton.action) {
                // Actions 1 and 2 both replay the level through the owning screen, then notify the
                // activity.
                case 1:
                    ScreenState.screen.replay();
                    GameActivity.instance.onMenuAction();
                    break;
                case 2:
                    ScreenState.screen.replay();
                    GameActivity.instance.onMenuAction();
                    break;
                case 4:
                    // Action 4 leads to level select from play and home from game over; for
                    // any other screen it only reports the action.
                    if (ScreenState.screen instanceof PlayScreen) {
                        ScreenState.game.showLevelSelectScreen();
                    } else if (ScreenState.screen instanceof GameOverScreen) {
                        ScreenState.game.showHome();
                    }
                    GameActivity.instance.onMenuAction();
                    break;
            }
        }

        @Override
        public void pause() {

        }

        @Override
        public void render(float z) {
            // The empty batch pass draws nothing; stage.draw renders the dialog.
            batch.begin();
            batch.end();

            stage.draw();
        }

        @Override
        public void show() {

            // The skin is reloaded on every show, before any widget text is set.
            ScreenState.game.assets.loadSkin();
            // Replaces the finish title set in layoutWindow with the failed text each time the
            // dialog is shown.
            dialog.setTitle(Assets.strings.getFailedText());

            GameActivity.instance.onPauseShown();

            // Each label is a localized prefix followed by the value. The leading "" makes the
            // whole expression a String concatenation.
            statusLabel.setText("" + Assets.strings.getTimeUsedText() + ScreenState.screen.gameState.getElapsedTime());
            infoLabel.setText("" + Assets.strings.getMaxComboText() + ScreenState.screen.gameState.maxCombo);

            // The star count sets the slots. For example, 2 fills slots one and two and leaves
            // slot three empty. A count of 0 or below leaves all three empty, and any count of 3
            // or more fills all three.
            int levelOfStars = ScreenState.screen.gameState.getStars();

            // Each slot shows the first region once its star is earned
            TextureRegion region = null;
            if (levelOfStars > 0) {
                region = Assets.starRegion;
            } else {
                region = Assets.emptyStarRegion;
            }
            // Only the up and down regions change; the checked region keeps starRegion from
            // layoutWindow.
            slot1Button.getStyle().regionDown = region;
            slot1Button.getStyle().regionUp = region;

            if (levelOfStars > 1) {
                region = Assets.starRegion;
            } else {
                region = Assets.emptyStarRegion;
            }
            slot2Button.getStyle().regionDown = region;
            slot2Button.getStyle().regionUp = region;

            if (levelOfStars > 2) {
                region = Assets.starRegion;
            } else {
                region = Assets.emptyStarRegion;
            }
            slot3Button.getStyle().regionDown = region;
            slot3Button.getStyle().regionUp = region;

            // Input is reset first, and the stage is added afterwards so it stays registered for
            // this dialog.
            InputCameraManager.getInstance().resetInput();
            InputCameraManager.getInstance().addInputProcessor(stage);

        }

        @Override
        public void act(float delta) {
            // Advances the stage's actors; render only draws, so both must run each frame.
            stage.act(delta);
        }
    }

    /**
     * Same fields and layout as PauseScreen, but with its own static set. It differs in its title,
     * its shown callback and what action 1 does.
     */
    public static class ResultScreen extends BaseScreen implements ClickListener {

        public static int ACTION_ONE = 1, ACTION_TWO = 2, ACTION_FOUR = 4;
        public static MenuButton firstButton, secondButton, thirdButton;
        public static Label statusLabel, infoLabel;
        public static ImageButton slot1Button, slot2Button, slot3Button;
        public static float dialogHeight;
        public static int defaultWidth;
        public static float dialogWidth;
        public static Window dialog;
        public static Stage stage;
        public static Skin skin;
        public static boolean paused;
        public static Camera camera;
        public static SpriteBatch batch;

        public ResultScreen() {

            super(ScreenState.game);

            dialogHeight = 280;
            defaultWidth = 400;
            dialogWidth = 400;
            paused = false;

            camera = InputCameraManager.getInstance().getCamera();

            stage = new Stage(800, 480, true);

            skin = Assets.skin;

            stage.setCamera(camera);

            batch = new SpriteBatch();

            firstButton = new MenuButton(Assets.strings.getRetryText(), skin).setAction(ACTION_TWO);
            secondButton = new MenuButton(Assets.strings.getNextText(), skin).setAction(ACTION_ONE);
            thirdButton = new MenuButton(Assets.strings.getMenuText(), skin).setAction(ACTION_FOUR);

            statusLabel = new Label("", Assets.skin);
            infoLabel = new Label("", Assets.skin);

            firstButton.setClickListener(this);
            secondButton.setClickListener(this);
            thirdButton.setClickListener(this);

            layoutWindow();
        }

        public void layoutWindow() {
            stage.clear();

            stage.setCamera(camera);

            dialog = new Window(Assets.strings.getFinishText(), Assets.skin.getStyle(Window.WindowStyle.class), "window");
            dialog.width = dialogWidth;
            dialog.height = dialogHeight;

            dialog.x = 200;
            dialog.y = 100;

            TextureRegion region = Assets.starRegion;

            slot1Button = new ImageButton(region, region, region);
            slot2Button = new ImageButton(region, region, region);
            slot3Button = new ImageButton(region, region, region);

            Table main = new Table("row0");
            main.row();
            main.add(statusLabel);
            main.row().center();
            main.add(infoLabel);
            main.row().center();

            Table container1 = new Table("row1");
            container1.row().pad(10, 10, 10, 10);
            container1.add(slot1Button);
            container1.add(slot2Button);
            container1.add(slot3Button);

            Table bar = new Table("row2");
            bar.row().width(100).pad(30, 10, 30, 10);

            bar.add(firstButton).left();
            bar.add(thirdButton).center();
            bar.add(secondButton).right();

            main.add(container1);
            main.row();
            main.add(bar);

            dialog.add(main);
            dialog.center();

            stage.addActor(dialog);
        }

        @Override
        public void click(Actor button, float x, float y) {
            MenuButton mButton = (MenuButton) button;
            switch (mButton.action) {
                case 1:
                    // Action 1 here calls playNext, unlike the pause dialog, which calls replay.
                    ScreenState.screen.playNext();
                    GameActivity.instance.onMenuAction();
                    break;
                // Replays without calling onMenuAction, unlike the other two actions.
                case 2:
                    ScreenState.screen.replay();
                    break;

                case 4:
                    if (ScreenState.screen instanceof PlayScreen) {
                        ScreenState.game.showLevelSelectScreen();
                    } else if (ScreenState.screen instanceof GameOverScreen) {
                        ScreenState.game.showHome();
                    }
                    GameActivity.instance.onMenuAction();
                    break;
            }
        }

        @Override
        public void pause() {

        }

        @Override
        public void render(float z) {
            batch.begin();
            batch.end();

            stage.draw();
        }

        @Override
        public void show() {

            ScreenState.game.assets.loadSkin();

            // Keeps the finish title, where PauseScreen swaps in the failed text.
            dialog.setTitle(Assets.strings.getFinishText());

            // Reports the result dialog to the activity; PauseScreen calls onPauseShown instead.
            GameActivity.instance.onResultShown();

            statusLabel.setText("" + Assets.strings.getTimeUsedText() + ScreenState.screen.gameState.getElapsedTime());
            infoLabel.setText("" + Assets.strings.getMaxComboText() + ScreenState.screen.gameState.maxCombo);

            // Same star rule as the pause dialog: slot n is full when the count is greater than n
            // - 1.
            int levelOfStars = ScreenState.screen.gameState.getStars();

            // Each slot shows the first region once its star is earned
            TextureRegion region = null;
            if (levelOfStars > 0) {
                region = Assets.starRegion;
            } else {
                region = Assets.emptyStarRegion;
            }
            slot1Button.getStyle().regionDown = region;
            slot1Button.getStyle().regionUp = region;

            if (levelOfStars > 1) {
                region = Assets.starRegion;
            } else {
                region = Assets.emptyStarRegion;
            }
            slot2Button.getStyle().regionDown = region;
            slot2Button.getStyle().regionUp = region;

            if (levelOfStars > 2) {
                region = Assets.starRegion;
            } else {
                region = Assets.emptyStarRegion;
            }
            slot3Button.getStyle().regionDown = region;
            slot3Button.getStyle().regionUp = region;

            InputCameraManager.getInstance().resetInput();
            InputCameraManager.getInstance().addInputProcessor(stage);

        }

        @Override
        public void act(float delta) {
            stage.act(delta);
        }
    }

    /**
     * A column of three full-viewport-centred buttons, for resume, replay and level select or
     * menu, animated in on each show.
     */
    public static class ShopScreen extends BaseScreen implements ClickListener {

        public static Stage stage;
        public static MenuButton buttonOne, buttonTwo, buttonThree;
        // Button positions after the initial layout
        public static float buttonOneX, buttonOneY,
                buttonTwoX, buttonTwoY,
                buttonThreeX, buttonThreeY;

        public static int ACTION_THREE = 3, ACTION_TWO = 2, ACTION_ONE = 1;

        public static Table root;

        public ShopScreen() {
            super(ScreenState.game);

            // Zeroed here, then overwritten with the laid-out positions at the end of the
            // constructor.
            buttonOneX = 0;
            buttonOneY = 0;
            buttonTwoX = 0;
            buttonTwoY = 0;
            buttonThreeX = 0;
            buttonThreeY = 0;

            buttonOne = new MenuButton(Assets.strings.getResumeText(), Assets.skin).setAction(ACTION_ONE);
            buttonTwo = new MenuButton(Assets.strings.getReplayText(), Assets.skin).setAction(ACTION_TWO);
            buttonThree = new MenuButton(Assets.strings.getLevelSelectText(), Assets.skin).setAction(ACTION_THREE);

            buttonTwo.setClickListener(this);
            buttonOne.setClickListener(this);
            buttonThree.setClickListener(this);

            Camera camera = InputCameraManager.getInstance().getCamera();
            // This stage is sized to the camera's viewport, unlike the fixed 800 by 480 stage of
            // the dialogs.
            stage = new Stage(camera.viewportWidth, camera.viewportHeight, true);
            stage.setCamera(camera);
            // The root table covers the whole viewport from (0, 0), so the inner container is
            // placed within the full screen.
            root = new Table();

            root.x = 0;
            root.y = 0;
            root.width = camera.viewportWidth;
            root.height = camera.viewportHeight;

            Table container = new Table("row0");
            // Every row gives its button a 220 by 80 cell with 10 of padding on each side, filling
            // and expanding.
            container.row().fill(true, true).expand(true, true).pad(10, 10, 10, 10).width(220).height(80);
            container.add(buttonOne);
            container.row().fill(true, true).expand(true, true).pad(10, 10, 10, 10).width(220).height(80);
            container.add(buttonTwo);
            container.row().fill(true, true).expand(true, true).pad(10, 10, 10, 10).width(220).height(80);
            container.add(buttonThree);
            root.add(container);
            stage.addActor(root);
            // Layout runs here so the buttons hold their final x and y when they are captured
            // below.
            root.layout();

            // These captured positions are the targets slideInAt moves each button to in show.
            buttonOneX = buttonOne.x;
            buttonOneY = buttonOne.y;
            buttonTwoX = buttonTwo.x;
            buttonTwoY = buttonTwo.y;
            buttonThreeX = buttonThree.x;
            buttonThreeY = buttonThree.y;

        }

        @Override
        public void pause() {

        }

        @Override
        public void click(Actor button, float x, float y) {
            MenuButton mButton = (MenuButton) button;
            switch (mButton.action) {
                case 1:
                    // Action 1 returns play to the board of the owning level screen.
                    ScreenState.screen.returnToBoard();

                    GameActivity.instance.onMenuAction();
                    break;
                // Replays without notifying the activity, unlike actions 1 and 3.
                case 2:
                    ScreenState.screen.replay();
                    break;
                // The destination depends on the type of the owning screen. For any other type,
                // only the activity is notified.
                case 3:
                    if (ScreenState.screen instanceof GameOverScreen) {
                        ScreenState.game.showHome();
                    } else if (ScreenState.screen instanceof PlayScreen) {
                        ScreenState.game.showLevelSelectScreen();
                    }
                    GameActivity.instance.onMenuAction();
                    break;
            }
        }

        @Override
        public void act(float delta) {
            stage.act(delta);
        }

        @Override
        public void render(float delta) {
            stage.draw();
        }

        @Override
        public void show() {
            ScreenState.game.assets.loadSkin();

            InputCameraManager.getInstance().resetInput();
            InputCameraManager.getInstance().addInputProcessor(stage);

            // Matches the third button's label to where action 3 will go. For any other screen
            // type, it keeps whatever text it had last.
            if (ScreenState.screen instanceof GameOverScreen) {
                buttonThree.setText(Assets.strings.getMenuText());
            } else if (ScreenState.screen instanceof PlayScreen) {
                buttonThree.setText(Assets.strings.getLevelSelectText());
            }

            // Each button goes to the position recorded after layout, with -400 passed in every
            // call. The other arguments step .5/.6/.7, 100/50/10 and .3/.2/.1 from the first
            // button to the third.
            Transitions.slideInAt(buttonOne, .5f,
                    100,
                    .3f,
                    buttonOneX, buttonOneY,
                    -400
            );
            Transitions.slideInAt(buttonTwo, .6f, 50, .2f, buttonTwoX, buttonTwoY, -400);
            Transitions.slideInAt(buttonThree, .7f, 10, .1f, buttonThreeX, buttonThreeY, -400);
        }
    }

    /**
     * Main menu with resume, new and menu buttons. Its widgets and stage are static and built only
     * on the first construction.
     */
    public static class MainMenuScreen extends BaseScreen implements ClickListener {

        public static Stage stage = null;
        public static MenuButton firstButton = null, secondButton = null, thirdButton = null;
        public static Table root = null;

        public MainMenuScreen() {
            super(ScreenState.game);
            buildLayout();
        }

        // Widgets are static and built only once, then shared by every instance
        private void buildLayout() {
            // Each null check means a later instance reuses the existing button, whose click
            // listener stays the instance that created it.
            if (firstButton == null) {
                firstButton = new MenuButton(Assets.strings.getResumeText(), Assets.skin).setAction(1);
                firstButton.setClickListener(this);
            }
            if (secondButton == null) {
                secondButton = new MenuButton(Assets.strings.getNewText(), Assets.skin).setAction(2);
                secondButton.setClickListener(this);
            }
            if (thirdButton == null) {
                thirdButton = new MenuButton(Assets.strings.getMenuText(), Assets.skin).setAction(3);
                thirdButton.setClickListener(this);
            }

            // The camera is read on every call but used only when the root table or the stage is
            // first built.
            Camera camera = InputCameraManager.getInstance().getCamera();
            if (root == null) {
                root = new Table();
                root.x = 0;
                root.y = 0;
                root.width = camera.viewportWidth;
                root.height = camera.viewportHeight;

                Table container = new Table("row0");
                container.row().fill(true, true).expand(true, true).pad(10, 10, 10, 10).width(220).height(80);
                container.add(firstButton);
                container.row().fill(true, true).expand(true, true).pad(10, 10, 10, 10).width(220).height(80);
                container.add(secondButton);
                container.row().fill(true, true).expand(true, true).pad(10, 10, 10, 10).width(220).height(80);
                container.add(thirdButton);
                root.add(container);
                // Layout runs before the positions are saved below, so savePosition records
                // laid-out coordinates.
                root.layout();
            }
            // The stage is created once, on the shared camera, and holds the root table from then
            // on.
            if (stage == null) {
                stage = new Stage(camera.viewportWidth, camera.viewportHeight, true);
                stage.setCamera(camera);
                stage.addActor(root);
            }
            // Positions are saved on every construction, including ones that reuse widgets built
            // earlier.
            secondButton.savePosition();
            firstButton.savePosition();
            thirdButton.savePosition();
        }

        @Override
        public void click(Actor button, float x, float y) {
            MenuButton mButton = (MenuButton) button;
            switch (mButton.action) {
                case 1:
                    // Each action calls the game or the level screen, then notifies the activity.
                    ScreenState.screen.resumeSavedRound();
                    GameActivity.instance.onMenuAction();
                    break;
                case 2:
                    // Passes the current owning level screen to the assets object to open.
                    ScreenState.game.assets.openScreen(ScreenState.screen);
                    GameActivity.instance.onMenuAction();
                    break;
                case 3:
                    ScreenState.game.showHome();
                    GameActivity.instance.onMenuAction();
                    break;
            }
        }

        @Override
        public void act(float delta) {
            stage.act(delta);
        }

        @Override
        public void pause() {

        }

        @Override
        public void render(float z) {
            stage.draw();
        }

        @Override
        public void show() {

            // Follows the same order as the other screens: reload the skin, reset input, then
            // register this stage.
            ScreenState.game.assets.loadSkin();

            InputCameraManager.getInstance().resetInput();
            InputCameraManager.getInstance().addInputProcessor(stage);

            // Unlike ShopScreen, no target position is passed here; only timing-style arguments
            // and -400 are given.
            Transitions.slideIn(firstButton, .5f,
                    100,
                    .3f,
                    -400
            );
            Transitions.slideIn(secondButton, .6f, 50, .2f, -400);
            Transitions.slideIn(thirdButton, .7f, 10, .1f, -400);
        }
    }

}
