package com.obbevel.common.ui;

import android.content.Context;

import com.obbevel.common.GameController;

/**
 * A board cell that shows its element's image over the TRANS background; an EMPTY cell shows the
 * background alone. A picked cell (disabled while picked) is shown selected.
 */
public class ElementCell extends BoardCell {

	public ElementCell(Context context, GameController controller, int row, int col, ElementType type) {
		super(context, controller, row, col);
		setBGImage(controller.getElementImage(ElementType.TRANS));
		setElementType(type);
	}

	@Override
	public void setElementType(ElementType type) {
		super.setElementType(type);
		setImage(type == ElementType.EMPTY ? null : controller.getElementImage(type));
		invalidate();
	}

	@Override
	public void setDisabled(boolean disabled) {
		super.setDisabled(disabled);
		if (disabled)
			select();
		else
			deselect();
	}
}
