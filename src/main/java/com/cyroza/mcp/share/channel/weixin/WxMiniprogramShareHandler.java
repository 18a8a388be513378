/*
 * Shares a mini program card to a WeChat chat session. After the base class handles the
 * parameters, it throws InvalidParamException when the parameter object is missing, the mini
 * program data is missing or the path is empty. It then passes a callback to downloadImageIfNeed.
 * That callback fills a WXMiniProgramObject and a WXMediaMessage from the parameters and the
 * channel config, then asks the image helper for thumbnail bytes. Only when that second callback
 * fires is the SendMessageToWX request built and passed to shareOnMainThread, so sending always
 * comes after both steps.
 */
package com.cyroza.mcp.share.channel.weixin;

import android.app.Activity;
import android.text.TextUtils;

import com.cyroza.mcp.share.ShareBuilder;
import com.cyroza.mcp.share.config.ChannelConfig;
import com.cyroza.mcp.share.exception.InvalidParamException;
import com.cyroza.mcp.share.exception.ShareException;
import com.cyroza.mcp.share.helper.ThumbImageTask;
import com.cyroza.mcp.share.params.ShareMiniProgram;
import com.cyroza.mcp.share.params.ShareParamMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;

/**
 * 微信小程序
 */
public class WxMiniprogramShareHandler extends BaseWxShareHandler {

    public WxMiniprogramShareHandler(Activity activity, ShareBuilder shareBuilder, ChannelConfig channelConfig) {
        super(activity, shareBuilder, channelConfig);
    }

    @Override
    protected void shareMiniprogram(final ShareParamMiniProgram params) throws ShareException {
        super.shareMiniprogram(params);
        if (params == null || params.getShareMiniProgram() == null) {
            throw new InvalidParamException("MiniProgram params is empty");
        }
        if (TextUtils.isEmpty(params.getShareMiniProgram().getMiniProgram_path())) {
            throw new InvalidParamException("MiniProgram path is empty");
        }

        downloadImageIfNeed(params, new Runnable() {
            @Override
            public void run() {
                ShareMiniProgram shareMiniProgram = params.getShareMiniProgram();
                WXMiniProgramObject wxminiProgramObj = new WXMiniProgramObject();
                String miniUserName = shareMiniProgram.getMiniUserName();
                String miniUserNameDefault = mChannelConfig.getKeys().get("mini_user_name");
                // A user name given in the request wins. When it is null or empty, the channel's
                // configured "mini_user_name" key is used instead, and if neither is set the field
                // stays null.
                wxminiProgramObj.userName = TextUtils.isEmpty(miniUserName) ? miniUserNameDefault : miniUserName;

                wxminiProgramObj.webpageUrl = shareMiniProgram.getMiniProgram_webpageUrl();
                wxminiProgramObj.path = shareMiniProgram.getMiniProgram_path();
                wxminiProgramObj.miniprogramType = shareMiniProgram.getMiniProgram_type();

                final WXMediaMessage msg = new WXMediaMessage(wxminiProgramObj);
                msg.title = params.getTitle();
                msg.description = params.getContent();

                // 小程序缩略图 (图片缩放到1000 x 800)
                mImageHelper.buildThumbData(params.getThumb(), 128 * 1024, 1000, 800, true, new ThumbImageTask.TaskFinishListener() {
                    @Override
                    public void onFinish(byte[] thumbData) {
                        // The request is built inside this callback so the thumbnail is attached
                        // before sending. The scene comes from getShareType, which is the chat
                        // session for this handler.
                        msg.thumbData = thumbData;
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        req.transaction = buildTransaction("webpage");
                        req.message = msg;
                        req.scene = getShareType();

                        shareOnMainThread(req);
                    }
                });
            }
        });
    }

    @Override
    int getShareType() {
        // Session scene: the card goes to a chat, not to the timeline that WxMomentShareHandler
        // targets.
        return SendMessageToWX.Req.WXSceneSession;
    }
}
