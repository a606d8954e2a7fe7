// Stand-in for the old libGDX class of the same name, written from the game's calls.
package com.badlogic.gdx;

public interface Input {
    int getX();
    int getY();
    boolean isTouched();
    boolean justTouched();
    void setInputProcessor(InputProcessor p);
    InputProcessor getInputProcessor();
}
