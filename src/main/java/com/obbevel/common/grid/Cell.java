package com.obbevel.common.grid;

/**
 * One cell of a grid, given as column first, then row.
 */
public class Cell {

	int column;
	int row;

	public Cell(int column, int row) {
		this.column = column;
		this.row = row;
	}

	public int getRow() {
		return row;
	}

	public int getColumn() {
		return column;
	}

	public void setRow(int row) {
		this.row = row;
	}

	public void setColumn(int column) {
		this.column = column;
	}
}
