/*
 * Refund follow-up card: an exact reply, a showlike flag and a row of action buttons. In the
 * sample, the four buttons carry opertype 3, 1, 2 and 4 with waittype 0.
 */
package com.cyroza.im.customerservice.chat.bean.extra;

import java.util.List;

public class RefundTwoExtra extends CardExtra {


    /**
     * exact : {"name":"尊敬的顾客您好，已为您切换到订单问题，处理进度会及时更新到【我的客服】中，商品问题可先点击问答，消息主界面的商品问题里有艾小购为您智能解答","opertype":1,"url":"","docid":""}
     * buttons : [{"name":"查看物流","opertype":3,"url":"","id":"","value":"","waittype":0},{"name":"联系客服","opertype":1,"url":"","id":"","value":"","waittype":0},{"name":"订单投诉","opertype":2,"url":"","id":"","value":"","waittype":0},{"name":"我要退货","opertype":4,"url":"","id":"","value":"","waittype":0}]
     */

    public ExactBean exact;
    /**
     * Kept as a raw int; this class has no helper that reads it.
     */
    public int showlike;
    public List<ButtonsBean> buttons;

    /**
     * Exact reply, with opertype held as an int (1 in the sample).
     */
    public static class ExactBean {
        /**
         * name : 尊敬的顾客您好，已为您切换到订单问题，处理进度会及时更新到【我的客服】中，商品问题可先点击问答，消息主界面的商品问题里有艾小购为您智能解答
         * opertype : 1
         * url :
         * docid :
         */

        public String name;
        public int opertype;
        public String url;
        public String docid;
    }

    /**
     * One action button; its opertype and waittype are ints, unlike the String opertype in
     * MiddleTipWithLinkExtra.
     */
    public static class ButtonsBean {
        /**
         * name : 查看物流
         * opertype : 3
         * url :
         * id :
         * value :
         * waittype : 0
         */

        public String name;
        public int opertype;
        public String url;
        public String id;
        public String value;
        public int waittype;
    }
}
