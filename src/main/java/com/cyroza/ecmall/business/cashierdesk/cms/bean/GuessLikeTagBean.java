/*
 * Plain holder pairing a tag type code with its display name.
 */
package com.cyroza.ecmall.business.cashierdesk.cms.bean;

public class GuessLikeTagBean {
    public int tagType;//标签类型
    public String tagName;//标签名称
}
