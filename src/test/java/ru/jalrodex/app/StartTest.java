/*
 * Checks startup. A map with a start path makes the page load server + start, and the server is
 * stored both as the server and as the last success url. A missing map, or a map without start,
 * shows the error dialog and no page.
 */
package ru.jalrodex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;

public class StartTest extends AppTestBase {

    @Test
    public void servedMapOpensStartPageWithInjectedFields() throws Exception {
        start("{\"start\": \"/mobile/\"}");
        assertNull(errorDialog());
        String server = activity.getString(R.string.url);
        assertEquals(server + "/mobile/", shadowOf(page().getWeb()).getLastLoadedUrl());
        assertNotNull(activity.drawerController);
        assertEquals(server, activity.mPref.getServer());
        assertEquals(server, activity.mPref.getLastSuccessUrl());
    }

    @Test
    public void missingMapOrStartShowsErrorDialog() throws Exception {
        start((String) null);
        assertEquals(activity.getString(R.string.serverConnectionError), shadowOf(errorDialog()).getTitle());
        // The first server is stopped so the second start can bind the same port.
        stopServer();
        start("{\"menu\": {}}");
        assertNotNull(errorDialog());
        assertNull(page());
    }
}
