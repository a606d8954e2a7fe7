// Stand-in for the old libGDX class of the same name, written from the game's calls.
package com.badlogic.gdx;

import com.badlogic.gdx.graphics.GL20;

public class Gdx {
    public static Application app;
    public static Graphics graphics;
    public static Input input;
    public static Files files;
    public static GL20 gl;
}
