package com.midavel.android.net;

import android.os.AsyncTask;

import com.midavel.android.AppActivity;
import com.midavel.android.Utils;
import com.midavel.android.accounts.BitrixMobileAccounts;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import org.json.JSONObject;

/**
 * Downloads the app map of the server given to execute(): null on any failure. A server whose map
 * loads joins the portal list and becomes the last success URL.
 */
public class DownloadAppMapJson extends AsyncTask<URL, Void, JSONObject> {
    protected URL serverUrl;

    @Override
    protected JSONObject doInBackground(URL... urls) {
        serverUrl = urls[0];
        try (InputStream in = Utils.appendUrlPath(serverUrl, "/mobile/appmap.json").openStream()) {
            return new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(JSONObject map) {
        if (map != null) {
            BitrixMobileAccounts.add(serverUrl.toString());
            AppActivity.instance.mPref.setLastSuccessUrl(serverUrl.toString());
        }
    }
}
