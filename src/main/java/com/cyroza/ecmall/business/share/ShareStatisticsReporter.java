/*
 * Sends one "Share" analytics event describing the outcome of a share attempt. The constructor
 * captures the request and channel, and setUkid optionally adds an id and returns this for
 * chaining. reportShareResult then assembles the URL, channel code and state and passes them to
 * AnalyticsTracker. Exceptions thrown while building or sending the event are swallowed.
 */
package com.cyroza.ecmall.business.share;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.cyroza.analysis.AnalyticsTracker;
import com.cyroza.bus.share.bean.ShareRequest;
import com.cyroza.bus.share.bean.Source;
import com.cyroza.bus.share.bean.TargetMessage;
import com.cyroza.bus.share.bean.UniversalParam;
import com.cyroza.ecmall.business.share.bean.ShareResultStatisicBody;
import com.cyroza.mcp.share.constants.ChannelName;

import java.util.HashMap;
import java.util.Map;

public class ShareStatisticsReporter {

	private ShareRequest request;
	private String channel;
	private Context context;
	private String ukid;

	public ShareStatisticsReporter(Context context , ShareRequest request, String channel) {
		this.context = context;
		this.request = request;
		this.channel = channel;
	}

	/**
	 * shareState is sent verbatim as the string field "ss". A null request sends nothing.
	 */
	public void reportShareResult(int shareState) {

        try {
        	if(request == null) {
				return;
			}

			ShareResultStatisicBody body = new ShareResultStatisicBody();
			String wapShareUrl = "";
			UniversalParam universalParam = request.getUniversalParam();
			Source source = null;
			TargetMessage targetMessage = null;
			if (universalParam != null) {
				source = universalParam.getSource();
			}

			if (universalParam != null) {
				targetMessage = universalParam.getTargetMessage();
			}

			if (targetMessage != null) {
				wapShareUrl = targetMessage.getWapShareUrl();
			}

			// The target message's wap share URL wins. Only when it is empty or null does the
			// source's URL apply: target "" and source "s" gives "s", and no source gives "".
			if (TextUtils.isEmpty(wapShareUrl)) {
				if (source != null) {
					wapShareUrl = source.getWapShareUrl();
				} else {
					wapShareUrl = "";
				}
			}

			body.setUrl(wapShareUrl);
			body.setSs(shareState + "");

			// The first matching channel check picks the short code. An unmatched channel leaves
			// sc unset on the body.
			if (ChannelName.qq(channel)) {
				body.setSc("qq");
			} else if (ChannelName.wcFriend(channel)){
				body.setSc("wx");
			} else if (ChannelName.weiBo(channel)){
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
			}

			// Keys sent are pf, url, sc and ss, and ukid only when it is non-empty.
			Map<String, Object> pageInfoMap = new HashMap<String, Object>(8);
			pageInfoMap.put("pf", "android");
			pageInfoMap.put("url", body.getUrl());
			pageInfoMap.put("sc", body.getSc());
			pageInfoMap.put("ss", body.getSs());
			if (!TextUtils.isEmpty(ukid)) {
				pageInfoMap.put("ukid", ukid);
			}
			// context is cast to Activity. A non-Activity context throws ClassCastException, which
			// the catch below absorbs, so no event is sent.
			AnalyticsTracker.getInstance().trackEvent((Activity) context, "Share", pageInfoMap);
        } catch (Exception e) {
        	//don't care
		}

	}

	public ShareStatisticsReporter setUkid(String u) {
		this.ukid = u;
		return this;
	}
}
