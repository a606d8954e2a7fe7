package com.fentalio.animalgameno1.screens;

/**
 * A counter shown on screen that moves a step towards its target on each call.
 */
public class Animator {
	private int value = 0;

	public int getValue() {
		return value;
	}

	public void animateTo(int target) {
		// Each step is a tenth of the gap, at least 1. From 0 to 95 the first step is 9, and the
		// last few steps are 1.
		int step = Math.max(1, Math.abs(target - value) / 10);
		if (value < target) {
			value = Math.min(target, value + step);
		} else if (value > target) {
			value = Math.max(target, value - step);
		}
	}
}
