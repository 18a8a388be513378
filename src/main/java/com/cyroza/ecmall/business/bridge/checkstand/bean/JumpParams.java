/*
 * Holds the three string fields that a JSON jump request is parsed into.
 */
package com.cyroza.ecmall.business.bridge.checkstand.bean;

/**
 * 跳转参数
 */
public class JumpParams {
    public String orderType;
    public String pageType;
    public String wayType;

}
