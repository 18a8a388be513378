package com.cyroza.ecmall.zhibobus.liveroom.app;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.cyroza.bus.share.activity.ShareProcessIntercept;
import com.cyroza.bus.share.bean.ShareRequest;

/**
 * Host navigation hooks for opening schemes, pages, fragments and shares, which the host app
 * implements.
 */
public interface SchemeCallback {
    void openUrl(Context context, String url);

    /**
     * A scheme: the app's own screen where one takes it (a live room's link with its freshType, which the room
     * reads), else the page of openUrl.
     */
    default void openScheme(Context context, String scheme) {
        if (!com.cyroza.ecmall.core.scheme.SchemeHandler.handleNativeScheme(context, scheme)) {
            openUrl(context, scheme);
        }
    }

    void onHostEvent(Context context, int id, int method);

    void logout(Context context, int businessId);

    /** Opens the host's login page; its result comes back to the activity under requestCode. */
    void login(Activity activity, int requestCode);

    Fragment createWapFragment(Bundle args);

    void share(Activity activity, ShareRequest request, ShareProcessIntercept intercept);
}
