package com.midavel.android.app;

import android.view.KeyEvent;

import com.midavel.android.AppActivity;
import com.midavel.android.accounts.AccountListBitrixMobile;
import com.midavel.android.fragments.TopmostFragments;

public class AccountJoystick {
    public static boolean onPage;

    /**
     * The Back handler while the portal list is up: the release of Back closes the list and
     * returns to the site.
     */
    public static AppActivity.KeyInterceptor showSite = new AppActivity.KeyInterceptor() {
        @Override
        public boolean interceptKey(int keyCode, KeyEvent event) {
            if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                TopmostFragments.hide(AccountListBitrixMobile.class);
                AppActivity.instance.getSupportActionBar().show();
                AppActivity.instance.drawerController.unlockDrawers();
                AppActivity.instance.unregisterKeyEventInterceptor(this);
                return true;
            }
            return false;
        }
    };
}
