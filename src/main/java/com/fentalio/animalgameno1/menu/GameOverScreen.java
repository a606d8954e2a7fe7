/*
 * Runs a continuable board round supplied by a Mode and keeps a high score for each prefix in
 * libGDX Preferences. The constructor builds a Board session, a BoardScreen view and a Stage on
 * the shared camera, then loads the stored high score. Rounds come from mode.start() or
 * mode.advance(); the resulting GameState is passed to session.setup with true and -1, and
 * view.setLevel shows that session. The Board reports back through onResult, onEvent and
 * onPauseRequested, which switch to a Screens state screen (3, 4 or 2). Several of these paths
 * also save the high score and mark the session finished under prefix.
 */
package com.fentalio.animalgameno1.menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;
import com.fentalio.animalgameno1.GameActivity;
import com.fentalio.animalgameno1.core.GameState;
import com.fentalio.animalgameno1.core.InputCameraManager;
import com.fentalio.animalgameno1.core.MainGame;
import com.fentalio.animalgameno1.modes.Mode;
import com.fentalio.animalgameno1.level.Board;
import com.fentalio.animalgameno1.level.BoardScreen;
import com.fentalio.animalgameno1.screens.BaseLevelScreen;

/**
 * @desc 带最高分记录的游戏界面，负责游戏交互以及界面展示，特异于PlayScreen：存在continue交互
 */

public class GameOverScreen extends BaseLevelScreen implements ClickListener {

    /**
     * Draws the session; every path that sets up a round ends with view.setLevel(session) so the
     * view shows the current board.
     */
    BoardScreen view;
    Board session = new Board();
    final Mode mode;
    /**
     * Static, so all instances share it: each load or save overwrites it with that instance's
     * score, and the last call wins.
     */
    public static String highScoreText = "0";
    boolean firstRun = true;

    /**
     * Zero until loadHighScore runs, and it is the fallback when no value is stored for this
     * prefix.
     */
    public int highScore = 0;
    /**
     * Namespaces both the high-score preference key and the session's save, load and finish calls.
     */
    final String prefix;
    private MainGame game;
    private Camera camera;
    private Stage stage;
    private int clicks = 0;

    public GameOverScreen(MainGame g, Mode mode, String prefix) {
        super(g);
        // Gives gameState a value before any round starts, because saveHighScore and continueGame
        // read it.
        gameState = new GameState();
        this.mode = mode;
        this.prefix = prefix;
        view = new BoardScreen(g);
        game = g;
        camera = InputCameraManager.getInstance().getCamera();
        // The stage shares the input camera so its actors and touch coordinates line up with the
        // board view.
        stage = new Stage(camera.viewportWidth,
                camera.viewportHeight,
                true);
        stage.setCamera(camera);
        // Runs after prefix is assigned, since the preference key is built from it.
        loadHighScore();
    }

    //将当前游戏设定初始化为传入的设定
    private void applyRound(GameState state) {
        // Passing true and -1 sets the board up in the mode that differs from PlayScreen, which
        // passes false and the level number.
        session.setup(state, true, -1);
        view.setLevel(session);
    }

    //退出游戏
    public void startNewRound(){
        // Marks the round finished, stores any new best score, then hands this screen back to the
        // game.
        session.markFinished(prefix);
        saveHighScore();
        game.showScreen(this);
    }

    //高分重置
    public void resetHighScore(){
        highScore=0;
    }

    @Override
    public void resumeSavedRound() {

        // Input is registered again before the screen becomes current, and only then does the mode
        // start a round.
        show();
        game.setScreen(this);
        mode.start();
        // The state is taken after start() so session is set up with the fresh round, then
        // restore() loads the saved progress for this prefix on top.
        gameState = mode.getState();
        session.setup(gameState, true, -1);
        session.setListener(this);
        session.load(prefix);
        view.setLevel(session);
    }

    @Override
    public void onResult(boolean cleared) {
        // Only a cleared board leads to the result screen and the activity message; markFinished
        // runs whether or not it was cleared.
        if(cleared) {

            Screens.setState(game, this, 3);
            Screens.showCurrent();
            game.setScreen(Screens.getCurrent());
            // Any exception from the message call is printed and dropped, including a
            // NullPointerException if the static handler is null, so the screen switch still
            // stands.
            try{
                GameActivity.handler.sendEmptyMessage(0);
            }catch(Exception e){
                e.printStackTrace();
            }
        }
        session.markFinished(prefix);
    }

