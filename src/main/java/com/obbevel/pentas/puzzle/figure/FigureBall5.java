/*
 * Defines the plus-shaped BALL_5 piece centred on (1, 1). Every rotation gives the same cells, so
 * one orientation is enough, and any successful match stores 0.
 */
package com.obbevel.pentas.puzzle.figure;

import java.util.Vector;

import com.obbevel.common.grid.Cell;
import com.obbevel.common.ui.BallType;

public class FigureBall5 extends Figure {

	@Override
	protected void buildOrientations() {
		Vector<Cell> orient1 = new Vector<Cell>();

		orient1.add(new Cell(0, 1));
		orient1.add(new Cell(1, 1));
		orient1.add(new Cell(1, 0));
		orient1.add(new Cell(1, 2));
		orient1.add(new Cell(2, 1));

		shapes = new Vector<Vector<Cell>>();
		shapes.add(orient1);
	}

	@Override
	public BallType getBall() {
		return BallType.BALL_5;
	}

}
