/*
 * Carries the values of one duel call from DuelClient to DuelHttpClient, which reads them through
 * getters and the two text encoders. getMovesText and getFiguresText need a non-null list set
 * first, and each item gets a trailing separator.
 */
package com.obbevel.common.duel.net;

import com.obbevel.common.dialog.DuelMove;

import java.util.Iterator;
import java.util.Vector;

/**
 * Wraps all data necessary to send request to server. 
 */
public class DuelRequest {

	RequestType type = null;
	String gameCode = null;
	String deviceId = null;
	String duelId = null;
	String name = null;
	int score;

	Vector<Integer> figures = null;
	Vector<DuelMove> moveList = null;
	
	
	public DuelRequest(RequestType type, String gameCode, String deviceId, String name) {
		super();
		this.type = type;
		this.gameCode = gameCode;
		this.deviceId = deviceId;
		this.name = name;
	}
	
	public DuelRequest(RequestType type, String gameCode, String deviceId, String name, String duelId) {
		this(type, gameCode, deviceId, name);
		this.duelId = duelId;
	}


	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	/**
	 * Формируем строку уходов в виде: номер фигурки. номер хода. x. y
	 */
	public String getMovesText() {
		String moves = "";
		
		for (DuelMove move : moveList) {
			moves += move.getFigure() + "." + move.getTurn() + "." + move.getPosition().getX() + "." + move.getPosition().getY() + ":";
		}
		return moves;
	}

	public void setMoveList(Vector<DuelMove> moveList) {
		this.moveList = moveList;
	}

	public RequestType getType() {
		return type;
	}

	public String getDeviceId() {
		return deviceId;
	}
	
	public String getName() {
		return name;
	}

	public String getGameCode() {
		return gameCode;
	}
	
	public String getDuelId() {
		return duelId;
	}

	public void setFigures(Vector<Integer> figures) {
		this.figures = figures;
	}

	public String getFiguresText() {
		String figuresStr = "";
		// Example: figures 3 and 1 give "3,1,".
		for (Integer item : figures)
			figuresStr += item + ",";
		return figuresStr;
	}

}
