/*
 * Closes, locks closed or unlocks the drawers of the DrawerLayout with id drawer, found in the
 * activity held by the Controller base class.
 */
package com.midavel.android.controllers;

import android.support.v4.widget.DrawerLayout;

import com.midavel.android.R;

public class DrawerLayoutController extends Controller {
    /**
     * Looks the view up again on each call rather than caching it, so every method acts on
     * whatever drawer view the activity shows now.
     */
    private DrawerLayout getDrawer() {
        return (DrawerLayout) mActivity.findViewById(R.id.drawer);
    }

    public void closeSliders() {
        getDrawer().closeDrawers();
    }

    public void lockDrawers() {
        getDrawer().setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    public void unlockDrawers() {
        getDrawer().setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
    }
}
