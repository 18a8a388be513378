/*
 * Gift list response; data.recordList holds the gifts as BVGiftListBean entries.
 */
package com.cyroza.business.view.bean;

import java.util.List;

public class BVGiftResponse extends BVGiftBaseResponse {

    public BVGiftBean data;

    public static class BVGiftBean {
        public List<BVGiftListBean> recordList;
    }

}
