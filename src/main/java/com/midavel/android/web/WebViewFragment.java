/*
 * Builds a new WebView each time the fragment's view is made and loads the stored URL into it.
 * fireStartApp replaces that URL and loads it at once when the view already exists.
 */
package com.midavel.android.web;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.midavel.android.AppActivity;
import com.midavel.android.fragments.NoViewSaveFragment;
import com.midavel.android.widgets.ContextMenu;

/**
 * A page: a WebView that loads its URL, with the page's context menu.
 */
public class WebViewFragment extends NoViewSaveFragment {
    private String mUrl;
    private WebView mWeb;
    private final ContextMenu mContextMenu;

    public WebViewFragment(String url, AppActivity activity) {
        mUrl = url;
        mContextMenu = new ContextMenu(activity, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mWeb = new WebView(getActivity());
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to another app.
        mWeb.setWebViewClient(new WebViewClient());
        // An empty URL leaves the view blank until fireStartApp supplies one.
        if (mUrl.length() > 0) {
            mWeb.loadUrl(mUrl);
        }
        return mWeb;
    }

    /**
     * Returns null until onCreateView has run.
     */
    public WebView getWeb() {
        return mWeb;
    }

    public ContextMenu getContextMenu() {
        return mContextMenu;
    }

    /**
     * Loads url now, or as soon as the page's view is made.
     */
    public void fireStartApp(String url) {
        mUrl = url;
        if (mWeb != null) {
            mWeb.loadUrl(url);
        }
    }
}
