/*
 * Checks Figure's index lookup over the twelve figures and fitsAt, which recognises a set of cells
 * as a figure or as part of one. The cells helper builds board cells from an origin plus offset
 * pairs.
 */
package com.obbevel.pentas.puzzle.figure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.obbevel.common.grid.Cell;

import org.junit.Test;

import java.util.Vector;

public class FigureTest {

	/**
	 * Offsets come in column and row pairs, so cells(4, 4, 1, 0, 2, 1) gives (5, 4) and (6, 5); an
	 * odd count of offsets throws ArrayIndexOutOfBoundsException.
	 */
	static Vector<Cell> cells(int column, int row, int... offsets) {
		Vector<Cell> cells = new Vector<Cell>();
		for (int i = 0; i < offsets.length; i += 2)
			cells.add(new Cell(column + offsets[i], row + offsets[i + 1]));
		return cells;
	}

	@Test
	public void everyOrientationIsFoundAnywhereOnTheBoard() {
		for (int index = 0; index < 12; index++) {
			Figure figure = Figure.getFigure(index);
			assertEquals(index, Figure.indexOfFigure(figure));
			for (int orientation = 0; orientation < figure.getShapes().size(); orientation++) {
				// The three origins show that a match does not depend on where on the board the
				// shape lies.
				for (int[] at : new int[][] { { 0, 0 }, { 3, 5 }, { 6, 2 } }) {
					Vector<Cell> placed = new Vector<Cell>();
					for (Cell cell : figure.getShapes().get(orientation))
						placed.add(new Cell(cell.getColumn() + at[0], cell.getRow() + at[1]));
					assertTrue(figure.fitsAt(placed, at[0], at[1]));
					// A successful fitsAt records which orientation matched, and getOrientation
					// reads it back.
					assertEquals(orientation, figure.getOrientation());
				}
			}
		}
	}

	@Test
	public void partOfAFigureIsFoundWithTheOriginShiftedLeftOrUp() {
		Figure plus = new FigureBall5();
		// top and right arms: the origin lies one column left of their corner
		assertTrue(plus.fitsAt(cells(4, 4, 1, 0, 2, 1), 9, 9));
		// left and bottom arms at the board's left edge: no column to the left, one row up
		assertTrue(plus.fitsAt(cells(0, 3, 0, 1, 1, 2), 0, 3));
	}

	@Test
	public void cellsOfAnotherShapeAreRefused() {
		// This is the square with corners (4, 4) and (5, 5).
		Vector<Cell> square = cells(4, 4, 0, 0, 1, 0, 0, 1, 1, 1);
		for (int index = 0; index < 12; index++) {
			// only the P shape (FigureBall6Compound) holds a two-by-two square
			assertEquals(index == 5, Figure.getFigure(index).fitsAt(square, 4, 4));
		}
		// Two diagonal cells, (1, 1) and (2, 2), are not a FigureBall2.
		assertFalse(new FigureBall2().fitsAt(cells(1, 1, 0, 0, 1, 1), 1, 1));
	}

	@Test
	public void figuresAreLookedUpByTheirIndex() {
		assertTrue(Figure.indexOfFigure(Figure.randomFigure(5)) >= 0);
		// An index out of range gives null rather than an exception.
		assertNull(Figure.getFigure(-1));
		// A newly built FigureBall1 is not found among the indexed figures, so the lookup returns
		// -1.
		assertEquals(-1, Figure.indexOfFigure(new FigureBall1()));
	}
}
