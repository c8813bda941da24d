package com.obbevel.common.duel.net;

/**
 * Every duel action is finished by calling this method, i.e.
 * start duel, send result, request info. It is up to the game
 * to check response for errors. 
 * 
 * If duel is in progress, you can also send result to service 
 * to check, if opponent's result is received. In this case
 * result field will have value 'ok', if there is still no 
 * result, or 'loose', 'win' or 'draw'. 
 */
public interface DuelListener {

	public void onDuelResponse(DuelResponse duelResponse);

}
