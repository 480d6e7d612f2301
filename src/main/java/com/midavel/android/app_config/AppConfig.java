/*
 * Reads the toolbar and progress colours from resources into public fields when it is built; the
 * constructor leaves the ToolbarBackground image fields at 0, which
 * createBackgroundConsideringLargeScreens treats as no image.
 */
package com.midavel.android.app_config;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.midavel.android.R;

/**
 * The app's look, read from its resources. An image id of 0 means no image: the colour is used.
 */
public class AppConfig {
    public final ControllerSettings controllerSettings = new ControllerSettings();

    public static class ControllerSettings {
        public final ToolbarBackground toolbarBackground = new ToolbarBackground();
        public int progressBarColor;

        public static class ToolbarBackground {
            public int color;
            public int image;
            public int imageLarge;
        }
    }

    public AppConfig(Resources resources) {
        controllerSettings.toolbarBackground.color = resources.getColor(R.color.toolbarBackground);
        controllerSettings.progressBarColor = resources.getColor(R.color.progressBar);
    }

    public static Drawable createBackgroundConsideringLargeScreens(Resources resources, int color, int image, int imageLarge) {
        // The large image is used only when it is given and the screen layout is at least large;
        // with image 0 and imageLarge set, a small screen falls back to the colour.
        if (imageLarge != 0 && resources.getConfiguration().isLayoutSizeAtLeast(Configuration.SCREENLAYOUT_SIZE_LARGE)) {
            image = imageLarge;
        }
        return image != 0 ? resources.getDrawable(image) : new ColorDrawable(color);
    }
}
