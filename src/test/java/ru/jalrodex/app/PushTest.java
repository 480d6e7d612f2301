/*
 * Sends two push broadcasts in turn. Each must start GCMIntentService, which posts the message as
 * notification 1, the second replacing the first. The notification carries app_name as its title,
 * and tapping it opens MainActivity.
 */
package ru.jalrodex.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class PushTest extends AppTestBase {

    @Test
    public void pushBroadcastPostsNotificationThatOpensTheApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (final String message : new String[] {"First", "Second"}) {
            // The RECEIVE action with the app's package as category, in the form a push arrives
            // in.
            app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory("ru.jalrodex.app")
                    .putExtra("message", message));
            shadowOf(Looper.getMainLooper()).idle();
            // Robolectric records the started service instead of running it, so the test builds
            // and starts it itself from the recorded intent.
            Intent service = shadowOf(app).getNextStartedService();
            assertEquals(GCMIntentService.class.getName(), service.getComponent().getClassName());
            // startCommand(0, 1) passes no flags and start id 1.
            Robolectric.buildService(GCMIntentService.class, service).create().startCommand(0, 1);
            // The service's work runs off the main thread, so the test waits for its result.
            waitUntil(new Condition() {
                @Override
                public boolean met() {
                    // Exactly one active notification whose text is the current message shows that
                    // the second push replaced notification 1 rather than adding another.
                    return notifications.getActiveNotifications().length == 1
                            && message.equals(shadowOf(shadowOf(notifications).getNotification(1)).getContentText());
                }
            });
        }
        Notification notification = shadowOf(notifications).getNotification(1);
        assertEquals(app.getString(R.string.app_name), shadowOf(notification).getContentTitle());
        assertEquals(MainActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
