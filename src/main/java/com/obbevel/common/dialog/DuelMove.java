/*
 * Value holding one move (figure number, turn number and board position), which DuelRequest
 * serializes and DuelResponse parses.
 */
package com.obbevel.common.dialog;

import com.obbevel.common.util.Point;

public class DuelMove {

	int figure;
	int turn;
	Point position;

	public DuelMove(int figure, int turn, Point position) {
		super();
		this.figure = figure;
		this.turn = turn;
		this.position = position;
	}

	public int getFigure() {
		return figure;
	}

	public int getTurn() {
		return turn;
	}

	public Point getPosition() {
		return position;
	}
}
