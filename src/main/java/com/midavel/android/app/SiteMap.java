package com.midavel.android.app;

import org.json.JSONObject;

/**
 * The app map: "start" (the start page's path), "accounts" ("native" or "portal") and "menu".
 */
public class SiteMap {
    public enum Status {
        SUCCESS, NO_START_PAGE
    }

    public final Status status;
    public final String start;
    public final String accounts;
    public final JSONObject menu;

    public SiteMap(JSONObject map) {
        start = map.optString("start", null);
        accounts = map.optString("accounts", null);
        menu = map.optJSONObject("menu");
        status = start == null ? Status.NO_START_PAGE : Status.SUCCESS;
    }
}
