/*
 * Level screen for numbered levels: begin(state) sets the board up with false and the game's level
 * number and wires input. Board callbacks switch to Screens state screens (3 for results, 2 for
 * pause, 4 for events). Results and events also send message 0 to the activity handler on a
 * schedule set by the level number.
 */
package com.fentalio.animalgameno1.menu;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;
import com.fentalio.animalgameno1.GameActivity;
import com.fentalio.animalgameno1.core.GameState;
import com.fentalio.animalgameno1.core.InputCameraManager;
import com.fentalio.animalgameno1.core.MainGame;
import com.fentalio.animalgameno1.level.Board;
import com.fentalio.animalgameno1.level.BoardScreen;
import com.fentalio.animalgameno1.screens.BaseLevelScreen;

/**
 * @desc 游戏主界面，所有相应逻辑和交互都在此处理，BoardScreen类负责展示游戏界面中的部分组件的内容，session负责实际游戏数据结构和逻辑
 */

public class PlayScreen extends BaseLevelScreen implements  ClickListener {

    BoardScreen view;
    Board session = new Board();
    private MainGame game;
    private Camera camera;
    private Stage stage;
    /**
     * Progress is not saved here on pause, and resumeSavedRound does nothing.
     */
    private int frames = 0;

    public PlayScreen(MainGame game) {
        super(game);
        this.game = game;
        view = new BoardScreen(game);
        camera = InputCameraManager.getInstance().getCamera();
        stage = new Stage(camera.viewportWidth,
                camera.viewportHeight,
                true);
        stage.setCamera(camera);
    }

    @Override
    public void onResult(boolean cleared) {
        // Stars are computed before any screen switch, whether or not the level was cleared.
        this.gameState.computeStars();
        if(cleared) {
            // endLevel runs only on a clear, yet result state 3 is shown in both cases.
            game.endLevel();
        }
        Screens.setState(game, this, 3);
        Screens.showCurrent();
        game.setScreen(Screens.getCurrent());

        //根据当前关数决定是否通知GameActivity
        if(game.getLevelNumber()<=6){
            if(game.getLevelNumber()%3==0){
                // An exception from the handler, such as a null handler, is printed and ignored,
                // so the result screen stays up.
                try{
                    GameActivity.handler.sendEmptyMessage(0);
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        }
        else if(game.getLevelNumber()<11){
            if(game.getLevelNumber()%2==0){
                try{
                    GameActivity.handler.sendEmptyMessage(0);
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        }
        else{
            try{
                GameActivity.handler.sendEmptyMessage(0);
            }catch(Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onPauseRequested() {

        Screens.setState(game, this, 2);
        Screens.showCurrent();
        game.setScreen(Screens.getCurrent());
    }


    @Override
    public void returnToBoard() {
        show();
        game.setScreen(this);
    }

    @Override
    public void resumeSavedRound() {

    }

    /**
     * The listener is set before setup so the board can report back from the start; input is reset
     * before setup and the stage is added last.
     */
    public void begin(GameState state){
        gameState = state;
        session.setListener(this);
        InputCameraManager.getInstance().resetInput();
        session.setup(state, false, game.getLevelNumber());
        view.setLevel(session);
        InputCameraManager.getInstance().addInputProcessor(stage);
    }

    /**
     * 游戏结束的回调
     * @param event 结束事件
     */
    @Override
    public void onEvent(int event) {
        // Every event value leads to state screen 4 and the same level-based message schedule as
        // onResult.
        Screens.setState(game, this, 4);
        Screens.showCurrent();
        game.setScreen(Screens.getCurrent());
        view.endSelectMode();

        //根据当前关数决定是否通知GameActivity
        if(game.getLevelNumber()<=6){
            if(game.getLevelNumber()%3==0){
                try{
                    GameActivity.handler.sendEmptyMessage(0);
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        }
        else if(game.getLevelNumber()<11){
            if(game.getLevelNumber()%2==0){
                try{
                    GameActivity.handler.sendEmptyMessage(0);
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        }
        else{
            try{
                GameActivity.handler.sendEmptyMessage(0);
            }catch(Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public void click(Actor actor, float x, float y) {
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
        // The level select screen is shown first, then the game moves to the next level.
        game.showLevelSelectScreen();
        game.playNextLevel();
    }

    @Override
    public void pause() {
        // Only pauses the board and leaves select mode; no progress is stored.
        session.requestPause();
        view.endSelectMode();
    }

    @Override
    public void render(float delta) {
        //根据board中game数据绘制游戏画面
        view.render(delta);
        stage.draw();
    }

    @Override
    public void resize(int width, int height) {

    }

    @Override
    public void replay() {
        game.replayLevel();
    }

    @Override
    public void resume() {

    }

    /**
     * 重载Screen的show方法，游戏重回前台或者重回屏幕时回调
     */
    @Override
    public void show() {
        game.assets.loadFonts();

        // Reset before adding the stage so input from the previous screen does not remain.
        InputCameraManager.getInstance().resetInput();
        InputCameraManager.getInstance().addInputProcessor(stage);
        view.attachStages();

    }

    @Override
    public void act(float delta) {
        // Moves stage actions and the board view forward by the frame time.
        stage.act(delta);
        view.update(delta);
    }
}
