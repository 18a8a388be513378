/*
 * Poster channel that shares nothing itself: any param reaching shareOther is ignored and success
 * is reported straight away under mName, if a result callback is set.
 */
package com.cyroza.mcp.share.channel.gome;

import android.app.Activity;

import com.cyroza.mcp.share.ShareBuilder;
import com.cyroza.mcp.share.channel.base.BaseGomeShareHandler;
import com.cyroza.mcp.share.config.ChannelConfig;
import com.cyroza.mcp.share.params.BaseShareParam;

/**
 * 通用海报分享处理器
 */
public class GomePostersCommonHandler extends BaseGomeShareHandler {

    public GomePostersCommonHandler(Activity context, ShareBuilder builder, ChannelConfig channelConfig) {
        super(context, builder, channelConfig);
    }

    /**
     * Reports success without reading param, so it never fails or cancels.
     */
    @Override
    protected void shareOther(BaseShareParam param) {
        if (getShareResultCallBack() != null) {
            getShareResultCallBack().onSuccess(mName);
        }
    }

}
