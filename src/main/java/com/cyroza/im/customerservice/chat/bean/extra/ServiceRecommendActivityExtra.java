/*
 * Promotion card: title and subtitle, a banner image with its own link, a list of products and a
 * list of buttons.
 */
package com.cyroza.im.customerservice.chat.bean.extra;

import com.cyroza.im.customerservice.chat.bean.extra.message.CardButtonMessage;

import java.util.List;

public class ServiceRecommendActivityExtra {

    /**
     * templeteId : templeteId
     * title : 专属优惠
     * subtitle : subtitle
     * image : {"schemeUrl":"schemeUrl","url":"url"}
     * prods : [{"title":"titler","imageUrl":"","schemeUrl":"","price":"","disbledPrice":""},{"title":"titler","imageUrl":"","schemeUrl":"schemeUrl","price":"¥499.00","disbledPrice":"¥599.00"}]
     * buttons : [{"name":"查看详情","type":"URL","data":{"cmd":{"name":"查看详情","id":"12"},"exact":{"name":"查看详情","docid":"","url":""}}}]
     */

    public String templeteId;
    public String title;
    public String subtitle;
    public ImageDTO image;
    public List<ProdsDTO> prods;
    public List<CardButtonMessage> buttons;

    /**
     * Banner: url is the picture and schemeUrl is where a tap goes.
     */
    public static class ImageDTO {
        /**
         * schemeUrl : schemeUrl
         * url : url
         */

        public String schemeUrl;
        public String url;
    }

    /**
     * Product tile. In the sample, price and disbledPrice are preformatted Strings such as
     * "¥499.00" and "¥599.00", so they need no formatting.
     */
    public static class ProdsDTO {
        /**
         * title : titler
         * imageUrl :
         * schemeUrl :
         * price :
         * disbledPrice :
         */

        public String title;
        public String imageUrl;
        public String schemeUrl;
        public String price;
        public String disbledPrice;
    }
}
