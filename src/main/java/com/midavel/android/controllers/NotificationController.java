/*
 * Holds a NotificationManager filled in by Guice field injection; no methods.
 */
package com.midavel.android.controllers;

import android.app.NotificationManager;

import com.google.inject.Inject;

public class NotificationController {
    @Inject
    NotificationManager mNotificationManager;
}
