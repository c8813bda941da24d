/*
 * Game modes with a localized label. WATCH_OPPONENT_DUEL falls to the default branch and gets the
 * classic label.
 */
package com.obbevel.common.dialog;

import android.content.res.Resources;

import com.obbevel.common.AppResources.StringRes;

public enum GameMode {

	CLASSIC,
	DUEL,
	WATCH_OPPONENT_DUEL;

	public String getLabel(Resources res) {
		switch (this) {
			case DUEL:
				return res.getString(StringRes.duel_text);
			case CLASSIC:
				return res.getString(StringRes.classic_text);
			default:
				return res.getString(StringRes.classic_text);
		}
	}
}
