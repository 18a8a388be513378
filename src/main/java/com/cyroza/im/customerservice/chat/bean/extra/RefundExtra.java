package com.cyroza.im.customerservice.chat.bean.extra;

public class RefundExtra extends CardExtra {
    /**
     * cardType : REFUND_CARD
     * title : 是否已经办理退货？
     * cmd : {"name":"已退货","opertype":1,"id":"1"}
     */
    public ExactBean exact;
    /**
     * exact and cmd share name and opertype, but exact adds url and docid while cmd adds an id
     * such as "1".
     */
    public CmdBean cmd;

    public static class ExactBean {
        /**
         * name : 未退货
         * opertype : 1
         * url :
         * docid :
         */

        public String name;
        public int opertype;
        public String url;
        public String docid;
    }

    public static class CmdBean {
        /**
         * name : 已退货
         * opertype : 1
         * id : 1
         */

        public String name;
        public int opertype;
        public String id;
    }
}
