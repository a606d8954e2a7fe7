// Stand-in for the old libGDX class of the same name, written from the game's calls.
package com.badlogic.gdx.assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.loaders.TextureAtlasLoader;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.GdxRuntimeException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Queues assets by file name and loads them all at the next update(). Knows TextureAtlas
 * (through the TextureAtlasLoader when one is set), Texture and BitmapFont. A file that cannot
 * be loaded is an error naming it.
 */
public class AssetManager {
    private final Map<String, Class<?>> queue = new LinkedHashMap<>();
    private final Map<String, Object> loaded = new LinkedHashMap<>();
    private TextureAtlasLoader atlasLoader;

    public synchronized <T> void load(String fileName, Class<T> type) {
        // A name that is already loaded is skipped and nothing counts the extra request, unlike
        // libGDX, which keeps a reference count per asset.
        if (!loaded.containsKey(fileName)) queue.put(fileName, type);
    }

    /**
     * Only a TextureAtlasLoader for TextureAtlas is accepted, while libGDX takes a loader for any
     * asset type.
     */
    public synchronized <T> void setLoader(Class<T> type, Object loader) {
        if (type != TextureAtlas.class || !(loader instanceof TextureAtlasLoader))
            throw new GdxRuntimeException("Unsupported loader " + loader + " for " + type.getName());
        atlasLoader = (TextureAtlasLoader) loader;
    }

    /** Loads everything queued; true when nothing is left queued. */
    public synchronized boolean update() {
        for (Iterator<Map.Entry<String, Class<?>>> it = queue.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, Class<?>> entry = it.next();
            it.remove();
            loaded.put(entry.getKey(), create(entry.getKey(), entry.getValue()));
        }
        return queue.isEmpty();
    }

    public void finishLoading() {
        while (!update()) { }
    }

    private Object create(String fileName, Class<?> type) {
        try {
            if (type == TextureAtlas.class) {
                return atlasLoader != null ? atlasLoader.load(fileName) : new TextureAtlas(Gdx.files.internal(fileName));
            }
            if (type == Texture.class) return new Texture(Gdx.files.internal(fileName));
            if (type == BitmapFont.class) return new BitmapFont(Gdx.files.internal(fileName));
        } catch (RuntimeException e) {
            throw new GdxRuntimeException("Couldn't load asset: " + fileName + " (" + type.getSimpleName() + ")", e);
        }
        throw new GdxRuntimeException("No loader for " + type.getName() + " to load " + fileName);
    }

    public synchronized boolean isLoaded(String fileName) {
        return loaded.containsKey(fileName);
    }

    public synchronized <T> T get(String fileName, Class<T> type) {
        Object asset = loaded.get(fileName);
        if (asset == null) throw new GdxRuntimeException("Asset not loaded: " + fileName);
        if (!type.isInstance(asset))
            throw new GdxRuntimeException("Asset " + fileName + " is a " + asset.getClass().getSimpleName() + ", not a " + type.getSimpleName());
        return type.cast(asset);
    }

    public synchronized void dispose() {
        List<Object> assets = new ArrayList<>(loaded.values());
        loaded.clear();
        queue.clear();
        for (Object asset : assets) {
            if (asset instanceof Texture) ((Texture) asset).dispose();
            else if (asset instanceof TextureAtlas) ((TextureAtlas) asset).dispose();
            else if (asset instanceof BitmapFont) ((BitmapFont) asset).dispose();
        }
    }
}
