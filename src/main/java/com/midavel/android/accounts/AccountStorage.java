/*
 * Stores the native accounts in Pref as one JSON array string, and the signed-in account
 * separately as a JSON object. Every change reads the whole list, edits it and writes it back
 * through save. save then notifies the one observer that was set and updates the account list's
 * placeholder. Nothing is cached, so each read parses the stored string again.
 */
package com.midavel.android.accounts;

import android.database.DataSetObserver;

import com.midavel.android.AppActivity;
import com.midavel.android.Pref;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The native accounts, kept in Pref; each change is told to the observer.
 */
public class AccountStorage {
	private static DataSetObserver observer;

	private static Pref pref() {
		return AppActivity.instance.mPref;
	}

	public static ArrayList<UserAccount> getAccounts() {
		ArrayList<UserAccount> accounts = new ArrayList<UserAccount>();
		try {
			JSONArray array = new JSONArray(pref().getAccounts());
			for (int i = 0; i < array.length(); i++) {
				// A malformed list or entry ends the parse, but the accounts read before it are
				// still returned.
				accounts.add(UserAccount.fromJson(array.getJSONObject(i)));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return accounts;
	}

	/**
	 * The signed-in account, or null when there is none.
	 */
	public static UserAccount fromPreferences() {
		try {
			return pref().getAccount() == null ? null : UserAccount.fromJson(new JSONObject(pref().getAccount()));
		} catch (JSONException e) {
			return null;
		}
	}

	public static void signIn(UserAccount account) {
		pref().setAccount(account.toJson().toString());
	}

	public static boolean isEmpty() {
		return getAccounts().isEmpty();
	}

	public static void setDataSetObserver(DataSetObserver dataSetObserver) {
		observer = dataSetObserver;
	}

	public static void add(UserAccount account) {
		ArrayList<UserAccount> accounts = getAccounts();
		accounts.add(account);
		save(accounts);
	}

	public static void replace(UserAccount oldAccount, UserAccount newAccount) {
		ArrayList<UserAccount> accounts = getAccounts();
		// indexOf matches with UserAccount.equals; if oldAccount is not stored it returns -1, and
		// set then throws IndexOutOfBoundsException.
		accounts.set(accounts.indexOf(oldAccount), newAccount);
		save(accounts);
	}

	public static void remove(UserAccount account) {
		ArrayList<UserAccount> accounts = getAccounts();
		// When duplicates exist, only the first equal account is removed.
		accounts.remove(account);
		save(accounts);
	}

	private static void save(ArrayList<UserAccount> accounts) {
		JSONArray array = new JSONArray();
		for (UserAccount account : accounts) {
			array.put(account.toJson());
		}
		pref().setAccounts(array.toString());
		if (observer != null) {
			observer.onChanged();
		}
		AccountListFragment.showOrNotDummy();
	}
}
