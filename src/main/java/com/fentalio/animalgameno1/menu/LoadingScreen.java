/*
 * Waits for the asset manager to finish loading, advancing it once a frame, then switches the game
 * to the screen held in next.
 */
package com.fentalio.animalgameno1.menu;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.fentalio.animalgameno1.core.Assets;
import com.fentalio.animalgameno1.screens.AnimalGame;
import com.fentalio.animalgameno1.screens.BaseScreen;

public class LoadingScreen extends BaseScreen {

    BaseScreen next;
    SpriteBatch batch = new SpriteBatch();

    public LoadingScreen(AnimalGame g) {
        super(g);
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
        batch.begin();
        if(Assets.assetManager.update()) {
            // next has to be assigned before loading completes, because this switch happens on the
            // first frame update() returns true.
            game.setScreen(next);
        }

        batch.end();
    }

    @Override
    public void act(float delta) {

    }
}
