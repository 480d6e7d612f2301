/*
 * Drives the account list started in native mode. The app's own server is served by PortalServer,
 * and each test adds an account for it with login demo. The tests expect password demo to pass the
 * server's checkout and password wrong to fail. They then sign in with the account, fail to sign
 * in, or remove it, and check what the screen and Back do.
 */
package ru.jalrodex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.midavel.android.AppActivity;
import com.midavel.android.Utils;
import com.midavel.android.accounts.AccountStorage;
import com.midavel.android.accounts.UserAccount;
import com.midavel.android.auth.Authorization;
import com.midavel.android.plugin.RequestState;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

public class AccountListTest extends AppTestBase {
    private ListView list;

    @Before
    public void startNative() throws Exception {
        // With no accounts yet the txtDummy placeholder is visible and the action bar is hidden.
        list = startWithAccountList("native");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.txtDummy).getVisibility());
        assertFalse(activity.getSupportActionBar().isShowing());
    }

    private void addAccount(String password) {
        // Opens the account form; the save click then submits the server URL, login and password.
        activity.findViewById(R.id.addButton).performClick();
        ((TextView) activity.findViewById(R.id.server)).setText(activity.getString(R.string.url));
        ((TextView) activity.findViewById(R.id.login)).setText("demo");
        ((TextView) activity.findViewById(R.id.password)).setText(password);
        activity.findViewById(R.id.save).performClick();
        // Runs the work the save posted to the main thread, so the list already holds the new row
        // when the test reads it.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private boolean backConsumed() {
        // True means the activity swallowed Back, so the user cannot leave the list.
        return activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void addedAccountSignsInAndRestartsTheApp() throws Exception {
        addAccount("demo");
        assertEquals(1, list.getCount());
        assertEquals(View.GONE, activity.findViewById(R.id.txtDummy).getVisibility());
        UserAccount account = (UserAccount) list.getItemAtPosition(0);
        // Tapping the row signs in; on success the activity finishes itself and starts a new one.
        list.performItemClick(null, 0, 0);
        waitUntil(new Condition() {
            @Override
            public boolean met() {
                return activity.isFinishing();
            }
        });
        // Builds the activity the app just started from its intent. Then it checks that the tapped
        // account became the stored one and the auth status is on.
        Robolectric.buildActivity(MainActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
        assertEquals(account, AccountStorage.fromPreferences());
        assertTrue(AppActivity.instance.mPref.getAuthStatus());
    }

    @Test
    public void wrongPasswordShowsMessageAndFreesBack() throws Exception {
        addAccount("wrong");
        // Signing in with the wrong password must show the wrongLogin message, hide the progress,
        // keep the account and leave Back to the system.
        list.performItemClick(null, 0, 0);
        waitUntil(new Condition() {
            @Override
            public boolean met() {
                return message() != null;
            }
        });
        assertEquals(activity.getString(R.string.wrongLogin), message());
        assertEquals(View.GONE, activity.findViewById(R.id.authProgress).getVisibility());
        assertEquals(1, list.getCount());
        assertFalse(backConsumed());
    }

    @Test
    public void removingSignedInAccountBlocksBack() throws Exception {
        addAccount("demo");
        // Saves a successful sign-in result for the account directly, so it counts as signed in
        // without a checkout request.
        Authorization.Response success = new Authorization.Response();
        success.responseStatus = RequestState.Success;
        Authorization.saveData((UserAccount) list.getItemAtPosition(0), Utils.getCheckoutUrlPath(), success);
        activity.findViewById(R.id.workModeButton).performClick();
        // Builds the row view straight from the adapter and clicks its removeAccount button.
        View row = list.getAdapter().getView(0, null, list);
        row.findViewById(R.id.removeAccount).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(0, list.getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.txtDummy).getVisibility());
        // Once the signed-in account is removed, the list is empty and Back is swallowed.
        assertTrue(backConsumed());
    }
}
