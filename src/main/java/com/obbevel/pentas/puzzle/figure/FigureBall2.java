/*
 * Defines the BALL_2 piece, a straight line of five cells, in its two distinct orientations.
 */
package com.obbevel.pentas.puzzle.figure;

import java.util.Vector;

import com.obbevel.common.grid.Cell;
import com.obbevel.common.ui.BallType;

public class FigureBall2 extends Figure {

	@Override
	protected void buildOrientations() {

		// The first orientation runs along the first coordinate from 0 to 4, and the second runs
		// along the second coordinate.
		Vector<Cell> orient1 = new Vector<Cell>();
		orient1.add(new Cell(0, 0));
		orient1.add(new Cell(1, 0));
		orient1.add(new Cell(2, 0));
		orient1.add(new Cell(3, 0));
		orient1.add(new Cell(4, 0));

		Vector<Cell> orient2 = new Vector<Cell>();
		orient2.add(new Cell(0, 0));
		orient2.add(new Cell(0, 1));
		orient2.add(new Cell(0, 2));
		orient2.add(new Cell(0, 3));
		orient2.add(new Cell(0, 4));

		shapes = new Vector<Vector<Cell>>();
		shapes.add(orient1);
		shapes.add(orient2);
	}

	@Override
	public BallType getBall() {
		return BallType.BALL_2;
	}

}
