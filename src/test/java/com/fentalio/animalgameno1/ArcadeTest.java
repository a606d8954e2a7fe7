/*
 * Robolectric tests that drive the arcade flow through GameTest helpers for taps, drags and frame
 * steps. The first checks that only level 1 of 108 is open and that the page indicator follows
 * drags; the second clears level 1 and checks that its stars and the unlocked level 2 survive an
 * activity restart.
 */
package com.fentalio.animalgameno1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.fentalio.animalgameno1.core.Assets;
import com.fentalio.animalgameno1.core.GameState;
import com.fentalio.animalgameno1.levels.GameScreen;
import com.fentalio.animalgameno1.menu.PlayScreen;
import com.fentalio.animalgameno1.menu.Screens;

import org.junit.Test;

import java.util.List;

public class ArcadeTest extends GameTest {

	/**
	 * Returns the index of the one page icon drawn with the rainbow patch, failing if two are lit,
	 * and -1 when none is.
	 */
	private int litIndicator() {
		int lit = -1;
		List<Actor> indicators = levels().iconBar.getActors();
		for (int i = 0; i < indicators.size(); i++) {
			if (((Image) indicators.get(i)).getPatch() == Assets.rainbowNinePatchT) {
				assertEquals(-1, lit);
				lit = i;
			}
		}
		return lit;
	}

	@Test
	public void levelSelectOpensLevelOneOnlyAndPagesThrough() {
		start();
		tapHome("arcadeButton");
		assertTrue(game().getCurrentScreen() instanceof GameScreen);
		assertTrue(window(1).isActive());
		for (int level = 2; level <= 108; level++) assertFalse(window(level).isActive());
		assertEquals(0, litIndicator());
		// Level 2 is still locked, so tapping it leaves the level select showing.
		tap(window(2));
		assertTrue(game().getCurrentScreen() instanceof GameScreen);
		drag(700, 300, 250);
		assertEquals(1, litIndicator());
		// These eight drags would pass the last index, 8, so the final one is absorbed by the page
		// clamp.
		for (int page = 2; page <= 9; page++) drag(700, 300, 250);
		assertEquals(8, litIndicator());
		tap(window(97));
		assertTrue(game().getCurrentScreen() instanceof GameScreen);
		drag(100, 700, 250);
		assertEquals(7, litIndicator());
	}

	@Test
	public void clearingLevelOneSavesStarsAndOpensLevelTwo() {
		start();
		tapHome("arcadeButton");
		tap(window(1));
		assertTrue(game().getCurrentScreen() instanceof PlayScreen);
		clearBoard();
		assertSame(Screens.result, game().getCurrentScreen());
		assertEquals("finish", Screens.ResultScreen.dialog.getTitle());
		assertTrue(Screens.ResultScreen.statusLabel.getText().startsWith("time used:"));
		assertTrue(Screens.ResultScreen.infoLabel.getText().startsWith("max combo:"));
		// Stars are read through reflection from the window's state and only once it counts as
		// done; otherwise -1 fails the next check.
		int stars = window(1).isDone() ? ((GameState) field(window(1), "state")).getStars() : -1;
		assertTrue(stars >= 1);
		assertSame(Assets.starRegion, Screens.ResultScreen.slot1Button.getStyle().regionUp);
		tap(Screens.ResultScreen.secondButton);
		assertTrue(game().getCurrentScreen() instanceof PlayScreen);
		assertEquals(2, board().getLevel());
		// Back from the level, time passes, then buttonThree returns to the level select, where
		// level 2 must now be open.
		activity.onBackPressed();
		frames(1000);
		tap(Screens.ShopScreen.buttonThree);
		assertTrue(game().getCurrentScreen() instanceof GameScreen);
		assertTrue(window(2).isActive());

		// The activity is torn down and rebuilt, so the checks below only pass if the progress was
		// stored.
		controller.pause().stop().destroy();
		start();
		tapHome("arcadeButton");
		assertTrue(window(1).isDone());
		assertEquals(stars, ((GameState) field(window(1), "state")).getStars());
		assertTrue(window(2).isActive());
		assertFalse(window(3).isActive());
	}
}
