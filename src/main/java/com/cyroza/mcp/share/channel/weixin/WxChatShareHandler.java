/*
 * Configures BaseWxShareHandler with share type 0 and inherits all other sharing behavior from it.
 */
package com.cyroza.mcp.share.channel.weixin;

import android.app.Activity;

import com.cyroza.mcp.share.ShareBuilder;
import com.cyroza.mcp.share.config.ChannelConfig;

public class WxChatShareHandler extends BaseWxShareHandler {

    public WxChatShareHandler(Activity context, ShareBuilder shareBuilder, ChannelConfig channelConfig) {
        super(context, shareBuilder, channelConfig);
    }


    @Override
    int getShareType() {
        return 0;
    }
}
