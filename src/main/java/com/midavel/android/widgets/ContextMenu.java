/*
 * Wraps a full-screen PopupWindow that lists the menu entries found in the "items" array of a JSON
 * object. Callers set the JSON with setData and then call build. On the first call, or when force
 * is true, build creates the window, layout and adapter on the UI thread. Otherwise it only swaps
 * the adapter's data. show, hide and refresh then toggle the popup, and show does nothing until
 * build has produced a window with at least one item.
 */
package com.midavel.android.widgets;

import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.midavel.android.AppActivity;
import com.midavel.android.R;
import com.midavel.android.adapters.ContextMenuAdapter;
import com.midavel.android.controllers.DisplayInfo;
import com.midavel.android.web.WebViewFragment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContextMenu {
    /**
     * Source JSON whose "items" array feeds the adapter; both paths of build read it, so it must
     * be set before build runs.
     */
    private JSONObject mData;
    private PopupWindow mMenuWindow;
    private View mMainView = null;
    private ListView mListView;
    private ContextMenuAdapter mMenuAdapter = null;
    private AppActivity mActivity;
    private WebViewFragment mFragment;

    public ContextMenu(AppActivity activity, WebViewFragment webFragment) {
        mActivity = activity;
        mFragment = webFragment;
    }

    public void setData(JSONObject data) {
        mData = data;
    }

    public JSONObject getData() {
        return mData;
    }

    public PopupWindow getMenuWindow() {
        return mMenuWindow;
    }

    /**
     * force rebuilds the whole window even when one exists. Creation is posted to the UI thread,
     * so if this is called from another thread, mMenuWindow can still be null right after it
     * returns, and show skips until it is set.
     */
    public void build(Boolean force) {

        if (mMenuWindow == null || force) {

            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Rect r = new Rect();
                    Window w = mActivity.getWindow();
                    w.getDecorView().getWindowVisibleDisplayFrame(r);


                    mMenuWindow = new PopupWindow(mActivity);
                    mMenuWindow.setBackgroundDrawable(new BitmapDrawable());
                    mMenuWindow.setTouchable(true);
                    mMenuWindow.setOutsideTouchable(true);
                    // Outside touches dismiss the popup and are consumed; returning false for
                    // every other event lets it reach the content view as usual.
                    mMenuWindow.setTouchInterceptor(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View view, MotionEvent motionEvent) {
                            if (motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE) {
                                mMenuWindow.dismiss();
                                return true;
                            }
                            return false;
                        }
                    });

                    final DisplayInfo displayInfo = new DisplayInfo(mActivity);
                    // Must come after the PopupWindow is constructed, because updateSize reaches
                    // the window through getMenuWindow().
                    updateSize(displayInfo);

                    LayoutInflater inflater = mActivity.getLayoutInflater();

                    mMainView = inflater.inflate(R.layout.list_menu, null);
                    final View backView = mMainView.findViewById(R.id.menu_back);
                    final View coverBarView = mMainView.findViewById(R.id.action_bar_cover);
                    // A transparent strip as tall as the action bar sits at the top of the layout;
                    // tapping it, like tapping the black backdrop, dismisses the menu.
                    LinearLayout.LayoutParams coverParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mActivity.getSupportActionBar().getHeight());
                    coverBarView.setLayoutParams(coverParams);
                    coverBarView.setBackgroundColor(Color.TRANSPARENT);
                    mListView = (ListView) mMainView.findViewById(R.id.list);

                    // The minimum size matches the display so the layout fills the popup, which
                    // updateSize has already sized to the display.
                    mMainView.setMinimumWidth(displayInfo.getWidth());
                    mMainView.setMinimumHeight(displayInfo.getHeight());
                    backView.setBackgroundColor(Color.BLACK);
                    coverBarView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mMenuWindow.dismiss();
                        }
                    });
                    backView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mMenuWindow.dismiss();
                        }
                    });
                    mMenuAdapter = new ContextMenuAdapter(mActivity, mFragment);
                    // If "items" is missing, the error is only logged and the adapter receives
                    // an empty list.
                    JSONArray jsonArray = new JSONArray();
                    try {
                        jsonArray = mData.getJSONArray("items");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    mMenuWindow.setContentView(mMainView);
                    mMenuAdapter.setData(jsonArray);
                    mListView.setAdapter(mMenuAdapter);
                    mMenuWindow.setAnimationStyle(R.style.Animation);

                }
            });
        } else {
            // Rebuild path: runs on the calling thread and reuses the existing adapter. If "items"
            // is missing, the adapter keeps its old data, but a change notification is still sent.
            try {
                JSONArray jsonArray = mData.getJSONArray("items");
                mMenuAdapter.setData(jsonArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            mMenuAdapter.notifyDataSetChanged();
        }
    }

    public void show() {
        // Shows only when a window exists, is not already visible and the adapter holds at least
        // one item, so an empty "items" array keeps the menu hidden.
        if (mMenuWindow != null && !mMenuWindow.isShowing() && mMenuAdapter.getData().length() > 0) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mMenuWindow.setAnimationStyle(R.style.Animation);
                    // Anchored at Gravity.TOP with zero offsets; the fragment's web view supplies
                    // the window the popup attaches to.
                    mMenuWindow.showAtLocation(mFragment.getWeb(), Gravity.TOP, 0, 0);
                }
            });
        }
    }

    public void hide() {
        if (mMenuWindow != null && mMenuWindow.isShowing()) {
            mMenuWindow.dismiss();
        }
    }


    public boolean isShow() {
        return (mMenuWindow != null && mMenuWindow.isShowing());
    }

    /**
     * hide dismisses at once, while show posts its work to the UI thread, so the popup reopens
     * after the dismissal if the adapter still has items.
     */
    public void refresh() {
        hide();
        show();
    }

    /**
     * Sets the existing popup to the display's width and height, so build must already have
     * created the window.
     */
    public void updateSize(DisplayInfo displayInfo) {
        getMenuWindow().setWidth(displayInfo.getWidth());
        getMenuWindow().setHeight(displayInfo.getHeight());
    }
}
