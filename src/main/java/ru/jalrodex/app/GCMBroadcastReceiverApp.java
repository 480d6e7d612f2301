/*
 * Empty subclass of the GCM library's broadcast receiver, in the app package.
 */
package ru.jalrodex.app;

import com.google.android.gcm.GCMBroadcastReceiver;

public class GCMBroadcastReceiverApp extends GCMBroadcastReceiver{}
