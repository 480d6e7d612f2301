/*
 * Static helpers that read strings and views from the activity, build and join URLs, restart the
 * activity and map authorization results to messages. The ones that touch the activity need
 * onCreate to have set AppActivity.instance first.
 */
package com.midavel.android;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.midavel.android.auth.Authorization;

import java.net.MalformedURLException;
import java.net.URL;

public class Utils {

    /**
     * Blocks the calling thread while the app's activity is paused, until its onResume.
     */
    public static void freezeThreadWhenInBackgroundAndWakeUpOnResume() {
        AppActivity activity = AppActivity.instance;
        // Waits on the same monitor that onResume locks and notifies; the loop rechecks paused
        // after every wake-up, and an interrupt returns even if the activity is still paused.
        synchronized (activity) {
            while (activity.paused) {
                try {
                    activity.wait();
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }

    public static String getResourceString(int id) {
        return AppActivity.instance.getString(id);
    }

    /**
     * Adds http:// when the address has no scheme; null when it is still no URL.
     */
    public static URL makeValidUrl(String url) {
        try {
            return new URL(url.contains("://") ? url : "http://" + url);
        } catch (MalformedURLException e) {
            return null;
        }
    }

    public static String getCheckoutUrlPath() {
        return "/mobile/checkout";
    }

    public static URL appendUrlPath(URL url, String path) {
        try {
            // Resolves path relative to url: an absolute path such as "/mobile/checkout" replaces
            // the whole path of url but keeps its scheme and host.
            return new URL(url, path);
        } catch (MalformedURLException e) {
            return null;
        }
    }

    public static void restartTheApp(Activity activity) {
        activity.startActivity(new Intent(activity, activity.getClass()));
        activity.finish();
    }

    public static String getAuthorizationResponseMessage(Authorization.Response response) {
        switch (response.responseStatus) {
            case WrongLogin:
                return getResourceString(R.string.wrongLogin);
            default:
                return getResourceString(R.string.connectionError);
        }
    }

    public static ViewGroup getAppTopMostViewGroup() {
        return (ViewGroup) AppActivity.instance.findViewById(R.id.drawer);
    }
}
