/*
 * Assembles share requests for a live room, a product and a plain link, and hands each to the
 * share entry point on GZhiboBusConfig's scheme callback. Each public share method calls a private
 * builder to fill one ShareRequest: channel selection with a scene code, a Source carrying the
 * user id and URLs, a TargetMessage, and a single TemplateParam. Each public share method also
 * calls createShareIntercept, and its callback uses findTemplateParam to locate the template for
 * the chosen channel and swap in an image. buildQrCodeRequest builds a smaller request with no
 * template list and leaves sending it to the caller.
 */
package com.cyroza.ecmall.zhibobus.liveroom.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.cyroza.bus.share.activity.ShareProcessIntercept;
import com.cyroza.bus.share.bean.Analysis;
import com.cyroza.bus.share.bean.ChannelSelect;
import com.cyroza.bus.share.bean.ChildSourceInfo;
import com.cyroza.bus.share.bean.CustomChannelDescriptions;
import com.cyroza.bus.share.bean.ShareRequest;
import com.cyroza.bus.share.bean.Source;
import com.cyroza.bus.share.bean.TargetMessage;
import com.cyroza.bus.share.bean.TemplateParam;
import com.cyroza.bus.share.bean.UniversalParam;
import com.cyroza.ecmall.zhibobus.liveroom.app.GZhiboBusConfig;
import com.cyroza.mcp.share.constants.ChannelName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShareHelper {

    /**
     * 分享直播间
     * @param context 上下文
     * @param title 标题
     * @param bigImage 分享的产品大图
     * @param iconImage 分享时icon小图
     * @param miniShareUrl 小程序链接
     * @param wapShareUrl 网页链接
     * @param content 分享内容文案
     * @param mainId 直播间ID
     * @param roomId 未使用
     */
    public static void shareLiveRoom(Context context, String title, String bigImage, String iconImage, String miniShareUrl,
                                     String wapShareUrl, String content, String mainId, String roomId) {

        // The builder does not depend on the intercept, so these two steps can run in either
        // order; roomId is forwarded to the builder but never read there.
        ShareRequest shareRequest = buildLiveRequest(title, bigImage, iconImage, miniShareUrl, wapShareUrl,
                content, mainId, roomId);
        // Argument order matters: iconImage becomes the image for channels that ChannelName.wcMini
        // accepts, and bigImage the image for those that ChannelName.wcMoments accepts.
        ShareProcessIntercept shareIntercept = createShareIntercept(iconImage, bigImage);

        // The cast requires context to be an Activity, otherwise a ClassCastException is thrown
        // before anything is shared.
        GZhiboBusConfig.getInstance().getSchemeCallback().share((Activity) context, shareRequest, shareIntercept);
    }


    /**
     * Produces a request with scene code "01", a Source of type "live", a "link" TargetMessage, an
     * empty Analysis and one TemplateParam with code "live03". The UniversalParam is attached here
     * and again further down; both calls set the same object.
     */
    private static ShareRequest buildLiveRequest(String title, String bigImage, String iconImage, String miniShareUrl,
                                                 String wapShareUrl, String content, String mainId, String roomId) {
        ShareRequest shareRequest = new ShareRequest();
        UniversalParam universalParam = new UniversalParam();
        shareRequest.setUniversalParam(universalParam);

        /* 渠道选择自定义描述*/
        ChannelSelect channelSelect = new ChannelSelect();
        List<CustomChannelDescriptions> customChannelDescriptionses = new ArrayList<>();
        /*基础渠道*/
        List<String> baseChannels;
        List<String> channelList;
        // Audience id 2 gets four base channels and no internal channels; every other id gets six
        // base channels plus the poster and copy-link internal channels.
        if (GZhiboBusConfig.getInstance().getAudienceId() == 2) {
            baseChannels = ChannelName.createChannelNameBuild()
                    .addWcFriend()
                    .addWcMini()
                    .addWcMoments()
                    .addWeibo()
                    .getChannelNames();

            // Null rather than an empty list, so ChannelSelect receives no internal-channel list
            // at all for this audience.
            channelList = null;
        } else {
            /*谷粉 微信好友，朋友圈 qq qq空间 微博*/
            baseChannels = ChannelName.createChannelNameBuild()
                    .addGfriend()
                    .addWcFriend()
                    .addWcMoments()
                    .addQQ()
                    .addQZone()
                    .addWeibo()
                    .getChannelNames();
            /*内部渠道*/
            channelList = ChannelName.createChannelNameBuild()
                    .addPosterCommon()
                    .addCopyLink()
                    .getChannelNames();
        }

        // The same source code "1" is used by every builder in this class.
        String source = "1";

        /*分享场景码 01*/
        channelSelect.setScenceCode("01");
        channelSelect.setBaseChannels(baseChannels);
        channelSelect.setInternalChannels(channelList);
        // Nothing is ever added to this list, so the custom descriptions are always an empty list.
        channelSelect.setCustomChannelDescriptions(customChannelDescriptionses);
        channelSelect.setShowGomeFrend("Y");
        universalParam.setChannelSelect(channelSelect);


        /*渠道业务来源信息*/
        Source s = new Source();
        s.setUid(GZhiboBusConfig.getInstance().getUserCallback().getUserId());
        s.setSource(source);
        s.setType("live");
        s.setMainID(mainId);
        s.setMiniShareUrl(miniShareUrl);
        // An empty or null wapShareUrl is replaced by a fixed default before use. The reassigned
        // value feeds both Source and TargetMessage, so the two always carry the same URL.
        if (TextUtils.isEmpty(wapShareUrl)) {
            wapShareUrl = "https://m.mall.example";
        }
        s.setWapShareUrl(wapShareUrl);

        universalParam.setSource(s);

        /*分享消息实体*/
        TargetMessage targetMessage = new TargetMessage();
        targetMessage.setType("link");
        targetMessage.setTitle(title);//  标题
        // A null or empty content falls back to the fixed prompt text, so the message content is
        // never empty.
        if (!TextUtils.isEmpty(content)) {
            targetMessage.setContent(content);
        } else {
            targetMessage.setContent("直播马上开始，快快识别图中二维码，享受优惠");
        }

        targetMessage.setIconImage(iconImage);
        // Always exactly one entry; a null bigImage still yields a one-element list holding null.
        List<String> bigImageList = new ArrayList<>();
        bigImageList.add(bigImage);
        targetMessage.setBigImage(bigImageList);
        targetMessage.setWapShareUrl(wapShareUrl);
        universalParam.setTargetMessage(targetMessage);

        /*行为分析*/
        Analysis analysis = new Analysis();
        universalParam.setAnalysis(analysis);

        shareRequest.setUniversalParam(universalParam);

        /*分享模版*/
        List<TemplateParam> templateParams = new ArrayList<>();
        TemplateParam templateParam = new TemplateParam();
        /*目标渠道*/
        List<String> targetChannels = ChannelName.createChannelNameBuild()
                .addWcMini()
                .addPosterCommon()
                .getChannelNames();
        templateParam.setTargetChannelList(targetChannels);
        /*子渠道集合,内容项*/
        Map<String, List<String>> childChannels = new HashMap<>();
        // putCommonposters writes the builder's channel names into childChannels itself; the keys
        // it uses come from ChannelName.
        ChannelName.createChannelNameBuild()
                .addWcFriend()
                .addWcMoments()
                .addWeibo()
                .addQQ()
                .addSaveImage()
                .putCommonposters(childChannels);
        templateParam.setChildChannelMap(childChannels);
        templateParam.setTemplateCode("live03");
        templateParams.add(templateParam);
        shareRequest.setTemplateParam(templateParams);
        return shareRequest;
    }

    /**
     * Scans the templates in list order and returns the first whose target channel list contains
     * channelName. For example, with one template targeting [A, B], a lookup for "B" returns it
     * and a lookup for "C" returns null. A null template list or a null target list is skipped
     * rather than thrown on.
     */
    public static TemplateParam findTemplateParam(ShareRequest request, String channelName) {
        List<TemplateParam> requestTemplateParam = request.getTemplateParam();
        if (requestTemplateParam != null) {
            for (TemplateParam param : requestTemplateParam) {
                List<String> targetChannelList = param.getTargetChannelList();
                if (targetChannelList != null) {
                    if (targetChannelList.contains(channelName)) {
                        return param;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns a per-share intercept that captures the two image arguments. When the intercept is
     * told a request succeeded for a channel, it finds that channel's template and replaces its
     * render image list with a single image. addWcMini channels get iconImage and addWcMoments
     * channels get miniCardImg; any other channel is left unchanged.
     */
    private static ShareProcessIntercept createShareIntercept(String iconImage, String miniCardImg) {
        return new ShareProcessIntercept() {
            @Override
            public void onInterceptRequestSuc(String channelName, ShareRequest shareRequest) {
                // The base handling runs first, and the image override is applied only afterwards.
                super.onInterceptRequestSuc(channelName, shareRequest);
                TemplateParam tp = findTemplateParam(shareRequest, channelName);
                if (tp != null) {
                    // The image list is replaced only when the template already has a render
                    // parameter; otherwise the call does nothing, because no render parameter is
                    // created here.
                    if (tp.getRenderParam() != null) {
                        List<String> imgurls = new ArrayList<>();
                        if (ChannelName.wcMini(channelName)) {
                            imgurls.add(iconImage);
                            tp.getRenderParam().setImgUrls(imgurls);
                        } else if (ChannelName.wcMoments(channelName)) {
                            imgurls.add(miniCardImg);
                            tp.getRenderParam().setImgUrls(imgurls);
                        }
                    }
                }
            }
        };
    }

    /**
     * 商品分享
     */

    public static void shareProduct(Context context, String skuId, String stID, String stid, String title, String bigImage, String miniCardImg, String wapShareUrl) {
        ShareRequest shareRequest = buildProductRequest(skuId, stID, stid, title, bigImage, miniCardImg, wapShareUrl);

        // Both intercept images are bigImage, so the addWcMini and addWcMoments channels end up
        // with the same picture.
        ShareProcessIntercept shareIntercept = createShareIntercept(bigImage, bigImage);

        GZhiboBusConfig.getInstance().getSchemeCallback().share((Activity) context, shareRequest, shareIntercept);
    }

    /**
     * Builds scene "05" with five base channels, no internal channels and no custom descriptions.
     * The Source has type "product", a ChildSourceInfo and a stid. The message is an "imagetext"
     * message with empty content and no icon. There is one "product01" template.
     */
    private static ShareRequest buildProductRequest(String skuId, String skuId2, String stid, String title, String bigImage, String miniCardImg, String wapShareUrl) {
        ShareRequest shareRequest = new ShareRequest();
        UniversalParam universalParam = new UniversalParam();
        shareRequest.setUniversalParam(universalParam);

        /* 渠道选择自定义描述*/
        ChannelSelect channelSelect = new ChannelSelect();
        /*基础渠道*/
        String scenceCode = "05";
        List<String> baseChannels = ChannelName.createChannelNameBuild()
                .addWcFriend()
                .addWcMoments()
                .addWcMini()
                .addSaveImage()
                .addBBText()
                .getChannelNames();
        channelSelect.setScenceCode(scenceCode);
        universalParam.setChannelSelect(channelSelect);
        channelSelect.setBaseChannels(baseChannels);


        /*渠道业务来源信息*/
        Source s = new Source();
        s.setUid(GZhiboBusConfig.getInstance().getUserCallback().getUserId());
        s.setSource("1");
        s.setType("product");
        s.setMiniShareUrl(miniCardImg);
        if (TextUtils.isEmpty(wapShareUrl)) {
            wapShareUrl = "https://m.mall.example";
        }
        s.setWapShareUrl(wapShareUrl);
        ChildSourceInfo info = new ChildSourceInfo();
        info.setSkuId(skuId);
        // productId comes from the second parameter, which shareProduct fills from its stID
        // argument.
        info.setProductId(skuId2);
        info.setSkuId(skuId);
        s.setSourceInfo(info);
        s.setStid(stid);
        universalParam.setSource(s);

        /*分享消息实体*/
        TargetMessage targetMessage = new TargetMessage();
        targetMessage.setType("imagetext");
        targetMessage.setTitle(title);//  标题
        targetMessage.setContent("");
        targetMessage.setIconImage(null);
        List<String> sds = new ArrayList<>();
        sds.add(bigImage);
        targetMessage.setBigImage(sds);
        targetMessage.setWapShareUrl(wapShareUrl);
        universalParam.setTargetMessage(targetMessage);

        /*分享模版*/
        List<TemplateParam> templateParams = new ArrayList<>();
        TemplateParam templateParam = new TemplateParam();
        /*目标渠道*/
        List<String> targetChannels = ChannelName.createChannelNameBuild()
                .addPostersWc()
                .addBBText()
                .getChannelNames();
        templateParam.setTargetChannelList(targetChannels);

        Map<String, List<String>> childChannels = new HashMap<>();
        List<String> mRecommends1 = ChannelName.createChannelNameBuild()
                .addWcFriend()
                .addWeibo()
                .getChannelNames();
        // The child channel map holds only the "text" key, with the two channels listed just
        // above.
        childChannels.put("text", mRecommends1);//文本集合
        templateParam.setChildChannelMap(childChannels);
        templateParam.setTemplateCode("product01");
        templateParams.add(templateParam);

        shareRequest.setTemplateParam(templateParams);
        return shareRequest;
    }

    public static void shareLink(Context context, String title, String bigImage, String miniCardImg, String wapShareUrl) {

        // Uses the same flow as shareLiveRoom, but with the link builder and bigImage as both
        // intercept images.
        ShareRequest shareRequest = buildLinkRequest(title, bigImage, miniCardImg, wapShareUrl);
        ShareProcessIntercept shareIntercept = createShareIntercept(bigImage, bigImage);
        GZhiboBusConfig.getInstance().getSchemeCallback().share((Activity) context, shareRequest, shareIntercept);
    }

    /**
     * Builds scene "02" with three base channels and a "link" message whose content repeats the
     * title. There is one "activity02" template that targets addWcMini and addPostersWc.
     */
    private static ShareRequest buildLinkRequest(String title, String bigImage, String miniCardImg, String wapShareUrl) {
        ShareRequest shareRequest = new ShareRequest();
        UniversalParam universalParam = new UniversalParam();
        shareRequest.setUniversalParam(universalParam);

        /* 渠道选择自定义描述*/
        ChannelSelect channelSelect = new ChannelSelect();
        /*基础渠道*/
        String scenceCode = "02";
        List<String> baseChannels = ChannelName.createChannelNameBuild()
                .addWcFriend()
                .addWcMoments()
                .addWcMini()
                .getChannelNames();
        channelSelect.setScenceCode(scenceCode);
        universalParam.setChannelSelect(channelSelect);
        channelSelect.setBaseChannels(baseChannels);


        /*渠道业务来源信息*/
        Source s = new Source();
        s.setUid(GZhiboBusConfig.getInstance().getUserCallback().getUserId());
        s.setSource("1");
        s.setType("link");
        s.setMiniShareUrl(miniCardImg);
        if (TextUtils.isEmpty(wapShareUrl)) {
            wapShareUrl = "https://m.mall.example";
        }
        s.setWapShareUrl(wapShareUrl);
        universalParam.setSource(s);

        /*分享消息实体*/
        TargetMessage targetMessage = new TargetMessage();
        targetMessage.setType("link");
        targetMessage.setTitle(title);//  标题
        targetMessage.setContent(title);
        targetMessage.setIconImage(null);
        List<String> sds = new ArrayList<>();
        sds.add(bigImage);
        targetMessage.setBigImage(sds);
        targetMessage.setWapShareUrl(wapShareUrl);
        universalParam.setTargetMessage(targetMessage);

        /*分享模版*/
        List<TemplateParam> templateParams = new ArrayList<>();
        TemplateParam templateParam = new TemplateParam();
        /*目标渠道*/
        List<String> targetChannels = ChannelName.createChannelNameBuild()
                .addWcMini()
                .addPostersWc()
                .getChannelNames();
        templateParam.setTargetChannelList(targetChannels);

        Map<String, List<String>> childChannels = new HashMap<>();
        List<String> mRecommends1 = ChannelName.createChannelNameBuild()
                .addWeibo()
                .addWcFriend()
                .addWcMoments()
                .addWcMini()
                .getChannelNames();
        childChannels.put("text", mRecommends1);//文本集合
        templateParam.setChildChannelMap(childChannels);
        templateParam.setTemplateCode("activity02");
        templateParams.add(templateParam);

        shareRequest.setTemplateParam(templateParams);
        return shareRequest;
    }

    /**
     * Unlike the other builders, sets no user id on the Source, no template list and no default
     * wapShareUrl. An empty URL is therefore passed through, and findTemplateParam returns null
     * for every channel on the result.
     */
    public static ShareRequest buildQrCodeRequest(String title, String bigImage, String iconImage, String miniShareUrl,
                                                  String wapShareUrl, String content) {

        ShareRequest shareRequest = new ShareRequest();
        UniversalParam universalParam = new UniversalParam();
        ChannelSelect channelSelect = new ChannelSelect();

        // Scene "00" is paired with a single base channel and no internal channels.
        String scenceCode = "00";
        /*基础渠道 谷粉*/
        List<String> baseChannels = ChannelName.createChannelNameBuild()
                .addGfriend()
                .getChannelNames();

        channelSelect.setScenceCode(scenceCode);
        channelSelect.setBaseChannels(baseChannels);
        universalParam.setChannelSelect(channelSelect);

        /*渠道业务来源信息*/
        Source s = new Source();
        s.setSource("1");
        s.setType("product");
        s.setMiniShareUrl(miniShareUrl);
        s.setWapShareUrl(wapShareUrl);
        universalParam.setSource(s);

        /*分享消息实体*/
        TargetMessage targetMessage = new TargetMessage();
        targetMessage.setType("link");
        targetMessage.setTitle(title);//  标题
        // Uses the same empty-content fallback as the live builder, but with a shorter fixed text.
        if (!TextUtils.isEmpty(content)) {
            targetMessage.setContent(content);
        } else {
            targetMessage.setContent("快快识别图中二维码，享受优惠");
        }
        targetMessage.setIconImage(iconImage);
        List<String> sds = new ArrayList<>();
        sds.add(bigImage);
        targetMessage.setBigImage(sds);
        targetMessage.setWapShareUrl(wapShareUrl);
        universalParam.setTargetMessage(targetMessage);
        shareRequest.setUniversalParam(universalParam);

        return shareRequest;
    }


}
