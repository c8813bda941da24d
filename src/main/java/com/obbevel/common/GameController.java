package com.obbevel.common;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.LinearLayout;

import com.obbevel.common.ui.BoardCell;
import com.obbevel.common.ui.ElementCell;
import com.obbevel.common.ui.ElementType;
import com.obbevel.pentas.puzzle.PuzzleResources;

import java.util.Random;

/**
 * Holds the board's cells and the element images, and carries out the moves the cells ask for.
 */
public class GameController {

	public static final int ROWS = 8;
	public static final int COLUMNS = 8;

	/** The picked cell, null when nothing is picked. */
	public BoardCell selectedCell = null;
	/** The element being dragged onto a cell, null when none. */
	public ElementType draggedElement = null;
	public int selectedRow = -1;
	public int selectedCol = -1;

	PuzzleResources puzzleResources;
	BoardCell[][] cells = new BoardCell[ROWS][COLUMNS];
	Random random = new Random();

	public GameController(PuzzleResources puzzleResources) {
		this.puzzleResources = puzzleResources;
	}

	/**
	 * Fills the board at random, mostly with balls BALL_1 to BALL_11 and a few empty cells and
	 * rocks, and lays it out in rows of square cells cellSize pixels wide.
	 */
	public LinearLayout createBoard(Context context, int cellSize) {
		LinearLayout board = new LinearLayout(context);
		board.setOrientation(LinearLayout.VERTICAL);
		for (int r = 0; r < ROWS; r++) {
			LinearLayout row = new LinearLayout(context);
			for (int c = 0; c < COLUMNS; c++) {
				int pick = random.nextInt(20);
				ElementType type = pick == 0 ? ElementType.EMPTY : pick == 1 ? ElementType.ROCK
						: ElementType.values()[ElementType.BALL_1.ordinal() + random.nextInt(11)];
				cells[r][c] = new ElementCell(context, this, r, c, type);
				row.addView(cells[r][c], new LinearLayout.LayoutParams(cellSize, cellSize));
			}
			board.addView(row);
		}
		return board;
	}

	/** Moves are carried out at once, so the board never waits. */
	public boolean isBusy() {
		return false;
	}

	/** The controller takes no touch itself; the cell handles it. */
	public boolean handleCellTouch(BoardCell cell) {
		return false;
	}

	public boolean isReleaseBlocked() {
		return false;
	}

	public boolean isCancelBlocked() {
		return false;
	}

	public void redraw() {
		for (BoardCell[] row : cells) {
			for (BoardCell cell : row) {
				if (cell != null)
					cell.invalidate();
			}
		}
	}

	/**
	 * Swaps the elements of two neighbouring cells unless the target holds a rock. A move ends the
	 * pick.
	 */
	public boolean tryMove(BoardCell from, BoardCell to) {
		if (Math.abs(from.getRow() - to.getRow()) + Math.abs(from.getCol() - to.getCol()) != 1
				|| to.getElementType() == ElementType.ROCK)
			return false;

		ElementType type = from.getElementType();
		from.setElementType(to.getElementType());
		to.setElementType(type);
		from.invalidate();
		to.invalidate();
		if (selectedCell != null)
			selectedCell.setDisabled(false);
		selectedCell = null;
		return true;
	}

	/** Puts the dragged element on the cell. */
	public void dropOn(BoardCell cell) {
		cell.setElementType(draggedElement);
		cell.invalidate();
		draggedElement = null;
	}

	public int getRowCount() {
		return ROWS;
	}

	public int getColumnCount() {
		return COLUMNS;
	}

	public void moveLeft(BoardCell cell) {
		tryMove(cell, cells[cell.getRow()][cell.getCol() - 1]);
	}

	public void moveRight(BoardCell cell) {
		tryMove(cell, cells[cell.getRow()][cell.getCol() + 1]);
	}

	public void moveUp(BoardCell cell) {
		tryMove(cell, cells[cell.getRow() - 1][cell.getCol()]);
	}

	public void moveDown(BoardCell cell) {
		tryMove(cell, cells[cell.getRow() + 1][cell.getCol()]);
	}

	public Drawable getElementImage(ElementType type) {
		return puzzleResources.getElementDrawable(type);
	}
}
