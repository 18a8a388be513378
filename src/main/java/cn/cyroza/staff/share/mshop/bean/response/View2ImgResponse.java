/*
 * Response bean with a status code, a message and a data block; the data holds a login string and
 * a shareCardData carrying the URLs, prices, rebate and coupon numbers and labels used to draw a
 * share card.
 */
package cn.cyroza.staff.share.mshop.bean.response;

import com.cyroza.mobile.frame.ghttp.callback.BaseResponse;

public class View2ImgResponse extends BaseResponse {

    public String code;
    public String msg;
    public View2Img data;

    public static class View2Img {

        public String login;
        public shareCardData shareCard;
    }


    /**
     * Static nested, so it can be created without an outer response; pageType here is an int,
     * whereas View2ImgRequest carries pageType as a String.
     */
    public static class shareCardData {

        /**
         * 商品分享出去的地址
         */
        public String shareUrl;

        /**
         * 商品二维码链接
         */
        public String shareCodedata;

        /**
         * 卡片展示的商品图片
         */
        public String imgUrl;

        /**
         * 原价
         */
        public double price;

        /**
         * 卡片中详情
         */
        public String desc;

        public int pageType;

        /**
         * 购物金
         */
        public double rebate;

        /**
         * 美店价
         */
        public double meidianPrice;

        /**
         * 购物金或超级返利标签名称
         */
        public String productTag;

        /**
         * 好友帮砍金额
         */
        public double buyRebate;

        /**
         * 最高可砍人数
         */
        public int maxDiscountPeopleNum;


        /**
         * 卡券和积分
         */
        public double couponNum;

        public double couponPrice;

        public String friendSubImageUrl;

        public int totalBuyNum;
    }


}
