/*
 * Holds one string field, an in-app link to jump to.
 */
package com.cyroza.ecmall.zhibobus.liveroom.bean.response;

public class CheckConfigProductBean {
    public String jumpPlace; //跳转的app内联link
}
