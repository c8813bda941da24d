package com.obbevel.common.tracking;

import android.content.Context;
import android.util.Log;

/**
 * Game analytics. The analytics service itself is not part of this program: each event is written
 * to Android's log under the tag GameAnalytics, which stands in for it.
 */
public class GameAnalytics {

	public enum Category {
		TUTORIAL, GAMEPLAY, PUSH, MONETIZATION
	}

	public enum Action {
		START, FINISH, FIRST_FINISH, SENT, REWARDED_VIDEO
	}

	public enum Label {
		DONE, RECORD, INFO, SHOW, DENY
	}

	private static GameAnalytics instance = null;

	/**
	 * Makes the instance on the first call; later calls keep it.
	 */
	public static void init(Context context) {
		if (instance == null)
			instance = new GameAnalytics();
	}

	public static GameAnalytics getInstance() {
		return instance;
	}

	public void trackEvent(Category category, Action action, Label label, long value) {
		Log.i("GameAnalytics", category + " " + action + " " + label + " " + value);
	}
}
