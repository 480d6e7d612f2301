/*
 * Sets a view's background with setBackground on API level 16 and above, and below that with
 * setBackgroundDrawable, since setBackground exists only from 16.
 */
package com.midavel.android.utils;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

public class AndroidCompatibility {
    @SuppressWarnings("deprecation")
    public static void setViewBackground(View view, Drawable background) {
        if (Build.VERSION.SDK_INT >= 16) {
            view.setBackground(background);
        } else {
            view.setBackgroundDrawable(background);
        }
    }
}
