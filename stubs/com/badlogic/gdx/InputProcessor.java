// Stand-in for the old libGDX class of the same name, written from the game's calls.
package com.badlogic.gdx;

/** Touch events in screen pixels, origin top-left, y down. */
public interface InputProcessor {
    boolean touchDown(int screenX, int screenY, int pointer, int button);
    boolean touchUp(int screenX, int screenY, int pointer, int button);
    boolean touchDragged(int screenX, int screenY, int pointer);
}
