/*
 * Keeps the portal URLs in Pref as a JSON array string, and add skips a URL that is already
 * listed. add and remove both read the list through AppActivity.instance, change it and write it
 * back whole.
 */
package com.midavel.android.accounts;

import android.app.Activity;

import com.midavel.android.AppActivity;
import com.midavel.android.Pref;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The portal URLs of the portal list, kept in Pref.
 */
public class BitrixMobileAccounts {

	public static ArrayList<String> getArrayAccounts(Activity activity) {
		ArrayList<String> urls = new ArrayList<String>();
		try {
			// Builds its own Pref from the given activity, which reads the same default
			// preferences as the injected one.
			JSONArray array = new JSONArray(new Pref(activity).getPortals());
			for (int i = 0; i < array.length(); i++) {
				urls.add(array.getString(i));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return urls;
	}

	public static void add(String url) {
		ArrayList<String> urls = getArrayAccounts(AppActivity.instance);
		if (!urls.contains(url)) {
			urls.add(url);
			AppActivity.instance.mPref.setPortals(new JSONArray(urls).toString());
		}
	}

	public static void remove(String url) {
		ArrayList<String> urls = getArrayAccounts(AppActivity.instance);
		urls.remove(url);
		AppActivity.instance.mPref.setPortals(new JSONArray(urls).toString());
	}
}
