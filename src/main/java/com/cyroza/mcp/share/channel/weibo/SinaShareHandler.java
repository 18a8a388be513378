/*
 * Shares text, images and web pages to Weibo by filling a WeiboMultiMessage and handing it to the
 * SDK's IWBAPI. init must run first: it validates the key map, creates the API, checks that the
 * client app is installed and registers it, and the share methods rely on mWBAPI being set by
 * then. Messages are built on a worker thread through doOnWorkThread, and allInOneShare then posts
 * the SDK call back to the main thread. The SDK reports results through onActivityResult, which
 * passes the intent to doResultIntent; that calls this class's WbShareCallback methods, and they
 * forward to the share result callback if one is set.
 */
package com.cyroza.mcp.share.channel.weibo;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.cyroza.mcp.share.R;
import com.cyroza.mcp.share.ShareBuilder;
import com.cyroza.mcp.share.channel.base.BaseShareHandler;
import com.cyroza.mcp.share.config.ChannelConfig;
import com.cyroza.mcp.share.exception.InvalidParamException;
import com.cyroza.mcp.share.exception.ShareException;
import com.cyroza.mcp.share.exception.UnSupportedException;
import com.cyroza.mcp.share.exception.UninstalledAPPException;
import com.cyroza.mcp.share.helper.ThumbImageTask;
import com.cyroza.mcp.share.params.BaseShareParam;
import com.cyroza.mcp.share.params.ShareImage;
import com.cyroza.mcp.share.params.ShareParamAudio;
import com.cyroza.mcp.share.params.ShareParamImage;
import com.cyroza.mcp.share.params.ShareParamText;
import com.cyroza.mcp.share.params.ShareParamVideo;
import com.cyroza.mcp.share.params.ShareParamWebPage;
import com.cyroza.mcp.share.utils.NetworkUtil;
import com.cyroza.mcp.share.utils.ShareLog;
import com.cyroza.mcp.share.utils.Utils;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.MultiImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.common.UiError;
import com.sina.weibo.sdk.openapi.IWBAPI;
import com.sina.weibo.sdk.openapi.WBAPIFactory;
import com.sina.weibo.sdk.share.WbShareCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;
import java.util.UUID;

/**
 * 微博分享
 *
 */

public class SinaShareHandler extends BaseShareHandler implements WbShareCallback {
    public static String TAG = "SinaShareHandler";

    /**
     * Held as an Activity because registerApp and shareMessage are both given it, matching
     * isNeedActivityContext returning true.
     */
    private Activity mContext;
    /**
     * Null until init has created it; only onActivityResult checks for null, so the share methods
     * assume init has already run.
     */
    private IWBAPI mWBAPI;

    public SinaShareHandler(Activity context, ShareBuilder builder, ChannelConfig config) {
        super(context, builder, config);
        mContext = context;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result that arrives before init, or after init threw, is dropped here instead of
        // crashing; otherwise the SDK reads the intent and calls onComplete, onError or onCancel
        // on this object.
        if (mWBAPI != null) {
            mWBAPI.doResultIntent(data, this);
        }

    }

    @Override
    protected boolean isNeedActivityContext() {
        return true;
    }

    @Override
    protected void init(Map<String, String> config) throws ShareException {
        // Only a null or empty map is rejected here; any single missing key reaches AuthInfo as
        // null.
        if(config == null || config.isEmpty()) {
            String errorMsg = getContext().getString(R.string.share_sdk_sina_keys_fail);
            throw new InvalidParamException(errorMsg);
        }
        AuthInfo mAuthInfo = new AuthInfo(mContext, config.get("app_key"),config.get("redirect_url"),config.get("scope"));
        mWBAPI = WBAPIFactory.createWBAPI(mContext);
        // The install check runs before registerApp, so a missing client throws
        // UninstalledAPPException and leaves mWBAPI created but unregistered.
        if(!mWBAPI.isWBAppInstalled()){
            String errorMsg = getContext().getString(R.string.share_sdk_not_install_weibo);
            throw new UninstalledAPPException(errorMsg);
        }
        mWBAPI.registerApp(mContext, mAuthInfo);
        // SDK logging follows the library's own debug flag.
        mWBAPI.setLoggerEnable(ShareLog.LOG_DEBUG);
    }


    @Override
    protected void shareText(ShareParamText shareParams) throws ShareException {
        WeiboMultiMessage weibo = new WeiboMultiMessage();
        weibo.textObject = getTextObj(shareParams);
        allInOneShare(weibo);
    }

