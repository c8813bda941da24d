/*
 * Checks which analytics events EventTracker logs by reading Robolectric's captured log for the
 * GameAnalytics tag. Once-only events are tracked per PlayerData, while rewarded video events are
 * logged on every call. The shared events helper is also used by the notification tests.
 */
package com.obbevel.common.tracking;

import static org.junit.Assert.assertEquals;

import com.obbevel.common.data.PlayerData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EventTrackerTest {

	@Before
	public void init() {
		GameAnalytics.init(RuntimeEnvironment.getApplication());
	}

	/**
	 * Returns the logged messages in order.
	 */
	public static List<String> events() {
		List<String> events = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GameAnalytics"))
			events.add(item.msg);
		return events;
	}

	@Test
	public void onceOnlyEventsAreLoggedOncePerPlayer() {
		PlayerData first = new PlayerData(RuntimeEnvironment.getApplication(), "game-a");
		// Different game names give two PlayerData objects with separate once-only flags.
		PlayerData second = new PlayerData(RuntimeEnvironment.getApplication(), "game-b");
		// The second pass logs nothing, since each event was already logged for this player.
		for (int i = 0; i < 2; i++) {
			EventTracker.trackTutorialStart(first);
			EventTracker.trackTutorialComplete(first);
			EventTracker.trackFirstFinish(first);
		}
		EventTracker.trackTutorialStart(second);
		// A null player logs nothing, which is why only four events are expected.
		EventTracker.trackTutorialStart(null);

		assertEquals(Arrays.asList("TUTORIAL START DONE 0", "TUTORIAL FINISH DONE 0", "GAMEPLAY FIRST_FINISH DONE 0",
				"TUTORIAL START DONE 0"), events());
	}

	@Test
	public void rewardedVideoEventsAreLoggedEachTime() {
		EventTracker.trackRewardedVideoShown();
		EventTracker.trackRewardedVideoShown();
		EventTracker.trackRewardedVideoDenied();

		assertEquals(Arrays.asList("MONETIZATION REWARDED_VIDEO SHOW 0", "MONETIZATION REWARDED_VIDEO SHOW 0",
				"MONETIZATION REWARDED_VIDEO DENY 0"), events());
	}
}
