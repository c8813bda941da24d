package com.obbevel.common.network;

import com.obbevel.common.duel.net.DuelHttpClient;
import com.obbevel.common.util.HashUtil;

import java.net.URL;

/**
 * Asks the record server for the player's rank in a game and mode.
 */
public class RankRequest {

	String playerId;
	String gameName;
	String mode;

	public RankRequest(String playerId, String gameName, String mode) {
		this.playerId = playerId;
		this.gameName = gameName;
		this.mode = mode;
	}

	/**
	 * Returns the server's answer: the player's 0-based place, or -1 when it holds no record.
	 */
	public String send() throws Exception {
		URL url = new URL(
				DuelHttpClient.serverUrl() + "?rank&id=" + playerId + "&game=" + gameName + "&mode=" + mode
						+ "&hash=" + HashUtil.hash(playerId + gameName + mode));
		return DuelHttpClient.fetch(url);
	}
}
