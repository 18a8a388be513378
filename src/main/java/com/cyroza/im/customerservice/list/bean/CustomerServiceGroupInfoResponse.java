/*
 * Response shape for group info, read as data.respEsGroup.name, avatar and extra.
 */
package com.cyroza.im.customerservice.list.bean;

public class CustomerServiceGroupInfoResponse {

    public Data data;


    public class RespGroup {
        public String name;
        public String avatar;
        public String extra;
    }

    public class Data {
        public RespGroup respEsGroup;
    }
}
