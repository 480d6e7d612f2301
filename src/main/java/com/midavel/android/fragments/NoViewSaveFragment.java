/*
 * Subclasses Fragment without adding any members; WebViewFragment extends it.
 */
package com.midavel.android.fragments;

import android.support.v4.app.Fragment;

public class NoViewSaveFragment extends Fragment {
}
