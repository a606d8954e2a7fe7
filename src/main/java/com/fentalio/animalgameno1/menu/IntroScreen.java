/*
 * Startup screen: each frame it clears to white, draws the loading image centred once it is ready,
 * and advances the asset manager. When update() reports all queued assets are loaded, it finishes
 * loading, builds the game's screens and shows home.
 */
package com.fentalio.animalgameno1.menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.fentalio.animalgameno1.core.Assets;
import com.fentalio.animalgameno1.core.InputCameraManager;
import com.fentalio.animalgameno1.core.MainGame;
import com.fentalio.animalgameno1.screens.BaseScreen;

/** @desc 游戏启动界面，负责资源加载 */

public class IntroScreen extends BaseScreen {

    private int frameCount = 0;
    private float elapsed = 0f;
    private Camera camera;
    MainGame game;
    float timer = 0;

    public IntroScreen(MainGame g) {
        super(g);
        game = g;
        camera = InputCameraManager.getInstance().getCamera();
    }

    @Override
    public void dispose() {
        batch.dispose();
    }

    @Override
    public void pause() {

    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(1,1,1,1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        batch.begin();
        // Integer division centres the image: a 800-wide screen and a 200-wide region give x =
        // 300.
        if (Assets.loadLoadingScreen()) {
            batch.draw(Assets.loadingRegion,
                    (Gdx.graphics.getWidth() - Assets.loadingRegion.getRegionWidth())/2,
                    (Gdx.graphics.getHeight()/2 - Assets.loadingRegion.getRegionHeight()/2));
        }
        // AssetManager.update() loads a step and returns true only when the whole queue is done.
        if(Assets.assetManager.update()) {
            Assets.finishLoading(1, 1);
            game.initScreens();
            game.showHome();
        }
        batch.end();
    }

    /**
     * Declared after the methods but still created when the screen is constructed, before render
     * can use it.
     */
    protected SpriteBatch batch = new SpriteBatch();

    @Override
    public void resume() {

    }

    @Override
    public void act(float delta) {

    }
}
