/*
 * Shares to the WeChat timeline. Apart from the scene, its only override is shareImage. When the
 * image is missing or of unknown kind, that method sends a web page share instead, carrying the
 * title, content and target URL with the image as thumbnail. Otherwise it defers to the base image
 * share.
 */
package com.cyroza.mcp.share.channel.weixin;

import android.app.Activity;

import com.cyroza.mcp.share.ShareBuilder;
import com.cyroza.mcp.share.config.ChannelConfig;
import com.cyroza.mcp.share.exception.ShareException;
import com.cyroza.mcp.share.params.ShareParamImage;
import com.cyroza.mcp.share.params.ShareParamWebPage;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

/**
 * 微信朋友圈
 */
public class WxMomentShareHandler extends BaseWxShareHandler {

    public WxMomentShareHandler(Activity activity, ShareBuilder shareBuilder, ChannelConfig channelConfig) {
        super(activity, shareBuilder, channelConfig);
    }

    @Override
    protected void shareImage(ShareParamImage params) throws ShareException {
        // The null test comes first, so a null image also takes the web page path instead of
        // failing on isUnknowImage.
        if (params.getImage() == null || params.getImage().isUnknowImage()) {
            ShareParamWebPage shareParamWebPage = new ShareParamWebPage(params.getTitle(), params.getContent(), params.getTargetUrl());
            shareParamWebPage.setThumb(params.getImage());
            shareWebPage(shareParamWebPage);
        } else {
            super.shareImage(params);
        }
    }

    @Override
    int getShareType() {
        return SendMessageToWX.Req.WXSceneTimeline;
    }
}
