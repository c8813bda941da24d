package com.obbevel.common.ui;

import android.content.Context;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * A TextView whose text shrinks from the size last set until it fits the view's bounds, with no
 * word broken across lines.
 */
public class AutoResizeTextViewNew extends TextView {

	/** The size last set, in pixels; the fitted size never exceeds it. */
	float maxTextSize;

	public AutoResizeTextViewNew(Context context) {
		super(context);
		maxTextSize = getTextSize();
	}

	public AutoResizeTextViewNew(Context context, AttributeSet attrs) {
		super(context, attrs);
		maxTextSize = getTextSize();
	}

	@Override
	public void setTextSize(int unit, float size) {
		super.setTextSize(unit, size);
		maxTextSize = getTextSize();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		int width = right - left - getCompoundPaddingLeft() - getCompoundPaddingRight();
		int height = bottom - top - getCompoundPaddingTop() - getCompoundPaddingBottom();
		if (width <= 0 || height <= 0)
			return;

		// binary search for the largest size that fits, to half a pixel
		TextPaint paint = new TextPaint(getPaint());
		float low = 1;
		float high = maxTextSize;
		if (fits(paint, high, width, height)) {
			low = high;
		}
		while (high - low > 0.5f) {
			float middle = (low + high) / 2;
			if (fits(paint, middle, width, height))
				low = middle;
			else
				high = middle;
		}
		if (low != getTextSize())
			super.setTextSize(TypedValue.COMPLEX_UNIT_PX, low);
	}

	private boolean fits(TextPaint paint, float size, int width, int height) {
		paint.setTextSize(size);
		String text = getText().toString();
		for (String word : text.split("\\s+")) {
			if (paint.measureText(word) > width)
				return false;
		}
		StaticLayout layout = StaticLayout.Builder.obtain(text, 0, text.length(), paint, width)
				.setLineSpacing(getLineSpacingExtra(), getLineSpacingMultiplier())
				.setIncludePad(getIncludeFontPadding()).build();
		return layout.getHeight() <= height && layout.getLineCount() <= getMaxLines();
	}
}
