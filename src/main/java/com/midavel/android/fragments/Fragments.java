/*
 * Keeps the pages in the order they were added. Each added page also replaces the content of the
 * pages container. clear() removes every recorded page, and getCurrentPage() reads the newest one.
 */
package com.midavel.android.fragments;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.midavel.android.AppActivity;
import com.midavel.android.R;

import java.util.ArrayList;

import roboguice.inject.ContextSingleton;

/**
 * The stack of pages in the activity's page container; the newest is the one shown.
 */
@ContextSingleton
public class Fragments {
    private final ArrayList<Fragment> mPages = new ArrayList<Fragment>();

    public void addPage(Fragment page) {
        mPages.add(page);
        // commitAllowingStateLoss lets the swap run even after the activity saved its state, at
        // the price that the swap is not part of that saved state.
        AppActivity.instance.getSupportFragmentManager().beginTransaction().replace(R.id.pages, page).commitAllowingStateLoss();
    }

    public void clear() {
        FragmentManager manager = AppActivity.instance.getSupportFragmentManager();
        for (Fragment page : mPages) {
            manager.beginTransaction().remove(page).commitAllowingStateLoss();
        }
        mPages.clear();
    }

    public Fragment getCurrentPage() {
        // After addPage(A) and then addPage(B), this returns B; with no pages it returns null.
        return mPages.isEmpty() ? null : mPages.get(mPages.size() - 1);
    }
}
