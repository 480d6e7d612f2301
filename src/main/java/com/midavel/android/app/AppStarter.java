/*
 * Turns the downloaded app map into UI. It parses the JSON into a SiteMap and, on success, adds a
 * web page for the start path and wires the Menu key to that page's context menu. For "native" or
 * "portal" maps it also shows the matching account list, hides the action bar and locks the
 * drawers. The callback receives the map status in both outcomes, after this setup. The
 * interceptors it registers stay until they are removed elsewhere.
 */
package com.midavel.android.app;

import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import com.midavel.android.AppActivity;
import com.midavel.android.Utils;
import com.midavel.android.accounts.AccountListBitrixMobile;
import com.midavel.android.accounts.AccountListFragment;
import com.midavel.android.controllers.Controller;
import com.midavel.android.fragments.TopmostFragments;
import com.midavel.android.functional.Fn;
import com.midavel.android.web.WebViewFragment;
import com.midavel.android.widgets.ContextMenu;

import java.net.URL;

import org.json.JSONObject;

/**
 * Starts the app from its map: the start page, its context menu and, when the map names one, the
 * account list over it.
 */
public class AppStarter extends Controller {

    public void execute(URL serverUrl, JSONObject json, Fn.VoidUnary<SiteMap.Status> callback) {
        SiteMap map = new SiteMap(json);
        if (map.status == SiteMap.Status.SUCCESS) {
            AppActivity activity = (AppActivity) mActivity;
            WebViewFragment page = new WebViewFragment(Utils.appendUrlPath(serverUrl, map.start).toString(), activity);
            mFragments.addPage(page);
            if (map.menu != null) {
                final ContextMenu menu = page.getContextMenu();
                menu.setData(map.menu);
                activity.registerKeyEventInterceptor(new AppActivity.KeyInterceptor() {
                    @Override
                    public boolean interceptKey(int keyCode, KeyEvent event) {
                        // Only the Menu key is taken; it is consumed on both press and release,
                        // and only the release toggles the menu, so one press toggles it once.
                        if (keyCode != KeyEvent.KEYCODE_MENU) {
                            return false;
                        }
                        if (event.getAction() == KeyEvent.ACTION_UP) {
                            if (menu.isShow()) {
                                menu.hide();
                            } else {
                                menu.build(false);
                                menu.show();
                            }
                        }
                        return true;
                    }
                });
            }
            if ("native".equals(map.accounts)) {
                AccountListFragment.setStatusBarBackground();
                showAccountList(activity, AccountListFragment.class);
            } else if ("portal".equals(map.accounts)) {
                // Registered before the list is shown, so Back from the portal list returns to the
                // site.
                activity.registerKeyEventInterceptor(AccountJoystick.showSite);
                showAccountList(activity, AccountListBitrixMobile.class);
            }
        }
        callback.apply(map.status);
    }

    private void showAccountList(AppActivity activity, Class<? extends Fragment> list) {
        TopmostFragments.show(list);
        activity.getSupportActionBar().hide();
        activity.drawerController.lockDrawers();
    }
}
