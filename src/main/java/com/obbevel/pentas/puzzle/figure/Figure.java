/*
 * Holds the set of five-cell puzzle pieces and tests whether a group of grid cells could belong to
 * one of them. Each subclass fills shapes from buildOrientations, which the constructor calls.
 * fitsAt moves the start point to the test cells' smallest corner, then asks matchOrientation to
 * try origins shifted left and up until some orientation holds every shifted cell. The index of
 * the orientation that matched is stored in orientation. The registry keeps one shared instance
 * per piece, so every caller of that figure sees the same stored orientation.
 */
package com.obbevel.pentas.puzzle.figure;

import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.Vector;

import com.obbevel.common.grid.Cell;
import com.obbevel.common.ui.BallType;

public abstract class Figure {

	/**
	 * Keyed by ball count; the list order fixes the indices that getFigure and indexOfFigure use.
	 */
	static Map<Integer, Vector<Figure>> figuresByBall = new TreeMap<Integer, Vector<Figure>>();

	static {
		// all figures are made of five cells
		Vector<Figure> figures = new Vector<Figure>();
		figures.add(new FigureBall1());
		figures.add(new FigureBall2());
		figures.add(new FigureBall3());
		figures.add(new FigureBall4Compound());
		figures.add(new FigureBall5());
		figures.add(new FigureBall6Compound());
		figures.add(new Ball7Figure());
		figures.add(new Ball8FigureA());
		figures.add(new Ball9FigureA());
		figures.add(new FigureBall10Compound());
		figures.add(new FigureBall11());
		
		figures.add(new FigureBonus2Compound());

		// The static block fills only key 5, and each entry is one instance shared by all callers.
		figuresByBall.put(5, figures);
	}

	static Random random = new Random();

	Vector<Vector<Cell>> shapes;
	/**
	 * Index into shapes of the orientation matched last; a failed fitsAt leaves it unchanged.
	 */
	int orientation = 0;

	public Figure() {
		// This runs before any subclass field initialiser, so a subclass must build shapes
		// entirely inside this method.
		buildOrientations();
	}

	/**
	 * Starts from the point built from x and y and lowers each coordinate to the smallest value in
	 * cells. For example, a start at row 3, column 4 with cells at (row 2, column 6) and (row 5,
	 * column 1) gives row 2, column 1. With no cells, the start point comes back unchanged.
	 */
	private static Cell minCorner(Vector<Cell> cells, int x, int y) {
		Cell corner = new Cell(x, y);
		for (Cell cell : cells) {
			if (cell.getRow() < corner.getRow())
				corner.setRow(cell.getRow());
			if (cell.getColumn() < corner.getColumn())
				corner.setColumn(cell.getColumn());
		}
		return corner;

	}

	public boolean fitsAt(Vector<Cell> testCells, int ci, int ri) {

		boolean result = false;

		// Moving the origin to the smallest corner means the first try, with no shift, gives every
		// test cell an offset of zero or more.
		Cell correction = minCorner(testCells, ci, ri);
		ci = correction.getColumn();
		ri = correction.getRow();

		// The cascade tries origins 0 to 3 columns left and 0 to 3 rows up and stops at the first
		// match. The ci and ri guards keep the origin from going below zero. For example, ci 2 and
		// ri 0 try columns 2, 1 and 0, all in row 0.
		result = matchOrientation(testCells, ci, ri);

		// origin 1 column left
		if (!result && ci > 0)
			result = result || matchOrientation(testCells, ci - 1, ri);

		if (!result && ci > 0 && ri > 0) {
			result = result || matchOrientation(testCells, ci - 1, ri - 1);

			if (!result && ri > 1) {
				result = result || matchOrientation(testCells, ci - 1, ri - 2);

				if (!result && ri > 2) {
					result = result || matchOrientation(testCells, ci - 1, ri - 3);
				}
			}
		}

		// origin 2 columns left
		if (!result && ci > 1) {
			result = result || matchOrientation(testCells, ci - 2, ri);

			// up
			if (!result && ri > 0) {
				result = result || matchOrientation(testCells, ci - 2, ri - 1);

				if (!result && ri > 1) {
					result = result || matchOrientation(testCells, ci - 2, ri - 2);
					if (!result && ri > 2) {
						result = result || matchOrientation(testCells, ci - 2, ri - 3);
					}
				}
			}
		}

		// origin 3 columns left
		if (!result && ci > 2) {
			result = result || matchOrientation(testCells, ci - 3, ri);

			// up
			if (!result && ri > 0) {
				result = result || matchOrientation(testCells, ci - 3, ri - 1);

				if (!result && ri > 1) {
					result = result || matchOrientation(testCells, ci - 3, ri - 2);

					if (!result && ri > 2)
						result = result || matchOrientation(testCells, ci - 3, ri - 3);
				}

			}
		}

		// origin 1 row up
		if (!result && ri > 0) {
			result = result || matchOrientation(testCells, ci, ri - 1);

			if (!result && ri > 1) {
				result = result || matchOrientation(testCells, ci, ri - 2);

				if (!result && ri > 2) {
					result = result || matchOrientation(testCells, ci, ri - 3);
				}
			}
		}

		return result;
	}

	public int getOrientation() {
		return orientation;
	}

	// looks for an orientation containing every test cell taken relative to (ci, ri) and remembers it
	private boolean matchOrientation(Vector<Cell> testCells, int ci, int ri) {
		boolean result = false;
		for (Vector<Cell> orientCells : shapes) {

			int matched = 0;

			// A test cell counts once when its offset from (ci, ri) equals any cell of the
			// orientation, so the order of cells inside an orientation does not matter.
			for (Cell testCell : testCells)
				for (Cell orientCell : orientCells)
					if ((testCell.getRow() - ri) == orientCell.getRow() && (testCell.getColumn() - ci) == orientCell.getColumn()) {
						matched++;
						break;
					}

			// Every test cell lies in this orientation, so partial sets of fewer than five cells
			// match too, and an empty set matches the first orientation.
			if (matched == testCells.size()) {
				orientation = shapes.indexOf(orientCells);
				result = true;
				break;
			}

		}
		return result;
	}

	protected abstract void buildOrientations();

	public abstract BallType getBall();

	public Vector<Vector<Cell>> getShapes() {
		return shapes;
	}

	public int getCellCount() {
		// Assumes all orientations have the same size; if shapes is empty, get throws.
		return shapes.get(0).size();
	}

	public static Figure randomFigure(int ballsCount) {
		// If no list exists for ballsCount, get returns null and this line throws
		// NullPointerException.
		int index = random.nextInt(figuresByBall.get(ballsCount).size());
		return figuresByBall.get(ballsCount).get(index);
	}

	public static Figure getFigure(int figureIndex) {
		// A negative index gives null, so getFigure(indexOfFigure(f)) returns null for an
		// unregistered f. An index past the end throws ArrayIndexOutOfBoundsException.
		return figureIndex < 0 ? null : figuresByBall.get(5).get(figureIndex);
	}

	public static int indexOfFigure(Figure figure) {
		// No shown figure overrides equals, so this matches by identity: a new FigureBall1()
		// returns -1, and only the registered instance is found.
		return figuresByBall.get(5).indexOf(figure);
	}

	@Override
	public String toString() {
		return "Figure " + getCellCount();
	}
}
