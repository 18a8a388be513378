/*
 * Wap page fragment that loads only whitelisted URLs and filters navigation. "gome:" links go to
 * the dialer as they are. Decoded "tel:" links dial through PhoneUtils. Non-whitelisted http and
 * https links are swallowed. Links whose nlg parameter is "1" go to isNeedLogin. isNeedLogin
 * starts login for a result with LOGIN_REQUEST_CODE, either directly or after a SessionCheckTask
 * when AppState.isUpdating is set. A login result with action "loginSuccess" then triggers reLoad.
 */
package com.cyroza.ecmall.core.gh5.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebSettings;

import com.cyroza.ecmall.business.wap.BaseGomeWapFragment;
import com.cyroza.ecmall.core.app.AppConfig;
import com.cyroza.ecmall.core.app.AppState;
import com.cyroza.ecmall.core.app.GlobalApplication;
import com.cyroza.ecmall.core.gh5.plugins.v.GomeWapTitleController;
import com.cyroza.ecmall.core.task.SessionCheckTask;
import com.cyroza.ecmall.core.util.LoginUtils;
import com.cyroza.ecmall.core.util.view.UrlWhitelistChecker;
import com.cyroza.mcp.wap.R;
import com.cyroza.mcp.wap.base.GWapTitleController;
import com.cyroza.mobile.frame.gutils.PhoneUtils;

import java.net.URLDecoder;

public class GomeWapFragment extends BaseGomeWapFragment {

    public static final int LOGIN_REQUEST_CODE = 2010;

    @Override
    protected void loadUrl(String url) {
        // A URL rejected by the whitelist shows the empty layout and nothing is loaded.
        if (UrlWhitelistChecker.isUrlAllowed(GlobalApplication.whitelist, url)) {
            // The cache mode changes only when AppConfig.supportNoCache is set and the URL
            // contains "loadNoCache". Otherwise the settings are left as they were, including any
            // no-cache mode set by an earlier call.
            if (AppConfig.supportNoCache && url.contains("loadNoCache")) {
                getWebView().getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            }
            super.loadUrl(url);
        } else {
            mAlertView.showNullDataLayout(getString(R.string.wap_url_empty));
        }
    }


    @Override
    public GWapTitleController createTitleModifyController() {
        return new GomeWapTitleController(this);
    }


    @Override
    public boolean navigation(String url) {
        try {
            if (url.startsWith("gome:")) {
                // The "gome:" URI goes into the dial intent before decoding, exactly as received.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                mActivity.startActivity(intent);
                return true;
            }
            // Decoding lets encoded "tel:" and query parameters match. If it throws, the catch
            // checks the undecoded url against the whitelist before super.navigation.
            url = URLDecoder.decode(url, "utf-8");
            if (url.startsWith("tel:")) {
                PhoneUtils.dial(mActivity, url);
                return true;
            } else if (!UrlWhitelistChecker.isUrlAllowed(GlobalApplication.whitelist, url) && (url.startsWith("http:") || url.startsWith("https:"))) {
                return true;
            }
            Uri uri = Uri.parse(url);
            String val = uri.getQueryParameter("nlg");
            // When nlg is "1", the link goes to login and never reaches super.navigation.
            if ("1".equals(val)) {
                isNeedLogin(url);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (!UrlWhitelistChecker.isUrlAllowed(GlobalApplication.whitelist, url) && (url.startsWith("http:") || url.startsWith("https:"))) {
                return true;
            }
        }
        return super.navigation(url);
    }


    private void isNeedLogin(final String url) {
        // When AppState.isUpdating is false, login starts at once. Otherwise the SessionCheckTask
        // result decides.
        if (!AppState.isUpdating) {
            if (LoginUtils.getLoginManagerInterface() != null) {
                Bundle bundle = new Bundle();
                bundle.putString("className", mActivity.getClass().getName());
                LoginUtils.getLoginManagerInterface().startLogin(mActivity, bundle, LOGIN_REQUEST_CODE);
            }
        } else {
            new SessionCheckTask(mActivity, true) {
                @Override
                public void onPost(boolean isOK, String isLog, String status) {
                    // If the check reports isLog other than "Y" and AppState has both referer and
                    // tag, the URL is passed to lu. Otherwise login starts when a login manager
                    // exists.
                    if (!"Y".equalsIgnoreCase(isLog) && !TextUtils.isEmpty(AppState.getInstance().referer) && !TextUtils.isEmpty(AppState.getInstance().tag)) {
                        lu(url);
                    } else if (LoginUtils.getLoginManagerInterface() != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("className", mActivity.getClass().getName());
                        LoginUtils.getLoginManagerInterface().startLogin(mActivity, bundle, LOGIN_REQUEST_CODE);
                    }
                }
            }.exec();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        // Either request code counts only with a non-null result whose action is "loginSuccess".
        // Any other result leaves the page as it is.
        if ((requestCode == 1008 || requestCode == LOGIN_REQUEST_CODE) && result != null) {
            if ("loginSuccess".equals(result.getAction())) {
                reLoad();
            }
        }

    }


    @Override
    public boolean isShowDefaultTitleBar() {
        // Always shows the default title bar, unlike GomeHybridFragment, which hides it in
        // full-screen mode.
        return true;
    }
}
