/*
 * Tracks one duel's local record and its state. startDuel resets a fresh GameState in STATE_NEW,
 * moves and figures then collect in it, and setResult or finishDuel moves the state on. Each state
 * change is written to PlayerData under DUEL_STATE and DUEL_ID, and restore rebuilds a manager
 * only from a stored finished state.
 */
package com.obbevel.common.dialog;

import com.obbevel.common.data.PlayerData;
import com.obbevel.common.util.Point;

import java.util.Vector;

public class DuelManager {

	public static int STATE_NEW = 0;
	public static int STATE_RESULT = 1;
	public static int STATE_FINISHED = 2;
	
	GameState record = new GameState();
	int state = STATE_NEW; 

	PlayerData storage = null;
	String duelId = null;

	public DuelManager(PlayerData storage, String duelId) {
		this.storage = storage;
		
		// Constructing a manager always saves STATE_NEW, which overwrites any duel state stored
		// before.
		startDuel(duelId);
	}

	public void startDuel(String duelId) {
		this.duelId = duelId;
		record = new GameState();
		state = STATE_NEW;
		saveState();
	}

	public void addFigure(int figure) {
		record.addFigure(figure);
	}
	
	public void addMove(int figureNumber, int moveNumber, Point position) {
		DuelMove move = new DuelMove(figureNumber, moveNumber, position);
		record.addMove(move);
	}

	public Vector<DuelMove> getMoves() {
		return record.getMoves();
	}

	public Vector<Integer> getFigures() {
		return record.getFigures();
	}

	public void finishDuel(int score) {
		record.setScore(score);
		state = STATE_FINISHED;
		saveState();
	}

	/**
	 * Stores the opponent's data and persists STATE_RESULT. The duelId argument goes into the
	 * record, not into this manager's duelId field.
	 */
	public void setResult(Vector<DuelMove> moveResults, Vector<Integer> figures, int opponentScore, int opponentLevel, int opponentCups, int turnCount, String opponentId, String duelId) {
		record.setOpponentMoves(moveResults);
		record.setOpponentFigures(figures);
		record.setOpponentScore(opponentScore);
		record.setOpponentLevel(opponentLevel);
		record.setOpponentCups(opponentCups);
		record.setTurnCount(turnCount);
		record.setOpponentId(opponentId);
		record.setDuelId(duelId);
		state = STATE_RESULT;
		saveState();
	}

	public int getScore() {
		return record.getScore();
	}

	public boolean hasResult() {
		return state == STATE_RESULT;
	}

	public boolean isFinished() {
		return state == STATE_FINISHED;
	}

	public GameState getRecord() {
		return record;
	}

	public String getDuelId() {
		return duelId;
	}
	
	public void saveState() {
		storage.putInt("DUEL_STATE", state);
		storage.putString("DUEL_ID", duelId);
		
		// The score is only written for finished duels, which is the one state restore reads back.
		if (state == STATE_FINISHED)
			storage.putInt("DUEL_LAST_SCORE", record.getScore());
	}
	
	/**
	 * Returns null unless the stored state is STATE_FINISHED. The constructor first saves
	 * STATE_NEW, then finishDuel saves STATE_FINISHED and the same score again.
	 */
	public static DuelManager restore(PlayerData storage) {
		DuelManager duelManager = null;
		
		int stateValue = storage.getInt("DUEL_STATE", -1);
		if (stateValue == STATE_FINISHED) {
			duelManager = new DuelManager(storage, storage.getString("DUEL_ID", null));
			duelManager.finishDuel(storage.getInt("DUEL_LAST_SCORE", 0));
		} 

		return duelManager;
	}
	
}
