/*
 * Shares to WeChat through its open SDK, for subclasses that differ only in the scene getShareType
 * returns. init creates and registers the IWXAPI once and checks that WeChat is installed. Each
 * share type builds a WXMediaMessage; all but text first run the image download step and then
 * build a thumbnail in withThumb before send wraps the message in a SendMessageToWX.Req.
 * shareOnMainThread registers a broadcast receiver before sendReq and turns the returned error
 * code into success, cancel or error on the result callback, keeping at most one receiver
 * registered, which onDestroy removes.
 */
package com.cyroza.mcp.share.channel.weixin;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import com.cyroza.mcp.share.R;
import com.cyroza.mcp.share.ShareBuilder;
import com.cyroza.mcp.share.channel.base.BaseShareHandler;
import com.cyroza.mcp.share.config.ChannelConfig;
import com.cyroza.mcp.share.exception.InvalidParamException;
import com.cyroza.mcp.share.exception.ShareException;
import com.cyroza.mcp.share.exception.UninstalledAPPException;
import com.cyroza.mcp.share.helper.ThumbImageTask;
import com.cyroza.mcp.share.params.BaseShareParam;
import com.cyroza.mcp.share.params.ShareImage;
import com.cyroza.mcp.share.params.ShareParamAudio;
import com.cyroza.mcp.share.params.ShareParamImage;
import com.cyroza.mcp.share.params.ShareParamText;
import com.cyroza.mcp.share.params.ShareParamVideo;
import com.cyroza.mcp.share.params.ShareParamWebPage;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMusicObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

/**
 * 微信分享处理器基类：好友、朋友圈、小程序只在分享场景上不同。
 * WeChat's answer comes back through WXShareResult's broadcast.
 */
public abstract class BaseWxShareHandler extends BaseShareHandler {

    /**
     * Created on the first init and kept for later shares, so a later init with another app_id
     * keeps the first registration.
     */
    protected IWXAPI mWxApi;
    /**
     * Non-null only while a request waits for its answer.
     */
    private BroadcastReceiver mResultReceiver;

    public BaseWxShareHandler(Activity context, ShareBuilder shareBuilder, ChannelConfig channelConfig) {
        super(context, shareBuilder, channelConfig);
    }

    /** The WeChat scene a request goes to: session, timeline ... */
    abstract int getShareType();

    @Override
    protected void init(Map<String, String> keys) throws ShareException {
        // A missing map and a missing key both count as an empty app id.
        String appId = keys == null ? null : keys.get("app_id");
        if (TextUtils.isEmpty(appId)) {
            throw new InvalidParamException(getContext().getString(R.string.share_sdk_wc_keys_fail));
        }
        if (mWxApi == null) {
            mWxApi = WXAPIFactory.createWXAPI(getContext().getApplicationContext(), appId, true);
            mWxApi.registerApp(appId);
        }
        // Checked on every init, even when the api already exists.
        if (!mWxApi.isWXAppInstalled()) {
            throw new UninstalledAPPException(getContext().getString(R.string.share_sdk_not_install_wechat));
        }
    }

    /**
     * WeChat answers by broadcast to mResultReceiver, not by activity result, so nothing is done
     * here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    protected void shareText(ShareParamText params) throws ShareException {
        WXTextObject textObject = new WXTextObject();
        textObject.text = params.getContent();
        WXMediaMessage msg = new WXMediaMessage(textObject);
        // The same text also serves as the description.
        msg.description = params.getContent();
        send("text", msg);
    }

    @Override
    protected void shareImage(final ShareParamImage params) throws ShareException {
        final ShareImage image = params.getImage();
        downloadImageIfNeed(params, new Runnable() {
            @Override
            public void run() {
                // A bitmap image carries its pixels in the object and a local image adds its path;
                // an image of any other kind leaves the object with neither.
                WXImageObject imageObject = image != null && image.isBitmapImage()
                        ? new WXImageObject(image.getBitmap()) : new WXImageObject();
                if (image != null && image.isLocalImage()) {
                    imageObject.imagePath = image.getLocalPath();
                }
                // The shared image is also the source of its own thumbnail.
                withThumb(image, new WXMediaMessage(imageObject), "img");
            }
        });
    }

    @Override
    protected void shareWebPage(final ShareParamWebPage params) throws ShareException {
        downloadImageIfNeed(params, new Runnable() {
            @Override
            public void run() {
                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = params.getTargetUrl();
                withThumb(params.getThumb(), message(webpage, params), "webpage");
            }
        });
    }

    @Override
    protected void shareAudio(final ShareParamAudio params) throws ShareException {
        downloadImageIfNeed(params, new Runnable() {
            @Override
            public void run() {
                WXMusicObject music = new WXMusicObject();
                music.musicUrl = params.getTargetUrl();
                withThumb(params.getThumb(), message(music, params), "music");
            }
        });
    }

    @Override
    protected void shareVideo(final ShareParamVideo params) throws ShareException {
        downloadImageIfNeed(params, new Runnable() {
            @Override
            public void run() {
                WXVideoObject video = new WXVideoObject();
                video.videoUrl = params.getTargetUrl();
                withThumb(params.getThumb(), message(video, params), "video");
            }
        });
    }

    /**
     * Used by the link-type shares to copy the title and the content into the message.
     */
    private WXMediaMessage message(WXMediaMessage.IMediaObject object, BaseShareParam params) {
        WXMediaMessage msg = new WXMediaMessage(object);
        msg.title = params.getTitle();
        msg.description = params.getContent();
        return msg;
    }

