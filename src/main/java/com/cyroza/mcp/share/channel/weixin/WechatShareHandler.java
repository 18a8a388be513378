/*
 * Shares a text key through the clipboard. The key is placed on, or taken from, the clipboard, and
 * the app with package WECHAT_PACKAGE_NAME is opened so the user can paste it. init adds an
 * install check to the base setup. The shareKey field links the two halves:
 * shareKey(ShareParamKey) sets it before launching the app. When the user returns, onResume
 * reports success if the clipboard still holds that key, clearing it, and onInterrupt otherwise.
 */
package com.cyroza.mcp.share.channel.weixin;

import android.app.Activity;
import android.text.TextUtils;

import com.cyroza.mcp.share.R;
import com.cyroza.mcp.share.ShareBuilder;
import com.cyroza.mcp.share.channel.base.BaseGomeShareHandler;
import com.cyroza.mcp.share.config.ChannelConfig;
import com.cyroza.mcp.share.exception.InvalidParamException;
import com.cyroza.mcp.share.exception.ShareException;
import com.cyroza.mcp.share.exception.UninstalledAPPException;
import com.cyroza.mcp.share.params.ShareParamKey;
import com.cyroza.mcp.share.utils.ShareLog;
import com.cyroza.mcp.share.utils.Utils;

import java.util.Map;

public class WechatShareHandler extends BaseGomeShareHandler {
    private final static String TAG = "WechatShareHandler";
    public static final String WECHAT_PACKAGE_NAME = "com.tencent.mm";
    /**
     * This holds the last key. It stays null until shareKey(ShareParamKey) runs, so any resume
     * before that reports onInterrupt.
     */
    private String shareKey;

    public WechatShareHandler(Activity context, ShareBuilder shareBuilder, ChannelConfig channelConfig) {
        super(context, shareBuilder, channelConfig);
    }

    @Override
    protected boolean isNeedActivityContext() {
        return true;
    }

    @Override
    protected void init(Map<String, String> keys) throws ShareException {
        super.init(keys);
        // The install check runs after the base init, so base key-validation errors are raised
        // first.
        if (!Utils.isAppInstalled(getContext(), WECHAT_PACKAGE_NAME)) {
            throw new UninstalledAPPException(getContext().getString(R.string.share_sdk_not_install_wechat));
        }
    }

    //微信口令分享
    @Override
    protected void shareKey(ShareParamKey params) throws ShareException {
        super.shareKey(params);
        ((Activity) getContext()).getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                shareKey = params.getTitle();
                if (TextUtils.isEmpty(shareKey)) {
                    // With no title, whatever the clipboard already holds becomes the key, so
                    // onResume matches as long as the clipboard is not changed in between.
                    shareKey = Utils.getClipboardContent(getContext());
                    shareKey();
                } else {
                    Utils.copyStringToClipboard(getContext(), shareKey);
                    shareKey();
                }
            }
        });
    }

    private void shareKey() {
        // An empty key, for example an empty title together with an empty clipboard, reports an
        // error instead of opening the app.
        if (TextUtils.isEmpty(shareKey)) {
            if (getShareResultCallBack() != null) {
                getShareResultCallBack().onError(channelName(), new InvalidParamException("口令无值"));
            }
        } else {
            ShareLog.d(TAG, "gomeshare ~~~ shareKey: 马上打开微信进行分享");
            Utils.openApp(getContext(), WECHAT_PACKAGE_NAME);
        }
    }


    @Override
    public boolean onResume() {
        ((Activity) getContext()).getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                String clipboardContent = Utils.getClipboardContent(getContext());
                ShareLog.d(TAG, "gomeshare ~~~ onResume: 当前粘贴板内容（" + clipboardContent + "）");
                // Coming back counts as success only if the clipboard still equals shareKey
                // exactly. Clearing the clipboard afterwards makes any later resume report
                // onInterrupt.
                if (TextUtils.isEmpty(clipboardContent) || !clipboardContent.equals(shareKey)) {
                    ShareLog.d(TAG, "gomeshare ~~~ onResume: 粘贴板内容不是口令，回调onInterrupt()");
                    if (getShareResultCallBack() != null) {
                        getShareResultCallBack().onInterrupt(channelName());
                    }
                } else {
                    Utils.clearClipboard(getContext());
                    ShareLog.d(TAG, "gomeshare ~~~ onResume: 口令清除完毕");
                    if (getShareResultCallBack() != null) {
                        getShareResultCallBack().onSuccess(channelName());
                    }
                }
            }
        });
        // The method returns true at once, and the result is delivered later by the posted
        // Runnable.
        return true;
    }
}
