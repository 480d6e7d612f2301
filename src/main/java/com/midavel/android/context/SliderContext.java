/*
 * Base class of AppActivity that holds its controllers and helpers as injected fields. They are
 * filled during the RoboActionBarActivity onCreate, so they can be used only after super.onCreate
 * returns.
 */
package com.midavel.android.context;

import com.google.inject.Inject;
import com.midavel.android.App;
import com.midavel.android.Pref;
import com.midavel.android.app.AppStarter;
import com.midavel.android.controllers.ActionBarController;
import com.midavel.android.controllers.DrawerLayoutController;
import com.midavel.android.controllers.GalleryController;
import com.midavel.android.controllers.JsSelectPickerController;
import com.midavel.android.controllers.NotificationController;
import com.midavel.android.controllers.PassVarConroller;
import com.midavel.android.controllers.SplashScreenController;
import com.midavel.android.helpers.AdapterHelper;
import com.midavel.android.helpers.CordovaPlugins;

import roboguice.activity.RoboActionBarActivity;
import roboguice.event.EventManager;

/**
 * The activity base that holds the app's controllers; RoboGuice fills each field listed for it in
 * AnnotationDatabaseImpl.
 */
public class SliderContext extends RoboActionBarActivity {
    @Inject
    protected App mApp;
    @Inject
    protected AppStarter mAppStarter;
    /**
     * AppActivity declares its own public mPref, which hides this protected field; both are
     * injected, and code outside reads AppActivity's.
     */
    @Inject
    protected Pref mPref;
    @Inject
    protected NotificationController mNotificationController;
    @Inject
    protected ActionBarController mActionBarController;
    /**
     * Public so AppStarter and the forms can lock and unlock the drawers through the activity.
     */
    @Inject
    public DrawerLayoutController drawerController;
    @Inject
    protected EventManager mEventManager;
    @Inject
    protected SplashScreenController mSplashController;
    @Inject
    protected AdapterHelper mAdapterHelper;
    @Inject
    protected GalleryController mGalleryController;
    @Inject
    protected PassVarConroller mPassVarConroller;
    @Inject
    protected CordovaPlugins mCordovaPlugins;
    @Inject
    protected JsSelectPickerController mJsSelectPickerController;
}
