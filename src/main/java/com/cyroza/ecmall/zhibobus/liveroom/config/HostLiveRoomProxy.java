/*
 * Each method fetches the host's SchemeCallback from the GZhiboBusConfig singleton at call time
 * and forwards its arguments unchanged. There is no null check, so the host's callback must be set
 * before any of these methods is called.
 */
package com.cyroza.ecmall.zhibobus.liveroom.config;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.cyroza.bus.share.activity.ShareProcessIntercept;
import com.cyroza.bus.share.bean.ShareRequest;
import com.cyroza.ecmall.zhibobus.liveroom.app.GZhiboBusConfig;
import com.cyroza.ecmall.zhibobus.liveroom.app.SchemeCallback;

/**
 * The live room's ways out to the host, through the host's SchemeCallback: its pages, sharing,
 * its wap fragment and its login page.
 */
public class HostLiveRoomProxy implements LiveRoomProxy {

    private SchemeCallback scheme() {
        return GZhiboBusConfig.getInstance().getSchemeCallback();
    }

    @Override
    public void openPageById(Context context, int pageType) {
        // The page type is passed as the host event code, with a fixed 0 as the third argument.
        scheme().onHostEvent(context, pageType, 0);
    }

    @Override
    public void openPageByUrl(Context context, String url) {
        scheme().openUrl(context, url);
    }

    @Override
    public void share(Activity activity, ShareRequest shareRequest, ShareProcessIntercept handler) {
        scheme().share(activity, shareRequest, handler);
    }

    @Override
    public Fragment createFragment(Bundle bundle) {
        // Whatever fragment the host's callback returns is handed back as it is.
        return scheme().createWapFragment(bundle);
    }

    @Override
    public void toLogin(Activity activity, int requestCode) {
        scheme().login(activity, requestCode);
    }
}
