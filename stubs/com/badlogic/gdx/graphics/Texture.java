// Stand-in for the old libGDX class of the same name, written from the game's calls.
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.GdxRuntimeException;

import java.io.IOException;
import java.io.InputStream;

/** Keeps only a texture's size: a PNG's width and height come from its IHDR header. */
public class Texture {
    public enum TextureFilter { Nearest, Linear, MipMap }

    private static AssetManager assetManager;

    public static void setAssetManager(AssetManager manager) {
        assetManager = manager;
    }

    private final int width, height;
    private TextureFilter minFilter = TextureFilter.Nearest, magFilter = TextureFilter.Nearest;

    /**
     * Only the PNG header is read, so only PNG files load, unlike libGDX, which also decodes JPEG
     * and BMP; no pixel data is kept.
     */
    public Texture(FileHandle file) {
        byte[] head;
        try (InputStream in = file.read()) {
            head = in.readNBytes(24);
        } catch (IOException e) {
            throw new GdxRuntimeException("Couldn't read texture file: " + file.path(), e);
        }
        byte[] signature = {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'};
        boolean png = head.length == 24 && head[12] == 'I' && head[13] == 'H' && head[14] == 'D' && head[15] == 'R';
        for (int i = 0; png && i < signature.length; i++) png = head[i] == signature[i];
        if (!png) throw new GdxRuntimeException("Not a PNG file: " + file.path());
        width = readInt(head, 16);
        height = readInt(head, 20);
    }

    /** A texture made in memory. */
    public Texture(int width, int height) {
        this.width = width;
        this.height = height;
    }

    private static int readInt(byte[] b, int at) {
        return (b[at] & 0xFF) << 24 | (b[at + 1] & 0xFF) << 16 | (b[at + 2] & 0xFF) << 8 | (b[at + 3] & 0xFF);
    }

    public int getWidth() { return width; }
    public int getHeight() { return height; }

    public void setFilter(TextureFilter minFilter, TextureFilter magFilter) {
        this.minFilter = minFilter;
        this.magFilter = magFilter;
    }

    public void dispose() {}
}
