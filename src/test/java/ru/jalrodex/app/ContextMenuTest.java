/*
 * Checks the menu key on the start page. When the app map lists items under menu.items, the key
 * opens the page's context menu; tapping an item closes the menu and loads the item's url under
 * the server. An empty items array, or a menu without one, opens nothing.
 */
package ru.jalrodex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.midavel.android.widgets.ContextMenu;

import org.junit.Test;

public class ContextMenuTest extends AppTestBase {

    private ContextMenu pressMenu() {
        // Sends a full press, down then up, and idles the looper so the menu's show or hide has
        // run before isShow is read.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
        shadowOf(Looper.getMainLooper()).idle();
        return page().getContextMenu();
    }

    @Test
    public void menuKeyShowsItemsAndATapLoadsOne() throws Exception {
        start("{\"start\": \"/mobile/\", \"menu\": {\"items\": [{\"title\": \"Tasks\", \"url\": \"/mobile/tasks/\"},"
                + " {\"title\": \"Files\", \"url\": \"/mobile/files/\"}]}}");
        ContextMenu menu = pressMenu();
        assertTrue(menu.isShow());
        ListView items = (ListView) menu.getMenuWindow().getContentView().findViewById(R.id.list);
        assertEquals(2, items.getCount());
        // Position 1 is the second item of the map, Files.
        TextView files = (TextView) items.getAdapter().getView(1, null, items);
        assertEquals("Files", files.getText().toString());
        files.performClick();
        assertFalse(menu.isShow());
        // The item's url /mobile/files/ is appended to the server url from R.string.url.
        assertEquals(activity.getString(R.string.url) + "/mobile/files/", shadowOf(page().getWeb()).getLastLoadedUrl());
        // The key toggles the menu: the first press opens it again, the next one closes it.
        assertTrue(pressMenu().isShow());
        assertFalse(pressMenu().isShow());
    }

    @Test
    public void menuWithoutItemsOpensNothing() throws Exception {
        start("{\"start\": \"/mobile/\", \"menu\": {\"items\": []}}");
        assertFalse(pressMenu().isShow());
    }

    @Test
    public void menuWithoutItemsArrayOpensNothing() throws Exception {
        start("{\"start\": \"/mobile/\", \"menu\": {}}");
        assertFalse(pressMenu().isShow());
    }
}
