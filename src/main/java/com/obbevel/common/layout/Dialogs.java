/*
 * Builds and shows the app's general dialogs: about, error, plain message, duel info and no
 * connection. Error, duel info and no connection all pass into showMessageDialog, which, like the
 * about dialog, fills the title, text and close button of the connecterror layout. Every dialog is
 * shown through showDialog, which copies the activity's system UI visibility onto the dialog
 * window. showDialogWithListener adds open and close callbacks on top of showDialog.
 */
package com.obbevel.common.layout;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnDismissListener;
import android.graphics.Color;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import com.obbevel.common.AppResources;
import com.obbevel.common.ObbevelActivity;
import com.obbevel.common.ScreenContext;
import com.obbevel.common.callback.DialogCallback;
import com.obbevel.common.activity.ActivityHost;
import com.obbevel.common.ui.AutoResizeTextViewNew;

/**
 * Shows the shared dialogs on the activity held by ActivityHost, each sized from the display
 * width. The casts to Activity and ObbevelActivity throw ClassCastException if the screen context is
 * not one.
 */
public class Dialogs {

	/**
	 * The about text joins the app name and four credit strings with line breaks, using a blank
	 * line after the name. This dialog is 12/13 of the width (996 pixels at 1080) rather than the
	 * 10/13 used elsewhere. Back or an outside touch can dismiss it.
	 */
	public static void showAboutDialog() {
		final ActivityHost host = ActivityHost.getInstance();
		final ScreenContext screenContext = host.getScreenContext();
		final Dialog dialog = new Dialog(screenContext.getActivity(), android.R.style.Theme_Translucent);
		final String about = screenContext.getActivity().getResources().getString(AppResources.StringRes.app_name)
				+ "\n\n"
				+ screenContext.getActivity().getResources().getString(AppResources.StringRes.about_developed_by)
				+ "\n"
				+ screenContext.getActivity().getResources().getString(AppResources.StringRes.about_vadim)
				+ "\n"
				+ screenContext.getActivity().getResources().getString(AppResources.StringRes.about_sasha)
				+ "\n"
				+ screenContext.getActivity().getResources().getString(AppResources.StringRes.about_obbevel);

		DisplayMetrics metrics = new DisplayMetrics();
		((Activity)screenContext.getActivity()).getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int width = metrics.widthPixels;

		dialog.getWindow().setLayout(width * 12 / 13, width * 8 / 12);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(AppResources.LayoutRes.connecterror);

		final AutoResizeTextViewNew title = (AutoResizeTextViewNew)dialog.findViewById(AppResources.IdRes.error_title);
		title.setTextSize(200);
		title.setTypeface(host.getScreenContext().getTypeface());
		LayoutParams titleParams = new LinearLayout.LayoutParams(width * 12 / 13, width / 7);
		title.setLayoutParams(titleParams);
		// setText(int) looks up the about string resource here, while the body below is set as
		// text that is already built.
		title.setText(AppResources.StringRes.about);
		title.setPadding(width / 20, width / 40, width / 20, 0);
		title.setGravity(Gravity.CENTER_HORIZONTAL);

		final AutoResizeTextViewNew text = (AutoResizeTextViewNew)dialog.findViewById(AppResources.IdRes.error_text);
		text.setSingleLine(false);
		text.setTextSize(200);
		text.setTypeface(host.getScreenContext().getTypeface());
		LayoutParams msgParams = new LinearLayout.LayoutParams(width * 12 / 13, width / 3);
		// The side padding here is width/30, against width/25 in showMessageDialog.
		text.setPadding(width / 30, 0, width / 30, 0);
		text.setLayoutParams(msgParams);
		text.setGravity(Gravity.CENTER_HORIZONTAL);
		text.setText(about);

		Button button = (Button) dialog.findViewById(AppResources.IdRes.error_close);
		button.setShadowLayer(3, -1, 2, Color.BLACK);
		button.setBackgroundDrawable(screenContext.getActivity().getResources()
				.getDrawable(AppResources.DrawableRes.button));
		button.setTypeface(host.getScreenContext().getTypeface());
		button.setGravity(Gravity.CENTER);
		button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
		button.setLayoutParams(ButtonLayouts.wideButtonParams(metrics));
		ObbevelActivity activity = (ObbevelActivity)host.getScreenContext();
		float size = activity.getFittedTextSize(button);
		activity.animateButton(button);
		button.setTextSize(size);

		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);

