/*
 * Drives the account list in portal mode; its first row is the app's own server url. Adding a
 * portal submits a URL, after which the app fetches that server's app map. On success the form
 * closes, the page loads the URL and the URL joins the portal list. A URL without an app map gives
 * errorInvalidServer. With no network, tapping a row shows noInternetConnection and the list
 * stays.
 */
package ru.jalrodex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.midavel.android.accounts.AccountListBitrixMobile;
import com.midavel.android.accounts.BitrixMobileAccounts;
import com.midavel.android.auth.BitrixMobileAuthForm;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;

public class PortalListTest extends AppTestBase {
    private ListView list;

    @Before
    public void startPortal() throws Exception {
        list = startWithAccountList("portal");
        assertEquals(activity.getString(R.string.url), list.getItemAtPosition(0));
    }

    private void submitPortal(String url) throws Exception {
        activity.findViewById(R.id.addButton).performClick();
        // Opening the form hides the action bar.
        assertFalse(activity.getSupportActionBar().isShowing());
        ((TextView) activity.findViewById(R.id.server)).setText(url);
        activity.findViewById(R.id.save).performClick();
        // The progress view shows while the map is fetched; the wait ends when it is gone.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.authProgress).getVisibility());
        waitUntil(new Condition() {
            @Override
            public boolean met() {
                return activity.findViewById(R.id.authProgress).getVisibility() == View.GONE;
            }
        });
    }

    @Test
    public void addedPortalOpensAndJoinsTheList() throws Exception {
        // Port 0 lets the system pick a free port for a second server, separate from the app's
        // own; its map starts at /m/.
        HttpServer other = portal.PortalServer.start(site("{\"start\": \"/m/\"}"), USERS, 0);
        String url = "http://127.0.0.1:" + other.getAddress().getPort();
        try {
            submitPortal(url);
        } finally {
            other.stop(0);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(BitrixMobileAuthForm.class.getName()));
        assertEquals(url, shadowOf(page().getWeb()).getLastLoadedUrl());
        assertTrue(BitrixMobileAccounts.getArrayAccounts(activity).contains(url));
    }

    @Test
    public void urlWithoutAppMapShowsInvalidServer() throws Exception {
        // Port 1 on the loopback address, where the test expects no server, so the map fetch
        // fails.
        submitPortal("http://127.0.0.1:1");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.errorInvalidServer), message());
    }

    @Test
    public void noNetworkKeepsTheList() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the app must refuse to connect before any request.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        list.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.noInternetConnection), message());
        // The account list fragment is still present under its class-name tag.
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag(AccountListBitrixMobile.class.getName()));
    }
}
