/*
 * Sends analytics events through the GameAnalytics singleton, each with a value of 0. The
 * tutorial-start, tutorial-finish and first-finish events each check a boolean flag in PlayerData.
 * The event is sent only while that flag is unset, and the flag is set right after, so later calls
 * with the same data send nothing. A null PlayerData sends nothing. Push and rewarded-video events
 * have no such check and are sent on every call.
 */
package com.obbevel.common.tracking;

import com.obbevel.common.data.PlayerData;

public class EventTracker {
    /**
     * PlayerData keys for the once-only flags; each is read with a default of false, so a player
     * with no stored value counts as not yet tracked.
     */
    private static String tutorialInitKey = "tutorialInit";
    private static String tutorialCompleteKey = "tutorialComplete";
    private static String gameFirstFinishKey = "gameFirstFinish";

    public static void trackTutorialStart(PlayerData playerData) {
        if (playerData != null && !playerData.getBoolean(tutorialInitKey, false)) {
            GameAnalytics.getInstance().trackEvent(GameAnalytics.Category.TUTORIAL, GameAnalytics.Action.START,
                            GameAnalytics.Label.DONE, 0L);
            // Set only after trackEvent returns, so if that call throws, the flag stays false and
            // the next call sends the event again.
            playerData.setBoolean(tutorialInitKey, true);
        }
    }

    public static void trackTutorialComplete(PlayerData playerData) {
        if (playerData != null && !playerData.getBoolean(tutorialCompleteKey, false)) {
            GameAnalytics.getInstance().trackEvent(GameAnalytics.Category.TUTORIAL, GameAnalytics.Action.FINISH,
                            GameAnalytics.Label.DONE, 0L);
            playerData.setBoolean(tutorialCompleteKey, true);
        }
    }

    private static String gameFirstStartKey = "gameFirstStart";

    public static void trackFirstFinish(PlayerData playerData) {
        if (playerData != null && !playerData.getBoolean(gameFirstFinishKey, false)) {
            GameAnalytics.getInstance().trackEvent(GameAnalytics.Category.GAMEPLAY, GameAnalytics.Action.FIRST_FINISH,
                            GameAnalytics.Label.DONE, 0L);
            playerData.setBoolean(gameFirstFinishKey, true);
        }
    }

    private static String startViewKey = "StartView";

    /**
     * The caller picks the label, for example RECORD or INFO, as NotificationService passes.
     */
    public static void trackPushSent(GameAnalytics.Label label) {
        GameAnalytics.getInstance().trackEvent(GameAnalytics.Category.PUSH, GameAnalytics.Action.SENT,
                        label, 0L);
    }

    public static void trackRewardedVideoShown() {
        GameAnalytics.getInstance().trackEvent(GameAnalytics.Category.MONETIZATION, GameAnalytics.Action.REWARDED_VIDEO,
                        GameAnalytics.Label.SHOW, 0L);
    }

    public static void trackRewardedVideoDenied() {
        GameAnalytics.getInstance().trackEvent(GameAnalytics.Category.MONETIZATION, GameAnalytics.Action.REWARDED_VIDEO,
                        GameAnalytics.Label.DENY, 0L);
    }
}