		showDialog(dialog);
	}


	/**
	 * Resolves the message id to text through the current activity's resources, which throw
	 * Resources.NotFoundException for an unknown id, and always centres it.
	 */
	public static void showErrorDialog(int title, int message, int closeButton) {
		final String msg = ActivityHost.getInstance().getScreenContext().getActivity().getResources().getString(message);
		showMessageDialog(title, msg, closeButton, Gravity.CENTER);
	}


	/**
	 * title and closeButton are string resource ids, message is text, and gravity sets the message
	 * alignment. The close button, the back key and outside touches all cancel the dialog.
	 */
	public static void showMessageDialog(int title, String message, int closeButton, int gravity) {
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
		
		final String noHints = screenContext.getActivity().getResources().getString(AppResources.StringRes.no_hints);
		// Only a message exactly equal to the noHints string gets size 50; any other text, null
		// included, gets 200.
		if (noHints.equals(message)) {
			text.setTextSize(50);
		}
		else {
			text.setTextSize(200);			
		}
		text.setTypeface(host.getScreenContext().getTypeface());
		LayoutParams msgParams = new LinearLayout.LayoutParams(width*10/13, width/3);
		text.setPadding(width/25, 0, width/25, 0);
		text.setLayoutParams(msgParams);
		// The gravity comes from the caller: CENTER from showErrorDialog and START from
		// showDuelInfoDialog.
		text.setGravity(gravity);
		text.setText(message);
		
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
			}
		});
		button.setLayoutParams(ButtonLayouts.wideButtonParams(metrics));
		ObbevelActivity activity = (ObbevelActivity)host.getScreenContext();
		activity.animateButton(button);
		float size = activity.getFittedTextSize(button);
		button.setTextSize(size);

		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);

		showDialog(dialog);
	}

	/**
	 * Fills the duel text placeholder with 50, the same value the duel start dialog uses, and
	 * shows it left-aligned with an OK button.
	 */
	public static void showDuelInfoDialog() {
		final ActivityHost host = ActivityHost.getInstance();
		final ScreenContext screenContext = host.getScreenContext();
		String msg = String.format(
				screenContext.getActivity().getResources().getString(AppResources.StringRes.duel_dialog_text), 50);
		showMessageDialog(AppResources.StringRes.duel_dialog_info_title, msg, AppResources.StringRes.dialog_ok, Gravity.START);
	}

	public static void showNoConnectionDialog() {
		showErrorDialog(AppResources.StringRes.no_connection_title, AppResources.StringRes.no_connection_text, AppResources.StringRes.dialog_ok);
	}
	

	/**
	 * SuppressLint covers setSystemUiVisibility, which is called only on KitKat and later.
	 */
	@SuppressLint("NewApi")
	public static void showDialog(Dialog dialog) {
		// The host's screen context must return an Activity, because its decor view supplies the
		// system UI flags.
		Activity activity = (Activity)ActivityHost.getInstance().getScreenContext().getActivity();
		// The window is made non-focusable before show() and made focusable again only after the
		// activity's system UI flags are copied, so the dialog is not focused until it carries the
		// activity's flags.
		dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, 
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
		dialog.show();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			dialog.getWindow().getDecorView()
			.setSystemUiVisibility(activity.getWindow().getDecorView().getSystemUiVisibility());
		}
		dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
	}
	
	/**
	 * onOpen runs after the dialog is shown. The close listeners are set only if the callback is
	 * listening at that moment. A cancel also dismisses the dialog; onClose still runs once a close.
	 */
	public static void showDialogWithListener(Dialog dialog, final DialogCallback callback) {
		showDialog(dialog);
		// If the callback is not listening at this point, neither onOpen nor onClose runs for this
		// dialog, even if it starts listening later.
		if (callback.isListening()) {
			callback.onOpen();
			// A one-element array lets both anonymous listeners share a mutable flag, because they
			// can only capture final locals. The flag keeps onClose to a single call when a cancel
			// is followed by its dismiss.
			final boolean[] closed = new boolean[1];
			dialog.setOnCancelListener(new OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					if (!closed[0]) {
						closed[0] = true;
						callback.onClose();
					}
				}
			});
			dialog.setOnDismissListener(new OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					if (!closed[0]) {
						closed[0] = true;
						callback.onClose();
					}
				}
			});
		}		
	}
}
