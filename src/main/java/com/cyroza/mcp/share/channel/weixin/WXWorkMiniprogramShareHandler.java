/*
 * Sends images, web links and mini-program cards to the work-messaging app through IWWAPI, and
 * turns its responses into ShareResultCallBack calls. init must run first. It validates the
 * channel keys, stores them in static fields, creates and registers the API object, and checks
 * that the app is installed and supports the API. Each share method builds a WWBaseMessage
 * subtype, often waiting on mImageHelper for image bytes, and ends in shareMsg. shareMsg adds the
 * sender fields and sends the message with this handler as the response listener, so handleResp
 * later maps the response code to cancel, error or success.
 */
package com.cyroza.mcp.share.channel.weixin;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.cyroza.mcp.share.R;
import com.cyroza.mcp.share.ShareBuilder;
import com.cyroza.mcp.share.ShareResultCallBack;
import com.cyroza.mcp.share.channel.base.BaseShareHandler;
import com.cyroza.mcp.share.config.ChannelConfig;
import com.cyroza.mcp.share.exception.InvalidParamException;
import com.cyroza.mcp.share.exception.ShareException;
import com.cyroza.mcp.share.exception.UninstalledAPPException;
import com.cyroza.mcp.share.helper.ThumbImageTask;
import com.cyroza.mcp.share.params.ShareImage;
import com.cyroza.mcp.share.params.ShareMiniProgram;
import com.cyroza.mcp.share.params.ShareParamAudio;
import com.cyroza.mcp.share.params.ShareParamImage;
import com.cyroza.mcp.share.params.ShareParamMiniProgram;
import com.cyroza.mcp.share.params.ShareParamText;
import com.cyroza.mcp.share.params.ShareParamVideo;
import com.cyroza.mcp.share.params.ShareParamWebPage;
import com.tencent.wework.api.IWWAPI;
import com.tencent.wework.api.IWWAPIEventHandler;
import com.tencent.wework.api.WWAPIFactory;
import com.tencent.wework.api.model.BaseMessage;
import com.tencent.wework.api.model.WWBaseMessage;
import com.tencent.wework.api.model.WWMediaImage;
import com.tencent.wework.api.model.WWMediaLink;
import com.tencent.wework.api.model.WWMediaMiniProgram;
import com.tencent.wework.api.model.WWSimpleRespMessage;

import java.util.Map;

/**
 * @Description ：分享微工作的 handler
 */
