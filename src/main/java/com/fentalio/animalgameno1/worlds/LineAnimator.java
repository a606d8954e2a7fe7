package com.fentalio.animalgameno1.worlds;

/**
 * Element type of a list in BoardScreen; nothing fills that list yet.
 */
public class LineAnimator {
}
