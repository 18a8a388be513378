/*
 * Holds one chosen-topic tile's picture address, description and ad id, on top of AbsHybridPlugin.
 * Instances are the elements of the list that CircleTabSelectTopicViewBean carries. The ad id is a
 * plain string, and this class does not decide whether a tile counts as an ad.
 */
package com.cyroza.social.circletab.bean;

import com.cyroza.ecmall.core.hybrid.bean.AbsHybridPlugin;

/** One tile of the chosen topics: picture, words, ad id for an ad. */
public class SelectedTopicViewBean extends AbsHybridPlugin {
    private String topicBgUrl;
    private String topicDesc;
    private String adId;

    public String getTopicBgUrl() {
        return topicBgUrl;
    }

    public void setTopicBgUrl(String topicBgUrl) {
        this.topicBgUrl = topicBgUrl;
    }

    public String getTopicDesc() {
        return topicDesc;
    }

    public void setTopicDesc(String topicDesc) {
        this.topicDesc = topicDesc;
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }
}
