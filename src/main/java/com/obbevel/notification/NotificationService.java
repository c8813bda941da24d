/*
 * An IntentService that, for each intent, reads a game name and an activity class name from the
 * extras. When PlayerData has notifications enabled, it fetches the player's rank and posts a
 * notification that opens that activity. fetchRank sends a RankRequest on a RequestThread whose
 * reply goes to a Handler on a separate HandlerThread. The worker joins that thread, so
 * onHandleIntent does not return until the reply handler quits its looper. The reply is kept in
 * the static savedRank, and notifyPlayer compares it with the last stored rank to pick a record
 * message or a plain one, then stores it.
 */
package com.obbevel.notification;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.NotificationCompat;

import com.obbevel.common.AppResources;
import com.obbevel.common.data.PlayerData;
import com.obbevel.common.network.RankRequest;
import com.obbevel.common.network.RequestThread;
import com.obbevel.common.tracking.EventTracker;
import com.obbevel.common.tracking.GameAnalytics;

public class NotificationService extends IntentService {
    /**
     * Instance fields, so an intent without extras reuses the values set by an earlier intent on
     * the same service object; both must be non-null for a rank query to start.
     */
    String gameName = null;
    Class targetClass = null;

    private static int savedRank = -1;

    public NotificationService() {
        super("NotificationService");
    }

    public NotificationService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        Bundle extras = intent.getExtras();
        try {
            if (extras != null) {
                gameName = (String) extras.get("gamename");
                // A missing classname makes Class.forName throw; the catch below prints the stack
                // trace, and no notification is posted for that intent.
                targetClass = Class.forName(((String) extras.get("classname")));
            }

            PlayerData playerData = new PlayerData(this, gameName);

            if (gameName != null && targetClass != null && playerData.isNotificationsEnabled()) {
                fetchRank();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void showNotification(String message, boolean isRecord) {

        int icon = AppResources.DrawableRes.push_icon;

        // The clock value cast to int serves as the PendingIntent request code, so each
        // notification gets its own pending intent instead of updating an earlier one.
        int id = (int) System.currentTimeMillis();

        NotificationManager notificationManager = (NotificationManager) getApplication().getSystemService(NOTIFICATION_SERVICE);

        Intent intent = new Intent(getApplicationContext(), targetClass);

        if (isRecord) {
            intent.putExtra("PushRecord", true);
        } else {
            intent.putExtra("PushSimple", true);
        }

        // NEW_TASK is needed to start an activity from a service context; CLEAR_TOP with
        // SINGLE_TOP reuses a running instance of the target, clearing activities above it,
        // instead of creating a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP |
                Intent.FLAG_ACTIVITY_NEW_TASK);

        PendingIntent pendingIntent = PendingIntent.getActivity(this, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext());

        builder.setSmallIcon(icon).
                setContentTitle(getApplicationContext().getResources().getString(AppResources.StringRes.app_name)).
                setStyle(new NotificationCompat.BigTextStyle().bigText(message)).
                setContentText(message)
                .setAutoCancel(true)
        ;
        builder.setContentIntent(pendingIntent);

        // The notification id is the game name's hash, so a new notification for the same game
        // replaces one still shown.
        notificationManager.notify(gameName.hashCode(), builder.build());

        GameAnalytics.init(this);
        EventTracker.trackPushSent(isRecord ? GameAnalytics.Label.RECORD
                : GameAnalytics.Label.INFO);
    }

    public void fetchRank() throws InterruptedException {
        PlayerData playerData = new PlayerData(this, gameName);
        RankRequest task = new RankRequest(playerData.getPlayerId(), gameName, "classic");

        if (isNetworkAvailable()) {
            // The reply is handled on its own looper thread, so this worker keeps its looper and
            // later intents. Joining that thread below blocks until the reply arrives; quitting
            // its looper here ends that wait.
            HandlerThread replyThread = new HandlerThread("RankReply");
            replyThread.start();
            Handler handler = new Handler(replyThread.getLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    if (msg.obj != null) {
                        String rankStr = "" + msg.obj;

                        try {
                            // A reply of 4 becomes 5 and a negative number is kept as it is; text
                            // that does not parse, or a missing reply object, gives -1.
                            savedRank = Integer.parseInt(rankStr);
                            if (savedRank >= 0) {
                                savedRank++;
                            }
                        } catch (Exception ignored) {
                            savedRank = -1;
                        }
                    } else {
                        savedRank = -1;
                    }

                    notifyPlayer();

                    Looper.myLooper().quit();
                }
            };

            // start server query
            new RequestThread(handler, task).start();

            replyThread.join();
        } else {
            notifyPlayer();
            savedRank = -1;
        }
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();

        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    public void notifyPlayer() {
        PlayerData playerData = new PlayerData(this, gameName);

        int prevRank = playerData.getLastRank();
        // With prevRank 3 and savedRank 5 the suffix is " (-2)", and the record text is formatted
        // with "5 (-2)"; when the new rank is not higher, no suffix is added. A first rank, where
        // prevRank is 0 or below, is stored, but only the plain text is shown.
        if (savedRank > 0) {
            String rankChange = "";
            if (savedRank > prevRank) {
                rankChange = " (-" + (savedRank - prevRank) + ")";
            }

            // persist rank
            playerData.setLastRank(savedRank);

            if (prevRank > 0 && savedRank > 0) {
                showNotification(String.format(getResources().getString(AppResources.StringRes.push_record_text),
                        savedRank + rankChange),
                        true);
            } else {
                showNotification(getResources().getString(AppResources.StringRes.push_text),
                        false);
            }
        } else {
            showNotification(getResources().getString(AppResources.StringRes.push_text),
                    false);
        }
    }
}
