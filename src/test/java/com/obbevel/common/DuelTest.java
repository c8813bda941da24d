/*
 * Runs the duel flow against a real RecordServer on a free port. It covers the path from the duel
 * button to the mode label, verdicts between two clients, behaviour with no network, hash checks
 * on answers and saving duel state in PlayerData. Answers arrive from background threads, so tests
 * poll with waitFor while idling the main looper. Extra DuelClients, each with its own Listener,
 * play the other side.
 */
package com.obbevel.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.obbevel.common.AppResources.IdRes;
import com.obbevel.common.AppResources.StringRes;
import com.obbevel.common.data.PlayerData;
import com.obbevel.common.dialog.DuelManager;
import com.obbevel.common.dialog.DuelMove;
import com.obbevel.common.dialog.GameMode;
import com.obbevel.common.duel.net.DuelClient;
import com.obbevel.common.duel.net.DuelListener;
import com.obbevel.common.duel.net.DuelResponse;
import com.obbevel.common.duel.net.DuelResult;
import com.obbevel.common.duel.net.RequestType;
import com.obbevel.common.util.HashUtil;
import com.obbevel.common.util.Point;
import com.obbevel.records.RecordServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Vector;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class DuelTest {

	RecordServer server;
	ObbevelActivity activity;

	static class Listener implements DuelListener {
		DuelResponse last;

		@Override
		public void onDuelResponse(DuelResponse response) {
			last = response;
		}
	}

	@Before
	public void startServerAndApp() throws Exception {
		// Port 0 lets the system pick a free port; the URL goes into the records.server property
		// before the activity is built, so it is already set when the activity's client makes its
		// first request.
		server = new RecordServer(0, null);
		System.setProperty("records.server", server.getUrl());
		activity = Robolectric.buildActivity(ObbevelActivity.class).setup().get();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// Polls up to 500 times 10 ms apart, about five seconds, idling the main looper each time
		// so callbacks posted from other threads run; a condition still false at the end fails the
		// test.
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(condition.getAsBoolean());
	}

	static DuelResponse await(final Listener listener) throws InterruptedException {
		waitFor(() -> listener.last != null);
		DuelResponse response = listener.last;
		// Clearing last makes the next await wait for a new response rather than return this one
		// again.
		listener.last = null;
		return response;
	}

	String modeLabel() {
		return ((TextView) activity.findViewById(IdRes.mode_label)).getText().toString();
	}

	/** Name dialog, OK, then OK in the duel start dialog. */
	void startDuelAs(String name) {
		activity.findViewById(IdRes.duel_button).performClick();
		Dialog nameDialog = ShadowDialog.getLatestDialog();
		((EditText) nameDialog.findViewById(IdRes.submit_score_edit)).setText(name);
		nameDialog.findViewById(IdRes.submit_score_ok).performClick();
		// Once the name dialog's OK has run, the duel start dialog is the newest one.
		ShadowDialog.getLatestDialog().findViewById(IdRes.duel_ok).performClick();
	}

	static Vector<DuelMove> moves(int figure, int turn, int x, int y) {
		return new Vector<DuelMove>(Arrays.asList(new DuelMove(figure, turn, new Point(x, y))));
	}

	@Test
	public void duelStartsUnderTheTypedName() throws Exception {
		startDuelAs("Alice");
		Dialog wait = ShadowDialog.getLatestDialog();
		// The mode changes only when the start answer arrives, and by then the wait dialog must be
		// gone.
		waitFor(() -> modeLabel().equals(activity.getString(StringRes.duel_text)));
		assertFalse(wait.isShowing());
		String duelId = activity.duelManager.getDuelId();

		// a second player joins; once both results are in, he sees the name the duel started under
		Listener a = new Listener();
		Listener b = new Listener();
		// A second client with the activity's own player id but an empty name; the name Bob sees
		// is still Alice, the one sent when the duel started.
		DuelClient alice = new DuelClient(activity, a, activity.getPackageName(), activity.playerData.getPlayerId(), "");
		DuelClient bob = new DuelClient(activity, b, activity.getPackageName(), "bob", "Bob");
		bob.startDuel();
		assertEquals(duelId, await(b).getDuelId());
		alice.sendResult(duelId, 10, new Vector<DuelMove>(), new Vector<Integer>());
		await(a);
		bob.sendResult(duelId, 5, new Vector<DuelMove>(), new Vector<Integer>());
		assertEquals("Alice", await(b).getName());
	}

	@Test
	public void serverDownShowsTheDuelErrorDialogWhoseCloseGoesBackToClassic() throws Exception {
		server.stop();
		// Duel mode is set first, so the return to the classic label is something the close button
		// visibly does.
		activity.showMode(GameMode.DUEL);
		startDuelAs("Alice");

		waitFor(() -> ShadowDialog.getLatestDialog().findViewById(IdRes.error_title) != null);
		Dialog error = ShadowDialog.getLatestDialog();
		assertEquals(activity.getString(StringRes.no_connection_title),
				((TextView) error.findViewById(IdRes.error_title)).getText().toString());
		error.findViewById(IdRes.error_close).performClick();
		assertFalse(error.isShowing());
		assertEquals(activity.getString(StringRes.classic_text), modeLabel());
		assertNull(activity.duelManager);
	}

	@Test
	public void playersGetTheVerdictWithEachOthersResult() throws Exception {
		Listener a = new Listener();
		Listener b = new Listener();
		DuelClient alice = new DuelClient(activity, a, "game", "alice", "Alice");
		DuelClient bob = new DuelClient(activity, b, "game", "bob", "Bob");
		alice.startDuel();
		// The first starter waits; the second joins the same duel and gets ok with its id.
		assertEquals(DuelResult.wait, await(a).getResult());
		bob.startDuel();
		DuelResponse joined = await(b);
		assertEquals(DuelResult.ok, joined.getResult());
		String duelId = joined.getDuelId();

		alice.sendResult(duelId, 120, moves(1, 0, 2, 3), new Vector<Integer>(Arrays.asList(4, 5)));
		assertEquals(DuelResult.ok, await(a).getResult());
		bob.sendResult(duelId, 80, moves(6, 1, 0, 7), new Vector<Integer>(Arrays.asList(6)));
		DuelResponse lost = await(b);
		assertEquals(DuelResult.loose, lost.getResult());
		assertEquals(120, lost.getScore());
		assertEquals("Alice", lost.getName());
		assertEquals("alice", lost.getOpponentId());
		assertEquals(Arrays.asList(4, 5), lost.getFigures());
		DuelMove move = lost.getMoves().get(0);
		assertEquals(Arrays.asList(1, 0, 2, 3), Arrays.asList(move.getFigure(), move.getTurn(),
				move.getPosition().getX(), move.getPosition().getY()));
		// For the loser, the stake goes to the opponent and none to him.
		assertEquals(Arrays.asList(RecordServer.CUPS_AT_STAKE, 0, RecordServer.CUPS_AT_STAKE),
				Arrays.asList(lost.getCups(), lost.getCupsYou(), lost.getCupsOpp()));

		// asking again stores nothing and gives the cups once
		for (int i = 0; i < 2; i++) {
			alice.requestInfo(duelId);
			DuelResponse won = await(a);
			assertEquals(DuelResult.win, won.getResult());
			assertEquals(80, won.getScore());
			assertEquals(6, won.getMoves().get(0).getFigure());
			assertEquals(RecordServer.CUPS_AT_STAKE, won.getCupsYou());
		}

		alice.startDuel();
		await(a);
		bob.startDuel();
		duelId = await(b).getDuelId();
		alice.sendResult(duelId, 50, moves(1, 0, 0, 0), new Vector<Integer>());
		await(a);
		bob.sendResult(duelId, 50, moves(1, 0, 0, 0), new Vector<Integer>());
		// A second duel with equal scores, 50 against 50, ends in a draw.
		assertEquals(DuelResult.draw, await(b).getResult());
	}

	@Test
	public void resultAndInfoWithoutNetworkEndInAConnectionError() {
		ConnectivityManager network = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the client's answer arrives before the call returns, so
		// listener.last is read right after each call with no waiting.
		shadowOf(network).setActiveNetworkInfo(null);
		Listener listener = new Listener();
		DuelClient client = new DuelClient(activity, listener, "game", "alice", "Alice");
		client.sendResult("1", 10, new Vector<DuelMove>(), new Vector<Integer>());
		assertEquals(DuelResult.ERROR_CONNECTION, listener.last.getResult());
		client.requestInfo("1");
		assertEquals(RequestType.DUEL_REQUEST_INFO, listener.last.getType());
	}

	@Test
	public void answersWithABadOrMissingHashCarryNothing() {
		// Checks the hash function against a fixed expected digest.
		assertEquals("900150983cd24fb0d6963f7d28e17f72", HashUtil.hash("abc"));
		String fields = "result=win&duelid=9&moves=1.0.2.3%3A&figs=4%2C&cups=10&cupsyou=0&cupsopp=10&score=7&name=Bob&oppid=b";
		// The signature covers the field values alone, URL-decoded and joined in this order:
		// result, duel id, moves, figures, cups, cupsyou, cupsopp, score, name, opponent id.
		String hash = HashUtil.hash("win9" + "1.0.2.3:" + "4," + "10" + "0" + "10" + "7" + "Bob" + "b");

		DuelResponse signed = new DuelResponse(RequestType.DUEL_RESULT, DuelResult.NO_RESPONSE);
		signed.parse(fields + "&hash=" + hash);
		assertEquals(7, signed.getScore());
		assertEquals(1, signed.getMoves().size());

		DuelResponse tampered = new DuelResponse(RequestType.DUEL_RESULT, DuelResult.NO_RESPONSE);
		// Changing score from 7 to 8 without a new hash makes parse keep none of the fields:
		// numbers stay -1, lists stay null and the result becomes ERROR.
		tampered.parse(fields.replace("score=7", "score=8") + "&hash=" + hash);
		assertEquals(-1, tampered.getScore());
		assertNull(tampered.getMoves());
		assertNull(tampered.getFigures());
		assertEquals(-1, tampered.getCups());
		assertEquals(DuelResult.ERROR, tampered.getResult());

		DuelResponse unsigned = new DuelResponse(RequestType.START_DUEL, DuelResult.NO_RESPONSE);
		// An answer with no hash field is treated like a bad one.
		unsigned.parse("result=ok&duelid=9");
		assertEquals(DuelResult.ERROR, unsigned.getResult());
	}

	@Test
	public void duelStateRoundTripsThroughPlayerData() {
		PlayerData storage = new PlayerData(RuntimeEnvironment.getApplication(), "duel-test");
		DuelManager manager = new DuelManager(storage, "7");
		manager.addFigure(3);
		manager.addMove(3, 1, new Point(2, 4));
		assertEquals(Arrays.asList(3), manager.getFigures());
		assertEquals(4, manager.getMoves().get(0).getPosition().getY());
		// Nothing can be restored before the duel is finished.
		assertNull(DuelManager.restore(storage));

		manager.finishDuel(120);
		// Restoring twice returns the same state, so restore reads the saved duel without removing
		// it.
		for (int i = 0; i < 2; i++) {
			DuelManager restored = DuelManager.restore(storage);
			assertTrue(restored.isFinished());
			assertEquals(120, restored.getScore());
			assertEquals("7", restored.getDuelId());
		}

		manager.setResult(moves(1, 0, 0, 0), new Vector<Integer>(), 90, 2, 30, 5, "opp", "7");
		assertTrue(manager.hasResult());
		assertEquals(90, manager.getRecord().getOpponentScore());
		// Once the opponent's result is stored, restore no longer returns the duel.
		assertNull(DuelManager.restore(storage));
	}
}
