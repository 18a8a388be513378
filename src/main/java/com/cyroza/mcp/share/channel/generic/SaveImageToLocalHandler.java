/*
 * Saves a share's image into the device gallery. Only image shares do real work here: text, web
 * page, audio and video shares are passed to shareOther, which just defers to the base class. init
 * and onActivityResult are empty because this channel needs no keys and gets no activity result
 * back. For an image share, the save and the success callback run inside the Runnable given to
 * mImageHelper.downloadImageIfNeed.
 */
package com.cyroza.mcp.share.channel.generic;

import android.app.Activity;
import android.content.Intent;

import com.cyroza.mcp.share.ShareBuilder;
import com.cyroza.mcp.share.channel.base.BaseShareHandler;
import com.cyroza.mcp.share.config.ChannelConfig;
import com.cyroza.mcp.share.exception.ShareException;
import com.cyroza.mcp.share.params.BaseShareParam;
import com.cyroza.mcp.share.params.ShareImage;
import com.cyroza.mcp.share.params.ShareParamAudio;
import com.cyroza.mcp.share.params.ShareParamImage;
import com.cyroza.mcp.share.params.ShareParamText;
import com.cyroza.mcp.share.params.ShareParamVideo;
import com.cyroza.mcp.share.params.ShareParamWebPage;
import com.cyroza.mcp.share.utils.SaveImageToGallery;

import java.util.Map;

/**
 * 保存到本地相册分享处理器
 */
public class SaveImageToLocalHandler extends BaseShareHandler {

    public SaveImageToLocalHandler(Activity context, ShareBuilder builder, ChannelConfig channelConfig) {
        super(context, builder, channelConfig);
    }

    /**
     * No configuration is needed, so the key map is ignored and nothing can fail here.
     */
    @Override
    protected void init(Map<String, String> param) throws ShareException {
    }

    @Override
    protected void shareText(ShareParamText param) throws ShareException {
        shareOther(param);
    }

    @Override
    protected void shareImage(final ShareParamImage params) throws ShareException {
        // The gallery save happens in this callback, not in shareImage itself, so shareImage
        // returns before the image is saved.
        mImageHelper.downloadImageIfNeed(params, new Runnable() {
            @Override
            public void run() {
                ShareImage image = params.getImage();
                // A local file is checked before a bitmap; an image that is neither is not saved
                // and no result callback fires.
                if (image.isLocalImage()) {
                    SaveImageToGallery.saveImageToGallery(getContext(), image.getLocalFile());
                    if (getShareResultCallBack() != null) {
                        getShareResultCallBack().onSuccess(channelName());
                    }
                } else if (image.isBitmapImage()) {
                    // Same save-then-report sequence as the local-file branch, but the bitmap is
                    // passed instead of a file.
                    SaveImageToGallery.saveImageToGallery(getContext(), image.getBitmap());
                    if (getShareResultCallBack() != null) {
                        getShareResultCallBack().onSuccess(channelName());
                    }
                }
            }
        });
    }

    @Override
    protected void shareWebPage(ShareParamWebPage param) throws ShareException {
        shareOther(param);
    }

    @Override
    protected void shareAudio(ShareParamAudio param) throws ShareException {
        shareOther(param);
    }

    @Override
    protected void shareVideo(ShareParamVideo param) throws ShareException {
        shareOther(param);
    }

    /**
     * Behaviour for every non-image share type is whatever the base class shareOther does.
     */
    @Override
    protected void shareOther(BaseShareParam param) throws ShareException {
        super.shareOther(param);
    }

    /**
     * Left empty: saving to the gallery starts no other activity, so there is no result to route.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
