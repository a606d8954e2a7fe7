// Stand-in for the old libGDX class of the same name, written from the game's calls.
package com.badlogic.gdx;

public interface Screen {
    void show();
    void render(float delta);
    void resize(int width, int height);
    void pause();
    void resume();
    void hide();
    void dispose();
}
