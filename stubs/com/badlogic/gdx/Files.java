// Stand-in for the old libGDX class of the same name, written from the game's calls.
package com.badlogic.gdx;

import com.badlogic.gdx.files.FileHandle;

public interface Files {
    FileHandle internal(String path);
}
