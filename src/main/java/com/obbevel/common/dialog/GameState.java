/*
 * Holds the state of one duel. For the local player it keeps a score, figure list and move list;
 * for the opponent it keeps score, figures, moves, level, cups and id, plus a turn count and duel
 * id. Values start at -1, 0 or empty and are filled through setters and add methods, with no logic
 * linking the fields.
 */
package com.obbevel.common.dialog;

import java.util.Vector;

public class GameState {

	/**
	 * Fields are package-private, so other classes in this package can read and write them
	 * directly without the setters.
	 */
	int score = -1;
	int count = 0;
	Vector<Integer> figures = new Vector<Integer>();
	Vector<DuelMove> moves = new Vector<DuelMove>();
	int opponentScore = -1;
	Vector<Integer> opponentFigures = new Vector<Integer>();
	Vector<DuelMove> opponentMoves = new Vector<DuelMove>();
	int opponentLevel = -1;
	int opponentCups = -1;
	int turnCount = -1;
	
	String opponentId;
	String duelId;

	/**
	 * reset() reassigns the same values as the field initializers, so a new state has score -1,
	 * count 0 and empty lists.
	 */
	public GameState() {
		reset();
	}
	
	/**
	 * Clears only score, count, figures and moves. The opponent's fields, turnCount and duelId are
	 * left as they are.
	 */
	private void reset() {
		score = -1;
		count = 0;
		figures = new Vector<Integer>();
		moves = new Vector<DuelMove>();
	}
	
	public void addFigure(int figure) {
		figures.add(figure);
	}

	public void addMove(DuelMove move) {
		moves.add(move);
	}

	/**
	 * Returns the live Vector, not a copy; a caller that changes it changes this state.
	 */
	public Vector<Integer> getFigures() {
		return figures;
	}

	public Vector<DuelMove> getMoves() {
		return moves;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public int getScore() {
		return score;
	}

	public int getOpponentScore() {
		return opponentScore;
	}

	public void setOpponentScore(int opponentScore) {
		this.opponentScore = opponentScore;
	}

	public Vector<Integer> getOpponentFigures() {
		return opponentFigures;
	}

	/**
	 * Stores the given Vector itself, so later changes the caller makes to it show up here.
	 */
	public void setOpponentFigures(Vector<Integer> opponentFigures) {
		this.opponentFigures = opponentFigures;
	}

	public Vector<DuelMove> getOpponentMoves() {
		return opponentMoves;
	}

	public void setOpponentMoves(Vector<DuelMove> opponentMoves) {
		this.opponentMoves = opponentMoves;
	}

	 public int getOpponentLevel() {
		return opponentLevel;
	}

	public void setOpponentLevel(int opponentLevel) {
		this.opponentLevel = opponentLevel;
	}

	public int getOpponentCups() {
		return opponentCups;
	}

	public void setOpponentCups(int opponentCups) {
		this.opponentCups = opponentCups;
	}

	public void setTurnCount(int turnCount) {
		this.turnCount = turnCount;
	}

	public String getOpponentId() {
		return opponentId;
	}

	public void setOpponentId(String opponentId) {
		this.opponentId = opponentId;
	}

	public void setDuelId(String duelId) {
		this.duelId = duelId;
	}

}
