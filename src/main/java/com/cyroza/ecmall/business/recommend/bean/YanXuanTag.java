/*
 * Plain holder of a numeric code, a name and a description, read into RecItemResponse.yanxuanTag.
 */
package com.cyroza.ecmall.business.recommend.bean;

public class YanXuanTag {
    public int code;
    public String name;
    public String desc;
}