    @Override
    protected void shareImage(final ShareParamImage params) throws ShareException {
        doOnWorkThread(new Runnable() {
            @Override
            public void run() {
                final WeiboMultiMessage weibo = new WeiboMultiMessage();
                weibo.textObject = getTextObj(params);
                // A local image goes through MultiImageObject only when the installed client
                // supports multiple images; every other case falls back to a single ImageObject.
                if (params.getImage().isLocalImage() && mWBAPI.isWBAppSupportMultipleImage()) {
                    MultiImageObject multiImageObject = new MultiImageObject();
                    Uri imageUri;
                    // From Android 7.0 on, file Uris cannot be passed to other apps, so a
                    // FileProvider content Uri is used; older versions use the plain file Uri.
                    if(Utils.checkAndroidNotBelowN()){//大于7.0需要如下处理
                        imageUri = getFileProviderUri(params.getImage().getLocalPath());
                    }else{
                        imageUri = Uri.fromFile(new File(params.getImage().getLocalPath()));
                    }
                    ArrayList<Uri> imageList = new ArrayList<Uri>();
                    imageList.add(imageUri);
                    multiImageObject.imageList = imageList;
                    weibo.multiImageObject = multiImageObject;
                    allInOneShare(weibo);
                } else {
                    final ImageObject image = new ImageObject();
                    weibo.imageObject = image;
                    // Up to Android 9 a local file is passed by path; from Android 10 on, and for
                    // any non-local image, the picture is turned into bytes instead.
                    if (params.getImage().isLocalImage() && Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                        image.imagePath = params.getImage().getLocalPath();
                        allInOneShare(weibo);
                    } else {
                        // The thumbnail bytes are capped at 204800, which is 200 KB; the share
                        // waits on the asynchronous listener, so allInOneShare runs only after
                        // imageData has been filled.
                        mImageHelper.buildThumbData(params.getImage(), 204800, 0, 0, false,
                                new ThumbImageTask.TaskFinishListener() {
                                    @Override
                                    public void onFinish(byte[] imageData) {
                                        image.imageData = imageData;
                                        allInOneShare(weibo);
                                    }
                                });
                    }
                }
            }
        });
    }

    @Override
    protected void shareAudio(ShareParamAudio params) throws ShareException {
    }

    @Override
    protected void shareVideo(ShareParamVideo params) throws ShareException {
    }

    @Override
    protected void shareWebPage(final ShareParamWebPage params) throws ShareException {
        // The short URL is resolved before anything is built. On failure nothing is shared and the
        // error is reported through the result callback.
        NetworkUtil.getShortUrl(params, new NetworkUtil.GetShortUrlListener() {
            @Override
            public void onSuccess() {
                doOnWorkThread(new Runnable() {
                    @Override
                    public void run() {
                        // Text, thumbnail image and web page card all go into one message, so a
                        // single shareMessage call posts them together.
                        WeiboMultiMessage weibo = new WeiboMultiMessage();
                        weibo.textObject = getTextObj(params);
                        // If building the thumbnail ImageObject throws, the share still goes
                        // ahead: the catch rebuilds the same TextObject and leaves imageObject
                        // null.
                        try{
                            weibo.imageObject = getImageObj(params.getThumb());
                        }catch (Exception e) {
                            weibo.textObject = getTextObj(params);
                        }
                        weibo.mediaObject = getWebPageObj(params);
                        allInOneShare(weibo);

                    }
                });
            }

            @Override
            public void onFailure() {
                // A failed short URL lookup reports the same generic localized failure that
                // onError uses for SDK errors.
                if(getShareResultCallBack() != null)
                    getShareResultCallBack().onError(channelName(),
                            new ShareException(getContext().getString(R.string.share_sdk_sina_share_fail)));
            }
        });
    }

    /**
     * Every share path ends here, so the SDK call is always made on the main thread, whatever
     * thread built the message, and the true argument is passed through to shareMessage unchanged.
     */
    private void allInOneShare(final WeiboMultiMessage weiboMessage){
        doOnMainThread(new Runnable() {
            @Override
            public void run() {
                mWBAPI.shareMessage(mContext,weiboMessage, true);
            }
        });

    }

    /**
     * Accepts null params and then returns an empty TextObject, so callers never receive null.
     */
    private TextObject getTextObj(BaseShareParam params) {
        TextObject text = new TextObject();
        if (params != null) {
            text.text = params.getContent();
        }
        return text;
    }

