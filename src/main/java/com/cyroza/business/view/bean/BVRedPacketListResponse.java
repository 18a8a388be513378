/*
 * Receiver list response; data.recordList holds BVRedPacketListInfo entries.
 */
package com.cyroza.business.view.bean;

import java.util.List;

public class BVRedPacketListResponse extends BVRedPacketBaseResponse {


    public BVRedPacketListBean data;

    public static class BVRedPacketListBean {
        public List<BVRedPacketListInfo> recordList;
    }

}
