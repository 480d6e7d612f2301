/*
 * Adds and removes fragments in the topmost container, each tagged with its class name. Both
 * methods run pending transactions at once, so a findFragmentByTag right after show or hide
 * already sees the change.
 */
package com.midavel.android.fragments;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.midavel.android.AppActivity;
import com.midavel.android.R;

/**
 * Fragments shown over the pages, in the topmost container: one for each class, tagged by its name.
 */
public class TopmostFragments {

    public static void show(Class<? extends Fragment> fragmentClass) {
        FragmentManager manager = AppActivity.instance.getSupportFragmentManager();
        // A fragment with this tag already present makes show a no-op, so calling it twice still
        // adds a single instance.
        if (manager.findFragmentByTag(fragmentClass.getName()) == null) {
            // Fragment.instantiate builds the fragment through its public no-argument constructor.
            manager.beginTransaction().add(R.id.topmost, Fragment.instantiate(AppActivity.instance, fragmentClass.getName()),
                    fragmentClass.getName()).commitAllowingStateLoss();
            manager.executePendingTransactions();
        }
    }

    public static void hide(Class<? extends Fragment> fragmentClass) {
        FragmentManager manager = AppActivity.instance.getSupportFragmentManager();
        Fragment fragment = manager.findFragmentByTag(fragmentClass.getName());
        // Hiding a class that is not shown does nothing.
        if (fragment != null) {
            manager.beginTransaction().remove(fragment).commitAllowingStateLoss();
            manager.executePendingTransactions();
        }
    }
}
