// Stand-in for the old libGDX class of the same name, written from the game's calls.
package com.badlogic.gdx.math;

/** A plain holder of 16 values; nothing computes with it. */
public class Matrix4 {
    /**
     * Every value starts at zero here, while libGDX's Matrix4 starts as the identity matrix.
     */
    public final float[] val = new float[16];
}
