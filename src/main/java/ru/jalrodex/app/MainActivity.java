/*
 * Start-up activity that reads the server address from resources, stores it in preferences and
 * downloads the app map JSON in the background. A successful download is handed to the app
 * starter. A failed download, or any starter status other than SUCCESS, shows a blocking error
 * dialog whose OK button closes the app.
 */
package ru.jalrodex.app;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.midavel.android.AppActivity;
import com.midavel.android.Utils;
import com.midavel.android.app.SiteMap;
import com.midavel.android.functional.Fn;
import com.midavel.android.net.DownloadAppMapJson;

import java.net.URL;

import org.json.JSONObject;

public class MainActivity extends AppActivity {

    private AlertDialog mErrorDialog;

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        // Built once and reused. It is not cancelable, so OK is the only way to close it.
        if (mErrorDialog == null) {
            mErrorDialog = new AlertDialog.Builder(this).setTitle(R.string.serverConnectionError)
                    .setMessage(R.string.close_app)
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            getActivity().finish();
                            // After finishing the activity, the whole process is ended as well.
                            System.exit(0);
                        }
                    })
                    .create();
        }
        // The url string resource is normalized by Utils.makeValidUrl before it is stored and used
        // for the download.
        URL serverUrl = Utils.makeValidUrl(getString(R.string.url));
        mPref.setServer(serverUrl);
        new AppMapJson().execute(serverUrl);
    }

    private class AppMapJson extends DownloadAppMapJson {
        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);
            // A null result is treated as a connection failure.
            if (jsonObject != null) {
                mAppStarter.execute(serverUrl, jsonObject, new Fn.VoidUnary<SiteMap.Status>() {
                    @Override
                    public void apply(SiteMap.Status status) {
                        // Only a non-SUCCESS status shows the error; on success, the starter
                        // continues without further action here.
                        if (status != SiteMap.Status.SUCCESS) {
                            mErrorDialog.show();
                        }
                    }
                });
            } else {
                mErrorDialog.show();
            }
        }
    }
}
