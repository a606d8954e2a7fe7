// Stand-in for the old libGDX class of the same name, written from the game's calls.
package com.badlogic.gdx;

public interface Preferences {
    boolean getBoolean(String key);
    boolean getBoolean(String key, boolean defValue);
    int getInteger(String key);
    int getInteger(String key, int defValue);
    /** Returns "" for a missing key. */
    String getString(String key);
    String getString(String key, String defValue);
    void putBoolean(String key, boolean value);
    void putInteger(String key, int value);
    void putString(String key, String value);
    void clear();
    void flush();
}
