// Stand-in for the old libGDX class of the same name, written from the game's calls.
package com.badlogic.gdx.math;

public class Rectangle {
    public float x, y, width, height;

    public Rectangle() {}
    public Rectangle(float x, float y, float width, float height) {
        this.x = x; this.y = y; this.width = width; this.height = height;
    }

    public boolean contains(float x, float y) {
        return this.x <= x && this.x + width >= x && this.y <= y && this.y + height >= y;
    }
}