public class WXWorkMiniprogramShareHandler extends BaseShareHandler
        implements IWWAPIEventHandler {
    /**
     * These fields are static, so every instance shares the values from the most recent init.
     * shareMsg and shareMiniprogram read them at send time, not at construction.
     */
    private static String appName;
    private static String appId;
    private static String agentId;
    private static String schema;
    /**
     * This is created in init only after the key checks pass, so it stays null when init throws
     * early, which is why onDestroy checks it.
     */
    private IWWAPI iwwapi;

    public WXWorkMiniprogramShareHandler(Activity activity, ShareBuilder builder, ChannelConfig config) {
        super(activity, builder, config);
    }

    @Override
    protected void init(Map<String, String> keys) throws ShareException {
        // A null or empty map fails with a different message from the per-key checks below.
        // app_name is read but never validated, so a missing value is sent as null.
        if (keys == null || keys.isEmpty()) {
            throw new InvalidParamException(getContext().getString(R.string.share_sdk_wc_keys_fail));
        }
        appName = keys.get("app_name");
        appId = keys.get("app_id");
        agentId = keys.get("agentid");
        schema = keys.get("schema");
        if (TextUtils.isEmpty(appId)) {
            throw new InvalidParamException(getContext().getString(R.string.share_sdk_wwork_keys_fail));
        }
        if (TextUtils.isEmpty(agentId)) {
            throw new InvalidParamException(getContext().getString(R.string.share_sdk_wwork_keys_fail));
        }
        if (TextUtils.isEmpty(schema)) {
            throw new InvalidParamException(getContext().getString(R.string.share_sdk_wwork_keys_fail));
        }

        // The schema is registered before the install and API-support checks, so registration has
        // already happened when either of those checks throws.
        iwwapi = WWAPIFactory.createWWAPI(getContext());
        // 将应用的schema注册到微工作
        iwwapi.registerApp(schema);
        //判断微信工作是否安装
        if (!iwwapi.isWWAppInstalled()) {
            throw new UninstalledAPPException(getContext().getString(R.string.share_sdk_not_install_wwork));
        }
        //判断安装的微信工作是否支持SDK
        if (!iwwapi.isWWAppSupportAPI()) {
            throw new UninstalledAPPException(getContext().getString(R.string.share_sdk_wwork_support_api));
        }
    }

    @Override
    protected boolean isNeedActivityContext() {
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //程序退出时调用解注册
        if (iwwapi != null) {
            iwwapi.unregisterApp();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    protected void shareText(ShareParamText params) throws ShareException {

    }

    @Override
    protected void shareImage(final ShareParamImage params) throws ShareException {
        // downloadImageIfNeed runs the Runnable once the image is available. Inside it, each
        // branch either sends a path, builds bytes and then sends, or reports an error.
        mImageHelper.downloadImageIfNeed(params, new Runnable() {
            @Override
            public void run() {
                ShareImage shareImage = params.getImage();
                final WWMediaImage mediaImage = new WWMediaImage();
                mediaImage.fileName = "share";
                if (shareImage != null) {
                    // A local file is passed by path only below Android R (API 30). From R on, a
                    // local image falls through to the next check and is sent as bytes instead.
                    if (shareImage.isLocalImage() && Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                        mediaImage.filePath = shareImage.getLocalPath();
                        shareMsg(mediaImage);
                    } else if (!shareImage.isUnknowImage()) {
                        // The bytes are built asynchronously, so the send happens in the listener
                        // rather than when this Runnable returns.
                        mImageHelper.buildThumbData(shareImage, 131072, 0, 0, false, new ThumbImageTask.TaskFinishListener() {
                            @Override
                            public void onFinish(byte[] bytes) {
                                mediaImage.fileData = bytes;
                                shareMsg(mediaImage);
                            }
                        });
                    } else {
                        // An image of unknown kind reports InvalidParamException. With no callback
                        // registered, the share ends silently, just as it does for a null image
                        // below.
                        if (getShareResultCallBack() != null) {
                            getShareResultCallBack().onError(channelName(), new InvalidParamException("图片不合法，分享失败"));
                        }
                    }
                } else {
                    if (getShareResultCallBack() != null) {
                        getShareResultCallBack().onError(channelName(), new ShareException(getContext().getString(R.string.share_sdk_share_failed)));
                    }
                }
            }
        });
    }

    @Override
    protected void shareVideo(ShareParamVideo params) throws ShareException {

    }

    @Override
    protected void shareAudio(ShareParamAudio params) throws ShareException {

    }

    @Override
    protected void shareWebPage(final ShareParamWebPage param) throws ShareException {
        final WWMediaLink link = new WWMediaLink();
        link.webpageUrl = param.getTargetUrl();
        link.title = param.getTitle();
        link.description = param.getContent();
        ShareImage shareImage = param.getThumb();
        // A network thumbnail is sent by URL straight away with no download. Any other thumbnail,
        // including a null one, goes through buildThumbData first.
        if (shareImage != null && shareImage.isNetImage()) {
            link.thumbUrl = shareImage.getNetImageUrl();
            shareMsg(link);
        } else {
            mImageHelper.buildThumbData(shareImage, new ThumbImageTask.TaskFinishListener() {
                @Override
                public void onFinish(byte[] thumbData) {
                    if (thumbData == null || thumbData.length == 0) {
                        // Null or empty thumb bytes fall back to the builder's default share
                        // image, which the single-argument overload converts and returns directly.
                        thumbData = mImageHelper.buildThumbData(new ShareImage(getShareBuilder().getDefaultShareImage()));
                    }
                    link.thumbData = thumbData;
                    shareMsg(link);
                }
            });
        }
    }

    /**
     * Fills the sender fields from the values set in init. Success is reported later in
     * handleResp; a false result from sendMessage reports an error here.
     */
    private void shareMsg(WWBaseMessage mediaMessage) {
        mediaMessage.appPkg = getContext().getPackageName();
        mediaMessage.appName = appName;
        mediaMessage.appId = appId;
        mediaMessage.agentId = agentId;
        boolean result = iwwapi.sendMessage(mediaMessage, this);
        if (!result) {
            ShareResultCallBack shareResultCallBack = getShareResultCallBack();
            if (shareResultCallBack != null) {
                shareResultCallBack.onError(channelName(), new ShareException(getContext().getString(R.string.share_sdk_share_failed)));
            }
        }
    }

    @Override
    protected void shareMiniprogram(final ShareParamMiniProgram shareParam) throws ShareException {
        ShareMiniProgram shareMiniProgram = shareParam.getShareMiniProgram();
        final WWMediaMiniProgram miniProgram = new WWMediaMiniProgram();
        // The schema comes from the static field set in init. The user name is looked up in the
        // channel keys at share time, so a missing mini_user_name key yields null.
        miniProgram.schema = schema;
        miniProgram.username = mChannelConfig.getKeys().get("mini_user_name");
        miniProgram.description = shareParam.getContent();
        String miniProgram_path = shareMiniProgram.getMiniProgram_path();
        // 小程序页面路径补上 .html 后缀，查询参数保留在后缀之后
        if (miniProgram_path != null) {
            try {
                // For example, "pages/home?id=3" splits into ["pages/home", "id=3"] and becomes
                // "pages/home.html?id=3", while "pages/home" with no "?" simply becomes
                // "pages/home.html".
                if (miniProgram_path.contains("?")) {
                    String splitPath[] = miniProgram_path.split("\\?");
                    if (splitPath.length == 2) {
                        miniProgram.path = String.format("%s%s%s", splitPath[0], ".html?", splitPath[1]);
                    } else if (splitPath.length == 1) {
                        miniProgram.path = String.format("%s%s", splitPath[0], ".html");
                    } else {
                        miniProgram.path = miniProgram_path;
                    }
                } else {
                    miniProgram.path = miniProgram_path.concat(".html");
                }
            } catch (Exception e) {
                miniProgram.path = miniProgram_path;
                e.printStackTrace();
            }
        }
        miniProgram.title = shareParam.getTitle();
        // The card is sent only from this listener, after the title, description and path are
        // already filled in. The thumbnail bytes go into hdImageData.
        mImageHelper.buildThumbData(shareParam.getThumb(), 131072, 1000, 800, true, new ThumbImageTask.TaskFinishListener() {
            @Override
            public void onFinish(byte[] data) {
                miniProgram.hdImageData = data;
                shareMsg(miniProgram);
            }
        });
    }

    @Override
    public void handleResp(BaseMessage baseMessage) {
        // Only WWSimpleRespMessage responses are handled. Any other message type, and any error
        // code other than 0, 1 or 2, produces no callback.
        if (baseMessage instanceof WWSimpleRespMessage) {
            WWSimpleRespMessage resp = (WWSimpleRespMessage) baseMessage;
            if (getShareResultCallBack() != null) {
                if (resp.errCode == 1) {   //用户取消
                    getShareResultCallBack().onCancel(channelName());
                } else if (resp.errCode == 2) {   //发送失败
                    getShareResultCallBack().onError(channelName(), new ShareException("分享失败"));
                } else if (resp.errCode == 0) {   //发送成功
                    getShareResultCallBack().onSuccess(channelName());
                }
            }
        }

    }
}
