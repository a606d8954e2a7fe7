// Stand-in for the old libGDX class of the same name, written from the game's calls.
package com.badlogic.gdx.graphics;

public class OrthographicCamera extends Camera {
    /** The position stays at 0,0,0 until the caller sets it. */
    public OrthographicCamera(float viewportWidth, float viewportHeight) {
        this.viewportWidth = viewportWidth;
        this.viewportHeight = viewportHeight;
    }
}
