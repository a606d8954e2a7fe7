// Stand-in for the old libGDX class of the same name, written from the game's calls.
package com.badlogic.gdx.assets.loaders;

import com.badlogic.gdx.files.FileHandle;

public interface FileHandleResolver {
    FileHandle resolve(String fileName);
}
