// Stand-in for the old libGDX class of the same name, written from the game's calls.
package com.badlogic.gdx;

public interface Application {
    Preferences getPreferences(String name);
}
