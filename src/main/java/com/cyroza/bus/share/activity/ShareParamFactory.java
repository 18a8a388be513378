/*
 * Builds share-parameter objects for the share library from a ShareRequest, checks that request,
 * and looks up or fills template render data. validateShareRequest checks the request's nested
 * objects in a fixed order. Along the way it may move channelList into baseChannels and rewrite
 * the message type for scene code "05". The create methods then read title, content, URL and image
 * fields from the request's TargetMessage and Source. createShareParam picks a parameter class
 * from the message type, while the other factories serve callers that already know the kind they
 * need. All methods are static and keep no state.
 */
package com.cyroza.bus.share.activity;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.cyroza.bus.share.bean.RenderParamBean;
import com.cyroza.bus.share.bean.ShareRequest;
import com.cyroza.bus.share.bean.Source;
import com.cyroza.bus.share.bean.TargetMessage;
import com.cyroza.bus.share.bean.TemplateParam;
import com.cyroza.bus.share.bean.UniversalParam;
import com.cyroza.mcp.share.exception.InvalidParamException;
import com.cyroza.mcp.share.exception.ShareException;
import com.cyroza.mcp.share.params.BaseShareParam;
import com.cyroza.mcp.share.params.ShareImage;
import com.cyroza.mcp.share.params.ShareMiniProgram;
import com.cyroza.mcp.share.params.ShareParamImage;
import com.cyroza.mcp.share.params.ShareParamKey;
import com.cyroza.mcp.share.params.ShareParamMiniProgram;
import com.cyroza.mcp.share.params.ShareParamText;
import com.cyroza.mcp.share.params.ShareParamWebPage;
import com.cyroza.mcp.share.utils.ShareLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShareParamFactory {

    /**
     * 创建小程序类分享参数对象
     *
     * @param shareRequest   分享业务参数对象
     * @param bitmap         图片
     * @param localImagePath 图片的本地地址或者http地址，bitmap为空时使用
     * @return 小程序类分享参数对象
     */
    public static ShareParamMiniProgram createMiniProgramParam(ShareRequest shareRequest, Bitmap bitmap, String localImagePath) {
        // A bitmap takes priority over localImagePath. The path is used only when the bitmap is
        // null and the path is non-empty. With neither, the thumb passed on stays null.
        ShareImage shareImage = null;
        if (bitmap != null) {
            shareImage = new ShareImage(bitmap);
        } else if (!TextUtils.isEmpty(localImagePath)) {
            shareImage = new ShareImage(localImagePath);
        }
        return buildMiniProgramParam(shareRequest, shareImage);
    }

    /**
     * 创建小程序类分享参数对象
     *
     * @param shareRequest 分享业务参数对象
     * @return 小程序类分享参数对象
     */
    public static ShareParamMiniProgram createMiniProgramParamFromRequest(ShareRequest shareRequest) {
        ShareImage shareImage = null;
        // Here the thumb comes from the request itself. When isBigImage() returns false, the first
        // entry of getBigImage() becomes the image; otherwise the thumb is null.
        TargetMessage targetMessage = shareRequest.getUniversalParam().getTargetMessage();
        if (!targetMessage.isBigImage()) {
            String imageUrl = targetMessage.getBigImage().get(0);
            shareImage = new ShareImage(imageUrl);
        }
        return buildMiniProgramParam(shareRequest, shareImage);
    }

    /**
     * Shared by both mini-program factories. Title, content and web URL come from the
     * TargetMessage, while the mini-program path, user name and fallback web page URL come from
     * the Source, so the two objects may carry different URLs.
     */
    private static ShareParamMiniProgram buildMiniProgramParam(ShareRequest shareRequest, ShareImage shareImage) {
        UniversalParam universalParam = shareRequest.getUniversalParam();
        TargetMessage targetMessage = universalParam.getTargetMessage();
        Source source = universalParam.getSource();
        ShareParamMiniProgram paramMiniProgram = new ShareParamMiniProgram(targetMessage.getTitle(), targetMessage.getContent(), targetMessage.getWapShareUrl());
        ShareMiniProgram shareMiniProgram = new ShareMiniProgram();
        shareMiniProgram.setMiniProgram_hdImageUrl("bitmap");
        paramMiniProgram.setThumb(shareImage);
        //小程序路径
        shareMiniProgram.setMiniProgram_path(source.getMiniShareUrl());
        //小程序用户名
        shareMiniProgram.setMiniUserName(source.getMiniUserName());
        //兼容低版本的网页链接
        shareMiniProgram.setMiniProgram_webpageUrl(source.getWapShareUrl());
        //小程序的版本类型，调试模式下为2，否则为0
        shareMiniProgram.setMiniProgram_type(ShareLog.LOG_DEBUG ? 2 : 0);
        paramMiniProgram.setShareMiniProgram(shareMiniProgram);
        return paramMiniProgram;
    }

    /**
     * 根据分享业务参数对象创建分享参数对象
     *
     * @param shareRequest 分享业务参数对象
     * @return 分享参数对象，类型不支持时为null
     */
    public static BaseShareParam createShareParam(ShareRequest shareRequest) {
        // Stays null when the type matches none of the four names, so callers must handle a null
        // result.
        BaseShareParam baseShareParam = null;
        TargetMessage targetMessage = shareRequest.getUniversalParam().getTargetMessage();
        // Types are compared case-insensitively, so "LINK" and "link" take the same branch. A type
        // such as "imagetext", which validateShareRequest may set, matches no branch and yields
        // null.
        if ("link".equalsIgnoreCase(targetMessage.getType())) {
            ShareParamWebPage shareParamWebPage = new ShareParamWebPage(targetMessage.getTitle(), targetMessage.getContent(), targetMessage.getWapShareUrl());
            // Every link parameter gets a thumb built from getIconImage(); ShareMenuActivityProxy
            // relies on this when it reads getThumb() for IM group shares.
            ShareImage shareImage = new ShareImage(targetMessage.getIconImage());
            shareParamWebPage.setThumb(shareImage);
            baseShareParam = shareParamWebPage;
        } else if ("image".equalsIgnoreCase(targetMessage.getType())) {
            ShareParamImage shareParamImage = new ShareParamImage(targetMessage.getTitle(), targetMessage.getContent(), targetMessage.getWapShareUrl());
            String imageUrl = null;
            // imageUrl stays null unless isBigImage() returns false, in which case the first entry
            // of getBigImage() is used; a ShareImage is built either way.
            if (!targetMessage.isBigImage()) {
                imageUrl = targetMessage.getBigImage().get(0);
            }
            ShareImage shareImage = new ShareImage(imageUrl);
            shareParamImage.setImage(shareImage);
            baseShareParam = shareParamImage;
        } else if ("key".equalsIgnoreCase(targetMessage.getType())) {
            baseShareParam = new ShareParamKey(targetMessage.getTitle(), targetMessage.getContent(), targetMessage.getWapShareUrl());
        } else if ("text".equalsIgnoreCase(targetMessage.getType())) {
            baseShareParam = new ShareParamText(targetMessage.getTitle(), targetMessage.getContent());
        }
        // ====================== 扩展内容 ===============================
        if (baseShareParam != null) {
            // The Source is attached under "extra_map_source_key" only when a parameter was built.
            Map<String, Object> extraMap = new HashMap<>();
            extraMap.put("extra_map_source_key", shareRequest.getUniversalParam().getSource());
            baseShareParam.setExtraMap(extraMap);
        }
        return baseShareParam;
    }

    /**
     * 根据分享业务参数对象和bitmap对象创建ShareParamImage对象
     *
     * @param shareRequest 分享业务参数对象
     * @param bitmap       分享的图片
     * @return 图片类分享参数对象
     */
    public static ShareParamImage createImageParam(ShareRequest shareRequest, Bitmap bitmap) {
        // The message type is ignored here, and the given bitmap always becomes the image.
        TargetMessage targetMessage = shareRequest.getUniversalParam().getTargetMessage();
        ShareParamImage shareParamImage = new ShareParamImage(targetMessage.getTitle(), targetMessage.getContent(), targetMessage.getWapShareUrl());
        ShareImage shareImage = new ShareImage(bitmap);
        shareParamImage.setImage(shareImage);
        return shareParamImage;
    }

    /**
     * 获取模板页面参数对象
     *
     * @param shareRequest 分享业务参数对象
     * @param channelName  目标渠道
     * @return 包含该渠道的模板参数，未找到时为null
     */
    public static TemplateParam findTemplateParam(ShareRequest shareRequest, String channelName) {
        // A null request or null template list returns null at once. Templates are checked in list
        // order and the first whose channel list contains channelName wins, so a later template
        // listing the same channel is never returned.
        if (shareRequest != null && shareRequest.getTemplateParam() != null) {
            for (TemplateParam each : shareRequest.getTemplateParam()) {
                if (each.getTargetChannelList() != null && each.getTargetChannelList().contains(channelName)) {
                    return each;
                }
            }
        }
        return null;
    }

    /**
     * 将源数据填充到模板参数中未填写的字段
     *
     * @param shareRequest    分享业务参数对象
     * @param renderParamBean 模板参数
     */
    public static void fillRenderParam(ShareRequest shareRequest, RenderParamBean renderParamBean) {
        UniversalParam universalParam = shareRequest.getUniversalParam();
        // Only empty fields are filled, so values already set in the template win. For example, a
        // template name "Sale" stays, while an empty content takes the message content.
        if (TextUtils.isEmpty(renderParamBean.getName())) {
            renderParamBean.setName(universalParam.getTargetMessage().getTitle());
        }
        if (TextUtils.isEmpty(renderParamBean.getContent())) {
            renderParamBean.setContent(universalParam.getTargetMessage().getContent());
        }
        // Image URLs are copied only when the template asks for them through isImgUrls() and
        // isBigImage() on the message returns false.
        if (renderParamBean.isImgUrls() && !universalParam.getTargetMessage().isBigImage()) {
            renderParamBean.setImgUrlsAll(universalParam.getTargetMessage().getBigImage());
        }
        // The video-live flag is copied only when both Source and its sourceInfo exist; otherwise
        // the template's value is left as is.
        if (universalParam.getSource() != null && universalParam.getSource().getSourceInfo() != null) {
            renderParamBean.setIsVideoLiveActivity(universalParam.getSource().getSourceInfo().getString("isVideoLive"));
        }
    }

    /**
     * The first missing piece throws an InvalidParamException naming it, so each later check can
     * assume the earlier objects are non-null. The method may also change the request by filling
     * baseChannels and rewriting the message type.
     */
    public static void validateShareRequest(ShareActivityBase shareActivityBase, ShareRequest shareRequest) throws ShareException {
        if (shareRequest == null) {
            throw new InvalidParamException("share params is null");
        }
        if (shareRequest.getUniversalParam() == null) {
            throw new InvalidParamException("share universalParam is null");
        }
        if (shareRequest.getUniversalParam().getChannelSelect() == null) {
            throw new InvalidParamException("share channelSelect is null");
        }
        // When baseChannels is absent, a non-empty channelList is copied into a new list and then
        // cleared; for example, channelList [a, b] becomes baseChannels [a, b] with channelList
        // []. A null or empty channelList throws instead.
        if (shareRequest.getUniversalParam().getChannelSelect().getBaseChannels() == null) {

            if (shareRequest.getUniversalParam().getChannelSelect().getChannelList() != null && shareRequest.getUniversalParam().getChannelSelect().getChannelList().size() > 0) {
                List<String> baseChannels = new ArrayList<>();
                baseChannels.addAll(shareRequest.getUniversalParam().getChannelSelect().getChannelList());
                shareRequest.getUniversalParam().getChannelSelect().setBaseChannels(baseChannels);
                shareRequest.getUniversalParam().getChannelSelect().getChannelList().clear();
            } else {
                throw new InvalidParamException("share baseChannels is null");
            }


        }
        if (shareRequest.getUniversalParam().getChannelSelect().getScenceCode() == null) {
            throw new InvalidParamException("share scenceCode is null");
        }
        if (shareRequest.getUniversalParam().getSource() == null) {
            throw new InvalidParamException("share source is null");
        }
        if (shareRequest.getUniversalParam().getTargetMessage() == null) {
            throw new InvalidParamException("share targetMessage is null");
        }
        if (TextUtils.isEmpty(shareRequest.getUniversalParam().getTargetMessage().getType())) {
            throw new InvalidParamException("share targetMessage type is null");
        }
        // For scene code "05" the type must be "imagetext". Debug builds throw; other builds
        // overwrite the type. The earlier check guarantees getType() is non-empty here.
        if ("05".equals(shareRequest.getUniversalParam().getChannelSelect().getScenceCode())) {
            if (!"imagetext".equals(shareRequest.getUniversalParam().getTargetMessage().getType())) {
                if (ShareLog.LOG_DEBUG) {
                    throw new InvalidParamException("share targetMessage type must is IMAGE_TEXT");
                } else {
                    shareRequest.getUniversalParam().getTargetMessage().setType("imagetext");
                }
            }
        }
    }
}
