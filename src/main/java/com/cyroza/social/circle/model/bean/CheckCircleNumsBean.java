package com.cyroza.social.circle.model.bean;

import cn.com.cyroza.dalmevan.api.response.MResponse;

/**
 * How many circles the signed-in user has created.
 */
public class CheckCircleNumsBean extends MResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private int quantity;

        public int getQuantity() {
            return quantity;
        }
    }
}
