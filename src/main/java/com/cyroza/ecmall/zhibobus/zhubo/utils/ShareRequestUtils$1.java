/*
 * Share interceptor that, after a share request succeeds for a channel, replaces the render image
 * list of the template targeting that channel. The mini program channel gets the mini-card image
 * and the moments channel gets the comment image, each as a one-item list. Other channels, and
 * requests with no matching template or render param, are left as they are.
 */
package com.cyroza.ecmall.zhibobus.zhubo.utils;

import com.cyroza.bus.share.activity.ShareProcessIntercept;
import com.cyroza.bus.share.bean.ShareRequest;
import com.cyroza.bus.share.bean.TemplateParam;
import com.cyroza.mcp.share.constants.ChannelName;

import java.util.ArrayList;
import java.util.List;

final class ShareRequestUtils$1 extends ShareProcessIntercept {
    final String miniCardUrl;
    final String commentImgUrl;

    ShareRequestUtils$1(String miniCardUrl, String commentImgUrl) {
        this.miniCardUrl = miniCardUrl;
        this.commentImgUrl = commentImgUrl;
    }

    @Override
    public void onInterceptRequestSuc(String channelName, ShareRequest request) {
        super.onInterceptRequestSuc(channelName, request);
        TemplateParam param = ShareRequestUtils.findTemplateParam(request, channelName);
        // findTemplateParam returns the first template listing this channel, or null.
        if (param != null && param.getRenderParam() != null) {
            List<String> urls = new ArrayList<>();
            if (ChannelName.wcMini(channelName)) {
                urls.add(miniCardUrl);
                param.getRenderParam().setImgUrls(urls);
            } else if (ChannelName.wcMoments(channelName)) {
                urls.add(commentImgUrl);
                param.getRenderParam().setImgUrls(urls);
            }
        }
    }
}
