/*
 * Shares to a QQ friend through the Tencent SDK. Text, web page, audio and video all become one
 * link card built by shareImageText, which needs a title and a target url and takes the given
 * image or else the builder's default image. An image share first lets the image helper download
 * what it needs, then sends a local picture alone or falls back to the card. Every request goes
 * out through doShareToQQ, and the answer comes back in onActivityResult.
 */
package com.cyroza.mcp.share.channel.qq;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.cyroza.mcp.share.ShareBuilder;
import com.cyroza.mcp.share.config.ChannelConfig;
import com.cyroza.mcp.share.exception.InvalidParamException;
import com.cyroza.mcp.share.exception.ShareException;
import com.cyroza.mcp.share.params.BaseShareParam;
import com.cyroza.mcp.share.params.ShareImage;
import com.cyroza.mcp.share.params.ShareParamAudio;
import com.cyroza.mcp.share.params.ShareParamImage;
import com.cyroza.mcp.share.params.ShareParamText;
import com.cyroza.mcp.share.params.ShareParamVideo;
import com.cyroza.mcp.share.params.ShareParamWebPage;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

/**
 * qq好友分享处理器
 */
public class QQChatShareHandler extends BaseQQShareHandler {

    /** QQ's request types: a link with title and summary, or a picture alone. */
    private static final int REQ_TYPE_DEFAULT = 1;
    private static final int REQ_TYPE_IMAGE = 5;

    public QQChatShareHandler(Activity context, ShareBuilder builder, ChannelConfig channelConfig) {
        super(context, builder, channelConfig);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 10103 is the request code of a share to a QQ friend.
        if (requestCode == 10103) {
            // Only this request code is passed on; the SDK reads the result and reports it to
            // mUiListener.
            Tencent.onActivityResultData(requestCode, resultCode, data, mUiListener);
        }
    }

    @Override
    protected void shareText(ShareParamText param) throws ShareException {
        // A text share is a link card with no picture of its own, so it needs a target url as
        // well: a ShareParamText has none from its constructor and throws InvalidParamException
        // unless setTargetUrl was called.
        shareImageText(param, null);
    }

    /**
     * A local picture goes alone; any other image goes as the thumb of a link.
     */
    @Override
    protected void shareImage(final ShareParamImage param) throws ShareException {
        final ShareImage image = param.getImage();
        // Sending happens in the callback, after the download step.
        mImageHelper.downloadImageIfNeed(image, new Runnable() {
            @Override
            public void run() {
                if (image != null && image.isLocalImage()) {
                    Bundle params = new Bundle();
                    params.putInt("req_type", REQ_TYPE_IMAGE);
                    params.putString("imageLocalUrl", image.getLocalPath());
                    doShareToQQ((Activity) getContext(), params);
                } else {
                    // The runnable cannot throw to the caller of shareImage, so a failed check in
                    // shareImageText goes to the result callback instead.
                    try {
                        shareImageText(param, image);
                    } catch (ShareException e) {
                        if (getShareResultCallBack() != null) {
                            getShareResultCallBack().onError(channelName(), e);
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void shareWebPage(ShareParamWebPage param) throws ShareException {
        shareImageText(param, param.getThumb());
    }

    @Override
    protected void shareAudio(ShareParamAudio param) throws ShareException {
        shareImageText(param, param.getThumb());
    }

    @Override
    protected void shareVideo(ShareParamVideo param) throws ShareException {
        shareImageText(param, param.getThumb());
    }

    /**
     * A link card; without a usable image the builder's default share image is its picture.
     */
    private void shareImageText(BaseShareParam param, ShareImage image) throws ShareException {
        // The summary may be empty; only the title and the target url are checked.
        if (TextUtils.isEmpty(param.getTitle()) || TextUtils.isEmpty(param.getTargetUrl())) {
            throw new InvalidParamException("Title or target url is empty or illegal");
        }
        Bundle params = new Bundle();
        params.putInt("req_type", REQ_TYPE_DEFAULT);
        params.putString("title", param.getTitle());
        params.putString("summary", param.getContent());
        params.putString("targetUrl", param.getTargetUrl());
        // A network url wins over a local path; with neither, the default image's url or cached
        // path is used, which is null when the drawable cannot be loaded or saved.
        if (image != null && image.isNetImage()) {
            params.putString("imageUrl", image.getNetImageUrl());
        } else if (image != null && image.isLocalImage()) {
            params.putString("imageLocalUrl", image.getLocalPath());
        } else {
            params.putString("imageUrl", getShareBuilder().getDefaultShareImage4Path(getContext().getResources()));
        }
        doShareToQQ((Activity) getContext(), params);
    }

    @Override
    protected void onShare(Activity activity, Tencent tencent, Bundle params, IUiListener listener) {
        // Sends the prepared Bundle to a QQ friend with shareToQQ; the listener receives the SDK's
        // answer.
        tencent.shareToQQ(activity, params, listener);
    }
}
