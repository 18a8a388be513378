/*
 * Reply to the video recommendation history query. data holds one RecommendListBean per
 * recommendation record, and each record nests its goods in recommendGoodList. Amounts, counts and
 * times are all strings, so any sum or comparison must parse them first.
 */
package cn.cyroza.staff.buss.guide.historylist.bean;

import com.cyroza.mobile.frame.ghttp.callback.MResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Description: 导购页推荐（视频）历史直播记录列表查询接口
 */

public class GuideVideoRecommendResponse  extends MResponse{

    public List<RecommendListBean > data;

    /**
     * One recommendation record: seller details, price and discount totals, and the storeCode it
     * belongs to.
     */
    public static class RecommendListBean implements Serializable{

        public String recommendedId;
        public String groupId;
        public String sellerId;
        public String sellerJob;
        public String sellerName;
        public String recommendTime;
        public String totalPrice;
        public String totalDiscount;
        public String vipMemberDiscount;
        public String manjianDiscount;
        public String manzheDiscount;
        public String itemCount;
        public String recommendedName;
        public String amountPayable;
        public String storeCode;
        public String recommendRecordId;
        public String sellerGomeId;
        public List<RecommendGoodListBean> recommendGoodList;

        /**
         * A single good within a record; like the record, it carries a recommendRecordId and a
         * storeCode.
         */
        public static class RecommendGoodListBean implements Serializable {

            public String recommendGoodId;
            public String recommendRecordId;
            public String skuId;
            public String skuNo;
            public String goodName;
            public String goodPrice;
            public String goodNum;
            public String goodImg;
            public String schemeUrl;
            public String storeCode;
            public String createTime;
        }
    }
}
