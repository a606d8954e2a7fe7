// Stand-in for the old libGDX class of the same name, written from the game's calls.
package com.badlogic.gdx.assets.loaders;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

/** Used by AssetManager to resolve an atlas file name and make the TextureAtlas. */
public class TextureAtlasLoader {
    private final FileHandleResolver resolver;

    public TextureAtlasLoader(FileHandleResolver resolver) {
        this.resolver = resolver;
    }

    public TextureAtlas load(String fileName) {
        return new TextureAtlas(resolver.resolve(fileName));
    }
}
