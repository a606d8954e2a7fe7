package com.fentalio.animalgameno1;

import static org.junit.Assert.assertTrue;

import com.fentalio.animalgameno1.core.Assets;
import com.fentalio.animalgameno1.home.Transitions;

import org.junit.Test;

public class StartTest extends GameTest {

	@Test
	public void startsAndShowsHome() {
		start();
		System.out.println("Screen reached: " + game().getCurrentScreen().getClass().getName());
		assertTrue(Assets.assetManager.update());
		assertTrue(game().getCurrentScreen() instanceof Transitions);
	}
}
