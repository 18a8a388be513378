/*
 * Response body returned by getVideoGuideStaff in CustomerServiceApi. Its data carries the
 * product, store, organisation and assigned staff details, plus display text and key/value content
 * and buttons. ImChatService.createVideoGuide takes this VideoGuideParam and hands it to the
 * registered VideoGuideChat to create the guide group.
 */
package com.cyroza.ecmall.business.customerservice.bean.response;

import com.cyroza.ecmall.business.customerservice.bean.param.ProductParam;
import com.cyroza.mobile.core.http.MResponseV2;

import java.util.List;

public class VideoGuideServiceResponse  extends MResponseV2 {

    public VideoGuideParam data;

    /**
     * Static nested, unlike the inner classes of the other responses, so an instance can be
     * created on its own without an enclosing response object.
     */
    public static class VideoGuideParam {
        public String skuNumber;
        public String orgiType;
        public String orgiLogo;
        public String orgiName;
        public String orgi;
        public String storeId;
        public String companyid;
        public String gomeUid;
        public String categoryId;
        public String subTitle;
        public String imSession;
        public String staffId;
        public String staffRank;
        public String staffRole;
        public String staffLogo;
        public String staffName;
        public String staffNick;
        public String traceId;
        public String staffUserId;
        public String staffUid;
        public String staffstoreid;
        public String videoSwitch;
        public String entry;
        public String staffHead;
        public String workType;
        public String brandCode;
        public String title;
        public String goodsImg;
        public String goodsName;
        public String userType;
        public ProductParam productParam;
        public List<KeyValueObj> content;
        public List<KeyValueObj> buttons;
    }
}
