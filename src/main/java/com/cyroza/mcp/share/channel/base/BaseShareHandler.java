/*
 * Gives handlers a fixed init and share sequence. init() passes the channel config's key map to
 * the subclass init(Map). share() records the callback and hands it to the image helper. The
 * helper processes images before the param goes to a type-specific method chosen by its runtime
 * class. Subclasses must implement the five core content types. Mini-program, key and other params
 * default to doing nothing.
 */
package com.cyroza.mcp.share.channel.base;

import android.app.Activity;

import com.cyroza.mcp.share.ShareBuilder;
import com.cyroza.mcp.share.ShareResultCallBack;
import com.cyroza.mcp.share.config.ChannelConfig;
import com.cyroza.mcp.share.exception.ShareException;
import com.cyroza.mcp.share.params.BaseShareParam;
import com.cyroza.mcp.share.params.ShareParamAudio;
import com.cyroza.mcp.share.params.ShareParamImage;
import com.cyroza.mcp.share.params.ShareParamKey;
import com.cyroza.mcp.share.params.ShareParamMiniProgram;
import com.cyroza.mcp.share.params.ShareParamText;
import com.cyroza.mcp.share.params.ShareParamVideo;
import com.cyroza.mcp.share.params.ShareParamWebPage;

import java.util.Map;

/**
 * 分享渠道处理器的基类
 * 
 * 屏蔽掉异常，CallBack的不同来源 初始化
 */
public abstract class BaseShareHandler extends AbsShareHandler {

    public BaseShareHandler(Activity context, ShareBuilder shareBuilder, ChannelConfig config) {
        super(context, shareBuilder, config);
    }

    public final void init() throws ShareException {
        // Public and final, so every handler is started the same way from ShareChannel.init() with
        // the keys from its channel config.
        init(mChannelConfig.getKeys());
    }

    /**
     * 渠道初始化
     * 
     * @throws ShareException
     */
    protected abstract void init(Map<String, String> mapKey) throws ShareException;

    /**
     * 分享具体实现
     * 
     * @param shareParam
     * @param callback
     */
    @Override
    public void share(BaseShareParam shareParam, ShareResultCallBack callback) throws ShareException {
        // Order matters here. The callback must be stored (super) and given to the image helper
        // before saveBitmapToExternalIfNeed runs, so both can report through it. Image handling
        // comes before dispatch so the type method receives the param after the helper has
        // processed it. A null param skips every instanceof test and goes to shareOther. The
        // instanceof checks run top to bottom and the first match wins.
        super.share(shareParam, callback);
        mImageHelper.setShareResultCallBack(callback);
        //将网络图片保存到本地,部分渠道不支持网络图片分享
        mImageHelper.saveBitmapToExternalIfNeed(shareParam);
        if (shareParam == null) {
            shareOther(shareParam);
        } else if (shareParam instanceof ShareParamText) {
            shareText((ShareParamText) shareParam);
        } else if (shareParam instanceof ShareParamImage) {
            shareImage((ShareParamImage) shareParam);
        } else if (shareParam instanceof ShareParamWebPage) {
            shareWebPage((ShareParamWebPage) shareParam);
        } else if (shareParam instanceof ShareParamAudio) {
            shareAudio((ShareParamAudio) shareParam);
        } else if (shareParam instanceof ShareParamVideo) {
            shareVideo((ShareParamVideo) shareParam);
        } else if (shareParam instanceof ShareParamMiniProgram){
            // The default shareMiniprogram is empty, so a handler that does not override it
            // finishes a mini-program share silently with no callback.
            shareMiniprogram((ShareParamMiniProgram)shareParam);
        } else if (shareParam instanceof ShareParamKey){
            shareKey((ShareParamKey) shareParam);
        } else {
            // Catch-all for param types not listed above. The default shareOther does nothing, so
            // such a share ends with no callback unless a subclass overrides it.
            shareOther(shareParam);
        }
    }

    // 按类型进行分享
    /**
     * 文字
     * 
     * @param shareParam
     * @throws ShareException
     */
    protected abstract void shareText(ShareParamText shareParam) throws ShareException;

    /**
     * 图片
     */
    protected abstract void shareImage(ShareParamImage shareParam) throws ShareException;

    /**
     * 链接
     * 
     * @param shareParam
     * @throws ShareException
     */
    protected abstract void shareWebPage(ShareParamWebPage shareParam) throws ShareException;

    /**
     * 音频
     * 
     * @param shareParam
     */
    protected abstract void shareAudio(ShareParamAudio shareParam) throws ShareException;

    /**
     * 视频
     * 
     * @param shareParam
     * @throws ShareException
     */
    protected abstract void shareVideo(ShareParamVideo shareParam) throws ShareException;

    /**
     * 微信小程序
     * @param shareParam
     * @throws ShareException
     */
    protected  void shareMiniprogram(ShareParamMiniProgram shareParam) throws ShareException {}

    /**
     * 口令分享
     * @param shareParam
     * @throws ShareException
     */
    protected void shareKey(ShareParamKey shareParam) throws ShareException {}

    /**
     * 预留
     * 
     * @param shareParam
     * @throws ShareException
     */
    protected void shareOther(BaseShareParam shareParam) throws ShareException {

    }

}
