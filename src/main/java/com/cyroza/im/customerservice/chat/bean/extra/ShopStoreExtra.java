package com.cyroza.im.customerservice.chat.bean.extra;

import java.util.List;

public class ShopStoreExtra extends CardExtra{

    /**
     * cardType : SELFSKUS
     * title : {文案}
     * content : { "id": "{doc ID}",  "name": "{商品文案}" }
     * exact : {"name":"title","docid":"","url":"","opertype":1}
     * stores:
     * [{"id":"1","name":"","address":"","hours":"10:00-22:00","phone":"","distance":"","stock":1,"storeurl":"","locationurl":""}]
     */

    public long showlike;//1是 0否
    /**
     * showlike is a long here, while other extras declare it as an int.
     */
    public ExactBean exact;
    public List<ShopStoreItemExtra> stores;

    public static class ExactBean {
        /**
         * name : title
         * docid :
         * url :
         * opertype : 1
         */

        public String name = "";
        /**
         * The "" defaults keep these fields non-null unless the payload explicitly sends null.
         */
        public String docid = "";
        public String url = "";
        public int opertype;
    }

    public static class ShopStoreItemExtra {
        /**
         * id : 1
         * name :
         * address :
         * hours : 10:00-22:00
         * phone :
         * distance :
         * stock : 1
         * storeurl :
         * locationurl :
         */

        public String id = "";
        public String name = "";
        public String address = "";
        public String hours = "";
        public String phone = "";
        public String distance = "";
        /**
         * stock defaults to 0 when absent, while the sample sends 1. The other store fields
         * default to "".
         */
        public int stock = 0;
        public String storeurl = "";
        public String locationurl = "";
    }
}
