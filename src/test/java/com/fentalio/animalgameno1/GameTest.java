package com.fentalio.animalgameno1;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.fentalio.animalgameno1.core.MainGame;
import com.fentalio.animalgameno1.core.Point;
import com.fentalio.animalgameno1.level.Board;
import com.fentalio.animalgameno1.level.BoardScreen;
import com.fentalio.animalgameno1.levels.ControlWindow;
import com.fentalio.animalgameno1.levels.LevelStage;
import com.fentalio.animalgameno1.screens.BaseLevelScreen;
import com.fentalio.animalgameno1.screens.BoardLogic;
import com.fentalio.animalgameno1.ui.ButtonPanel;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs GameActivity under Robolectric on an 800x480 screen and drives it as a player: frames run
 * on the main looper, taps and drags go to the game's view in screen pixels.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public abstract class GameTest {
	protected ActivityController<GameActivity> controller;
	protected GameActivity activity;
	private Object levelScreen;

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
		// Advances the paused main looper's clock and runs every task due in that span, so frames
		// follow simulated time rather than wall time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	private void touch(int action, float worldX, float worldY) {
		// The game's view is the first child of the activity's content frame.
		View view = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		// Maps 800x480 world units, y up, to view pixels, y down. For example, world (400, 120) on
		// a 1600x960 view becomes (800, 720).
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
		// Starts from the actor's half size and adds each ancestor's offset. This assumes no
		// parent is scaled or rotated.
		float x = actor.width / 2, y = actor.height / 2;
		for (Actor a = actor; a != null; a = a.parent) {
			x += a.x;
			y += a.y;
		}
		tap(x, y);
	}

	/** Taps a toolbar button: 1 refresh, 2 find, 3 bomb, 4 pause. */
	protected void tapTool(int id) {
		Rectangle bounds = ((ButtonPanel) field(view(), "toolbar")).getButtonBounds(id);
		// Taps 20 units inside the button's lower-left corner rather than on its edge.
		tap(bounds.x + 20, bounds.y + 20);
		frames(300);
	}

	protected void drag(float fromX, float toX, float y) {
		touch(MotionEvent.ACTION_DOWN, fromX, y);
		frames(20);
		// Four moves of a quarter each, so a drag from 100 to 300 reports 150, 200, 250 and 300.
		for (int step = 1; step <= 4; step++) {
			touch(MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * step / 4, y);
			frames(20);
		}
		touch(MotionEvent.ACTION_UP, toX, y);
		frames(1000);
	}

	/** Taps a button of the home screen, such as "arcadeButton". */
	protected void tapHome(String button) {
		tap((Actor) field(game().getCurrentScreen(), button));
		frames(500);
	}

	protected LevelStage levels() {
		return field(field(game(), "levelSelectScreen"), "levelStage");
	}

	@SuppressWarnings("unchecked")
	protected ControlWindow window(int level) {
		return ((List<ControlWindow>) field(levels(), "levels")).get(level - 1);
	}

	/** Reads a field that the game keeps to its own package. */
	@SuppressWarnings("unchecked")
	protected static <T> T field(Object owner, String name) {
		// getDeclaredField sees only the class's own fields, so each superclass is searched in
		// turn.
		for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
			try {
				Field field = type.getDeclaredField(name);
				// Required because the field is not public.
				field.setAccessible(true);
				return (T) field.get(owner);
			} catch (NoSuchFieldException e) {
				// look in the parent class
			} catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
		}
		throw new AssertionError("no field " + name);
	}

	/** The Board of the screen playing now, or of the last one played. */
	protected Board board() {
		return field(levelScreen(), "session");
	}

	protected BoardScreen view() {
		return field(levelScreen(), "view");
	}

	private Object levelScreen() {
		// Remembers the last level screen so board() and view() still work after a result or pause
		// screen takes over. Before any level screen has shown this is null, and field() fails on
		// it.
		if (game().getCurrentScreen() instanceof BaseLevelScreen) levelScreen = game().getCurrentScreen();
		return levelScreen;
	}

	/** Taps the two ends of a joinable pair; false when the board has none. */
	protected boolean matchPair() {
		ArrayList<Point> path = new ArrayList<>();
		Point start = new Point(), end = new Point();
		// Leaves path empty when no pair on the grid can be joined.
		BoardLogic.findMatchingPath(board().getGrid(), path, start, end);
		if (path.isEmpty()) return false;
		BoardScreen view = view();
		tap(view.findCell(start.x, start.y));
		tap(view.findCell(end.x, end.y));
		frames(300);
		return true;
	}

	/** Plays pairs until the board's screen gives way to another. */
	protected void clearBoard() {
		Object screen = game().getCurrentScreen();
		// The loop body is empty on purpose. It ends when the screen changes or no joinable pair
		// is left.
		while (game().getCurrentScreen() == screen && matchPair()) {
		}
	}
}
