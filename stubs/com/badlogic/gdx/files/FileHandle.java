// Stand-in for the old libGDX class of the same name, written from the game's calls.
package com.badlogic.gdx.files;

import com.badlogic.gdx.utils.GdxRuntimeException;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.Deque;

/** A path inside the Android app's assets; the backend supplies the asset manager. */
public class FileHandle {
    private static android.content.res.AssetManager assets;

    /** Called by the Android backend with its Context's asset manager. */
    public static void setAndroidAssets(android.content.res.AssetManager assetManager) {
        assets = assetManager;
    }

    private final String path;

    public FileHandle(String path) {
        this.path = normalize(path);
    }

    // Asset paths are relative, '/'-separated, without "." or ".." segments.
    private static String normalize(String path) {
        // libGDX keeps the path as given; here "." and ".." are folded, and a ".." above the root
        // is dropped, so "../a" gives "a".
        Deque<String> parts = new ArrayDeque<>();
        for (String part : path.replace('\\', '/').split("/")) {
            if (part.isEmpty() || part.equals(".")) continue;
            if (part.equals("..")) { if (!parts.isEmpty()) parts.removeLast(); } else parts.addLast(part);
        }
        return String.join("/", parts);
    }

    public String path() { return path; }

    public String name() {
        int slash = path.lastIndexOf('/');
        return slash < 0 ? path : path.substring(slash + 1);
    }

    /** True for a file in the assets (not for a folder). */
    public boolean exists() {
        if (assets == null || path.isEmpty()) return false;
        try {
            assets.open(path).close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public InputStream read() {
        if (assets == null) throw new GdxRuntimeException("No assets to read " + path + " from (backend not initialized)");
        try {
            return assets.open(path);
        } catch (IOException e) {
            throw new GdxRuntimeException("File not found: " + path + " (Internal)", e);
        }
    }

    public byte[] readBytes() {
        try (InputStream in = read()) {
            return in.readAllBytes();
        } catch (IOException e) {
            throw new GdxRuntimeException("Error reading file: " + path, e);
        }
    }

    public String readString() {
        return new String(readBytes(), StandardCharsets.UTF_8);
    }

    public FileHandle parent() {
        int slash = path.lastIndexOf('/');
        return new FileHandle(slash < 0 ? "" : path.substring(0, slash));
    }

    public FileHandle child(String name) {
        return new FileHandle(path.isEmpty() ? name : path + "/" + name);
    }

    public FileHandle sibling(String name) {
        return parent().child(name);
    }
}
