/*
 * Builds LinearLayout params for dialog buttons, with every size a fraction of the display width
 * so buttons scale with the screen. The WRAP_CONTENT values passed to each constructor are
 * replaced at once by a fixed pixel width and a height of width/10, so no button sizes itself to
 * its label.
 */
package com.obbevel.common.layout;

import android.util.DisplayMetrics;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

public class ButtonLayouts {

	/**
	 * alwaysCentered chooses a width of width/4 (270 at 1080) over width/3.3, which is 327.27
	 * truncated to 327 at 1080. Margins are width/60 at the sides and width/100 above and below.
	 */
	public static LinearLayout.LayoutParams centeredButtonParams(DisplayMetrics metrics, boolean alwaysCentered) {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		params.leftMargin = metrics.widthPixels / 60;
		params.rightMargin = metrics.widthPixels / 60;
		params.bottomMargin = metrics.widthPixels / 100;
		params.topMargin = metrics.widthPixels / 100;
		params.height = metrics.widthPixels / 10;
		if (alwaysCentered) {
			params.width = metrics.widthPixels / 4;
		} else {
			params.width = (int) (metrics.widthPixels / 3.3);
		}
		params.gravity = Gravity.CENTER_VERTICAL;
		return params;
	}

	public static LinearLayout.LayoutParams wideButtonParams(DisplayMetrics metrics) {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		params.leftMargin = metrics.widthPixels / 4;
		params.rightMargin = metrics.widthPixels / 4;
		params.bottomMargin = metrics.widthPixels / 50;
		params.topMargin = metrics.widthPixels / 50;
		params.width = metrics.widthPixels / 3;
		params.height = metrics.widthPixels / 10;
		return params;
	}

	/**
	 * Left and right params mirror each other: the outer side gets width/40 + width/240 and the
	 * inner side width/240. At 1080 that is 27 + 4 = 31 and 4 pixels, so a left and a right button
	 * sit close together in the middle.
	 */
	public static LinearLayout.LayoutParams leftButtonParams(DisplayMetrics metrics) {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		params.leftMargin = metrics.widthPixels / 40 + metrics.widthPixels / 240;
		params.rightMargin = metrics.widthPixels / 240;
		params.bottomMargin = metrics.widthPixels / 120;
		params.topMargin = metrics.widthPixels / 120;
		params.width = metrics.widthPixels / 3;
		params.height = metrics.widthPixels / 10;
		return params;
	}

	public static LinearLayout.LayoutParams rightButtonParams(DisplayMetrics metrics) {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		params.leftMargin = metrics.widthPixels / 240;
		params.rightMargin = metrics.widthPixels / 40 + metrics.widthPixels / 240;
		params.bottomMargin = metrics.widthPixels / 120;
		params.topMargin = metrics.widthPixels / 120;
		params.width = metrics.widthPixels / 3;
		params.height = metrics.widthPixels / 10;
		return params;
	}

	/**
	 * The width is width/3.7, 291.89 truncated to 291 at 1080, with width/30 side margins (36
	 * pixels).
	 */
	public static LinearLayout.LayoutParams smallButtonParams(DisplayMetrics metrics) {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		params.leftMargin = metrics.widthPixels / 30;
		params.rightMargin = metrics.widthPixels / 30;
		params.bottomMargin = metrics.widthPixels / 50;
		params.topMargin = metrics.widthPixels / 50;
		params.width = (int) (metrics.widthPixels / 3.7);
		params.height = metrics.widthPixels / 10;
		params.gravity = Gravity.CENTER_VERTICAL;
		return params;
	}
}
