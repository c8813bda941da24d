/*
 * A square Android view for one board cell. It draws an optional background drawable and a
 * foreground image, each inset by a fraction of its side, and passes touches to a GameController
 * that it shares with other cells. Selection and drag state live in public controller fields
 * (selectedCell, draggedElement, selectedRow, selectedCol), which the touch handler reads and
 * writes directly. A press selects, clears or moves relative to the current selection, while a
 * release or cancel drops a dragged element or moves the cell one column or row. Measuring sets
 * size, which drawing and the touch edge tests depend on.
 */
package com.obbevel.common.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import com.obbevel.common.GameController;

public class BoardCell extends View {

    public int borderColor = Color.LTGRAY;

    public int fillColor = Color.LTGRAY;
    protected int size;
    protected Context context;

    protected Drawable bgImage = null;
    private Drawable image = null;

    public ElementType elementType = ElementType.TRANS;

    public int row;
    public int col;

    protected GameController controller;
    /**
     * Copied from defaultImagePadding when the cell is created (0.020 unless it was changed
     * earlier). A later change to defaultImagePadding leaves existing cells as they are.
     */
    double imagePadding = defaultImagePadding;

    /**
     * Background inset as a fraction of size; onDraw rounds padding times size, so 0.03 on a 120
     * px cell gives 4 px on each side. It is changed through setPaddingProc, not setPadding.
     */
    double padding = 0.03;

    protected boolean inactive = true;

    /**
     * True between select and deselect; in this class only those two methods change it.
     */
    boolean highlighted = false;

    public static double defaultImagePadding = 0.020;

    public static double ratioM = 0.26;
    public static double ratioN = 0.140;
    public static double ratioP = 0.32;

    public static double ratioQ = 0.26;
    public static double ratioR = 0.18;

    public static double ratioS = 0.10;

    /**
     * Alpha for the background drawable only; the image takes its alpha from getCustomAlpha.
     */
    int cellAlpha = 255;

    /**
     * Set on a cell that becomes controller.selectedCell while not highlighted, and cleared on the
     * old selection when another cell is pressed.
     */
    boolean disabled = false;

    public BoardCell(Context context, GameController controller, int r, int c) {
        super(context);
        this.controller = controller;
        this.context = context;
        row = r;
        col = c;
        inactive = true;
    }

    public ElementType getElementType() {
        return elementType;
    }

    public void setElementType(ElementType type) {
        elementType = type;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height comes from measureOther, which returns the size stored by measureDimension, so
        // the width must be measured first and the cell ends up square: an exact width of 120
        // gives 120 by 120.
        int dimension = measureDimension(widthMeasureSpec);
        int other = measureOther(heightMeasureSpec);

        setMeasuredDimension(dimension, other);
    }

    @SuppressWarnings("SameReturnValue")
    protected int measureDimension(int widthMeasureSpec) {

        int result;
        int specMode = MeasureSpec.getMode(widthMeasureSpec);
        int specSize = MeasureSpec.getSize(widthMeasureSpec);

        // An exact spec of 120 gives 120; an AT_MOST or UNSPECIFIED spec gives 0 for any
        // non-negative size.
        if (specMode == MeasureSpec.EXACTLY) {
            // We were told how big to be
            result = specSize;
        } else if (specMode == MeasureSpec.AT_MOST) {
            // We can't be bigger than...
            result = Math.min(0, specSize);
        } else {
            result = 0;
        }

        // Cached for onDraw, onTouchEvent and measureOther; it stays 0 until the first measure
        // pass.
        size = result;

        return result;
    }

    protected int measureOther(int heightMeasureSpec) {
        return size;
    }

