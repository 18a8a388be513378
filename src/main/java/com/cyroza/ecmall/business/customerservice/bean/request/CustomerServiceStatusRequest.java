/*
 * Status request holding shop, entry, category, brand, SKU, area and staff ids. The constructor is
 * private, so instances come only from the nested Builder. Each Builder setter stores one value
 * and returns the same Builder so calls chain. build() copies every value across at once, so
 * setter calls made afterwards do not change a request already built.
 */
package com.cyroza.ecmall.business.customerservice.bean.request;

public class CustomerServiceStatusRequest {
    //	店铺id
    public String shopid;

    //	接入场景
    public String entry;


    //	品类id
    public String gomecategoryid;


    //	品牌id
    public String brandid;


    //商品skuid
    public String skuid;


    //区域
    public String area;


    //客服id
    public String staffid;

    //店铺id
    public String storeid;

    /**
     * Copies each Builder field one to one; fields never set stay null.
     */
    private CustomerServiceStatusRequest(Builder builder) {
        shopid = builder.shopid;
        entry = builder.entry;
        gomecategoryid = builder.gomecategoryid;
        brandid = builder.brandid;
        skuid = builder.skuid;
        area = builder.area;
        staffid = builder.staffid;
        storeid = builder.storeid;
    }


    /**
     * All fields start null, and calling a setter twice keeps the last value.
     */
    public static class Builder {
        private String shopid;
        private String entry;
        private String gomecategoryid;
        private String brandid;
        private String skuid;
        private String area;
        private String staffid;
        private String storeid;

        public Builder() {
        }

        public Builder shopid(String val) {
            shopid = val;
            return this;
        }

        public Builder entry(String val) {
            entry = val;
            return this;
        }

        public Builder gomecategoryid(String val) {
            gomecategoryid = val;
            return this;
        }

        public Builder brandid(String val) {
            brandid = val;
            return this;
        }

        public Builder skuid(String val) {
            skuid = val;
            return this;
        }

        public Builder area(String val) {
            area = val;
            return this;
        }

        public Builder staffid(String val) {
            staffid = val;
            return this;
        }

        public Builder storeid(String val) {
            storeid = val;
            return this;
        }

        /**
         * Each call returns a new request, so one Builder can produce several with the same
         * values.
         */
        public CustomerServiceStatusRequest build() {
            return new CustomerServiceStatusRequest(this);
        }
    }
}
