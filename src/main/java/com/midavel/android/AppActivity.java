/*
 * Main activity that lays out activity_app and publishes itself in the static instance, through
 * which Utils, the account classes and the forms reach it. Every key event first passes through a
 * stack of registered interceptors and only then reaches the default handling. The paused flag is
 * set in onPause and cleared under the activity's monitor in onResume with notifyAll. That lets
 * Utils.freezeThreadWhenInBackgroundAndWakeUpOnResume park other threads until the app is back in
 * front. It also gives access to the navigator, the network state and an AppConfig built from
 * resources.
 */
package com.midavel.android;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.KeyEvent;

import com.google.inject.Inject;
import com.midavel.android.app_config.AppConfig;
import com.midavel.android.context.SliderContext;
import com.midavel.android.fragments.Fragments;
import com.midavel.android.helpers.CordovaPlugins;

import java.util.ArrayList;

import roboguice.RoboGuice;

public class AppActivity extends SliderContext {
    public static AppActivity instance;

    @Inject
    public Pref mPref;
    @Inject
    CordovaPlugins cordovaPlugins;

    /**
     * True between onPause and onResume; Utils.freezeThreadWhenInBackgroundAndWakeUpOnResume waits on
     * this activity while it is set.
     */
    volatile boolean paused;
    private final ArrayList<KeyInterceptor> mKeyInterceptors = new ArrayList<KeyInterceptor>();

    public interface KeyInterceptor {
        boolean interceptKey(int keyCode, KeyEvent event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so instance is already in place while the base class creates
        // the activity.
        instance = this;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app);
    }

    @Override
    protected void onPause() {
        paused = true;
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        synchronized (this) {
            paused = false;
            notifyAll();
        }
    }

    public void registerKeyEventInterceptor(KeyInterceptor interceptor) {
        // Removing first makes a repeated registration harmless, and moves an interceptor already
        // present to the top, so it is asked first.
        mKeyInterceptors.remove(interceptor);
        mKeyInterceptors.add(interceptor);
    }

    public void unregisterKeyEventInterceptor(KeyInterceptor interceptor) {
        mKeyInterceptors.remove(interceptor);
    }

    /**
     * The newest interceptor is asked first; the first that returns true consumes the event.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Iterates over a copy so an interceptor may unregister itself while handling the event,
        // as AccountJoystick.showSite does.
        ArrayList<KeyInterceptor> interceptors = new ArrayList<KeyInterceptor>(mKeyInterceptors);
        for (int i = interceptors.size() - 1; i >= 0; i--) {
            if (interceptors.get(i).interceptKey(event.getKeyCode(), event)) {
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    public Fragments getNavigator() {
        return RoboGuice.getInjector(this).getInstance(Fragments.class);
    }

    public boolean isNetworkAvailable() {
        NetworkInfo info = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public AppConfig getAppConfig() {
        return new AppConfig(getResources());
    }

    public Activity getActivity() {
        return this;
    }
}
