/*
 * Defines the Z-shaped BALL_10 piece in two rotations. It is not registered itself;
 * FigureBall10Compound appends these orientations to its own.
 */
package com.obbevel.pentas.puzzle.figure;

import java.util.Vector;

import com.obbevel.common.grid.Cell;
import com.obbevel.common.ui.BallType;

public class FigureBall10 extends Figure {

	@Override
	protected void buildOrientations() {

		// Both orientations fit a three-by-three box. Their indices 0 and 1 here become 2 and 3
		// inside the compound piece.
		Vector<Cell> orient1 = new Vector<Cell>();
		orient1.add(new Cell(0, 0));
		orient1.add(new Cell(0, 1));
		orient1.add(new Cell(1, 1));
		orient1.add(new Cell(2, 1));
		orient1.add(new Cell(2, 2));

		Vector<Cell> orient2 = new Vector<Cell>();
		orient2.add(new Cell(0, 2));
		orient2.add(new Cell(1, 0));
		orient2.add(new Cell(1, 1));
		orient2.add(new Cell(1, 2));
		orient2.add(new Cell(2, 0));

		shapes = new Vector<Vector<Cell>>();
		shapes.add(orient1);
		shapes.add(orient2);
	}

	@Override
	public BallType getBall() {
		return BallType.BALL_10;
	}

}
