package com.cyroza.ecmall.zhibobus.liveroom.config;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.Fragment;

import com.cyroza.bus.share.activity.ShareProcessIntercept;
import com.cyroza.bus.share.bean.ShareRequest;

/**
 * 页面跳转、分享等由接入方实现的功能。
 */
public interface LiveRoomProxy {

    /**
     * 按页面类型跳转。
     *
     * @param context
     * @param pageType
     */
    void openPageById(Context context, int pageType);

    /**
     * 按URL跳转。
     *
     * @param context
     * @param url
     */
    void openPageByUrl(Context context, String url);

    /**
     * The handler is handed to the host's share flow together with the request.
     */
    void share(Activity activity, ShareRequest shareRequest, ShareProcessIntercept handler);

    /** Opens the login page, whose result comes back to the activity under requestCode. */
    void toLogin(Activity activity, int requestCode);

    /**
     * Builds a host-supplied fragment from the given arguments.
     */
    Fragment createFragment(Bundle bundle);

}
