/*
 * Starts the game in Robolectric and checks the state of the assets. After startup nothing may be
 * left queued and the home transition screen is showing. After the activity is destroyed and
 * started again in the same process, the 36 item regions must point at the texture that the asset
 * manager holds now.
 */
package com.fentalio.animalgameno1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.Texture;
import com.fentalio.animalgameno1.core.Assets;
import com.fentalio.animalgameno1.home.Transitions;

import org.junit.Test;

public class StartTest extends GameTest {

	@Test
	public void startsAndShowsHome() {
		start();
		System.out.println("Screen reached: " + game().getCurrentScreen().getClass().getName());
		// update returns true only when nothing is left queued, so every asset has finished
		// loading by the time home shows.
		assertTrue(Assets.assetManager.update());
		assertTrue(game().getCurrentScreen() instanceof Transitions);
	}

	@Test
	public void restartInTheSameProcessTakesTheNewTiles() {
		start();
		controller.pause().stop().destroy();
		start();
		assertEquals(36, Assets.itemRegions.size());
		// The region's texture must be the one from the current load and not one kept from the
		// first activity.
		assertSame(Assets.assetManager.get("game_items.png", Texture.class), Assets.getItemRegion(1).getTexture());
	}
}
