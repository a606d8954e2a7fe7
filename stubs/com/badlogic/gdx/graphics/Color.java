// Stand-in for the old libGDX class of the same name, written from the game's calls.
package com.badlogic.gdx.graphics;

public class Color {
    public static final Color WHITE = new Color(1, 1, 1, 1);

    public float r, g, b, a;

    /**
     * libGDX's Color() is 0,0,0,0 instead.
     */
    public Color() { this(1, 1, 1, 1); }
    public Color(float r, float g, float b, float a) { set(r, g, b, a); }
    public Color(Color color) { set(color); }

    public Color set(float r, float g, float b, float a) {
        this.r = r; this.g = g; this.b = b; this.a = a;
        return this;
    }

    public Color set(Color color) {
        return set(color.r, color.g, color.b, color.a);
    }
}
