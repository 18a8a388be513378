/*
 * Sends one analytics event for the outcome of a share, built from the request's share URL, a
 * short code for the channel and the status number. The constructor fixes context, request and
 * channel; setUkid optionally adds an id and returns this for chaining, so it has to be called
 * before report to take effect. report swallows every exception, so a failed report is silent.
 */
package cn.cyroza.staff.buss.sharebus;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.cyroza.ecmall.business.share.bean.ShareResultStatisicBody;

import com.cyroza.bus.share.bean.ShareRequest;
import com.cyroza.bus.share.bean.Source;
import com.cyroza.bus.share.bean.TargetMessage;
import com.cyroza.bus.share.bean.UniversalParam;
import com.cyroza.mcp.share.constants.ChannelName;
import com.cyroza.sganalytics.SgAnalytics;

import java.util.HashMap;
import java.util.Map;

public class ShareResultReporter {
    private Context context;
    private ShareRequest shareRequest;
    private String channel;
    private String ukid;

    public ShareResultReporter(Context context, ShareRequest shareRequest, String channel) {
        this.context = context;
        this.shareRequest = shareRequest;
        this.channel = channel;
    }

    /**
     * status is sent as its decimal string under ss. A null request returns without tracking
     * anything.
     */
    public void report(int status) {
        try {
            if (shareRequest == null) {
                return;
            }
            ShareResultStatisicBody body = new ShareResultStatisicBody();
            Source source = null;
            UniversalParam universalParam = shareRequest.getUniversalParam();
            if (universalParam != null) {
                source = universalParam.getSource();
            }
            TargetMessage targetMessage = null;
            if (universalParam != null) {
                targetMessage = universalParam.getTargetMessage();
            }

            // URL precedence: the target message's wap URL, else the source's, else an empty
            // string when there is no source.
            String wapShareUrl = "";
            if (targetMessage != null) {
                wapShareUrl =  targetMessage.getWapShareUrl();
            }
            if (TextUtils.isEmpty(wapShareUrl)) {
                if (source != null) {
                    wapShareUrl = source.getWapShareUrl();
                } else {
                    wapShareUrl = "";
                }
            }
            body.setUrl(wapShareUrl);
            body.setSs(status + "");

            // The first ChannelName test that matches picks the code, so a channel for which
            // wcMoments matches is sent as pyq; a channel matching none is sent unchanged.
            if (ChannelName.qq(channel)) {
                body.setSc("qq");
            } else if (ChannelName.wcFriend(channel)) {
                body.setSc("wx");
            } else if (ChannelName.weiBo(channel)) {
                body.setSc("wb");
            } else if (ChannelName.qZone(channel)) {
                body.setSc("qqz");
            } else if (ChannelName.wcMoments(channel)) {
                body.setSc("pyq");
            } else if (ChannelName.copyLink(channel)) {
                body.setSc("copy");
            } else if (ChannelName.gcircle(channel)) {
                body.setSc("qz");
            } else if (ChannelName.gfriend(channel)) {
                body.setSc("py");
            } else if (ChannelName.gmoments(channel)) {
                body.setSc("gpyq");
            } else if (ChannelName.wcMini(channel)) {
                body.setSc("xcxwx");
            } else if (ChannelName.saveImage(channel)) {
                body.setSc("simg");
            } else {
                body.setSc(channel);
            }
            //统计分享sdk结果
            Map<String, String> params = new HashMap<>(8);
            params.put("pf", "android");
            params.put("url", body.getUrl());
            params.put("sc", body.getSc());
            params.put("ss", status + "");
            // ukid is added only when it is neither null nor empty.
            if (!TextUtils.isEmpty(ukid)) {
                params.put("ukid", ukid);
            }
            // The context is cast to Activity; a context that is not an Activity throws here and
            // the catch drops the event.
            SgAnalytics.getInstance().trackEvent((Activity) context, "Share", params);
        } catch (Exception e) {

        }
    }

    public ShareResultReporter setUkid(String ukid) {
        this.ukid = ukid;
        return this;
    }
}
