// Stand-in for the old libGDX class of the same name, written from the game's calls.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Matrix4;

/** Checks begin/end pairing; the draws draw nothing. */
public class SpriteBatch {
    private boolean drawing;
    private boolean blending = true;
    private final Color color = new Color(1, 1, 1, 1);
    private Matrix4 projection = new Matrix4();

    public void begin() {
        if (drawing) throw new IllegalStateException("SpriteBatch.end must be called before begin.");
        drawing = true;
    }

    public void end() {
        if (!drawing) throw new IllegalStateException("SpriteBatch.begin must be called before end.");
        drawing = false;
    }

    public boolean isDrawing() { return drawing; }
    /**
     * Keeps the caller's matrix itself; libGDX copies its values, so later changes to the passed
     * matrix are not seen there.
     */
    public void setProjectionMatrix(Matrix4 projection) { this.projection = projection; }
    public void enableBlending() { blending = true; }
    public void disableBlending() { blending = false; }
    public void setColor(Color tint) { color.set(tint); }
    public void setColor(float r, float g, float b, float a) { color.set(r, g, b, a); }
    public void draw(TextureRegion region, float x, float y) {}
    public void draw(TextureRegion region, float x, float y, float width, float height) {}
    public void dispose() {}
}
