/*
 * Wraps one private SharedPreferences file per game name. It gives typed getters and setters for
 * the player's name, id, last rank and notification switch, plus generic key access for other
 * values.
 */
package com.obbevel.common.data;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The player's data for one game, kept in the SharedPreferences named after the game.
 */
public class PlayerData {

	private static final String NAME_KEY = "name";
	private static final String PLAYER_ID_KEY = "playerId";
	private static final String LAST_RANK_KEY = "lastRank";
	/**
	 * Public so other code can read and switch it through getBoolean and setBoolean.
	 */
	public static final String NOTIFICATIONS_KEY = "notificationsEnabled";

	SharedPreferences preferences;

	public PlayerData(Context context, String gameName) {
		preferences = context.getSharedPreferences(gameName, Context.MODE_PRIVATE);
	}

	public String getName() {
		return getString(NAME_KEY, "");
	}

	public void setName(String name) {
		putString(NAME_KEY, name);
	}

	/**
	 * Made at the first call, then kept.
	 */
	public String getPlayerId() {
		// A missing id comes back as null, which leads to creating a random UUID and saving it, so
		// later calls and launches return that same string.
		String playerId = getString(PLAYER_ID_KEY, null);
		if (playerId == null) {
			playerId = UUID.randomUUID().toString();
			putString(PLAYER_ID_KEY, playerId);
		}
		return playerId;
	}

	/**
	 * True until the player turns pushes off through NOTIFICATIONS_KEY.
	 */
	public boolean isNotificationsEnabled() {
		return getBoolean(NOTIFICATIONS_KEY, true);
	}

	/**
	 * -1 until a rank is set.
	 */
	public int getLastRank() {
		return getInt(LAST_RANK_KEY, -1);
	}

	public void setLastRank(int rank) {
		putInt(LAST_RANK_KEY, rank);
	}

	public int getInt(String key, int defaultValue) {
		return preferences.getInt(key, defaultValue);
	}

	public void putInt(String key, int value) {
		// apply() writes to disk in the background but updates the in-memory values at once, so a
		// read right after a put sees the new value.
		preferences.edit().putInt(key, value).apply();
	}

	public String getString(String key, String defaultValue) {
		return preferences.getString(key, defaultValue);
	}

	public void putString(String key, String value) {
		preferences.edit().putString(key, value).apply();
	}

	public boolean getBoolean(String key, boolean defaultValue) {
		return preferences.getBoolean(key, defaultValue);
	}

	public void setBoolean(String key, boolean value) {
		preferences.edit().putBoolean(key, value).apply();
	}
}
