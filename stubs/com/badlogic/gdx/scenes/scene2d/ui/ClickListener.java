// Stand-in for the old libGDX scene2d.ui ClickListener.
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;

public interface ClickListener {
	void click(Actor actor, float x, float y);
}
