/*
 * Plain holder of a numeric code, a name and a description, read through
 * RecItemResponse.member99Tag.
 */
package com.cyroza.ecmall.business.recommend.bean;

public class Member99Tag {
    public int code;
    public String name;
    public String desc;
}
