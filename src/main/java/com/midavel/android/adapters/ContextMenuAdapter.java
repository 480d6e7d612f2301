/*
 * setData must be called before the list asks for rows, since getCount reads the array's length.
 * Rows are built in code as padded white TextViews and are never reused. The server is read from
 * Pref at tap time, so a changed server applies to later taps.
 */
package com.midavel.android.adapters;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.midavel.android.AppActivity;
import com.midavel.android.Utils;
import com.midavel.android.web.WebViewFragment;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The context menu's rows: each item's "title"; a tap loads its "url", resolved against the server,
 * in the page and closes the menu.
 */
public class ContextMenuAdapter extends BaseAdapter {
    private final AppActivity mActivity;
    private final WebViewFragment mFragment;
    private JSONArray mData;

    public ContextMenuAdapter(AppActivity activity, WebViewFragment fragment) {
        mActivity = activity;
        mFragment = fragment;
    }

    public void setData(JSONArray data) {
        mData = data;
    }

    public JSONArray getData() {
        return mData;
    }

    @Override
    public int getCount() {
        return mData.length();
    }

    @Override
    public JSONObject getItem(int position) {
        return mData.optJSONObject(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final JSONObject item = getItem(position);
        TextView row = new TextView(mActivity);
        row.setText(item.optString("title"));
        row.setTextColor(Color.WHITE);
        row.setTextSize(20);
        // Padding values are in pixels, while text size 20 is in scaled pixels.
        row.setPadding(32, 24, 32, 24);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String server = mActivity.mPref.getServer();
                mFragment.getWeb().loadUrl(Utils.appendUrlPath(Utils.makeValidUrl(server), item.optString("url")).toString());
                mFragment.getContextMenu().hide();
            }
        });
        return row;
    }
}
