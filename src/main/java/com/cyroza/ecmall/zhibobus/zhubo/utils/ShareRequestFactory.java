/*
 * Builds a share request for a live broadcast link. A universal parameter carries the channel
 * selection, the source (user id and URLs) and the link message. One template parameter carries
 * its own poster channel list. An empty share URL or description falls back to a fixed default.
 */
package com.cyroza.ecmall.zhibobus.zhubo.utils;

import android.text.TextUtils;

import com.cyroza.bus.share.bean.ChannelSelect;
import com.cyroza.bus.share.bean.ShareRequest;
import com.cyroza.bus.share.bean.Source;
import com.cyroza.bus.share.bean.TargetMessage;
import com.cyroza.bus.share.bean.TemplateParam;
import com.cyroza.bus.share.bean.UniversalParam;
import com.cyroza.ecmall.zhibobus.liveroom.app.GZhiboBusConfig;
import com.cyroza.mcp.share.constants.ChannelName;

import java.util.ArrayList;
import java.util.List;

public class ShareRequestFactory {
	public static ShareRequest buildShareRequest(String title, String content, String imgUrl, String miniUrl, String shareUrl, String desc) {
        ShareRequest shareRequest = new ShareRequest();
        UniversalParam universalParam = new UniversalParam();
        shareRequest.setUniversalParam(universalParam);

        ChannelSelect channelSelect = new ChannelSelect();
        universalParam.setChannelSelect(channelSelect);
        channelSelect.setScenceCode("02");
        // Channels for the direct link share. The template below gets a separate list from a fresh
        // builder.
        List<String> channelNames = ChannelName.createChannelNameBuild()
                .addWcMini()
                .addWcMoments()
                .addWWork()
                .getChannelNames();

        channelSelect.setChannelList(channelNames);

        Source source = new Source();
        // Assumes the user callback is set at this point.
        source.setUid(GZhiboBusConfig.getInstance().getUserCallback().getUserId());
        source.setSource("4");
        source.setType("link");
        source.setMiniShareUrl(miniUrl);
        if (TextUtils.isEmpty(shareUrl)) {
            shareUrl = "https://m.shop.example";
        }
        source.setWapShareUrl(shareUrl);
        universalParam.setSource(source);

        TargetMessage targetMessage = new TargetMessage();
        targetMessage.setType("link");
        targetMessage.setTitle(title);
        // A null or empty desc gives the fixed default text.
        if (!TextUtils.isEmpty(desc)) {
            targetMessage.setContent(desc);
        } else {
            targetMessage.setContent("直播马上开始，快快识别图中二维码，享受优惠");
        }
        targetMessage.setIconImage(null);
        List<String> bigImg = new ArrayList<>();
        // imgUrl is added as given, so a null imgUrl gives a one-element list holding null.
        bigImg.add(imgUrl);
        targetMessage.setBigImage(bigImg);
        targetMessage.setWapShareUrl(shareUrl);
        universalParam.setTargetMessage(targetMessage);

        List<TemplateParam> templateParamList = new ArrayList<>();
        shareRequest.setTemplateParam(templateParamList);
        TemplateParam templateParam = new TemplateParam();
        templateParamList.add(templateParam);

        // The poster template targets only this channel, apart from the link channels set on
        // channelSelect.
        List<String> channelNameList = ChannelName.createChannelNameBuild()
                .addPostersWc()
                .getChannelNames();
        templateParam.setTargetChannelList(channelNameList);
        templateParam.setTemplateCode("activity02");
        return shareRequest;
    }
}
