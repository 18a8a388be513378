/*
 * Response wrapper whose DataBean carries a single balance as a string.
 */
package com.cyroza.business.view.bean;

public class TigerCoinInfoRes extends BVGiftBaseResponse {

    public DataBean data;

    public static class DataBean {

        //虎币余额
        public String goldCoinNum;

    }

}