    /**
     * A null image gives an empty ImageObject rather than null; a local image is passed by path,
     * and any other kind is turned into thumbnail bytes synchronously on the calling thread.
     */
    private ImageObject getImageObj(ShareImage image) {
        ImageObject img = new ImageObject();
        if (image == null)
            return img;
        if (image.isLocalImage()) {
            img.imagePath = image.getLocalPath();
        } else {
            img.imageData = mImageHelper.buildThumbData(image);
        }
        return img;
    }

    private WebpageObject getWebPageObj(ShareParamWebPage params) {
        WebpageObject web = new WebpageObject();
        // A random UUID gives each web page object a fresh identifier on every share.
        web.identify = UUID.randomUUID().toString();
        web.title = params.getTitle();
        byte[] thumb = mImageHelper.buildThumbData(params.getThumb());
        // A null or empty thumbnail falls back to the builder's default share image, so the card
        // always gets a second thumbnail attempt.
        if (thumb == null || thumb.length == 0) {
            web.thumbData = mImageHelper.buildThumbData(new ShareImage(getShareBuilder().getDefaultShareImage()));
        } else {
            web.thumbData = thumb;
        }
        web.actionUrl = params.getTargetUrl();
        // The description is a fixed literal and does not come from the params.
        web.description = "真快乐";
        return web;
    }

    /**
     * Checks by subclass: every known type needs non-empty content; web page, audio and video also
     * need a target URL; audio and video need their media object as well. Any subclass not listed
     * passes without checks.
     */
    private void checkContent(BaseShareParam params) throws ShareException {
        if (params == null)
            throw new InvalidParamException("share params is null");
        if (params instanceof ShareParamText) {
            if (TextUtils.isEmpty(params.getContent()))
                throw new InvalidParamException("Content is empty or illegal");
        } else if (params instanceof ShareParamImage) {
            if (TextUtils.isEmpty(params.getContent()))
                throw new InvalidParamException("Content is empty or illegal");
            ShareImage image = ((ShareParamImage) params).getImage();
            checkImage(image);
        } else if (params instanceof ShareParamWebPage) {
            if (TextUtils.isEmpty(params.getContent()))
                throw new InvalidParamException("Content is empty or illegal");
            if (TextUtils.isEmpty(params.getTargetUrl()))
                throw new InvalidParamException("Target url is empty or illegal");
        } else if (params instanceof ShareParamAudio) {
            if (TextUtils.isEmpty(params.getContent()))
                throw new InvalidParamException("Content is empty or illegal");
            if (TextUtils.isEmpty(params.getTargetUrl()))
                throw new InvalidParamException("Target url is empty or illegal");
            if (((ShareParamAudio) params).getAudio() == null)
                throw new InvalidParamException("Audio is empty or illegal");
        } else if (params instanceof ShareParamVideo) {
            if (TextUtils.isEmpty(params.getContent()))
                throw new InvalidParamException("Content is empty or illegal");
            if (TextUtils.isEmpty(params.getTargetUrl()))
                throw new InvalidParamException("Target url is empty or illegal");
            if (((ShareParamVideo) params).getVideo() == null)
                throw new InvalidParamException("Video is empty or illegal");
        }

    }

    /**
     * A local image must name an existing file, a network image needs a URL, and a bitmap must not
     * be recycled. Resource images and types matching none of the four checks throw
     * UnSupportedException.
     */
    private void checkImage(ShareImage image) throws ShareException {
        if (image == null)
            throw new InvalidParamException("Image cannot be null");
        if (image.isLocalImage()) {
            if (TextUtils.isEmpty(image.getLocalPath()) || !new File(image.getLocalPath()).exists())
                throw new InvalidParamException("Image path is empty or illegal");
        } else if (image.isNetImage()) {
            if (TextUtils.isEmpty(image.getNetImageUrl())) {
                throw new InvalidParamException("Image url is empty or illegal");
            }
        } else if (image.isResImage()) {
            throw new UnSupportedException("Unsupport image type");
        } else if (image.isBitmapImage()) {
            if (image.getBitmap().isRecycled()) {
                throw new InvalidParamException("Cannot share recycled bitmap.");
            }
        } else {
            throw new UnSupportedException("Invaild image");
        }
    }

    @Override
    public void onComplete() {
        if(getShareResultCallBack() != null)
            getShareResultCallBack().onSuccess(channelName());
    }

    @Override
    public void onError(UiError uiError) {
        if(getShareResultCallBack() != null)
            getShareResultCallBack().onError(channelName(),
                    new ShareException(getContext().getString(R.string.share_sdk_sina_share_fail)));
    }

    @Override
    public void onCancel() {
        if(getShareResultCallBack() != null)
            getShareResultCallBack().onCancel(channelName());
    }
}
