package com.obbevel.common.message;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

/**
 * Short messages shown over a view of the activity.
 */
public class Messages {

	/**
	 * Shows the text at the top of the anchor view, in that colour and size (sp), for durationMs,
	 * then runs onDone if it is not null. The message is a window of its own, so it is seen while a
	 * dialog is open.
	 */
	public static void showMessage(Activity activity, View anchorView, String text, int color, int textSize,
			int durationMs, final Runnable onDone) {
		TextView view = new TextView(activity);
		view.setText(text);
		view.setTextColor(color);
		view.setTextSize(textSize);
		view.setGravity(Gravity.CENTER);
		view.setBackgroundColor(Color.argb(220, 0, 0, 0));
		int padding = activity.getResources().getDisplayMetrics().widthPixels / 40;
		view.setPadding(padding, padding, padding, padding);

		final PopupWindow popup = new PopupWindow(view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		popup.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				if (onDone != null)
					onDone.run();
			}
		});
		int[] location = new int[2];
		anchorView.getLocationOnScreen(location);
		popup.showAtLocation(anchorView, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, location[1]);
		anchorView.postDelayed(new Runnable() {
			@Override
			public void run() {
				popup.dismiss();
			}
		}, durationMs);
	}
}
