/*
 * Paged order list for a video: pageCount and pageNo describe the page, and orders holds Order
 * entries, each with its own Product list under commoditys.
 */
package cn.cyroza.staff.buss.videoguide.bean.response;

import com.cyroza.mobile.frame.ghttp.callback.MResponse;

import java.util.ArrayList;
import java.util.List;

public class VideoOrderProductResponse extends MResponse {

    public int pageCount;
    public int pageNo;
    public ArrayList<Order> orders;

    /**
     * Non-static inner class, so outside code can only create one through an enclosing instance,
     * as in response.new Order().
     */
    public class Order {

        public String orderTime;
        public String orderMember;
        public String orderStatus;
        /**
         * Counts and prices arrive as Strings and must be parsed before arithmetic.
         */
        public String commodityNum;
        public String orderPrice;
        public String orderNo;
        public String shipNo;
        public String isSplit;
        public List<Product> commoditys;

        public class Product {

            public String commodityPic;
            public String commodityNo;
            public String commodityPresell;
            public String commodityPrice;
            public String commoditySuit;
            public String commodityName;
        }

    }
}
