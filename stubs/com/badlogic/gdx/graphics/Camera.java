// Stand-in for the old libGDX class of the same name, written from the game's calls.
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;

public abstract class Camera {
    public final Vector3 position = new Vector3();
    public float viewportWidth, viewportHeight;
    /** Only held for SpriteBatch.setProjectionMatrix; nothing computes it. */
    public final Matrix4 combined = new Matrix4();

    /**
     * Empty; libGDX's update recomputes the projection and combined matrices.
     */
    public void update() {}

    /** Screen pixels (origin top-left, y down) to world coordinates (y up) of the viewport centred on position; z unchanged. */
    public void unproject(Vector3 v) {
        float screenW = Gdx.graphics.getWidth(), screenH = Gdx.graphics.getHeight();
        float sx = v.x, sy = v.y;
        v.x = position.x - viewportWidth / 2 + sx * viewportWidth / screenW;
        v.y = position.y - viewportHeight / 2 + (screenH - sy) * viewportHeight / screenH;
    }
}
