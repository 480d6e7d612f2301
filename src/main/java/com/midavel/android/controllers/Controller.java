/*
 * Base for controllers such as AppStarter, which read the injected navigator, settings, current
 * activity and event manager through these protected fields.
 */
package com.midavel.android.controllers;

import android.app.Activity;

import com.google.inject.Inject;
import com.midavel.android.Pref;
import com.midavel.android.fragments.Fragments;

import roboguice.event.EventManager;

public class Controller {
    @Inject
    protected Fragments mFragments;
    @Inject
    protected Pref mPref;
    @Inject
    protected Activity mActivity;
    @Inject
    protected EventManager mEventManager;
}
