/*
 * Builds the main screen, registers itself as the ScreenContext for shared dialogs, and reacts to
 * duel client answers by switching the mode label between classic and duel. onCreate keeps a fixed
 * order: the player data comes before the DuelClient, which is built from the player id and name,
 * and setContentView precedes every findViewById. Duel answers arrive in onDuelResponse, which
 * sets duelManager when a duel is started or joined; notifyDuelError(false) clears it again.
 */
package com.obbevel.common;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.TextView;

import com.obbevel.common.AppResources.IdRes;
import com.obbevel.common.AppResources.StringRes;
import com.obbevel.common.activity.ActivityHost;
import com.obbevel.common.data.PlayerData;
import com.obbevel.common.dialog.DuelDialogs;
import com.obbevel.common.dialog.DuelManager;
import com.obbevel.common.dialog.GameMode;
import com.obbevel.common.duel.net.DuelClient;
import com.obbevel.common.duel.net.DuelListener;
import com.obbevel.common.duel.net.DuelResponse;
import com.obbevel.common.duel.net.DuelResult;
import com.obbevel.common.duel.net.RequestType;
import com.obbevel.common.layout.Dialogs;
import com.obbevel.common.tracking.GameAnalytics;
import com.obbevel.notification.NotificationService;
import com.obbevel.pentas.puzzle.PuzzleResources;

/**
 * The main screen: the mode, the board and the menu. It is the screen context of the shared
 * dialogs and listens to the duel client.
 */
public class ObbevelActivity extends Activity implements ScreenContext, DuelListener {

	PlayerData playerData;
	DuelClient client;
	DuelManager duelManager = null;
	GameController gameController;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered first, so dialog code that reads ActivityHost finds this screen.
		ActivityHost.getInstance().setScreenContext(this);
		GameAnalytics.init(this);
		playerData = new PlayerData(this, getPackageName());
		// getPlayerId creates and saves a random id on the first launch, so the same id is used on
		// every later start.
		client = new DuelClient(this, this, getPackageName(), playerData.getPlayerId(), playerData.getName());

		setContentView(AppResources.LayoutRes.main);
		final DisplayMetrics metrics = getResources().getDisplayMetrics();
		// Each cell is 95% of the screen width split over the columns, with integer division: a
		// 1080-pixel-wide screen gives 1080*95/100 = 1026, then 1026/8 = 128 pixels.
		gameController = new GameController(new PuzzleResources(this));
		((ViewGroup) findViewById(IdRes.board)).addView(
				gameController.createBoard(this, metrics.widthPixels * 95 / 100 / GameController.COLUMNS));

		findViewById(IdRes.duel_button).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the name dialog; its OK leads to the duel start dialog, whose OK sends the
				// start request answered in onDuelResponse.
				DuelDialogs.showSubmitScoreDialog(ObbevelActivity.this, client, playerData, metrics, client);
			}
		});
		findViewById(IdRes.duel_info_button).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Dialogs.showDuelInfoDialog();
			}
		});
		findViewById(IdRes.about_button).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Dialogs.showAboutDialog();
			}
		});
		showMode(GameMode.CLASSIC);
		scheduleNotifications();
	}

	void showMode(GameMode mode) {
		((TextView) findViewById(IdRes.mode_label)).setText(mode.getLabel(getResources()));
	}

	/**
	 * Sets an inexact daily alarm that starts NotificationService for this game.
	 */
	void scheduleNotifications() {
		Intent intent = new Intent(this, NotificationService.class);
		intent.putExtra("gamename", getPackageName());
		intent.putExtra("classname", getClass().getName());
		// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent on every launch and
		// replaces its extras, so rescheduling replaces the alarm instead of adding another.
		PendingIntent pendingIntent = PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		// RTC does not wake the device; the first alarm comes about a day after launch, then
		// roughly daily as the system batches inexact alarms.
		alarmManager.setInexactRepeating(AlarmManager.RTC, System.currentTimeMillis() + AlarmManager.INTERVAL_DAY,
				AlarmManager.INTERVAL_DAY, pendingIntent);
	}

	/**
	 * A started or joined duel switches to DUEL; an error shows the duel error dialog.
	 */
	@Override
	public void onDuelResponse(DuelResponse response) {
		DuelResult result = response.getResult();
		// A failure of any request type, not only a start, shows the error dialog.
		if (result == DuelResult.ERROR_CONNECTION || result == DuelResult.ERROR) {
			notifyDuelError(true);
		} else if (response.getType() == RequestType.START_DUEL
				&& (result == DuelResult.ok || result == DuelResult.wait)) {
			// Both a fresh duel that waits for an opponent and a joined one get a manager keyed by
			// the server's duel id; other answers leave mode and manager unchanged.
			duelManager = new DuelManager(playerData, response.getDuelId());
			showMode(GameMode.DUEL);
		}
	}

	/**
	 * True shows the duel error dialog; false, from its close button, drops the duel attempt and
	 * goes back to CLASSIC.
	 */
	public void notifyDuelError(boolean error) {
		if (error) {
			DuelDialogs.showDuelErrorDialog(this, StringRes.no_connection_title,
					getString(StringRes.no_connection_text), StringRes.dialog_ok);
		} else {
			duelManager = null;
			showMode(GameMode.CLASSIC);
		}
	}

	/**
	 * The largest text size, in sp, at which the button's label fits the width and height of its
	 * LayoutParams, inside its padding.
	 */
	public float getFittedTextSize(Button button) {
		ViewGroup.LayoutParams params = button.getLayoutParams();
		int width = params.width - button.getPaddingLeft() - button.getPaddingRight();
		int height = params.height - button.getPaddingTop() - button.getPaddingBottom();
		Paint paint = new Paint(button.getPaint());
		String label = button.getText().toString();
		// Starts at the full inner height in pixels and steps down one pixel at a time until the
		// label's width and line spacing both fit; size never goes below 1, which also covers a
		// height at or below the padding.
		float size = Math.max(height, 1);
		paint.setTextSize(size);
		while (size > 1 && (paint.measureText(label) > width || paint.getFontSpacing() > height)) {
			size--;
			paint.setTextSize(size);
		}
		// Converts pixels to sp: a 30-pixel fit with scaledDensity 2 returns 15.
		return size / getResources().getDisplayMetrics().scaledDensity;
	}

	/**
	 * A short grow from 90% to full size.
	 */
	public void animateButton(Button button) {
		// Pivots at the button's centre, so it grows evenly outwards.
		ScaleAnimation animation = new ScaleAnimation(0.9f, 1f, 0.9f, 1f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		animation.setDuration(300);
		button.startAnimation(animation);
	}

	@Override
	public Context getActivity() {
		return this;
	}

	@Override
	public Typeface getTypeface() {
		return Typeface.DEFAULT_BOLD;
	}
}
