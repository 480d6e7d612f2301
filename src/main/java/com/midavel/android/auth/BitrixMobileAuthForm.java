/*
 * Shown through editUser or addNewUser, which park the URL in a static field before showing the
 * form; onViewCreated then copies it into the text field. On Save, the old URL is dropped from the
 * portal list before AccountListBitrixMobile.loadAccount opens the entered one. hideAuthForm
 * undoes the portal-list setup by removing that list's Back interceptor.
 */
package com.midavel.android.auth;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.midavel.android.AppActivity;
import com.midavel.android.R;
import com.midavel.android.accounts.AccountListBitrixMobile;
import com.midavel.android.accounts.BitrixMobileAccounts;
import com.midavel.android.fragments.TopmostFragments;
import com.midavel.android.fragments.NoViewSaveFragment;

/**
 * The form of a portal: its URL, opened with AccountListBitrixMobile.loadAccount.
 */
public class BitrixMobileAuthForm extends NoViewSaveFragment {
    /**
     * The URL being edited; null for a new one.
     */
    private static String sUrl;

    public static void addNewUser() {
        editUser(null);
    }

    public static void editUser(String url) {
        sUrl = url;
        TopmostFragments.show(BitrixMobileAuthForm.class);
    }

    /**
     * Closes the form once a portal has opened, and gives the site its action bar and sliders back.
     */
    public static void hideAuthForm() {
        TopmostFragments.hide(BitrixMobileAuthForm.class);
        // Unregistering an interceptor that is not registered does nothing, so this is harmless
        // when the list was never shown.
        AppActivity.instance.unregisterKeyEventInterceptor(AccountListBitrixMobile.showAccountList);
        AppActivity.instance.getSupportActionBar().show();
        AppActivity.instance.drawerController.unlockDrawers();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.portal_form, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        final TextView server = (TextView) view.findViewById(R.id.server);
        server.setText(sUrl);
        view.findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View button) {
                // Clearing sUrl after the removal means a second Save in the same form adds the
                // entered URL as new instead of removing again.
                if (sUrl != null) {
                    BitrixMobileAccounts.remove(sUrl);
                    sUrl = null;
                }
                AccountListBitrixMobile.loadAccount(server.getText().toString());
            }
        });
    }
}
