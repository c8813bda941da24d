/*
 * A pair of integer coordinates, read through its two getters.
 */
package com.obbevel.common.util;

public class Point {

	int x;
	int y;

	public Point(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}
}
