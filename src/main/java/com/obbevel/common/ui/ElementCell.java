package com.obbevel.common.ui;

import android.content.Context;

import com.obbevel.common.GameController;

/**
 * A board cell that shows its element's image over the TRANS background; an EMPTY cell shows the
 * background alone. A picked cell (disabled while picked) is shown selected.
 */
public class ElementCell extends BoardCell {

	public ElementCell(Context context, GameController resources, int row, int col, ElementType type) {
		super(context, resources, row, col);
		setBGImage(resources.getElementImage(ElementType.TRANS));
		setElementType(type);
	}

	@Override
	public void setElementType(ElementType type) {
		super.setElementType(type);
		setImage(type == ElementType.EMPTY ? null : resources.getElementImage(type));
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
