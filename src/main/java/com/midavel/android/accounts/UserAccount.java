/*
 * An immutable server URL, login and password, with JSON conversion for AccountStorage. Equality
 * compares the URL by its string form plus login and password, and the hash comes from toString.
 */
package com.midavel.android.accounts;

import com.midavel.android.Utils;

import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class UserAccount {
	public final URL serverUrl;
	public final String login;
	public final String password;

	public UserAccount(URL serverUrl, String login, String password) {
		this.serverUrl = serverUrl;
		this.login = login;
		this.password = password;
	}

	static UserAccount fromJson(JSONObject json) {
		// optString turns missing fields into empty strings rather than null.
		return new UserAccount(Utils.makeValidUrl(json.optString("serverUrl")), json.optString("login"), json.optString("password"));
	}

	JSONObject toJson() {
		try {
			return new JSONObject().put("serverUrl", String.valueOf(serverUrl)).put("login", login).put("password", password);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public boolean equals(Object other) {
		if (!(other instanceof UserAccount)) {
			return false;
		}
		UserAccount account = (UserAccount) other;
		return String.valueOf(serverUrl).equals(String.valueOf(account.serverUrl)) && login.equals(account.login)
				&& password.equals(account.password);
	}

	@Override
	public int hashCode() {
		// Equal accounts have the same login and URL string, hence the same toString and the same
		// hash.
		return toString().hashCode();
	}

	@Override
	public String toString() {
		return login + " @ " + serverUrl;
	}
}
