// Stand-in for the old libGDX class of the same name, written from the game's calls.
package com.badlogic.gdx.graphics;

public interface GL20 {
    int GL_COLOR_BUFFER_BIT = 0x4000;

    void glClearColor(float r, float g, float b, float a);
    void glClear(int mask);
}
