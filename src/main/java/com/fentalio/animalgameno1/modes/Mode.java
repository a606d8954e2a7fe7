/*
 * Mode contract: getState returns the GameState that start prepares and advance moves on.
 */
package com.fentalio.animalgameno1.modes;

import com.fentalio.animalgameno1.core.GameState;

public interface Mode {

	public GameState getState();

	public void start();

	public void advance();
}
