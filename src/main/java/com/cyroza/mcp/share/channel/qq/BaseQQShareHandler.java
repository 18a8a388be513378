/*
 * Base for QQ channels built on the Tencent SDK. init validates the key map, lazily creates one
 * Tencent instance from app_id and checks that QQ is installed, throwing before any share starts.
 * Subclasses build a Bundle and call doShareToQQ or doSharePublishToQQ, which recheck installation
 * inside doOnMainThread and then call onShare or publishToQzone. The single mUiListener turns SDK
 * outcomes into calls on the share result callback. init must run before the do methods, since
 * they dereference mTencent.
 */
package com.cyroza.mcp.share.channel.qq;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.cyroza.mcp.share.R;
import com.cyroza.mcp.share.ShareBuilder;
import com.cyroza.mcp.share.channel.base.BaseShareHandler;
import com.cyroza.mcp.share.config.ChannelConfig;
import com.cyroza.mcp.share.exception.InvalidParamException;
import com.cyroza.mcp.share.exception.ShareException;
import com.cyroza.mcp.share.exception.UninstalledAPPException;
import com.cyroza.mcp.share.utils.ShareLog;
import com.cyroza.mcp.share.utils.Utils;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.Map;

/**
 * qq分享处理器基类
 */
public abstract class BaseQQShareHandler extends BaseShareHandler {

    private static final String TAG = "BaseQQShareHandler";

    /**
     * Null until init runs; created once there and reused by later inits and by both do methods.
     */
    protected Tencent mTencent;

    /**
     * One listener is shared by every share from this handler; subclasses also pass it to the SDK
     * when an activity result arrives.
     */
    protected final IUiListener mUiListener = new IUiListener() {

        @Override
        public void onComplete(Object response) {
            if (getShareResultCallBack() != null) {
                getShareResultCallBack().onSuccess(channelName());
            }
        }

        @Override
        public void onError(UiError e) {
            if (getShareResultCallBack() != null) {
                // The SDK's error message is wrapped in a ShareException so callers get the
                // channel's usual error type.
                getShareResultCallBack().onError(channelName(), new ShareException(e.errorMessage));
            }
        }

        @Override
        public void onCancel() {
            if (getShareResultCallBack() != null) {
                getShareResultCallBack().onCancel(channelName());
            }
        }

        @Override
        public void onWarning(int code) {
            // Warnings never reach the result callback; only their code is logged.
            ShareLog.w(TAG, "qq分享警告：" + code);
        }
    };

    public BaseQQShareHandler(Activity context, ShareBuilder builder, ChannelConfig channelConfig) {
        super(context, builder, channelConfig);
    }

    @Override
    protected void init(Map<String, String> param) throws ShareException {
        // A null or empty key map fails with a localized InvalidParamException before any SDK
        // call.
        if (param == null || param.isEmpty()) {
            String e = getContext().getString(R.string.share_sdk_qq_keys_fail);
            throw new InvalidParamException(e);
        }
        // Created only when absent, so a later init with a different app_id keeps the first
        // instance.
        if (mTencent == null) {
            mTencent = Tencent.createInstance(param.get("app_id"), getContext().getApplicationContext(), getFileProviderAuthority());
        }

        // Checked on every init even when mTencent already exists, so a removed QQ is reported as
        // UninstalledAPPException.
        boolean qqInstalled = mTencent.isQQInstalled(getContext().getApplicationContext());
        if (!qqInstalled) {
            String e = getContext().getString(R.string.share_sdk_not_install_qq);
            throw new UninstalledAPPException(e);
        }
    }

    @Override
    protected boolean isNeedActivityContext() {
        // The SDK share calls take an Activity and subclasses cast getContext() to Activity, so
        // this handler requests an activity context.
        return true;
    }

    /**
     * 开始执行分享，QQ/QQ空间
     */
    protected abstract void onShare(Activity activity, Tencent tencent, Bundle params, IUiListener listener);

    /**
     * 发布到QQ空间
     */
    protected void publishToQzone(Activity activity, Tencent tencent, Bundle params, IUiListener listener) {
    }

    /**
     * 检测app是否已安装
     */
    public static boolean isQQInstalled(Context context) {
        // Checks by package name without the SDK, so it works before init has created mTencent.
        return Utils.isAppInstalled(context, "com.tencent.mobileqq");
    }

    protected void doShareToQQ(final Activity activity, final Bundle params) {
        doOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Installation is checked again at share time; a null activity skips the check and
                // goes straight to onShare.
                if (activity != null && !mTencent.isQQInstalled(activity.getApplicationContext())) {
                    String errorStr = getContext().getString(R.string.share_sdk_not_install_qq);
                    if (getShareResultCallBack() != null) {
                        getShareResultCallBack().onError(channelName(), new UninstalledAPPException(errorStr));
                    }
                } else {
                    onShare(activity, mTencent, params, mUiListener);
                }
            }
        });
    }

    protected void doSharePublishToQQ(final Activity activity, final Bundle params) {
        doOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Same recheck as doShareToQQ; the only difference is dispatch to publishToQzone,
                // which does nothing unless a subclass overrides it.
                if (activity != null && !mTencent.isQQInstalled(activity.getApplicationContext())) {
                    String errorStr = getContext().getString(R.string.share_sdk_not_install_qq);
                    if (getShareResultCallBack() != null) {
                        getShareResultCallBack().onError(channelName(), new UninstalledAPPException(errorStr));
                    }
                } else {
                    publishToQzone(activity, mTencent, params, mUiListener);
                }
            }
        });
    }
}
