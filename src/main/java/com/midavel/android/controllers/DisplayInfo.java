/*
 * Reports the display's width and height in pixels, read from the display metrics of the
 * activity's resources when the object is built.
 */
package com.midavel.android.controllers;

import android.app.Activity;
import android.util.DisplayMetrics;

public class DisplayInfo {
    private final DisplayMetrics mMetrics;

    public DisplayInfo(Activity activity) {
        mMetrics = activity.getResources().getDisplayMetrics();
    }

    public int getWidth() {
        return mMetrics.widthPixels;
    }

    public int getHeight() {
        return mMetrics.heightPixels;
    }
}
