/*
 * Builds the activity, which schedules a daily alarm, then replays that alarm's intent into
 * NotificationService and checks the push text against the rank that RecordServer serves on
 * loopback. Setup writes a records file and sets the records.server property before any service
 * starts. startScheduledService feeds one or more starts to the service, and pushText drains its
 * worker looper and reads the newest notification. The tests cover the first push, a changed rank,
 * overlapping starts, pushes turned off, and a failed rank fetch.
 */
package com.obbevel.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.obbevel.common.ObbevelActivity;
import com.obbevel.common.data.PlayerData;
import com.obbevel.common.tracking.EventTrackerTest;
import com.obbevel.pentas.puzzle.R;
import com.obbevel.records.RecordServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class NotificationServiceTest {

	RecordServer server;
	ObbevelActivity activity;
	PlayerData playerData;
	NotificationManager notifications;

	@Before
	public void startServerAndApp() throws Exception {
		activity = Robolectric.buildActivity(ObbevelActivity.class).setup().get();
		String game = activity.getPackageName();
		playerData = new PlayerData(activity, game);
		// the player holds the third best classic record of this game
		File records = File.createTempFile("records", ".txt");
		records.deleteOnExit();
		// Among this game's classic records the scores sort as 900, 700, 500, which puts the
		// player at 0-based place 2; the duel record and the other game's record are filtered out
		// by game and mode.
		Files.write(records.toPath(), Arrays.asList(game + " classic first 900",
				game + " classic " + playerData.getPlayerId() + " 500", game + " classic second 700",
				game + " duel other 9999", "another.game classic other 9999"));
		// Port 0 lets the system pick a free port, which getUrl then reports.
		server = new RecordServer(0, records.getPath());
		System.setProperty("records.server", server.getUrl());
		notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Starts the service with the intent of the alarm the activity set, as the alarm would, starts times. */
	Looper startScheduledService(int starts) {
		AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
		assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
		// This recovers the intent wrapped by the alarm's PendingIntent, so the service is started
		// exactly as the alarm would start it.
		Intent intent = shadowOf(alarm.operation).getSavedIntent();
		// Clearing earlier notifications makes the first notification that pushText reads belong
		// to this run.
		notifications.cancelAll();
		ServiceController<NotificationService> service = Robolectric.buildService(NotificationService.class, intent)
				.create();
		for (int startId = 1; startId <= starts; startId++)
			service.startCommand(0, startId);
		// The service's worker looper, read from its private field, lets the test drain the queued
		// starts itself.
		return ReflectionHelpers.getField(service.get(), "mServiceLooper");
	}

	/** Waits until the service's worker has handled every start. */
	String pushText(Looper serviceLooper) {
		// Each start queued by startCommand runs only when this looper is idled.
		shadowOf(serviceLooper).idle();
		Notification push = shadowOf(notifications).getAllNotifications().get(0);
		return push.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
	}

	@Test
	public void alarmStartsAPushThatCarriesTheRank() throws Exception {
		// With no earlier rank the push is the plain text, and the fetched place 2 is stored as
		// rank 3.
		assertEquals(activity.getString(R.string.push_text), pushText(startScheduledService(1)));
		assertEquals(3, playerData.getLastRank());
		Notification push = shadowOf(notifications).getAllNotifications().get(0);
		Intent opens = shadowOf(push.contentIntent).getSavedIntent();
		assertEquals(ObbevelActivity.class.getName(), opens.getComponent().getClassName());

		playerData.setLastRank(1);
		// The stored rank 1 against the new rank 3 gives the bracketed change -2.
		assertEquals(activity.getString(R.string.push_record_text, "3 (-2)"), pushText(startScheduledService(1)));
		assertEquals(3, playerData.getLastRank());
		assertEquals(Arrays.asList("PUSH SENT INFO 0", "PUSH SENT RECORD 0"), EventTrackerTest.events());
	}

	@Test
	public void aStartDuringARankFetchGetsItsOwnPush() {
		// Two starts are both handled: the events show one plain push and one record push, and the
		// record text carries rank 3 with no bracketed change.
		assertEquals(activity.getString(R.string.push_record_text, "3"), pushText(startScheduledService(2)));
		assertEquals(Arrays.asList("PUSH SENT INFO 0", "PUSH SENT RECORD 0"), EventTrackerTest.events());
	}

	@Test
	public void noPushWhenPushesAreOff() throws Exception {
		// When pushes are turned off, the service sends nothing and logs no event.
		playerData.setBoolean(PlayerData.NOTIFICATIONS_KEY, false);
		Looper serviceLooper = startScheduledService(1);
		shadowOf(serviceLooper).idle();

		assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
		assertEquals(Collections.emptyList(), EventTrackerTest.events());
	}

	@Test
	public void plainPushWhenTheServerIsDownOrTheNetworkOff() throws Exception {
		playerData.setLastRank(1);
		server.stop();
		// With the server stopped, the rank fetch fails and the plain text is sent even though a
		// rank was stored.
		assertEquals(activity.getString(R.string.push_text), pushText(startScheduledService(1)));

		ConnectivityManager network = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(network).setActiveNetworkInfo(null);
		Looper serviceLooper = startScheduledService(1);
		shadowOf(serviceLooper).idle();
		Notification push = shadowOf(notifications).getAllNotifications().get(0);
		assertEquals(activity.getString(R.string.push_text), push.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		// Neither failed fetch overwrites the stored rank.
		assertEquals(1, playerData.getLastRank());
	}
}
