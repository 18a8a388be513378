/*
 * Response body for the vshop query, layered on MResponseV2. data.result holds the vshop record,
 * and showShareSuccess acts only when it is null. The nested classes are inner, not static.
 */
package com.cyroza.ecmall.business.share.sucess.bean;

import com.cyroza.mobile.core.http.MResponseV2;

public class QueryVshopByuserId extends MResponseV2 {
    public QueryVshop data;

    public class QueryVshop{
        public String login;
        public Vshop result;
    }

    public class Vshop{
        public String vshopId;
        public String vshopType;
        public String vshopIdentity;
        public String vshopName;

        public String createTime;
        public String updateTime;
        public String userId;
        public String channel;
        public String ctx;


    }
}
