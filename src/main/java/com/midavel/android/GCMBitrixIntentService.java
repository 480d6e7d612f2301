/*
 * Registration with the sender id is left to the GCM base class, which calls onMessage for each
 * delivered message. This class only builds and posts the notification, titled with the app's
 * label.
 */
package com.midavel.android;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.google.android.gcm.GCMBaseIntentService;

/**
 * Shows each push message (extra "message") as a notification that opens the app's activity.
 */
public class GCMBitrixIntentService extends GCMBaseIntentService {
    private final Class mActivityClass;

    public GCMBitrixIntentService(String senderId, Class activityClass) {
        super(senderId);
        mActivityClass = activityClass;
    }

    @Override
    protected void onMessage(Context context, Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
        CharSequence title = context.getApplicationInfo().loadLabel(context.getPackageManager());
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            // From API 26 a notification must name a channel, so the "push" channel is created
            // before the builder refers to it.
            manager.createNotificationChannel(new NotificationChannel("push", title, NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, "push");
        } else {
            builder = new Notification.Builder(context);
        }
        PendingIntent open = PendingIntent.getActivity(context, 0, new Intent(context, mActivityClass),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // Every push uses notification id 1, so a new message replaces the one still shown instead
        // of stacking; auto-cancel removes it when tapped.
        manager.notify(1, builder.setSmallIcon(android.R.drawable.stat_notify_chat).setContentTitle(title)
                .setContentText(intent.getStringExtra("message")).setContentIntent(open).setAutoCancel(true).build());
    }
}
