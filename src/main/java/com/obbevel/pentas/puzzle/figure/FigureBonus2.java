/*
 * Defines the F-shaped BONUS_2 piece, a bar of three with one cell beside its middle and one
 * beside an end on the opposite side, in four rotations. It is not registered itself;
 * FigureBonus2Compound appends these orientations.
 */
package com.obbevel.pentas.puzzle.figure;

import java.util.Vector;

import com.obbevel.common.grid.Cell;
import com.obbevel.common.ui.BallType;

public class FigureBonus2 extends Figure {

	@Override
	protected void buildOrientations() {

		// Every orientation contains the centre cell (1, 1) and fits a three-by-three box. The
		// shapes order gives indices 0 to 3.
		Vector<Cell> orient1 = new Vector<Cell>();
		orient1.add(new Cell(1, 0));
		orient1.add(new Cell(0, 1));
		orient1.add(new Cell(1, 1));
		orient1.add(new Cell(2, 1));
		orient1.add(new Cell(2, 2));

		Vector<Cell> orient2 = new Vector<Cell>();
		orient2.add(new Cell(0, 1));
		orient2.add(new Cell(1, 0));
		orient2.add(new Cell(1, 1));
		orient2.add(new Cell(1, 2));
		orient2.add(new Cell(2, 0));

		Vector<Cell> orient3 = new Vector<Cell>();
		orient3.add(new Cell(0, 0));
		orient3.add(new Cell(0, 1));
		orient3.add(new Cell(1, 1));
		orient3.add(new Cell(2, 1));
		orient3.add(new Cell(1, 2));

		Vector<Cell> orient4 = new Vector<Cell>();
		orient4.add(new Cell(0, 2));
		orient4.add(new Cell(1, 0));
		orient4.add(new Cell(1, 1));
		orient4.add(new Cell(1, 2));
		orient4.add(new Cell(2, 1));

		shapes = new Vector<Vector<Cell>>();
		shapes.add(orient1);
		shapes.add(orient2);
		shapes.add(orient3);
		shapes.add(orient4);
	}

	@Override
	public BallType getBall() {
		return BallType.BONUS_2;
	}

}