    public void setCellAlpha(int alpha) {
        cellAlpha = alpha;
    }

    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);

        // With size 120 and padding 0.03 the background spans 4 to 116 on both axes; the image
        // below uses imagePadding, 0.020 by default, which gives 2 to 118.
        int backgroundInset = (int) Math.round(getPadding() * size);

        if (bgImage != null) {
            bgImage.setBounds(backgroundInset, backgroundInset, size - backgroundInset, size - backgroundInset);
            bgImage.setAlpha(cellAlpha);
            bgImage.draw(canvas);
        }

        if (getImage() != null) {
            int imageInset = (int) Math.round(imagePadding * size);

            getImage().setBounds(imageInset, imageInset, size - imageInset, size - imageInset);
            // getCustomAlpha returns 255 here; an override can fade the image separately from
            // cellAlpha.
            getImage().setAlpha(getCustomAlpha());
            getImage().draw(canvas);
        }

    }

    protected int getCustomAlpha() {
        return 255;
    }

    public void setImage(Drawable image) {
        this.image = image;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        boolean ret = false;

        // Returning false on a press while the controller is busy tells Android the view does not
        // want the rest of that gesture, so no release or cancel for it reaches this cell.
        if (controller.isBusy())
            return ret;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {

                // When the controller takes the touch itself, the method returns false without
                // changing any selection state.
                if (controller.handleCellTouch(this)) {
                    break;
                }

                // if clicked on empty cell
                if (elementType == ElementType.EMPTY) {

                    // deselect selected element
                    if (controller.selectedCell != null && controller.selectedCell.isHighlighted()) {
                        controller.selectedCell.deselect();
                    }
                    controller.selectedCell = null;

                    ret = true;
                    break;
                }

                // if nothing is being dragged
                if (controller.draggedElement == null) {

                    // A rock clears the selection like an empty cell, but only when nothing is
                    // being dragged; with a drag in progress the press changes nothing and still
                    // returns true.
                    if (getElementType() == ElementType.ROCK) {
                        // if selected element && selected is active
                        if (controller.selectedCell != null && controller.selectedCell.isHighlighted()) {
                            controller.selectedCell.deselect();
                        }

                        controller.selectedCell = null;

                        ret = true;
                        break;
                    }

                    controller.selectedRow = row;
                    controller.selectedCol = col;

                    // Pressing a different cell re-enables the previous selection before trying to
                    // move from it to this cell.
                    if (controller.selectedCell != null && controller.selectedCell != this) {
                        controller.selectedCell.setDisabled(false);
                        controller.redraw();
                    }

                    // This cell becomes the selection when there was none or when the move was
                    // refused; after a successful tryMove, selectedCell is left unchanged.
                    if (controller.selectedCell == null || !controller.tryMove(controller.selectedCell, this)) {

                        if (!highlighted) {
                            setDisabled(true);
                            controller.redraw();
                        }

                        controller.selectedCell = this;
                    }
                }

                ret = true;
                break;
            }

            case MotionEvent.ACTION_UP: {

                if (controller.isReleaseBlocked()) {
                    break;
                }

                // isMatchable returns false in this class, so this drop is reached only through an
                // override that returns true; the method then returns false.
                if (controller.draggedElement != null && isMatchable()) {
                    controller.dropOn(this);
                    break;
                }

                // released beside the cell: move it to the neighbouring column
                boolean releasedBeside = false;
                // A release with a selection outside the cell's horizontal span moves the cell one
                // column. With size 120, x of 130 on column 2 of 5 calls moveRight, while x of -5
                // on column 0 does nothing.
                if (controller.selectedCell != null && (event.getX() > getSize() || event.getX() < 0)) {
                    releasedBeside = true;
                }

                if (releasedBeside) {
                    if (event.getX() > getSize() && col < controller.getColumnCount() - 1) {
                        controller.moveRight(this);
                    } else if (event.getX() < 0 && col > 0) {
                        controller.moveLeft(this);
                    }
                }

                ret = true;
                break;
            }

            case MotionEvent.ACTION_CANCEL: {

                if (controller.isCancelBlocked()) {
                    ret = true;
                    break;
                }

                if (controller.draggedElement != null && isMatchable()) {
                    controller.dropOn(this);
                    break;
                }

                // below or above the cell's middle: move it to the neighbouring row
                if (controller.selectedCell != null) {
                    // getSize() / 2 is integer division. With size 120, y of 70 moves down when a
                    // row below exists and y of 50 moves up when a row above exists. A y of
                    // exactly 60 moves neither way, and the method returns false.
                    if (event.getY() > getSize() / 2 && row < controller.getRowCount() - 1) {
                        controller.moveDown(this);
                        ret = true;
                    } else if (event.getY() < getSize() / 2 && row > 0) {
                        controller.moveUp(this);
                        ret = true;
                    }
                }
                break;
            }

            // other event types
            default: {
                ret = true;
            }
        }

        return ret;
    }

    public boolean isMatchable() {
        return false;
    }

    public int getSize() {
        return size;
    }

    public void select() {
        // Selection shows as the SELECTION drawable behind the image; deselect swaps back to
        // TRANS.
        bgImage = controller.getElementImage(ElementType.SELECTION);
        highlighted = true;
        controller.redraw();
    }

    public void deselect() {
        bgImage = controller.getElementImage(ElementType.TRANS);
        highlighted = false;
        controller.redraw();
    }

    public int getRow() {
        return row;
    }

    public int getCol() {
        return col;
    }

    public double getPadding() {
        return padding;
    }

    public void setPaddingProc(double padding) {
        this.padding = padding;
    }

    public Drawable getImage() {
        return image;
    }

    public Drawable getBGImage() {
        return bgImage;
    }

    public void setBGImage(Drawable bgImage) {
        this.bgImage = bgImage;
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    public boolean isDisabled() {
        return disabled;
    }

    @Override
    public String toString() {
        return getClass().getName() + " type=" + getElementType() + " col=" + col + " row=" + row;
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    @Override
    public boolean isSelected() {
        return false;
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(false);
    }

    public void setRow(int row) {
        this.row = row;
    }

    public void setCol(int col) {
        this.col = col;
    }


    /**
     * Sets the image inset fraction, not the background padding; this double overload sits beside
     * View's four-int setPadding.
     */
    public void setPadding(double padding) {
        imagePadding = padding;
    }

    /**
     * The new ElementCell gets the given position plus this cell's context, controller and current
     * element type.
     */
    public BoardCell createCell(int row, int col) {
        return new ElementCell(context, controller, row,
                        col, getElementType());
    }

    public boolean isSpecial() {
        // Rocks, bombs and BONUS_3 count as special; every other type does not.
        return getElementType() == ElementType.ROCK
                        || getElementType() == ElementType.BOMB
                        || getElementType() == ElementType.BONUS_3;
    }

    public void setInactive(boolean inactive) {
        this.inactive = inactive;
    }

    @Override
    protected void onAnimationEnd() {
        super.onAnimationEnd();
    }
}
