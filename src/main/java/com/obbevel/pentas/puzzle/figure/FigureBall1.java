/*
 * Defines the T-shaped BALL_1 piece, a bar of three cells with a two-cell stem from its middle, in
 * four rotations that each fit a three-by-three box.
 */
package com.obbevel.pentas.puzzle.figure;

import java.util.Vector;

import com.obbevel.common.grid.Cell;
import com.obbevel.common.ui.BallType;

public class FigureBall1 extends Figure {

	@Override
	protected void buildOrientations() {
		// Each list holds five coordinate pairs measured from the orientation's origin. The order
		// in which the lists are added to shapes gives the indices 0 to 3 that matchOrientation
		// stores.
		Vector<Cell> orient1 = new Vector<Cell>();
		orient1.add(new Cell(0, 0));
		orient1.add(new Cell(0, 1));
		orient1.add(new Cell(0, 2));
		orient1.add(new Cell(1, 1));
		orient1.add(new Cell(2, 1));

		Vector<Cell> orient2 = new Vector<Cell>();
		orient2.add(new Cell(1, 0));
		orient2.add(new Cell(1, 1));
		orient2.add(new Cell(0, 2));
		orient2.add(new Cell(1, 2));
		orient2.add(new Cell(2, 2));

		Vector<Cell> orient3 = new Vector<Cell>();
		orient3.add(new Cell(0, 1));
		orient3.add(new Cell(1, 1));
		orient3.add(new Cell(2, 0));
		orient3.add(new Cell(2, 1));
		orient3.add(new Cell(2, 2));

		Vector<Cell> orient4 = new Vector<Cell>();
		orient4.add(new Cell(0, 0));
		orient4.add(new Cell(1, 0));
		orient4.add(new Cell(2, 0));
		orient4.add(new Cell(1, 1));
		orient4.add(new Cell(1, 2));

		shapes = new Vector<Vector<Cell>>();
		shapes.add(orient1);
		shapes.add(orient2);
		shapes.add(orient3);
		shapes.add(orient4);
	}

	@Override
	public BallType getBall() {
		return BallType.BALL_1;
	}

}
