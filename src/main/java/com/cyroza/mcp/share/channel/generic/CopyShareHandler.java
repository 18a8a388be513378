/*
 * Copies a share's target URL to the clipboard and then reports success under this channel's name.
 * Only shareOther is overridden: it hands the param to NetworkUtil.getShortUrl and does the copy
 * inside the listener that call reports back to.
 */
package com.cyroza.mcp.share.channel.generic;

import android.app.Activity;
import android.content.Context;

import com.cyroza.mcp.share.ShareBuilder;
import com.cyroza.mcp.share.channel.base.BaseGomeShareHandler;
import com.cyroza.mcp.share.config.ChannelConfig;
import com.cyroza.mcp.share.params.BaseShareParam;
import com.cyroza.mcp.share.utils.NetworkUtil;
import com.cyroza.mcp.share.utils.Utils;

/**
 * 复制分享处理器
 */
public class CopyShareHandler extends BaseGomeShareHandler {

    public CopyShareHandler(Activity context, ShareBuilder builder, ChannelConfig channelConfig) {
        super(context, builder, channelConfig);
    }

    @Override
    protected void shareOther(final BaseShareParam param) {
        // With no context, nothing is copied and no result callback fires. If getShortUrl fails,
        // the target URL held in param is copied as it is.
        Context context = getContext();
        if (context == null) {
            return;
        }
        // The URL is read from param only inside the listener, after getShortUrl has answered, so
        // whatever target URL param holds at that moment is the one copied.
        NetworkUtil.getShortUrl(param, new NetworkUtil.GetShortUrlListener() {
            @Override
            public void onSuccess() {
                String targetUrl = param.getTargetUrl();
                Utils.copyStringToClipboard(getContext(), targetUrl);
                if (getShareResultCallBack() != null) {
                    getShareResultCallBack().onSuccess(channelName());
                }
            }

            @Override
            public void onFailure() {
                // A failure runs the same path as success, so the callback reports onSuccess in
                // both cases.
                onSuccess();
            }
        });
    }
}
