// Stand-in for the old libGDX class of the same name, written from the game's calls.
package com.badlogic.gdx;

public interface ApplicationListener {
    void create();
    void resize(int width, int height);
    void render();
    void pause();
    void resume();
    void dispose();
}
