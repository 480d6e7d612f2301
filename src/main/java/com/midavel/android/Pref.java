/*
 * Typed getters and setters over the default shared preferences, one key per setting. Every write
 * goes through apply, which updates the in-memory values at once and saves to disk in the
 * background.
 */
package com.midavel.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.inject.Inject;

import java.net.URL;

/**
 * The app's settings, kept in the default shared preferences.
 */
public class Pref {
    private final SharedPreferences mPreferences;

    @Inject
    public Pref(Context context) {
        mPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    private void put(String key, String value) {
        mPreferences.edit().putString(key, value).apply();
    }

    public void setServer(URL server) {
        // A null URL stores null, which removes the "server" key, so getServer returns null again.
        put("server", server == null ? null : server.toString());
    }

    public String getServer() {
        return mPreferences.getString("server", null);
    }

    public void setLastSuccessUrl(String url) {
        put("lastSuccessUrl", url);
    }

    public String getLastSuccessUrl() {
        return mPreferences.getString("lastSuccessUrl", null);
    }

    public void setAuthStatus(boolean authorized) {
        mPreferences.edit().putBoolean("authStatus", authorized).apply();
    }

    public boolean getAuthStatus() {
        // Stays false until an authorization result has been saved by Authorization.saveData.
        return mPreferences.getBoolean("authStatus", false);
    }

    /**
     * The signed-in account (JSON), the native accounts and the portal URLs (JSON arrays).
     */
    public void setAccount(String account) {
        put("account", account);
    }

    public String getAccount() {
        return mPreferences.getString("account", null);
    }

    public void setAccounts(String accounts) {
        put("accounts", accounts);
    }

    public String getAccounts() {
        // Defaults to an empty JSON array, as getPortals does, so AccountStorage and
        // BitrixMobileAccounts parse an empty list before anything is saved.
        return mPreferences.getString("accounts", "[]");
    }

    public void setPortals(String portals) {
        put("portals", portals);
    }

    public String getPortals() {
        return mPreferences.getString("portals", "[]");
    }
}
