package com.fentalio.animalgameno1.effects;

import com.badlogic.gdx.scenes.scene2d.actions.MoveTo;
import com.badlogic.gdx.scenes.scene2d.actions.Sequence;
import com.fentalio.animalgameno1.menu.MenuButton;

/**
 * Menu buttons slide in from offset beside their place, run past it by overshoot and settle back.
 */
public class Transitions {

	public static void slideInAt(MenuButton button, float duration, float overshoot, float settle,
			float x, float y, float offset) {
		// The button starts offset from its place. Example: x 290, offset -400, overshoot 100
		// starts at -110, runs to 390, then settles at 290.
		button.x = x + offset;
		button.y = y;
		button.action(Sequence.$(MoveTo.$(x + overshoot, y, duration), MoveTo.$(x, y, settle)));
	}

	/**
	 * Ends at the position the button saved with savePosition().
	 */
	public static void slideIn(MenuButton button, float duration, float overshoot, float settle,
			float offset) {
		slideInAt(button, duration, overshoot, settle, button.lastX, button.lastY, offset);
	}
}
