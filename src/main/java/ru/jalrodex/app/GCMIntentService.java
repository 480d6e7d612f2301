/*
 * Push message service that passes the app's sender ID and the MainActivity class to its base
 * service constructor.
 */
package ru.jalrodex.app;

import com.midavel.android.GCMBitrixIntentService;

public class GCMIntentService extends GCMBitrixIntentService {
    public static String APP_SENDER_ID = "";
    public static Class APP_ACTIVITY_CLASS = MainActivity.class;

    public GCMIntentService() {
        super(APP_SENDER_ID, APP_ACTIVITY_CLASS);
    }
}
