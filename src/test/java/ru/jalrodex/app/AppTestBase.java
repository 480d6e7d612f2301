/*
 * Base for the app tests. start writes an optional app map into a temporary folder, serves it with
 * portal.PortalServer on the port of the app's url string, and builds MainActivity. It then pumps
 * the main looper until an error dialog shows or the current page has its WebView. Subclasses call
 * start or startWithAccountList first, then read the app's state with errorDialog, message and
 * page. stopServer runs after each test.
 */
package ru.jalrodex.app;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.ListView;

import com.midavel.android.Utils;
import com.midavel.android.web.WebViewFragment;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the stand-in server on the app's url with a given app map, then MainActivity as the app
 * starts it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Gives each test a fresh folder that is deleted after the test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * The users file holds login=password lines that PortalServer checks sign-ins against.
     */
    protected static final File USERS = new File("stubs/users.properties");
    protected HttpServer server;
    protected MainActivity activity;

    protected interface Condition {
        boolean met();
    }

    protected MainActivity start(String appMap) throws Exception {
        return start(site(appMap));
    }

    protected ListView startWithAccountList(String accounts) throws Exception {
        // startWithAccountList("native") serves {"start": "/mobile/", "accounts": "native"}; the
        // value is pasted in unescaped, so it must not contain quotes.
        start("{\"start\": \"/mobile/\", \"accounts\": \"" + accounts + "\"}");
        return (ListView) activity.findViewById(R.id.accountList);
    }

    /**
     * A folder for the stand-in server that holds appMap, when it is not null, as its app map.
     */
    protected File site(String appMap) throws Exception {
        File www = folder.newFolder();
        if (appMap != null) {
            // The mobile folder must exist before the write. site(null) leaves the folder empty,
            // so requests for /mobile/appmap.json get 404.
            new File(www, "mobile").mkdir();
            Files.write(new File(www, "mobile/appmap.json").toPath(), appMap.getBytes("UTF-8"));
        }
        return www;
    }

    protected MainActivity start(File www) throws Exception {
        // The port comes from the app's own url string, so the app's first request reaches this
        // server.
        int port = Utils.makeValidUrl(RuntimeEnvironment.getApplication().getString(R.string.url)).getPort();
        server = portal.PortalServer.start(www, USERS, port);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(new Condition() {
            @Override
            public boolean met() {
                // && binds tighter than ||: the wait ends on a showing error dialog, or on a page
                // whose WebView exists.
                return errorDialog() != null || page() != null && page().getWeb() != null;
            }
        });
        return activity;
    }

    @After
    public void stopServer() {
        if (server != null) {
            // stop(0) frees the port at once, which lets StartTest start a second server on the
            // same port.
            server.stop(0);
        }
    }

    protected void waitUntil(Condition condition) throws InterruptedException {
        // Allows 10 seconds. Each round idles the main looper so results posted from background
        // threads get delivered, then checks the condition and sleeps 10 ms; at the deadline the
        // test fails with "timed out".
        long deadline = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.met()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("timed out");
    }

    protected AlertDialog errorDialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Only a dialog still showing counts; a dismissed one gives null.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /**
     * The message of the message box shown last.
     */
    protected String message() {
        AlertDialog box = (AlertDialog) ShadowDialog.getLatestDialog();
        // Null when no dialog has been shown; the latest dialog is taken to be an AlertDialog.
        return box == null ? null : shadowOf(box).getMessage().toString();
    }

    protected WebViewFragment page() {
        // The activity's current page, cast to WebViewFragment.
        return (WebViewFragment) activity.getNavigator().getCurrentPage();
    }
}
