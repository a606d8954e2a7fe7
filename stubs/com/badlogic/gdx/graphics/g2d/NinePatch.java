// Stand-in for the old libGDX class of the same name, written from the game's calls.
package com.badlogic.gdx.graphics.g2d;

/** Keeps the region and its border sizes; drawing is not rebuilt. */
public class NinePatch {
    private final TextureRegion region;
    private final int left, right, top, bottom;

    public NinePatch(TextureRegion region) {
        this(region, 0, 0, 0, 0);
    }

    public NinePatch(TextureRegion region, int left, int right, int top, int bottom) {
        this.region = region;
        this.left = left; this.right = right; this.top = top; this.bottom = bottom;
    }

    public float getTotalWidth() { return region == null ? 0 : region.getRegionWidth(); }
    public float getTotalHeight() { return region == null ? 0 : region.getRegionHeight(); }
    public float getLeftWidth() { return left; }
    public float getRightWidth() { return right; }
    public float getTopHeight() { return top; }
    public float getBottomHeight() { return bottom; }

    public void draw(SpriteBatch batch, float x, float y, float width, float height) {}
}