    @Override
    public void onPauseRequested() {

        // Screens state 2 is the screen shown when the board asks to pause.
        Screens.setState(game, this, 2);
        Screens.showCurrent();
        game.setScreen(Screens.getCurrent());
    }

    @Override
    public void returnToBoard() {
        show();
        game.setScreen(this);
    }

    public void loadHighScore(){
        // Key is prefix plus "-high-score", so prefix "x" reads "x-high-score"; the current
        // highScore is the default.
        Preferences prefs = Gdx.app.getPreferences("pikachu-deluxe-prefs");
        highScore = prefs.getInteger(prefix+"-high-score",highScore);
        highScoreText = String.valueOf(highScore);
    }


    //Continue的游戏事件处理
    public void continueGame(boolean checkSaved) {
        // The game state is handed over before the open check so isLevelOpen sees the current game.
        session.setGame(gameState);
        // When checkSaved is set and the level is open under this prefix, continuing is blocked and
        // state screen 1 is shown instead of a new round.
        if (checkSaved && session.isLevelOpen(prefix)) {
                Screens.setState(game, this, 1);
                Screens.showCurrent();
                game.setScreen(Screens.getCurrent());
                GameActivity.platform.onContinueBlocked();
        } else {
                // A fresh round: the mode restarts, its new state replaces gameState, and the
                // board is rebuilt with this screen as listener.
                mode.start();
                gameState = mode.getState();
                session.setListener(this);
                session.setup(gameState, true, -1);
                session.setListener(this);
                view.setLevel(session);
        }
    }

    public void saveHighScore(){
        // Written only when strictly higher: with highScore 120, a total of 150 stores 150 and
        // flushes, while 120 leaves it unchanged.
        if (gameState.total > highScore) {
            highScore = gameState.total;
            highScoreText = String.valueOf(highScore);
            Preferences prefs = Gdx.app.getPreferences("pikachu-deluxe-prefs");
            prefs.putInteger(prefix+"-high-score", gameState.total);
            // flush writes the preferences to storage; without it the new value would not be
            // persisted.
            prefs.flush();
        }
    }

    /**
     * 游戏结束事件的回调
     */
    @Override
    public void onEvent(int event) {
        // Only event 1 is handled; any other value does nothing.
        if(event == 1) {
            // The game-over screen (state 4) is shown first, then the score is saved and the
            // session finished.
            Screens.setState(game,this, 4);
            Screens.showCurrent();
            game.setScreen(Screens.getCurrent());
            saveHighScore();
            view.endSelectMode();
            session.markFinished(prefix);
            try{
                GameActivity.handler.sendEmptyMessage(0);
            }catch(Exception e){
                e.printStackTrace();
            }

        }
    }

    @Override
    public void click(Actor actor, float x, float y) {
        // Any click on a stage actor with this listener returns to the home screen.
        game.goHome();
    }

    @Override
    public void dispose() {
        stage.dispose();
    }

    @Override
    public void hide() {

    }

    @Override
    public void playNext() {
        // Input is registered, the mode moves to its next round, and the board is rebuilt from the
        // mode's new state.
        show();
        mode.advance();
        applyRound(mode.getState());
        game.setScreen(this);
    }

    @Override
    public void pause() {
        // Progress is saved under the prefix before the game is finished, so resumeSavedRound can
        // restore it.
        session.save(prefix);
        // The pause is requested only after the save has run.
        session.requestPause();
        view.endSelectMode();
    }

    @Override
    public void render(float delta) {
        // Board first, stage on top, so stage actors draw over the board.
        view.render(delta);
        stage.draw();
    }

    @Override
    public void resize(int width, int height) {

    }

    @Override
    public void replay() {
        // Saves any new best, finishes the round, then shows this screen again.
        saveHighScore();
        session.markFinished(prefix);
        game.showScreen(this);
    }

    @Override
    public void resume() {

    }

    @Override
    public void show() {
        game.assets.loadFonts();
        // Input is reset first so processors from the previous screen are removed before this
        // stage is added.
        InputCameraManager.getInstance().resetInput();
        InputCameraManager.getInstance().addInputProcessor(stage);
        view.attachStages();
    }

    @Override
    public void act(float delta) {
        // Advances stage actions and the board view by the same frame time.
        stage.act(delta);
        view.update(delta);
    }
}
