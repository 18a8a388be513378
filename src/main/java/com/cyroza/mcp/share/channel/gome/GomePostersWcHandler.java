/*
 * Poster channel whose shareOther ignores the param and at once reports success under mName when a
 * result callback is set; its code matches the common poster handler.
 */
package com.cyroza.mcp.share.channel.gome;

import android.app.Activity;

import com.cyroza.mcp.share.ShareBuilder;
import com.cyroza.mcp.share.channel.base.BaseGomeShareHandler;
import com.cyroza.mcp.share.config.ChannelConfig;
import com.cyroza.mcp.share.params.BaseShareParam;

/**
 * 国美海报分享处理器
 */
public class GomePostersWcHandler extends BaseGomeShareHandler {

    public GomePostersWcHandler(Activity context, ShareBuilder builder, ChannelConfig channelConfig) {
        super(context, builder, channelConfig);
    }

    @Override
    protected void shareOther(BaseShareParam param) {
        if (getShareResultCallBack() != null) {
            getShareResultCallBack().onSuccess(mName);
        }
    }

}
