/*
 * Mutable pair of integer coordinates; the no-argument constructor leaves both at zero.
 */
package com.fentalio.animalgameno1.core;

public class Point 	{
	public Point(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public Point() {
		
	}

	public int x = 0, y = 0;

}
