/*
 * Starts the ad library's application, sends the library's log and tracking events to its
 * analytics manager, and posts or cancels a single low-importance ongoing notification. The static
 * notification methods read instance, which onCreate sets, so they work only after the application
 * has been created.
 */
package com.vn.code;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import core.app.AdApplication;

/**
 * The app's Application: the ad library's start, its events sent to the project's own analytics,
 * and the app's ongoing notification.
 */
public class MyApplication extends AdApplication {
    /**
     * The channel created and the notification posted use this same id, and they must match or,
     * from API 26, the notification has no channel to show on.
     */
    private static final String CHANNEL_OPTIMIZE = "optimize";
    private static final int NOTIFICATION_OPTIMIZE = 1;
    private static MyApplication instance;

    @Override
    public void onCreate() {
        // This is set before super.onCreate, so it is already in place while the parent class
        // starts.
        instance = this;
        super.onCreate();
    }

    @Override
    public void LogFirebase(String who, String event) {
        getAnalyticManager().Log(who, event);
    }

    @Override
    public void TrackingFirebase(String event) {
        getAnalyticManager().Tracking(event);
    }

    private static NotificationManager getNotificationManager() {
        return (NotificationManager) instance.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public static void showNotificationOptimize() {
        NotificationManager notificationManager = getNotificationManager();
        // Notification channels exist from API 26. Creating a channel again with an existing id
        // only updates it, so repeated shows do not add channels.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_OPTIMIZE, instance.getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
        }
        // The notification always uses id 1, so a second show replaces the first one instead of
        // adding another. setOngoing keeps the user from swiping it away.
        notificationManager.notify(NOTIFICATION_OPTIMIZE, new NotificationCompat.Builder(instance, CHANNEL_OPTIMIZE)
                .setSmallIcon(R.drawable.ic_notify)
                .setContentTitle(instance.getString(R.string.app_name))
                .setOngoing(true)
                .build());
    }

    public static void hideNotificationOptimize() {
        // This cancels by the same id and does nothing when no such notification is shown.
        getNotificationManager().cancel(NOTIFICATION_OPTIMIZE);
    }
}
