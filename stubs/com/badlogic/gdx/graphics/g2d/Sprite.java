// Stand-in for the old libGDX class of the same name, written from the game's calls.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Color;

public class Sprite extends TextureRegion {
    private float x, y, width, height, originX, originY, rotation;
    private float scaleX = 1, scaleY = 1;
    private final Color color = new Color(1, 1, 1, 1);

    /** Sized as the region. */
    public Sprite(TextureRegion region) {
        super(region);
        // The origin stays at 0,0 here, while libGDX sets it to the sprite's centre in this
        // constructor.
        setSize(region.getRegionWidth(), region.getRegionHeight());
    }

    public Sprite(Sprite sprite) {
        super(sprite);
        x = sprite.x; y = sprite.y; width = sprite.width; height = sprite.height;
        originX = sprite.originX; originY = sprite.originY;
        scaleX = sprite.scaleX; scaleY = sprite.scaleY; rotation = sprite.rotation;
        color.set(sprite.color);
    }

    public void setPosition(float x, float y) { this.x = x; this.y = y; }
    public float getX() { return x; }
    public float getY() { return y; }
    public void setSize(float width, float height) { this.width = width; this.height = height; }
    public float getWidth() { return width; }
    public float getHeight() { return height; }
    public void setOrigin(float originX, float originY) { this.originX = originX; this.originY = originY; }
    public void translate(float dx, float dy) { x += dx; y += dy; }
    public void setScale(float scaleX, float scaleY) { this.scaleX = scaleX; this.scaleY = scaleY; }
    public float getScaleX() { return scaleX; }
    public float getScaleY() { return scaleY; }
    public void setRotation(float degrees) { rotation = degrees; }
    public float getRotation() { return rotation; }
    /** The sprite's own mutable colour. */
    public Color getColor() { return color; }
    /** Copies the values. */
    public void setColor(Color tint) { color.set(tint); }

    /**
     * Draws nothing, unlike libGDX, which draws the region with position, size, origin, scale,
     * rotation and colour.
     */
    public void draw(SpriteBatch batch) {}
}
