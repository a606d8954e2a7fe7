package com.fentalio.animalgameno1;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.fentalio.animalgameno1.core.MainGame;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * Runs GameActivity under Robolectric on an 800x480 screen and drives it as a player: frames run
 * on the main looper, taps and drags go to the game's view in screen pixels.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public abstract class GameTest {
	protected ActivityController<GameActivity> controller;
	protected GameActivity activity;

	/** Starts the game and waits until home shows with its buttons in place. */
	protected void start() {
		controller = Robolectric.buildActivity(GameActivity.class).setup();
		activity = controller.get();
		frames(2000);
	}

	protected MainGame game() {
		return activity.game;
	}

	protected void frames(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	private void touch(int action, float worldX, float worldY) {
		View view = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		MotionEvent event = MotionEvent.obtain(0, 0, action, worldX * view.getWidth() / 800f,
				(480 - worldY) * view.getHeight() / 480f, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	protected void tap(float worldX, float worldY) {
		touch(MotionEvent.ACTION_DOWN, worldX, worldY);
		touch(MotionEvent.ACTION_UP, worldX, worldY);
		frames(50);
	}

	/** Taps the middle of an actor, found through its parents' positions. */
	protected void tap(Actor actor) {
		float x = actor.width / 2, y = actor.height / 2;
		for (Actor a = actor; a != null; a = a.parent) {
			x += a.x;
			y += a.y;
		}
		tap(x, y);
	}

	protected void drag(float fromX, float toX, float y) {
		touch(MotionEvent.ACTION_DOWN, fromX, y);
		frames(20);
		for (int step = 1; step <= 4; step++) {
			touch(MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * step / 4, y);
			frames(20);
		}
		touch(MotionEvent.ACTION_UP, toX, y);
		frames(1000);
	}
}
