package ru.jalrodex.app;

import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.midavel.android.R;

import java.io.File;

import org.junit.Test;

/**
 * The README's start, not a test: serves the folder given by -Dwww (stubs/www when none) with the
 * stand-in server, starts MainActivity under Robolectric and prints what the app shows.
 */
public class AppHost extends AppTestBase {

    @Test
    public void run() throws Exception {
        start(new File(System.getProperty("www", "stubs/www")));
        System.out.println("== the app shows:");
        if (errorDialog() != null) {
            System.out.println("dialog: " + shadowOf(errorDialog()).getTitle() + " / " + shadowOf(errorDialog()).getMessage());
            return;
        }
        System.out.println("page: " + page().getWeb().getUrl());
        Fragment list = activity.getSupportFragmentManager().findFragmentById(R.id.topmost);
        if (list != null) {
            ListView rows = (ListView) list.getView().findViewById(R.id.accountList);
            System.out.println("account list (" + list.getClass().getSimpleName() + "), " + rows.getCount() + " rows:");
            for (int i = 0; i < rows.getCount(); i++) {
                System.out.println("  " + rows.getItemAtPosition(i));
            }
        }
    }
}
