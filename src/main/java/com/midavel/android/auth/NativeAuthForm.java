/*
 * editUser or addNewUser keep the account to edit in a static field before the form is shown, and
 * onViewCreated fills the fields from it. Save builds a new UserAccount from the fields and either
 * adds it to AccountStorage or replaces the edited one there. AccountStorage's save then refreshes
 * the list through its observer.
 */
package com.midavel.android.auth;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.midavel.android.R;
import com.midavel.android.Utils;
import com.midavel.android.accounts.AccountStorage;
import com.midavel.android.accounts.UserAccount;
import com.midavel.android.fragments.NoViewSaveFragment;
import com.midavel.android.fragments.TopmostFragments;

/**
 * The form of a native account: server, login and password. Save stores the account and closes it.
 */
public class NativeAuthForm extends NoViewSaveFragment {
    /**
     * The account being edited; null for a new one.
     */
    private static UserAccount sAccount;

    public static void addNewUser() {
        editUser(null);
    }

    public static void editUser(UserAccount account) {
        sAccount = account;
        TopmostFragments.show(NativeAuthForm.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.auth_form, container, false);
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        final TextView server = (TextView) view.findViewById(R.id.server);
        final TextView login = (TextView) view.findViewById(R.id.login);
        final TextView password = (TextView) view.findViewById(R.id.password);
        if (sAccount != null) {
            server.setText(sAccount.serverUrl.toString());
            login.setText(sAccount.login);
            password.setText(sAccount.password);
        }
        view.findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View button) {
                UserAccount account = new UserAccount(Utils.makeValidUrl(server.getText().toString().trim()),
                        login.getText().toString(), password.getText().toString());
                // replace looks up sAccount by equality, so it must still be stored unchanged.
                if (sAccount == null) {
                    AccountStorage.add(account);
                } else {
                    AccountStorage.replace(sAccount, account);
                }
                TopmostFragments.hide(NativeAuthForm.class);
            }
        });
    }
}
