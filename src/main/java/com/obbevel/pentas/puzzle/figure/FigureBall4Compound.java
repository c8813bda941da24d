/*
 * The registered BALL_4 piece: it accepts the mirror images of the N shape in four orientations
 * and, after them, the four from FigureBall4, eight in all.
 */
package com.obbevel.pentas.puzzle.figure;

import java.util.Vector;

import com.obbevel.common.grid.Cell;
import com.obbevel.common.ui.BallType;

public class FigureBall4Compound extends Figure {

	@Override
	protected void buildOrientations() {
		Vector<Cell> orient1 = new Vector<Cell>();
		orient1.add(new Cell(0, 1));
		orient1.add(new Cell(1, 0));
		orient1.add(new Cell(1, 1));
		orient1.add(new Cell(2, 0));
		orient1.add(new Cell(3, 0));

		Vector<Cell> orient2 = new Vector<Cell>();
		orient2.add(new Cell(0, 0));
		orient2.add(new Cell(0, 1));
		orient2.add(new Cell(0, 2));
		orient2.add(new Cell(1, 2));
		orient2.add(new Cell(1, 3));

		Vector<Cell> orient3 = new Vector<Cell>();
		orient3.add(new Cell(0, 1));
		orient3.add(new Cell(1, 1));
		orient3.add(new Cell(2, 1));
		orient3.add(new Cell(2, 0));
		orient3.add(new Cell(3, 0));

		Vector<Cell> orient4 = new Vector<Cell>();
		orient4.add(new Cell(0, 0));
		orient4.add(new Cell(0, 1));
		orient4.add(new Cell(1, 1));
		orient4.add(new Cell(1, 2));
		orient4.add(new Cell(1, 3));

		shapes = new Vector<Vector<Cell>>();
		shapes.add(orient1);
		shapes.add(orient2);
		shapes.add(orient3);
		shapes.add(orient4);

		// These are added after the piece's own orientations, so stored indices 0 to 3 mean the
		// mirrored forms and 4 to 7 mean the FigureBall4 forms.
		shapes.addAll(new FigureBall4().getShapes());
	}

	@Override
	public BallType getBall() {
		return BallType.BALL_4;
	}

}
