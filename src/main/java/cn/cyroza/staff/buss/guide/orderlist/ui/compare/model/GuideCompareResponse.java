/*
 * Gson model for a comparison response: a SKU and store plus a list of competitor goods with their
 * company, region, link, status and prices. @Keep stops shrinking from renaming fields, so JSON
 * keys keep matching field names.
 */
package cn.cyroza.staff.buss.guide.orderlist.ui.compare.model;

import androidx.annotation.Keep;

import com.cyroza.mobile.frame.ghttp.callback.MResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public class GuideCompareResponse extends MResponse {

    public DataInfoBean dataInfo;

    @Keep
    public static class DataInfoBean {

        public String skuNo;
        public String storeCode;

        public List<CompeteGoodsBean> competeGoods;

        @Keep
        public static class CompeteGoodsBean {

            public String companyName;
            public String companyType;
            public String region;
            public String regionCode;
            public String skuURL;
            /**
             * The JSON key "status" is read into statusX.
             */
            @SerializedName("status")
            public String statusX;
            public String statusDesc;
            public String competeResult;
            public String price;
            public String handPrice;

        }
    }
}
