// Stand-in for the old libGDX class of the same name, written from the game's calls.
package com.badlogic.gdx.utils;

/**
 * Unlike libGDX's class, this stub has no constructor taking only a Throwable.
 */
public class GdxRuntimeException extends RuntimeException {
    public GdxRuntimeException(String message) { super(message); }
    public GdxRuntimeException(String message, Throwable cause) { super(message, cause); }
}
