/*
 * Drives the main activity under Robolectric by clicking its menu buttons and checking the dialogs
 * and popups they open: the about and duel info texts, name entry with its length check, the duel
 * start dialog, the no-connection dialog, and the open and close callbacks of Dialogs. Before each
 * test a fresh activity is built at a fixed screen size. The click helper drains the main looper
 * so that work posted by the click runs before the newest dialog is read back.
 */
package com.obbevel.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obbevel.common.AppResources.IdRes;
import com.obbevel.common.AppResources.StringRes;
import com.obbevel.common.callback.DialogCallback;
import com.obbevel.common.layout.Dialogs;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainScreenTest {

	ObbevelActivity activity;

	@Before
	public void startApp() {
		// Qualifiers must be set before the activity is built so that its layouts inflate at 360
		// by 640 dp and xhdpi density; the fit checks in the duel info test depend on this size.
		RuntimeEnvironment.setQualifiers("w360dp-h640dp-xhdpi");
		activity = Robolectric.buildActivity(ObbevelActivity.class).setup().get();
	}

	Dialog click(int id) {
		activity.findViewById(id).performClick();
		// Running the main looper's pending messages lets a dialog that the click posted actually
		// show before it is looked up.
		shadowOf(Looper.getMainLooper()).idle();
		// This returns the most recently shown dialog, which is one from an earlier click if this
		// click opened none.
		return ShadowDialog.getLatestDialog();
	}

	static String text(Dialog dialog, int id) {
		// A missing id or a view that is not a TextView fails here with an exception rather than
		// an assertion.
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	@Test
	public void aboutShowsTheCreditsAndCloses() {
		Dialog about = click(IdRes.about_button);

		// The about dialog reuses the error dialog's title, text and close ids.
		assertEquals(activity.getString(StringRes.about), text(about, IdRes.error_title));
		// Only the start of the credits is pinned, so text added after it does not break the test.
		assertTrue(text(about, IdRes.error_text).startsWith("Puzzle\n\nDeveloped by\nVadim\nSasha\n"));
		about.findViewById(IdRes.error_close).performClick();
		assertFalse(about.isShowing());
	}

	@Test
	public void duelInfoFillsInFiftyAndTheTextFitsItsView() {
		Dialog info = click(IdRes.duel_info_button);

		assertEquals("Duel info", text(info, IdRes.error_title));
		// The message is the duel text format with 50 filled in.
		assertEquals(activity.getString(StringRes.duel_dialog_text, 50), text(info, IdRes.error_text));
		TextView message = info.findViewById(IdRes.error_text);
		// getTextSize is in pixels, so 200 sp is converted with scaledDensity; at xhdpi with the
		// default font scale that bound is 400 px.
		assertTrue(message.getTextSize() < 200 * activity.getResources().getDisplayMetrics().scaledDensity);
		// The laid-out text must fit inside the view's height less its padding, so no line is
		// clipped.
		assertTrue(message.getLayout().getHeight() <= message.getHeight() - message.getTotalPaddingTop()
				- message.getTotalPaddingBottom());
		Button ok = info.findViewById(IdRes.error_close);
		// The OK label's measured width must fit inside the button less its side padding, so the
		// label is not cut off.
		assertTrue(ok.getPaint().measureText("OK") <= ok.getWidth() - ok.getPaddingLeft() - ok.getPaddingRight());
	}

	@Test
	public void shortNameStaysWithAMessageOverTheMenu() {
		Dialog nameDialog = click(IdRes.duel_button);
		EditText name = nameDialog.findViewById(IdRes.submit_score_edit);
		name.setText("Al");
		// A two-letter name is refused.
		nameDialog.findViewById(IdRes.submit_score_ok).performClick();

		// The refusal is shown as a PopupWindow rather than a dialog, so it is read from the
		// application's shadow.
		PopupWindow message = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(message.isShowing());
		assertEquals(activity.getString(StringRes.name_error), ((TextView) message.getContentView()).getText().toString());
		assertTrue(nameDialog.isShowing());
		// Advancing the main looper's clock by two seconds runs the popup's delayed dismissal; the
		// test needs it to close within that time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertFalse(message.isShowing());

		// Enter also refuses a name longer than 25
		name.setText("abcdefghijklmnopqrstuvwxyz");
		// A key-down Enter on the field goes through the same check as the OK button.
		name.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
		assertTrue(nameDialog.isShowing());
	}

	@Test
	public void validNameOpensTheDuelStartDialogWhoseCancelCloses() {
		Dialog nameDialog = click(IdRes.duel_button);
		((EditText) nameDialog.findViewById(IdRes.submit_score_edit)).setText("Alice");
		// Five letters pass, so the name dialog closes and the duel start dialog replaces it.
		nameDialog.findViewById(IdRes.submit_score_ok).performClick();

		Dialog duelStart = ShadowDialog.getLatestDialog();
		assertFalse(nameDialog.isShowing());
		assertEquals(activity.getString(StringRes.duel_dialog_text, 50), text(duelStart, IdRes.duel_text));
		// An accepted name is stored in the activity's player data.
		assertEquals("Alice", activity.playerData.getName());
		duelStart.findViewById(IdRes.duel_cancel).performClick();
		assertFalse(duelStart.isShowing());

		nameDialog = click(IdRes.duel_button);
		EditText name = nameDialog.findViewById(IdRes.submit_score_edit);
		// Reopening the name dialog fills the field with the stored name.
		assertEquals("Alice", name.getText().toString());
		name.setText("Bob");
		name.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		assertFalse(nameDialog.isShowing());
		// The newest dialog has a duel OK button, which shows that Enter opened the duel start
		// dialog.
		assertTrue(ShadowDialog.getLatestDialog().findViewById(IdRes.duel_ok) != null);
		assertEquals("Bob", activity.playerData.getName());
	}

	@Test
	public void offlineDuelShowsTheNoConnectionDialog() {
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes the app treat the device as offline.
		shadowOf(cm).setActiveNetworkInfo(null);

		// startDuel is called directly, skipping the name dialog; the dialog is read back without
		// draining the looper, so it is shown during this call.
		activity.client.startDuel();

		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(activity.getString(StringRes.no_connection_title), text(dialog, IdRes.error_title));
		assertEquals(activity.getString(StringRes.no_connection_text), text(dialog, IdRes.error_text));
	}

	@Test
	public void listenerHearsOpenAndCloseOnlyWhenListening() {
		// Index 0 counts onOpen and index 1 counts onClose; an array is used because the local
		// class can capture only effectively final variables.
		final int[] calls = new int[2];
		class Callback implements DialogCallback {
			boolean listening;
			public boolean isListening() { return listening; }
			public void onOpen() { calls[0]++; }
			public void onClose() { calls[1]++; }
		}
		Callback callback = new Callback();
		callback.listening = true;
		Dialog dialog = new Dialog(activity);
		Dialogs.showDialogWithListener(dialog, callback);
		dialog.cancel();
		// The looper is drained so that the dialog's show and dismiss listener messages run before
		// the counts are read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, calls[0]);
		assertEquals(1, calls[1]);

		// Once the callback stops listening, neither count moves for a second dialog.
		callback.listening = false;
		dialog = new Dialog(activity);
		Dialogs.showDialogWithListener(dialog, callback);
		dialog.cancel();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, calls[0]);
		assertEquals(1, calls[1]);
	}
}
