/*
 * The registered BALL_10 piece: it accepts the mirrored Z in two rotations and, after them, the
 * two Z rotations from FigureBall10.
 */
package com.obbevel.pentas.puzzle.figure;

import java.util.Vector;

import com.obbevel.common.grid.Cell;
import com.obbevel.common.ui.BallType;

public class FigureBall10Compound extends Figure {

	@Override
	protected void buildOrientations() {

		Vector<Cell> orient1 = new Vector<Cell>();
		orient1.add(new Cell(0, 1));
		orient1.add(new Cell(0, 2));
		orient1.add(new Cell(1, 1));
		orient1.add(new Cell(2, 0));
		orient1.add(new Cell(2, 1));

		Vector<Cell> orient2 = new Vector<Cell>();
		orient2.add(new Cell(0, 0));
		orient2.add(new Cell(1, 0));
		orient2.add(new Cell(1, 1));
		orient2.add(new Cell(1, 2));
		orient2.add(new Cell(2, 2));

		shapes = new Vector<Vector<Cell>>();
		shapes.add(orient1);
		shapes.add(orient2);
		// These are added after the piece's own orientations, so a stored index of 0 or 1 means
		// the mirrored form, and 2 or 3 means the FigureBall10 form.
		shapes.addAll(new FigureBall10().getShapes());
	}

	@Override
	public BallType getBall() {
		return BallType.BALL_10;
	}

}
