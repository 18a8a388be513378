/*
 * Plain data holder with public fields for share statistics, plus a nested SourceInfoBean of item
 * identifiers. It has no logic.
 */
package com.cyroza.bus.share.bean;

public class ShareStatistic {

    public String type;
    public String stid;
    public String mainID;
    public SourceInfoBean sourceInfo;

    public static class SourceInfoBean {

        public String productId;
        public String itemType;
        public String activeID;
        public String skuId;
        public String cmsKey;
        public String groupId;
    }
}
