/*
 * Coin account response; data carries the balance and coin amounts as strings, plus a type code
 * and a game URL.
 */
package com.cyroza.business.view.bean;

public class BVGiftCoinResponse extends BVGiftBaseResponse {

    public BVGiftCoinBean data;

    public static class BVGiftCoinBean {

        public String accountBalance;
        public int type;
        public String assetTypeNum;
        public String goldCoins;
        public String tigerGameUrl;
    }

}
