package com.obbevel.common.duel.net;

public enum DuelResult {

	NO_RESPONSE,
	ERROR_CONNECTION,
	ERROR, 
	
	ok, // opponent's result was not received
	loose, // player's looses
	wait,
	win, 
	draw;

	
	public static DuelResult fromName(String result) {
		
		for (DuelResult val : DuelResult.values())
			if (val.name().equals(result))
				return val;
		
		return DuelResult.ERROR;
	}
}
