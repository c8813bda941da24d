/*
 * Sends the three duel requests. Each method resets lastResponse to NO_RESPONSE, checks
 * connectivity and then runs a DuelThread. That thread's Handler callback either parses the server
 * text into lastResponse through handleResponse or reports ERROR_CONNECTION through notifyError.
 * In both cases the listener receives that same shared object. Only startDuel shows a progress
 * dialog, and when offline it shows a no-connection dialog instead of notifying the listener.
 */
package com.obbevel.common.duel.net;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;

import com.obbevel.common.AppResources.StringRes;
import com.obbevel.common.dialog.DuelMove;
import com.obbevel.common.layout.Dialogs;

import java.util.Vector;

/**
 * Client Duel API. Sends duel requests to the server
 * and passes the responses to the listener.
 */
public class DuelClient {

	String playerName; 
	String playerId;
	String gameCode;
	
	Context context;
	DuelListener listener;
	/**
	 * Replaced when each request begins and filled in by its reply handler, so it reflects the
	 * latest request.
	 */
	DuelResponse lastResponse = null;

	
	public DuelClient(Context context, final DuelListener listener, String gameCode, String playerId, String playerName) {
		super();
		this.context = context;
		this.listener = listener;
		this.gameCode = gameCode;
		this.playerId = playerId;
		this.playerName = playerName;
	}

	/**
	 * Sends request to start duel, showing a wait dialog
	 * until the server replies.
	 */
	public void startDuel() {
		lastResponse = new DuelResponse(RequestType.START_DUEL, DuelResult.NO_RESPONSE);
		
		if (isOnline()) {
			
			final ProgressDialog dialog = showWaitDialog();
			DuelRequest request = new DuelRequest(RequestType.START_DUEL, gameCode, playerId, playerName);
			// A Handler built without a Looper argument binds to the calling thread's Looper, so
			// these methods must run on a thread that has one, and callbacks return to it.
			new DuelThread(new Handler() {
				public void handleMessage(Message msg) {
					// Dismissing before the branch closes the dialog on success and on failure
					// alike.
					dialog.dismiss();
					if (msg.obj != null)
						handleResponse(RequestType.START_DUEL, (String)msg.obj);
					else
						notifyError(RequestType.START_DUEL);
				}
			}, request).start();
			
		} else {
			
			Dialogs.showNoConnectionDialog();
		}
	}

	public void sendResult(String duelId, int score, Vector<DuelMove> moveList, Vector<Integer> figures) {
		lastResponse = new DuelResponse(RequestType.DUEL_RESULT, DuelResult.NO_RESPONSE);
		
		if (isOnline()) {
			
			DuelRequest request = new DuelRequest(RequestType.DUEL_RESULT, gameCode, playerId, playerName, duelId);
			request.setMoveList(moveList);
			request.setFigures(figures);
			request.setScore(score);
			new DuelThread(new Handler() {
				public void handleMessage(Message msg) {
					if (msg.obj != null)
						handleResponse(RequestType.DUEL_RESULT, (String)msg.obj);
					else
						notifyError(RequestType.DUEL_RESULT);
				}
			}, request).start();
			
		} else {
			// Unlike startDuel, the result and info calls report an offline device to the listener
			// as a connection error.
			notifyError(RequestType.DUEL_RESULT);
		}
	}

	public void requestInfo(String duelId) {
		lastResponse = new DuelResponse(RequestType.DUEL_REQUEST_INFO, DuelResult.NO_RESPONSE);
		
		if (isOnline()) {
			
			DuelRequest request = new DuelRequest(RequestType.DUEL_REQUEST_INFO, gameCode, playerId, playerName, duelId);
			new DuelThread(new Handler() {
				public void handleMessage(Message msg) {
					if (msg.obj != null)
						handleResponse(RequestType.DUEL_REQUEST_INFO, (String)msg.obj);
					else
						notifyError(RequestType.DUEL_REQUEST_INFO);
				}
			}, request).start();
			
		} else {
			notifyError(RequestType.DUEL_REQUEST_INFO);
		}
	}
	
	protected void notifyError(RequestType type) {
		lastResponse = new DuelResponse(type, DuelResult.ERROR_CONNECTION);
		listener.onDuelResponse(lastResponse);
	}

	/**
	 * Parses into the object created when the request began, so its type stays the request's type.
	 * parse sets ERROR on a malformed or unmatched reply.
	 */
	protected void handleResponse(RequestType type, String response) {
		System.out.println("DUEL: response = " + response);
		
		lastResponse.parse(response);
		switch (type) {
			
			default:
				listener.onDuelResponse(lastResponse);
		}
	}


	public boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnectedOrConnecting())
			return true;
		return false;
	}
	
	public ProgressDialog showWaitDialog() {
		// An indeterminate dialog with an empty title; the caller must dismiss it.
		return ProgressDialog.show(context, "", context.getResources().getString(StringRes.wait_for_service_reply), true);		
	}

	
	public void setPlayerName(String playerName) {
		this.playerName = playerName;
	}
	
}
