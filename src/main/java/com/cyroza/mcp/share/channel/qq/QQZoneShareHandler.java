/*
 * Shares to QQ Zone through the Tencent SDK. Text, web page, audio and video shares, and image
 * shares whose image is neither local nor a net image, go through shareImageText: it requires a
 * title and target URL and builds a req_type 1 bundle with one image URL, sent with shareToQzone.
 * Local and net images build a req_type 3 bundle holding only an image list after
 * downloadImageIfNeed, sent with publishToQzone. Both paths report through the shared mUiListener,
 * and results that come back as activity results are forwarded to it here.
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

import java.util.ArrayList;

/**
 * qq空间分享处理器
 */
public class QQZoneShareHandler extends BaseQQShareHandler {

    public QQZoneShareHandler(Activity context, ShareBuilder builder, ChannelConfig channelConfig) {
        super(context, builder, channelConfig);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 10104 is handed to the SDK; any other code is ignored.
        if (requestCode == 10104) {
            Tencent.onActivityResultData(requestCode, resultCode, data, mUiListener);
            // On RESULT_OK the data goes to handleResultData as well as onActivityResultData, each
            // with the same listener.
            if (resultCode == Activity.RESULT_OK) {
                Tencent.handleResultData(data, mUiListener);
            }
        }
    }

    @Override
    protected void shareText(ShareParamText param) throws ShareException {
        // Text has no image, so the default share image is used, and title and target URL are
        // still required.
        shareImageText(param, null);
    }

    @Override
    protected void shareImage(ShareParamImage param) throws ShareException {
        // Example: a bitmap image is neither local nor net, so it goes to shareImageText, which
        // then falls back to the default image path; a null image takes the same route.
        if (param.getImage() != null && (param.getImage().isLocalImage()
                || param.getImage().isNetImage())) {
            shareImage(param, param.getImage());
        } else {
            shareImageText(param, param.getImage());
        }
    }

    private void shareImage(final BaseShareParam param, final ShareImage image) throws ShareException {
        // Image shares build their bundle only after this helper runs the Runnable.
        mImageHelper.downloadImageIfNeed(image, new Runnable() {
            @Override
            public void run() {

                Bundle params = new Bundle();
                // req_type 3 carries only the image list, so title and target URL are not checked
                // on this path.
                params.putInt("req_type", 3);
                ArrayList<String> imageUrls = new ArrayList<>();
                if (image != null) {
                    // A net URL is preferred to a local path; if the image is neither, the list
                    // goes out empty.
                    if (image.isNetImage()) {
                        imageUrls.add(image.getNetImageUrl());
                    } else if (image.isLocalImage()) {
                        imageUrls.add(image.getLocalPath());
                    }
                }
                params.putStringArrayList("imageUrl", imageUrls);
                // The cast relies on getContext() being an Activity, which isNeedActivityContext
                // asks for.
                doSharePublishToQQ((Activity) getContext(), params);
            }
        });

    }

    @Override
    protected void shareWebPage(ShareParamWebPage param) throws ShareException {
        // The thumbnail is used as the image; a null thumb falls back to the default share image.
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
     * 图文分享到QQ空间，无可用图片时使用默认分享图
     */
    private void shareImageText(BaseShareParam param, ShareImage image) throws ShareException {
        // Checked before building the bundle, so an invalid share throws and nothing reaches the
        // SDK.
        if (TextUtils.isEmpty(param.getTitle()) || TextUtils.isEmpty(param.getTargetUrl())) {
            throw new InvalidParamException("Title or target url is empty or illegal");
        }
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", param.getTitle());// 标题
        params.putString("summary", param.getContent());// 摘要
        params.putString("targetUrl", param.getTargetUrl());// 内容地址
        ArrayList<String> imageUrls = new ArrayList<>();
        // The list always gets exactly one entry: the net URL, else the local path, else the
        // ShareBuilder default path, which is used both for a null image and for one that is
        // neither kind.
        if (image != null) {
            if (image.isNetImage()) {
                imageUrls.add(image.getNetImageUrl());
            } else if (image.isLocalImage()) {
                imageUrls.add(image.getLocalPath());
            } else {
                imageUrls.add(getShareBuilder().getDefaultShareImage4Path(getContext().getResources()));
            }
        } else {
            imageUrls.add(getShareBuilder().getDefaultShareImage4Path(getContext().getResources()));
        }
        params.putStringArrayList("imageUrl", imageUrls);
        // Sent through doShareToQQ, which ends in onShare and so in shareToQzone.
        doShareToQQ((Activity) getContext(), params);
    }

    @Override
    protected void onShare(Activity activity, Tencent tencent, Bundle params, IUiListener listener) {
        // Called by doShareToQQ for req_type 1 bundles built in shareImageText.
        tencent.shareToQzone(activity, params, listener);
    }

    @Override
    protected void publishToQzone(Activity activity, Tencent tencent, Bundle params, IUiListener listener) {
        // Called by doSharePublishToQQ for the req_type 3 image bundles.
        tencent.publishToQzone(activity, params, listener);
    }
}
