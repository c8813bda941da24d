/*
 * Describes the mirror image of the Ball8FigureA piece, also for BallType.BALL_8, as four
 * quarter-turn orientations; Ball8FigureA appends these to its own list.
 */
package com.obbevel.pentas.puzzle.figure;

import java.util.Vector;

import com.obbevel.common.grid.Cell;
import com.obbevel.common.ui.BallType;

public class Ball8FigureB extends Figure {

    @Override
    protected void buildOrientations(){
      // d1 is Ball8FigureA's d1 with each second coordinate b flipped to 1-b, so (1,0) there
      // becomes (1,1) here.
      Vector<Cell> d1 = new Vector<Cell>();
      d1.add(new Cell(0,0));
      d1.add(new Cell(0,1));
      d1.add(new Cell(1,1));
      d1.add(new Cell(3,1));
      d1.add(new Cell(2,1));

      // Quarter turn of d1, (a,b) to (b,3-a): (3,1) maps to (1,0).
      Vector<Cell> d2 = new Vector<Cell>();
      d2.add(new Cell(0,3));
      d2.add(new Cell(1,3));
      d2.add(new Cell(1,0));
      d2.add(new Cell(1,1));
      d2.add(new Cell(1,2));

      Vector<Cell> d3 = new Vector<Cell>();
      d3.add(new Cell(0,0));
      d3.add(new Cell(1,0));
      d3.add(new Cell(2,0));
      d3.add(new Cell(3,0));
      d3.add(new Cell(3,1));

      Vector<Cell> d4 = new Vector<Cell>();
      d4.add(new Cell(0,0));
      d4.add(new Cell(0,1));
      d4.add(new Cell(0,2));
      d4.add(new Cell(0,3));
      d4.add(new Cell(1,0));


      shapes = new Vector<Vector<Cell>>();
      shapes.add(d1);
      shapes.add(d2);
      shapes.add(d3);
      shapes.add(d4);
    }


  @Override
  public BallType getBall() {
    return BallType.BALL_8;
  }  
}
