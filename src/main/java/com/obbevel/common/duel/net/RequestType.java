/*
 * The three duel calls that DuelThread and DuelClient branch on.
 */
package com.obbevel.common.duel.net;

public enum RequestType {
	
	START_DUEL,
	DUEL_RESULT,
	DUEL_REQUEST_INFO
}
