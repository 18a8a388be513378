/*
 * Relative layout that inflates an app grid into itself and hosts an AppsAdapter for it. The
 * constructors only inflate the layout and store a listener and mode. init must run before
 * refreshView has any effect, since init creates the adapter, and the adapter uses the listener
 * passed to init.
 */
package com.cyroza.im.chat.widget.keyboardutils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.cyroza.im.chat.widget.adapter.AppsAdapter;
import com.cyroza.im.chat.widget.bean.AppBean;
import com.cyroza.im.chat.widget.listener.AppClickListener;
import com.cyroza.mim.R;

import java.util.ArrayList;

public class SimpleAppsGridView extends RelativeLayout{

    protected View view;
    protected AppClickListener onKeyBoardAppsClickListener;
    protected int appMode;
    private AppsAdapter mAdapter;

    public static int APP_MODE_SIMPLE = 0x1;
    public static int APP_MODE_SELLER = 0x2;

    public SimpleAppsGridView(Context context, AppClickListener onKeyBoardAppsClickListener) {
        // Defaults to mode 1, the same value as APP_MODE_SIMPLE.
        this(context, null, onKeyBoardAppsClickListener, 1);
    }

    public SimpleAppsGridView(Context context, AppClickListener onKeyBoardAppsClickListener, int appMode){
        this(context, null, onKeyBoardAppsClickListener, appMode);
    }

    public SimpleAppsGridView(Context context, AttributeSet attrs, AppClickListener onKeyBoardAppsClickListener, int appMode) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this view as root attaches the layout to it and returns this view, so
        // view is the grid's container.
        view = inflater.inflate(R.layout.im_chat_view_apps, this);
        this.onKeyBoardAppsClickListener = onKeyBoardAppsClickListener;
        this.appMode = appMode;
    }

    public void init(ArrayList<AppBean> apps, AppClickListener onKeyBoardAppsClickListener){
        GridView gvApps = (GridView) view.findViewById(R.id.gv_apps);
        mAdapter = new AppsAdapter(getContext() , apps, onKeyBoardAppsClickListener);
        gvApps.setAdapter(mAdapter);
    }

    /**
     * Only updates the stored field; an adapter already created by init keeps the listener it was
     * given.
     */
    public void setOnKeyBoardAppsClickListener(AppClickListener onKeyBoardAppsClickListener) {
        this.onKeyBoardAppsClickListener = onKeyBoardAppsClickListener;
    }

    public void refreshView(ArrayList<AppBean> apps) {
        // Does nothing until init has created the adapter.
        if(mAdapter != null) {
            mAdapter.setApps(apps);
        }
    }
}