    /** Builds the thumbnail off the main thread, then sends; no image means the default one. */
    private void withThumb(ShareImage image, final WXMediaMessage msg, final String type) {
        // Without a thumb, the default share image is wrapped in a ShareImage: a url becomes a
        // network image, while a drawable name becomes a local file path of that name.
        ShareImage thumb = image != null ? image : new ShareImage(getShareBuilder().getDefaultShareImage());
        mImageHelper.buildThumbData(thumb, new ThumbImageTask.TaskFinishListener() {
            @Override
            public void onFinish(byte[] thumbData) {
                // The message is sent only from this callback, once the thumb data is ready.
                msg.thumbData = thumbData;
                send(type, msg);
            }
        });
    }

    private void send(String type, WXMediaMessage msg) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction(type);
        req.message = msg;
        // The subclass picks the WeChat scene that receives the request.
        req.scene = getShareType();
        shareOnMainThread(req);
    }

    /** Downloads the param's network image first; a failure reaches the result callback. */
    protected void downloadImageIfNeed(BaseShareParam params, Runnable runnable) {
        // The helper may throw before running the runnable; the error then reaches the callback
        // and nothing is sent.
        try {
            mImageHelper.downloadImageIfNeed(params, runnable);
        } catch (ShareException e) {
            if (getShareResultCallBack() != null) {
                getShareResultCallBack().onError(channelName(), e);
            }
        }
    }

    protected String buildTransaction(String type) {
        // For type "img" at millisecond 1234 this gives "img1234".
        return type + System.currentTimeMillis();
    }

    /**
     * Sends the request to WeChat and waits for its answer: 0 is success, user cancel is cancel,
     * anything else an error.
     */
    protected void shareOnMainThread(final SendMessageToWX.Req req) {
        doOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Registered before sendReq, so an answer that comes back quickly still finds a
                // receiver.
                listenForResult();
                // When sendReq returns false no answer will come, so the receiver is removed and
                // an error reported.
                if (!mWxApi.sendReq(req) && getShareResultCallBack() != null) {
                    stopListening();
                    getShareResultCallBack().onError(channelName(),
                            new ShareException(getContext().getString(R.string.share_sdk_share_failed)));
                }
            }
        });
    }

    private void listenForResult() {
        // Dropping any earlier receiver keeps one registered at a time; a new request replaces one
        // still waiting.
        stopListening();
        mResultReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Unregistered on the first broadcast, so each request gets one answer.
                stopListening();
                // A broadcast without the code counts as ERR_COMM and ends as an error.
                int code = intent.getIntExtra("respErrorCode", BaseResp.ErrCode.ERR_COMM);
                if (getShareResultCallBack() == null) {
                    return;
                }
                if (code == BaseResp.ErrCode.ERR_OK) {
                    getShareResultCallBack().onSuccess(channelName());
                } else if (code == BaseResp.ErrCode.ERR_USER_CANCEL) {
                    getShareResultCallBack().onCancel(channelName());
                } else {
                    getShareResultCallBack().onError(channelName(),
                            new ShareException(getContext().getString(R.string.share_sdk_share_failed)));
                }
            }
        };
        // From API 33 the registration passes RECEIVER_EXPORTED, which lets broadcasts sent from
        // other apps reach the receiver.
        if (Build.VERSION.SDK_INT >= 33) {
            getContext().getApplicationContext().registerReceiver(mResultReceiver,
                    new IntentFilter("com.example.share.wx.result"), Context.RECEIVER_EXPORTED);
        } else {
            getContext().getApplicationContext().registerReceiver(mResultReceiver,
                    new IntentFilter("com.example.share.wx.result"));
        }
    }

    private void stopListening() {
        if (mResultReceiver != null) {
            // Unregisters on the application context, the same one used for registering.
            getContext().getApplicationContext().unregisterReceiver(mResultReceiver);
            mResultReceiver = null;
        }
    }

    @Override
    public void onDestroy() {
        // Removes a receiver still waiting, so it does not outlive the handler.
        stopListening();
    }
}
