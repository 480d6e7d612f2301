/*
 * Shows an alert with a title, a message and an OK button. show() builds the fragment on the UI
 * thread and hands it to the support fragment manager of AppActivity.instance. onCreateDialog
 * later reads the title and message back from the fragment's arguments.
 */
package com.midavel.android.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.midavel.android.AppActivity;

public class MessageBoxFragment extends DialogFragment {

    /**
     * Callable from any thread: the box is shown on the UI thread.
     */
    public static void show(final String title, final String message) {
        AppActivity.instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Title and message go into arguments rather than fields because the framework
                // restores arguments when it recreates a fragment.
                Bundle arguments = new Bundle();
                arguments.putString("title", title);
                arguments.putString("message", message);
                MessageBoxFragment box = new MessageBoxFragment();
                box.setArguments(arguments);
                box.show(AppActivity.instance.getSupportFragmentManager(), MessageBoxFragment.class.getName());
            }
        });
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The OK button has no listener, so a tap only dismisses the dialog.
        return new AlertDialog.Builder(getActivity()).setTitle(getArguments().getString("title"))
                .setMessage(getArguments().getString("message")).setPositiveButton(android.R.string.ok, null).create();
    }
}
