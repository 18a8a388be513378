/*
 * Adds one field, dataInfo, holding logo and product image URLs, a user image, price and promotion
 * texts, and the price again as a double in priceNum.
 */
package cn.cyroza.staff.share.mshop.bean;

import com.cyroza.mobile.frame.ghttp.callback.BaseResponse;

public class MiniProgramResponse extends BaseResponse {


    public DataInfo dataInfo;

    public static class DataInfo {

        public String headLogoImg;
        public String footLogoImg;
        public String imgUrl;
        public String userImg;
        public String priceDeclaration;
        public String promDesc;
        public String price;

        public double priceNum;
    }
}
