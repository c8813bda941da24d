/*
 * Builds the three duel dialogs. Each is a translucent, untitled Dialog whose window and child
 * views are sized as fractions of the display width. The name dialog leads into the start dialog:
 * a valid name dismisses it, stores the name on the client and the player data, then opens the
 * start dialog, whose OK button calls startDuel. The error dialog reports back to the activity
 * through notifyDuelError(false). All three read the screen context and typeface from the
 * ActivityHost singleton and are shown through Dialogs.showDialog.
 */
package com.obbevel.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import com.obbevel.common.AppResources;
import com.obbevel.common.ObbevelActivity;
import com.obbevel.common.ScreenContext;
import com.obbevel.common.activity.ActivityHost;
import com.obbevel.common.duel.net.DuelClient;
import com.obbevel.common.message.Messages;
import com.obbevel.common.data.PlayerData;
import com.obbevel.common.layout.ButtonLayouts;
import com.obbevel.common.layout.Dialogs;
import com.obbevel.common.ui.AutoResizeTextViewNew;

public class DuelDialogs {

	/**
	 * Shows the confirmation before a duel starts; back and outside touches are turned off below,
	 * so only its two buttons close it. The activity argument is used only to read the message
	 * string, while views and the fitted text size come from the host's screen context.
	 */
	public static void showDuelStartDialog(final ObbevelActivity activity, final DuelClient duel) {
		final ActivityHost host = ActivityHost.getInstance();
		final ScreenContext screenContext = host.getScreenContext();
		final Dialog dialog = new Dialog(screenContext.getActivity(), android.R.style.Theme_Translucent);

		DisplayMetrics metrics = new DisplayMetrics();
		((Activity)screenContext.getActivity()).getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int width = metrics.widthPixels;

		// Multiplying before dividing keeps integer precision: at a width of 1080 the window is
		// 10800/13 = 830 by 8640/12 = 720 pixels, whereas 10/13 on its own would be 0.
		dialog.getWindow().setLayout(width*10/13, width*8/12);
		// Android requires requestWindowFeature to be called before setContentView, so these two
		// calls must stay in this order.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(AppResources.LayoutRes.duel_start);

		final AutoResizeTextViewNew title = (AutoResizeTextViewNew)dialog.findViewById(AppResources.IdRes.duel_title);
		title.setTextSize(200);
		title.setTypeface(host.getScreenContext().getTypeface());
		// The title box spans the dialog width and is width/7 tall, 154 pixels at a width of 1080.
		LayoutParams titleParams = new LinearLayout.LayoutParams(width*10/13, width/7);
		title.setLayoutParams(titleParams);
		title.setPadding(width/20, width/40, width/20, 0);
		title.setGravity(Gravity.CENTER_HORIZONTAL);

		final AutoResizeTextViewNew text = (AutoResizeTextViewNew)dialog.findViewById(AppResources.IdRes.duel_text);
		text.setSingleLine(false);

		// The duel text's format placeholder is filled with the fixed value 50; showDuelInfoDialog
		// in Dialogs builds the same string the same way.
		String msg = String.format(activity.getResources().getString(AppResources.StringRes.duel_dialog_text), 50);
		text.setText(msg);

		text.setTextSize(200);
		text.setTypeface(host.getScreenContext().getTypeface());
		// The message box is width/3 tall (360 at 1080) with width/25 side padding (43 at 1080).
		LayoutParams msgParams = new LinearLayout.LayoutParams(width*10/13, width/3);
		text.setPadding(width/25, 0, width/25, 0);
		text.setLayoutParams(msgParams);
		text.setGravity(Gravity.START);

		Button buttonCancel = (Button) dialog.findViewById(AppResources.IdRes.duel_cancel);
		buttonCancel.setShadowLayer(3, -1, 2, Color.BLACK);
		buttonCancel.setBackgroundDrawable(screenContext.getActivity().getResources().getDrawable(AppResources.DrawableRes.button));
		buttonCancel.setTypeface(host.getScreenContext().getTypeface());
		buttonCancel.setGravity(Gravity.CENTER);
		buttonCancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancel only closes the dialog; no duel call is made.
				dialog.cancel();
			}
		});
		final LinearLayout.LayoutParams buttonCancelParams = ButtonLayouts.leftButtonParams(metrics);
		// Overrides the bottom margin from leftButtonParams with width/200, 5 pixels at 1080, in
		// place of width/120.
		buttonCancelParams.bottomMargin = metrics.widthPixels / 200;
		buttonCancel.setLayoutParams(buttonCancelParams);

		Button buttonOk = (Button) dialog.findViewById(AppResources.IdRes.duel_ok);
		buttonOk.setShadowLayer(3, -1, 2, Color.BLACK);
		buttonOk.setBackgroundDrawable(screenContext.getActivity().getResources().getDrawable(AppResources.DrawableRes.button));
		buttonOk.setTypeface(host.getScreenContext().getTypeface());
		buttonOk.setGravity(Gravity.CENTER);
		buttonOk.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is cancelled before startDuel is called, so it is already closing
				// when the duel begins.
				dialog.cancel();
				duel.startDuel();
			}
		});
		final LinearLayout.LayoutParams buttonOkParams = ButtonLayouts.rightButtonParams(metrics);
		buttonOkParams.bottomMargin = metrics.widthPixels / 200;
		buttonOk.setLayoutParams(buttonOkParams);

		// both buttons share the smaller of the two fitted text sizes
		final ObbevelActivity activityInstance = (ObbevelActivity)host.getScreenContext();
		final float sizeCancel = activityInstance.getFittedTextSize(buttonCancel);
		final float sizeOk = activityInstance.getFittedTextSize(buttonOk);
		// Example: fitted sizes of 18 for OK and 22 for Cancel give 18 to both buttons.
		final float size = sizeOk < sizeCancel ? sizeOk : sizeCancel;
		buttonCancel.setTextSize(size);
		buttonOk.setTextSize(size);

		// With both flags off, the back key and touches outside are ignored, so the user must
		// press OK or Cancel.
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);

		Dialogs.showDialog(dialog);
	}

	/**
	 * title and closeButton are string resource ids passed to setText(int), while msg is already
	 * text. The close button cancels the dialog and only then tells the activity through
	 * notifyDuelError(false).
	 */
	public static void showDuelErrorDialog(final ObbevelActivity activity, int title, String msg, int closeButton) {
		final ActivityHost host = ActivityHost.getInstance();
		final ScreenContext screenContext = host.getScreenContext();
		final Dialog dialog = new Dialog(screenContext.getActivity(), android.R.style.Theme_Translucent);

		DisplayMetrics metrics = new DisplayMetrics();
		((Activity)screenContext.getActivity()).getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int width = metrics.widthPixels;

		dialog.getWindow().setLayout(width*10/13, width*8/12);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(AppResources.LayoutRes.connecterror);

		final AutoResizeTextViewNew t = (AutoResizeTextViewNew)dialog.findViewById(AppResources.IdRes.error_title);
		t.setTextSize(200);
		t.setTypeface(host.getScreenContext().getTypeface());
		LayoutParams titleParams = new LinearLayout.LayoutParams(width*10/13, width/7);
		t.setLayoutParams(titleParams);
		t.setText(title);
		t.setPadding(width/20, width/40, width/20, 0);
		t.setGravity(Gravity.CENTER_HORIZONTAL);
		final AutoResizeTextViewNew text = (AutoResizeTextViewNew)dialog.findViewById(AppResources.IdRes.error_text);
		text.setSingleLine(false);

		text.setTextSize(200);
		text.setText(msg);
		text.setTypeface(host.getScreenContext().getTypeface());
		LayoutParams msgParams = new LinearLayout.LayoutParams(width*10/13, width/3);
		text.setPadding(width/25, 0, width/25, 0);
		text.setLayoutParams(msgParams);
		// Unlike the start dialog, which aligns its text to START, the error text is centred.
		text.setGravity(Gravity.CENTER);

		Button button = (Button) dialog.findViewById(AppResources.IdRes.error_close);
		button.setShadowLayer(3, -1, 2, Color.BLACK);
		button.setText(closeButton);
		button.setBackgroundDrawable(screenContext.getActivity().getResources()
				.getDrawable(AppResources.DrawableRes.button));
		button.setTypeface(host.getScreenContext().getTypeface());
		button.setGravity(Gravity.CENTER);
		button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
				activity.notifyDuelError(false);
			}
		});

		// The single close button uses wideButtonParams: width/3 wide with width/4 side margins,
		// 360 and 270 pixels at 1080.
		button.setLayoutParams(ButtonLayouts.wideButtonParams(metrics));
		float size = ((ObbevelActivity)host.getScreenContext()).getFittedTextSize(button);
		button.setTextSize(size);

		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);

		Dialogs.showDialog(dialog);
	}

	/**
	 * Asks for the player name before a duel. The caller supplies the display metrics instead of
	 * this method reading them. duel is passed on to the start dialog, while client receives the
	 * chosen name.
	 */
	public static void showSubmitScoreDialog(final ObbevelActivity activity, final DuelClient duel, final PlayerData player,
			DisplayMetrics metrics, final DuelClient client) {
		final ActivityHost host = ActivityHost.getInstance();
		final ScreenContext screenContext = host.getScreenContext();
		final Dialog dialog = new Dialog(screenContext.getActivity(), android.R.style.Theme_Translucent);

		int width = metrics.widthPixels;

		int buttonCount = 2;
		Button[] buttons = new Button[buttonCount];

		// At a width of 1080 the window is 11880/15 = 792 by 7560/11 = 687 pixels.
		dialog.getWindow().setLayout(width*11/15, width*7/11);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(AppResources.LayoutRes.submit_score);

		final AutoResizeTextViewNew title = (AutoResizeTextViewNew)dialog.findViewById(AppResources.IdRes.submit_score_title);
		title.setTextSize(200);
		title.setTypeface(host.getScreenContext().getTypeface());
		LayoutParams titleParams = new LinearLayout.LayoutParams(width*11/15, width*2/15);
		title.setLayoutParams(titleParams);
		title.setPadding(width/20, width/40, width/20, 0);
		title.setGravity(Gravity.CENTER_HORIZONTAL);

		final AutoResizeTextViewNew name = (AutoResizeTextViewNew)dialog.findViewById(AppResources.IdRes.submit_score_name);
		name.setTextColor(Color.WHITE);
		name.setTextSize(200);
		name.setTypeface(host.getScreenContext().getTypeface());
		name.setPadding(width/8, 0, width/8, 0);
		// The name row is width*12/15 by width/6, 864 by 180 pixels at 1080, with width/8 side
		// padding.
		LayoutParams nameParams = new LinearLayout.LayoutParams(width*12/15, width/6);
		name.setLayoutParams(nameParams);

		final EditText nameEdit = (EditText)dialog.findViewById(AppResources.IdRes.submit_score_edit);
		// The field starts with the player's stored name.
		nameEdit.setText(player.getName());
		nameEdit.setBackgroundResource(AppResources.DrawableRes.edittext_border);
		nameEdit.setSingleLine(true);
		nameEdit.setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean result = false;
				// Only the key-down of Enter is handled; the key-up and every other key return
				// false and fall through to the field's normal handling. A handled Enter returns
				// true and is consumed even when the name is rejected.
				if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
					// Accepted lengths are 3 to 25 inclusive: "Al" (2) shows the error message,
					// "Ali" (3) passes, a 25-character name passes and a 26-character one is
					// rejected.
					if (nameEdit.getText().toString().length() < 3 || nameEdit.getText().toString().length() > 25) {
						Messages.showMessage(activity, activity.findViewById(AppResources.IdRes.mainMenu),
								activity.getResources().getString(AppResources.StringRes.name_error),
								Color.WHITE, 20, 1000, null);
					} 
					else {
						// Same success path as the OK button: the dialog is dismissed first, then
						// the name goes to the client and the player data, then the start dialog
						// opens.
						dialog.dismiss();
						client.setPlayerName(nameEdit.getText().toString());
						player.setName(nameEdit.getText().toString());
						showDuelStartDialog(activity, duel);
					}
					result = true;
				}
				return result;
			}
		});

		Button buttonOk = (Button) dialog.findViewById(AppResources.IdRes.submit_score_ok);
		buttonOk.setTypeface(host.getScreenContext().getTypeface());
		buttonOk.setGravity(Gravity.CENTER);
		// buttons holds OK at index 0 and Cancel at index 1 for the label-length scan below.
		buttons[0] = buttonOk;
		buttonOk.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (nameEdit.getText().toString().length() < 3 || nameEdit.getText().toString().length() > 25) {
					Messages.showMessage(activity, activity.findViewById(AppResources.IdRes.mainMenu),
							activity.getResources().getString(AppResources.StringRes.name_error),
							Color.GRAY, 20, 1000, null);
				} 
				else {
					dialog.dismiss();
					client.setPlayerName(nameEdit.getText().toString());
					player.setName(nameEdit.getText().toString());
					showDuelStartDialog(activity, duel);
				}
			}
		});

		Button buttonCancel = (Button) dialog.findViewById(AppResources.IdRes.submit_score_cancel);
		buttonCancel.setTypeface(host.getScreenContext().getTypeface());
		buttonCancel.setGravity(Gravity.CENTER);
		buttons[1] = buttonCancel;
		buttonCancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancel closes this dialog without saving the name or opening the start dialog.
				dialog.dismiss();
			}
		});

		// One LayoutParams object serves both buttons, so changing it later alters both. With
		// alwaysCentered false each button is width/3.3 wide, 327 pixels at 1080.
		final LayoutParams buttonParams = ButtonLayouts.centeredButtonParams(metrics, false);
		buttonOk.setLayoutParams(buttonParams);
		buttonCancel.setLayoutParams(buttonParams);

		// the text size is fitted to the button with the longest label
		int maxLength = 0;
		int maxIndex = 0;
		for (int i=0; i<buttonCount; i++) {
			int buttonLength = buttons[i].getText().length();
			// Strict greater-than keeps the first button on a tie, and if both labels are empty
			// maxIndex stays 0, the OK button.
			if (buttonLength > maxLength) {
				maxLength = buttonLength;
				maxIndex = i;
			}
			buttons[i].setShadowLayer(3, -1, 2, Color.BLACK);
		}

		final float size = ((ObbevelActivity)host.getScreenContext()).getFittedTextSize(buttons[maxIndex]);
		buttonOk.setTextSize(size);
		buttonCancel.setTextSize(size);

		// The back key cannot cancel this dialog; the Cancel button, OK with a valid name, or
		// Enter with a valid name close it.
		dialog.setCancelable(false);

		Dialogs.showDialog(dialog);
	}
}
