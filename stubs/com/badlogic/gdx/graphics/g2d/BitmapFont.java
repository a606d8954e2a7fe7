// Stand-in for the old libGDX class of the same name, written from the game's calls.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.GdxRuntimeException;

import java.awt.Font;
import java.awt.font.FontRenderContext;
import java.io.InputStream;

/**
 * Every .fnt file of this game is a copy of a TrueType font, so the text is measured with
 * java.awt at a 24 px size; drawing is not rebuilt.
 */
public class BitmapFont {
    public static class TextBounds {
        public float width, height;
    }

    private static final FontRenderContext FRC = new FontRenderContext(null, true, true);

    private final Font font;
    private final float capHeight, lineHeight;
    private final TextureRegion region = new TextureRegion(new Texture(256, 256));
    private final Color color = new Color(1, 1, 1, 1);
    private float scaleX = 1, scaleY = 1;

    public BitmapFont(FileHandle fontFile) {
        try (InputStream in = fontFile.read()) {
            font = Font.createFont(Font.TRUETYPE_FONT, in).deriveFont(24f);
        } catch (GdxRuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new GdxRuntimeException("Couldn't load font file: " + fontFile.path(), e);
        }
        capHeight = (float) font.createGlyphVector(FRC, "H").getVisualBounds().getHeight();
        lineHeight = font.getLineMetrics("Hg", FRC).getHeight();
    }

    /** The text's width and the font's cap height, both times the scale. */
    public TextBounds getBounds(CharSequence text) {
        // A new TextBounds per call; libGDX reuses one instance that the next call overwrites.
        TextBounds bounds = new TextBounds();
        String s = text.toString();
        bounds.width = s.isEmpty() ? 0 : (float) font.getStringBounds(s, FRC).getWidth() * scaleX;
        bounds.height = capHeight * scaleY;
        return bounds;
    }

    public float getLineHeight() { return lineHeight * scaleY; }

    public void setScale(float scale) { setScale(scale, scale); }
    public void setScale(float scaleX, float scaleY) { this.scaleX = scaleX; this.scaleY = scaleY; }
    public float getScaleX() { return scaleX; }
    public float getScaleY() { return scaleY; }

    public void setColor(float r, float g, float b, float a) { color.set(r, g, b, a); }
    public void setColor(Color tint) { color.set(tint); }
    public Color getColor() { return color; }

    /** Draws nothing; returns the text's bounds. */
    public TextBounds draw(SpriteBatch batch, CharSequence text, float x, float y) {
        return getBounds(text);
    }

    /** A region over a 256x256 texture made once for this font. */
    public TextureRegion getRegion() { return region; }

    public void dispose() {}
}
