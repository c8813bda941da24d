/*
 * Defines the BALL_6 piece, a two-by-two block with one extra cell, in four orientations. The
 * orientations of Ball6Figure are then appended after them.
 */
package com.obbevel.pentas.puzzle.figure;

import java.util.Vector;

import com.obbevel.common.grid.Cell;
import com.obbevel.common.ui.BallType;

public class FigureBall6Compound extends Figure {

	@Override
	protected void buildOrientations() {
		// The blank lines group the cells by their first coordinate. These four orientations keep
		// indices 0 to 3.
		Vector<Cell> orient1 = new Vector<Cell>();
		orient1.add(new Cell(0, 0));
		orient1.add(new Cell(0, 1));

		orient1.add(new Cell(1, 0));
		orient1.add(new Cell(1, 1));

		orient1.add(new Cell(2, 0));

		Vector<Cell> orient2 = new Vector<Cell>();
		orient2.add(new Cell(0, 0));
		orient2.add(new Cell(0, 1));
		orient2.add(new Cell(0, 2));

		orient2.add(new Cell(1, 1));
		orient2.add(new Cell(1, 2));

		Vector<Cell> orient3 = new Vector<Cell>();
		orient3.add(new Cell(0, 1));
		orient3.add(new Cell(1, 1));

		orient3.add(new Cell(1, 0));
		orient3.add(new Cell(2, 0));
		orient3.add(new Cell(2, 1));

		Vector<Cell> orient4 = new Vector<Cell>();
		orient4.add(new Cell(0, 0));
		orient4.add(new Cell(0, 1));

		orient4.add(new Cell(1, 0));
		orient4.add(new Cell(1, 1));
		orient4.add(new Cell(1, 2));

		shapes = new Vector<Vector<Cell>>();

		shapes.add(orient1);
		shapes.add(orient2);
		shapes.add(orient3);
		shapes.add(orient4);

		// The appended orientations take indices from 4 upward, so the order of this call after
		// the four adds fixes which forms the stored index refers to.
		shapes.addAll(new Ball6Figure().getShapes());
	}

	@Override
	public BallType getBall() {
		return BallType.BALL_6;
	}
}
