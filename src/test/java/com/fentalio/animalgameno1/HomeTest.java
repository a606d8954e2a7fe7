/*
 * Drives the app from its home screen as a player would. The mode buttons must open their own
 * screens: the Challenge board has 12 inner columns, the fade board 10, and pressing back on home
 * finishes the activity. Other tests check four things: that reset locks seeded progress, that the
 * sound button silences a round, that a resume brings up a new dialog which closes again, and that
 * RateStore keeps a rating.
 */
package com.fentalio.animalgameno1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.media.SoundPool;

import com.fentalio.animalgameno1.core.Assets;
import com.fentalio.animalgameno1.levels.GameScreen;
import com.fentalio.animalgameno1.menu.MenuButton;
import com.fentalio.animalgameno1.prefs.RateStore;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class HomeTest extends GameTest {

	/**
	 * Gets the SoundPool by reflection from the static sound manager and asks Robolectric's shadow
	 * whether that raw resource id was ever played in this run.
	 */
	private boolean played(int sound) {
		SoundPool pool = field(GameActivity.soundManager, "soundPool");
		return shadowOf(pool).wasResourcePlayed(sound);
	}

	@Test
	public void modeButtonsOpenTheirScreens() {
		start();
		tapHome("arcadeButton");
		assertTrue(game().getCurrentScreen() instanceof GameScreen);
		activity.onBackPressed();
		frames(1000);
		assertTrue(game().isHomeShowing());
		tapHome("challengeButton");
		assertSame(field(game(), "challengeScreen"), game().getCurrentScreen());
		// The grid keeps an empty border row and column on each side, so its row width minus 2
		// gives the inner column count.
		assertEquals(12, board().getGrid()[0].length - 2);
		game().showHome();
		frames(1000);
		tapHome("fadeButton");
		assertSame(field(game(), "flashScreen"), game().getCurrentScreen());
		assertEquals(10, board().getGrid()[0].length - 2);
		assertTrue(played(R.raw.game_menu));
		game().showHome();
		frames(1000);
		// On home, back leaves the app instead of changing screen.
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void resetGameLocksAllButTheFirstLevel() {
		// Seeds stored progress before the game starts and reads it. The next assert shows that
		// this value leaves level 2 done and level 3 active.
		RuntimeEnvironment.getApplication().getSharedPreferences("pikachu-deluxe-prefs", Context.MODE_PRIVATE)
				.edit().putString("fish-level", "1 3,2 2,").commit();
		start();
		assertTrue(window(2).isDone() && window(3).isActive());
		tapHome("resetButton");
		// The level windows are read only after the arcade screen is opened again following the
		// reset.
		tapHome("arcadeButton");
		assertTrue(window(1).isActive() && !window(1).isDone());
		assertFalse(window(2).isActive() || window(3).isActive());
	}

	@Test
	public void soundOffSilencesTheBoard() {
		start();
		MenuButton sound = field(game().getCurrentScreen(), "soundButton");
		// The label names the action that a tap would take, so it reads "Sound Off" while sound is
		// on.
		assertEquals("Sound Off", sound.getText());
		tapHome("soundButton");
		assertEquals("Sound On", sound.getText());
		tapHome("arcadeButton");
		tap(window(1));
		frames(1000);
		matchPair();
		assertFalse(played(R.raw.game_item_select));
		assertFalse(played(R.raw.game_eat_item));
		// Turns sound back on through the static flag, not the button, so that the second pair
		// must play both sounds.
		Assets.soundEnabled = true;
		matchPair();
		assertTrue(played(R.raw.game_item_select));
		assertTrue(played(R.raw.game_eat_item));
		// The matched pair is a legal one, so no error sound may be played.
		assertFalse(played(R.raw.game_select_error));
	}

	@Test
	public void loadingIndicatorShowsWhileAssetsReloadOnResume() {
		start();
		// After start, the latest dialog is the one that was shown during loading, and it has
		// already closed.
		Dialog first = ShadowDialog.getLatestDialog();
		assertFalse(first.isShowing());
		controller.pause();
		controller.resume();
		frames(100);
		// The resume must create a new dialog and close it again within 100 ms.
		assertNotSame(first, ShadowDialog.getLatestDialog());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void rateStoreKeepsTheRatedStatus() {
		Context context = RuntimeEnvironment.getApplication();
		// Robolectric gives each test a fresh application, so no rating is stored at first.
		assertFalse(RateStore.getInstance(context).isRated());
		RateStore.getInstance(context).setRateStatus(true);
		assertTrue(RateStore.getInstance(context).isRated());
	}
}
