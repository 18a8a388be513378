/*
 * Builds the share request for a live room and finds templates in it by channel.
 * createShareRequest fills one UniversalParam with the channel choice, the source, the message and
 * an empty Analysis. It then adds a single template whose target channels depend on the account's
 * poster setting. findTemplateParam scans that template list, and ShareRequestUtils$1 uses it to
 * change template images per channel.
 */
package com.cyroza.ecmall.zhibobus.zhubo.utils;

import android.text.TextUtils;

import com.cyroza.account.AccountManager;
import com.cyroza.bus.share.bean.Analysis;
import com.cyroza.bus.share.bean.ChannelSelect;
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

public class ShareRequestUtils {
    /**
     * Only shareLiveRoomWapUrl and shareContent have fallbacks; shareLiveRoomUrl becomes the
     * source's mini share URL, and shareContentBigImg becomes the single entry of the big image
     * list.
     */
    public static ShareRequest createShareRequest(final String mainId,
                                                  final String shareTitle,
                                                  final String shareContentBigImg,
                                                  final String shareIconImg,
                                                  final String shareLiveRoomUrl,
                                                  final String shareLiveRoomWapUrl,
                                                  final String shareContent
    ) {
        ShareRequest shareRequest = new ShareRequest();

        UniversalParam param = new UniversalParam();
        // Set here and again near the end with the same object, which is filled in between.
        shareRequest.setUniversalParam(param);

        ChannelSelect channelSelect = new ChannelSelect();
        // Stays empty, so the request carries no custom channel descriptions.
        List<CustomChannelDescriptions> descriptionsList = new ArrayList<CustomChannelDescriptions>();

        List<String> baseChannels = ChannelName.createChannelNameBuild()
                .addGfriend()
                .addWcFriend()
                .addWcMoments()
                .addQQ()
                .addQZone()
                .addWeibo()
                .getChannelNames();
        List<String> innerChannels = ChannelName.createChannelNameBuild()
                .addPosterCommon()
                .addCopyLink()
                .getChannelNames();

        // The scene code and the friend flag are fixed values for every live share.
        channelSelect.setScenceCode("01");
        channelSelect.setBaseChannels(baseChannels);
        channelSelect.setInternalChannels(innerChannels);
        channelSelect.setCustomChannelDescriptions(descriptionsList);
        channelSelect.setShowGomeFrend("Y");

        param.setChannelSelect(channelSelect);

        Source source = new Source();
        // The uid comes from the host's user callback at call time; the source code is "4" in
        // standalone app mode and "1" otherwise.
        source.setUid(GZhiboBusConfig.getInstance().getUserCallback().getUserId());
        if (AccountManager.getInstance().isStandaloneApp()) {
            source.setSource("4");
        } else {
            source.setSource("1");
        }
        source.setType("live");
        source.setMainID(mainId);
        source.setMiniShareUrl(shareLiveRoomUrl);

        String refrerUrl;
        // An empty wap URL falls back to a fixed mall address, and that one value goes to both the
        // source and the message.
        if (TextUtils.isEmpty(shareLiveRoomWapUrl)) {
            refrerUrl = "https://m.mall.example";
        } else {
            refrerUrl = shareLiveRoomWapUrl;
        }
        source.setWapShareUrl(refrerUrl);
        param.setSource(source);

        TargetMessage message = new TargetMessage();
        message.setType("link");
        message.setTitle(shareTitle);
        // Null or empty content falls back to a fixed prompt about the live starting soon.
        if (!TextUtils.isEmpty(shareContent)) {
            message.setContent(shareContent);
        } else {
            message.setContent("直播马上开始，快快识别图中二维码，享受优惠");
        }
        message.setIconImage(shareIconImg);

        List<String> bigImgList = new ArrayList<>();
        bigImgList.add(shareContentBigImg);
        message.setBigImage(bigImgList);
        message.setWapShareUrl(refrerUrl);

        param.setTargetMessage(message);

        Analysis analysis = new Analysis();
        param.setAnalysis(analysis);
        shareRequest.setUniversalParam(param);

        List<TemplateParam> templateParams = new ArrayList<>();

        TemplateParam templateParam = new TemplateParam();
        // With poster sharing on, the template targets the addPostersWc and addBBText channels,
        // and its child map has one "text" key with the friend and weibo channels. Otherwise it
        // targets the mini program and common poster channels, and putCommonposters fills the
        // child map from five share targets.
        if (AccountManager.getInstance().useWechatPosterShare()) {
            templateParam.setTargetChannelList(ChannelName
                    .createChannelNameBuild()
                    .addPostersWc()
                    .addBBText()
                    .getChannelNames());
            Map<String, List<String>> childChannel = new HashMap<>();
            childChannel.put("text", ChannelName.createChannelNameBuild().addWcFriend().addWeibo().getChannelNames());
            templateParam.setChildChannelMap(childChannel);

        } else {
            templateParam.setTargetChannelList(ChannelName
                    .createChannelNameBuild()
                    .addWcMini()
                    .addPosterCommon()
                    .getChannelNames());

            Map<String, List<String>> childChannel = new HashMap<>();
            ChannelName.createChannelNameBuild()
                    .addWcFriend()
                    .addWcMoments()
                    .addWeibo()
                    .addQQ()
                    .addSaveImage()
                    .putCommonposters(childChannel);
            templateParam.setChildChannelMap(childChannel);
        }

        templateParam.setTemplateCode("live03");
        // Each request built here carries exactly one template, so findTemplateParam can match at
        // most this one.
        templateParams.add(templateParam);
        shareRequest.setTemplateParam(templateParams);
        return shareRequest;
    }

    /**
     * Returns the first template whose target list contains the channel name by equals. It returns
     * null when the template list is null, when every target list is null, or when no list
     * contains the name.
     */
    public static TemplateParam findTemplateParam(ShareRequest request, String channelName) {
        List<TemplateParam> params = request.getTemplateParam();
        if (params != null) {
            for (TemplateParam param : params) {
                List<String> channelList = param.getTargetChannelList();
                if (channelList != null && channelList.contains(channelName)) {
                    return param;
                }
            }
        }
        return null;
    }
}
