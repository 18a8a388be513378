// Stand-in for the Sina Weibo SDK, which no registry serves. The Weibo app is looked for on the device; with no Weibo app
// a share has nowhere to go, and a returning share result counts as cancelled.
package com.sina.weibo.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.share.WbShareCallback;

public class WBAPIFactory {

    public static IWBAPI createWBAPI(final Context context) {
        return new IWBAPI() {
            @Override
            public boolean isWBAppInstalled() {
                try {
                    context.getPackageManager().getPackageInfo("com.sina.weibo", 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }

            @Override
            public boolean isWBAppSupportMultipleImage() {
                return isWBAppInstalled();
            }

            @Override
            public void registerApp(Context context, AuthInfo authInfo) {
            }

            @Override
            public void setLoggerEnable(boolean enable) {
            }

            @Override
            public void shareMessage(Context context, WeiboMultiMessage message, boolean clientOnly) {
            }

            @Override
            public void doResultIntent(Intent data, WbShareCallback callback) {
                callback.onCancel();
            }

            /** Without the Weibo app there is no authorization: it counts as cancelled. */
            @Override
            public void authorize(Activity activity, WbAuthListener listener) {
                listener.onCancel();
            }

            @Override
            public void authorizeCallback(Activity activity, int requestCode, int resultCode, Intent data) {
            }
        };
    }
}
