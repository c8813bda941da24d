/*
 * Starts ObbevelActivity under Robolectric and drives its GameController's cells with raw touch
 * events, checking picks, swaps, edge and rock limits, and resource loading. The board is random,
 * so each test first places known elements with put, which sets a cell's element directly without
 * touch handling.
 */
package com.obbevel.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.res.Resources;
import android.view.MotionEvent;

import com.obbevel.common.sound.SoundType;
import com.obbevel.common.ui.BoardCell;
import com.obbevel.common.ui.ElementType;
import com.obbevel.pentas.puzzle.PuzzleResources;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BoardTest {

	GameController controller;

	@Before
	public void startApp() {
		// setup() runs the activity through creation and layout, so the cells already have sizes
		// when the tests read them.
		controller = Robolectric.buildActivity(ObbevelActivity.class).setup().get().gameController;
	}

	BoardCell cell(int row, int col) {
		return controller.cells[row][col];
	}

	void put(int row, int col, ElementType type) {
		cell(row, col).setElementType(type);
	}

	ElementType type(int row, int col) {
		return cell(row, col).getElementType();
	}

	static void touch(BoardCell cell, int action, float x, float y) {
		// Times and meta state are 0; x and y are relative to the cell, so values outside 0..size
		// land past its edges.
		cell.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	static void tap(BoardCell cell) {
		touch(cell, MotionEvent.ACTION_DOWN, 1, 1);
	}

	@Test
	public void boardShowsSquareCellsWithTheirImages() {
		for (int row = 0; row < 8; row++) {
			for (int col = 0; col < 8; col++) {
				BoardCell cell = cell(row, col);
				assertTrue(cell.getWidth() > 0);
				assertEquals(cell.getWidth(), cell.getHeight());
				assertSame(controller.getElementImage(ElementType.TRANS), cell.getBGImage());
				assertEquals(cell.getElementType() != ElementType.EMPTY, cell.getImage() != null);
			}
		}
		put(0, 0, ElementType.BALL_3);
		assertSame(controller.getElementImage(ElementType.BALL_3), cell(0, 0).getImage());
	}

	@Test
	public void tapOnABallThenOnItsNeighbourSwapsThem() {
		put(0, 0, ElementType.BALL_1);
		put(0, 2, ElementType.BALL_2);
		put(0, 3, ElementType.BALL_3);
		tap(cell(0, 0));
		assertSame(cell(0, 0), controller.selectedCell);
		assertTrue(cell(0, 0).isHighlighted());

		// not a neighbour: the pick moves there
		tap(cell(0, 3));
		assertSame(cell(0, 3), controller.selectedCell);
		assertFalse(cell(0, 0).isHighlighted());
		assertEquals(ElementType.BALL_1, type(0, 0));

		// (0,2) is next to the picked (0,3), so the tap swaps BALL_2 and BALL_3 and clears the
		// pick.
		tap(cell(0, 2));
		assertEquals(ElementType.BALL_3, type(0, 2));
		assertEquals(ElementType.BALL_2, type(0, 3));
		assertNull(controller.selectedCell);
		assertFalse(cell(0, 3).isHighlighted());
	}

	@Test
	public void tapOnAnEmptyCellOrARockDropsThePick() {
		put(1, 0, ElementType.BALL_1);
		put(1, 1, ElementType.ROCK);
		put(0, 0, ElementType.EMPTY);
		// Both the rock and the empty cell are neighbours of (1,0); tapping either ends the pick
		// with no swap, and the pick is made again each round.
		for (BoardCell other : new BoardCell[] { cell(1, 1), cell(0, 0) }) {
			tap(cell(1, 0));
			tap(other);
			assertNull(controller.selectedCell);
			assertFalse(cell(1, 0).isHighlighted());
		}
		assertEquals(ElementType.BALL_1, type(1, 0));
		assertEquals(ElementType.ROCK, type(1, 1));
		assertEquals(ElementType.EMPTY, type(0, 0));
	}

	@Test
	public void releasePastAnEdgeOrCancelPastTheMiddleMovesOneCell() {
		int size = cell(0, 0).getSize();
		put(2, 2, ElementType.BALL_1);
		put(2, 3, ElementType.BALL_2);
		put(2, 1, ElementType.BALL_3);
		put(3, 2, ElementType.BALL_4);
		put(1, 2, ElementType.BALL_5);

		// Trace: UP at x size+5 moves BALL_1 right to (2,3), leaving BALL_2 at (2,2); UP at x -5
		// moves that left, leaving BALL_3; CANCEL low in the cell moves it down, leaving BALL_4;
		// CANCEL high moves it up, leaving BALL_5.
		tap(cell(2, 2));
		touch(cell(2, 2), MotionEvent.ACTION_UP, size + 5, 1);
		assertEquals(ElementType.BALL_1, type(2, 3));
		tap(cell(2, 2));
		touch(cell(2, 2), MotionEvent.ACTION_UP, -5, 1);
		assertEquals(ElementType.BALL_2, type(2, 1));
		tap(cell(2, 2));
		touch(cell(2, 2), MotionEvent.ACTION_CANCEL, 1, size - 1);
		assertEquals(ElementType.BALL_3, type(3, 2));
		tap(cell(2, 2));
		touch(cell(2, 2), MotionEvent.ACTION_CANCEL, 1, 1);
		assertEquals(ElementType.BALL_4, type(1, 2));
		assertEquals(ElementType.BALL_5, type(2, 2));
	}

	@Test
	public void nothingMovesOffTheBoardOrOntoARock() {
		int size = cell(0, 0).getSize();
		put(4, 4, ElementType.BALL_1);
		put(4, 5, ElementType.ROCK);
		// Each row is {row, col, action, x, y}: right from column 7, up from row 0, down from row
		// 7, left from column 0, and right onto the rock at (4,5).
		int[][] moves = { { 0, 7, MotionEvent.ACTION_UP, size + 5, 1 }, { 0, 0, MotionEvent.ACTION_CANCEL, 1, 1 },
				{ 7, 7, MotionEvent.ACTION_CANCEL, 1, size - 1 }, { 7, 0, MotionEvent.ACTION_UP, -5, 1 },
				{ 4, 4, MotionEvent.ACTION_UP, size + 5, 1 } };
		for (int[] move : moves) {
			put(move[0], move[1], ElementType.BALL_1);
			tap(cell(move[0], move[1]));
			touch(cell(move[0], move[1]), move[2], move[3], move[4]);
			assertEquals(ElementType.BALL_1, type(move[0], move[1]));
		}
		assertEquals(ElementType.ROCK, type(4, 5));
	}

	@Test
	public void resourcesAreLoadedOncePerTypeAndEachSoundOpens() throws Exception {
		PuzzleResources resources = new PuzzleResources(RuntimeEnvironment.getApplication());
		for (ElementType type : ElementType.values()) {
			// EMPTY, BOMB and BONUS_3 are skipped here; of these only EMPTY is checked below, and
			// it must throw IllegalArgumentException.
			if (type == ElementType.EMPTY || type == ElementType.BOMB || type == ElementType.BONUS_3)
				continue;
			assertNotNull(resources.getElementDrawable(type));
			// Getting the same object on a second call shows that each drawable is loaded once and
			// then reused.
			assertSame(resources.getElementDrawable(type), resources.getElementDrawable(type));
		}
		try {
			resources.getElementDrawable(ElementType.EMPTY);
			fail();
		} catch (IllegalArgumentException expected) {
		}
		Resources res = RuntimeEnvironment.getApplication().getResources();
		// Opening and closing each raw stream proves that every SoundType maps to an existing
		// resource.
		for (SoundType type : SoundType.values())
			res.openRawResource(resources.getSoundResource(type)).close();
	}
}
