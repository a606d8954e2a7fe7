// Stand-in for the old libGDX scene2d OnActionCompleted listener.
package com.badlogic.gdx.scenes.scene2d;

public interface OnActionCompleted {
	void completed(Action action);
}
