/*
 * Checks a login against the server and records the result. asyncRequest posts the form on a new
 * thread and reports a RequestState. saveData then stores the account as signed in, with the auth
 * flag taken from that result.
 */
package com.midavel.android.auth;

import com.midavel.android.AppActivity;
import com.midavel.android.accounts.AccountStorage;
import com.midavel.android.accounts.UserAccount;
import com.midavel.android.functional.Fn;
import com.midavel.android.plugin.RequestState;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class Authorization {
    public enum Cookie {
        IGNORE
    }

    public static class Response {
        public RequestState responseStatus;
    }

    /**
     * Posts login and password to url on a background thread and hands the answer to callback on
     * that thread.
     */
    public static void asyncRequest(final URL url, final String login, final String password, Cookie cookie,
            final Fn.VoidUnary<Response> callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Response response = new Response();
                try {
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    connection.setDoOutput(true);
                    try (OutputStream out = connection.getOutputStream()) {
                        // The body is form-encoded: login "a b" and password "p&q" become
                        // login=a+b&password=p%26q.
                        out.write(("login=" + URLEncoder.encode(login, "UTF-8") + "&password="
                                + URLEncoder.encode(password, "UTF-8")).getBytes("UTF-8"));
                    }
                    int code = connection.getResponseCode();
                    // 200 means success and 401 a wrong login; any other code, such as 403 or 500,
                    // counts as a connection error.
                    response.responseStatus = code == 200 ? RequestState.Success
                            : code == 401 ? RequestState.WrongLogin : RequestState.ConnectionError;
                    connection.disconnect();
                } catch (Exception e) {
                    response.responseStatus = RequestState.ConnectionError;
                }
                callback.apply(response);
            }
        }).start();
    }

    /**
     * Makes account, one of the listed accounts, the signed-in one.
     */
    public static void saveData(UserAccount account, String checkoutUrlPath, Response response) {
        AccountStorage.signIn(account);
        AppActivity.instance.mPref.setAuthStatus(response.responseStatus == RequestState.Success);
    }
}
