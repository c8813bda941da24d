/*
 * Holds one server reply and decodes it. parse splits the query-style text into a map, picks the
 * result and compares the hash. For ok and wait only the result and duelid are hashed; for every
 * other result all fields are. Moves, figures, cups and score are filled only for win, loose or
 * draw replies whose hash matches. A mismatch or any exception sets ERROR, and otherwise the
 * numbers stay -1 and the lists stay null.
 */
package com.obbevel.common.duel.net;

import com.obbevel.common.dialog.DuelMove;
import com.obbevel.common.util.HashUtil;
import com.obbevel.common.util.Point;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

public class DuelResponse {

	String name; // opponent name
	String opponentId; // opponent device id
	String duelId;
	DuelResult result = DuelResult.ERROR; // player's win or loose
	Vector<DuelMove> moves; // opponent move list
	Vector<Integer> figures; // opponent figure list
	int score = -1;
	int cups = -1;
	int cupsYou = -1;
	int cupsOpp = -1;
	RequestType type;

	
	public DuelResponse(RequestType type, DuelResult result) {
		super();
		this.type = type;
		this.result = result;
	}
	
	public void parse(String response) {
		
		try {
		
			// The map keeps key order, and a repeated key keeps its last value.
			Map<String, String> rec = parseQuery(response);
			
			duelId = rec.get("duelid");
			if (duelId == null)
				duelId = "";
			
			String paramResult = rec.get("result");
			String paramMoves = rec.get("moves");
			String paramFigs = rec.get("figs");
			String paramCups = rec.get("cups");
			String paramCupsYou = rec.get("cupsyou");
			String paramCupsOpp = rec.get("cupsopp");
			String paramScore = rec.get("score");
			name = rec.get("name");
			opponentId = rec.get("oppid");
			String paramHash = rec.get("hash");
			result = DuelResult.fromName(paramResult);
			
			// Example: "result=ok&duelid=7" hashes "ok7". For win, a missing parameter is
			// concatenated as "null".
			String calculatedHash = DuelResult.ok == result || DuelResult.wait == result ? HashUtil.hash(paramResult + duelId) :
				HashUtil.hash(paramResult + duelId + paramMoves + paramFigs + paramCups + paramCupsYou + paramCupsOpp + paramScore + name + opponentId);
			
			// a missing hash throws here and the response is treated as an error
			if (paramHash.equals(calculatedHash)) {
				// For ok, wait, or an unknown name (which is already ERROR), a matching hash
				// leaves the numbers at -1.
				if (DuelResult.loose == result || DuelResult.win == result || DuelResult.draw == result) {
					parseMoves(paramMoves);
					parseFigures(paramFigs);
					cups = Integer.parseInt(paramCups);
					cupsYou = Integer.parseInt(paramCupsYou);
					cupsOpp = Integer.parseInt(paramCupsOpp);
					score = Integer.parseInt(paramScore);
					
				} 
			} else {
				result = DuelResult.ERROR;
			}
			
		} catch (Exception ex) {
			ex.printStackTrace();
			result = DuelResult.ERROR;
		}
	}

	public static Map<String, String> parseQuery(String s) throws UnsupportedEncodingException {
		Map<String, String> rec = new LinkedHashMap<String, String>();
		// An item without "=" makes indexOf return -1 and substring throw, and parse turns that
		// into ERROR. An empty response gives one such item.
		String[] recs = s.split("&");
		int i;
		for (String record : recs) {
			i = record.indexOf("=");
			rec.put(
					URLDecoder.decode(record.substring(0, i), "UTF-8"),
					URLDecoder.decode(record.substring(i+1), "UTF-8"));
		}
		return rec; 
	}
	
	/**
	 * Формируем на основе строки уходов вектор уходов: номер фигурки. номер хода. x. y
	 */
	public Vector<DuelMove> parseMoves(String moveStr) {
		moves = new Vector<DuelMove>();
		
		if (moveStr != null && !"".equals(moveStr)) {
			
			String[] moveStrList = moveStr.split(":");
			DuelMove move;
			for (String item : moveStrList) {
				String[] moveItems = item.split("\\.");
				// Items without exactly four dot-separated parts are skipped, but a non-numeric
				// part throws.
				if (moveItems.length == 4) {
					move = new DuelMove(
						Integer.parseInt(moveItems[0]),
						Integer.parseInt(moveItems[1]),
						new Point(Integer.parseInt(moveItems[2]), Integer.parseInt(moveItems[3]))
					);
					moves.add(move);
				}
			}
		}
		
		return moves;
	}
	

	public Vector<Integer> parseFigures(String figStr) {
		figures = new Vector<Integer>();

		if (figStr != null && !"".equals(figStr)) {
			// Example: "3,1," gives [3, 1]. Blank items are skipped, but a padded item such as "
			// 3" makes parseInt throw.
			String[] items = figStr.split(",");
			for (String item : items)
				if (!item.trim().equals(""))
					figures.add(Integer.parseInt(item));
		}
	
		return figures;
	}

	public RequestType getType() {
		return type;
	}

	public DuelResult getResult() {
		return result;
	}

	public Vector<DuelMove> getMoves() {
		return moves;
	}

	public String getName() {
		return name;
	}

	public String getOpponentId() {
		return opponentId;
	}

	public int getScore() {
		return score;
	}

	public int getCups() {
		return cups;
	}

	public Vector<Integer> getFigures() {
		return figures;
	}

	public int getCupsYou() {
		return cupsYou;
	}

	public int getCupsOpp() {
		return cupsOpp;
	}
	
	public String getDuelId() {
		return duelId;
	}

}
