/*
 * Extends RelativeLayout with a figure width set at construction and returned by getFigureWidth.
 */
package com.obbevel.pentas.puzzle.figure;

import android.content.Context;
import android.widget.RelativeLayout;

public class FigureView extends RelativeLayout {

  int figureWidth;

  public FigureView(Context context, int figureWidth) {
    super(context);
    this.figureWidth = figureWidth;
  }

  public int getFigureWidth() {
    return figureWidth;
  }
}
