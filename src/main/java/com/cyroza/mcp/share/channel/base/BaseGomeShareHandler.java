/*
 * Base for handlers that treat every content type the same way. Text, image, web page, audio and
 * video params all go to shareOther(), which the subclass supplies. Channel keys are not used, and
 * Activity results are ignored. Mini-program and key params still hit BaseShareHandler's empty
 * defaults, so they do nothing unless a subclass overrides them.
 */
package com.cyroza.mcp.share.channel.base;

import android.app.Activity;
import android.content.Intent;

import com.cyroza.mcp.share.ShareBuilder;
import com.cyroza.mcp.share.config.ChannelConfig;
import com.cyroza.mcp.share.exception.ShareException;
import com.cyroza.mcp.share.params.ShareParamAudio;
import com.cyroza.mcp.share.params.ShareParamImage;
import com.cyroza.mcp.share.params.ShareParamText;
import com.cyroza.mcp.share.params.ShareParamVideo;
import com.cyroza.mcp.share.params.ShareParamWebPage;

import java.util.Map;

/**
 * 分享基类--各类型内容统一交给shareOther处理
 */
public abstract class BaseGomeShareHandler extends BaseShareHandler {

    public BaseGomeShareHandler(Activity context, ShareBuilder shareBuilder, ChannelConfig channelConfig) {
        super(context, shareBuilder, channelConfig);
    }

    /**
     * Empty, so the key map from the channel config is ignored and init() never fails for these
     * handlers.
     */
    @Override
    protected void init(Map<String, String> mapKey) throws ShareException {

    }

    @Override
    protected void shareText(ShareParamText piece) throws ShareException {
        shareOther(piece);
    }

    @Override
    protected void shareImage(ShareParamImage piece) throws ShareException {
        shareOther(piece);
    }

    @Override
    protected void shareWebPage(ShareParamWebPage piece) throws ShareException {
        shareOther(piece);
    }

    @Override
    protected void shareAudio(ShareParamAudio piece) throws ShareException {
        shareOther(piece);
    }

    @Override
    protected void shareVideo(ShareParamVideo piece) throws ShareException {
        shareOther(piece);
    }

    /**
     * Empty, so results returned to the Activity are dropped for these channels.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
