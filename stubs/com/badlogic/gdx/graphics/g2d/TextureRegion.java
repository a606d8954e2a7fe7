// Stand-in for the old libGDX class of the same name, written from the game's calls.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Texture;

public class TextureRegion {
    private Texture texture;
    private int x, y, width, height;

    public TextureRegion() {}

    /** The whole texture. */
    public TextureRegion(Texture texture) {
        this(texture, 0, 0, texture.getWidth(), texture.getHeight());
    }

    /**
     * Stores pixel values only; libGDX also computes texture coordinates u, v, u2 and v2 here.
     */
    public TextureRegion(Texture texture, int x, int y, int width, int height) {
        this.texture = texture;
        this.x = x; this.y = y; this.width = width; this.height = height;
    }

    public TextureRegion(TextureRegion region) {
        this(region.texture, region.x, region.y, region.width, region.height);
    }

    public Texture getTexture() { return texture; }
    public int getRegionX() { return x; }
    public int getRegionY() { return y; }
    public int getRegionWidth() { return width; }
    public int getRegionHeight() { return height; }
}
