/*
 * The outcome of one jump request, serialized to JSON for the caller.
 */
package com.cyroza.ecmall.business.bridge.checkstand.bean;

/**
 * 跳转结果
 */
public class JumpResult {
    public boolean isSuccessed;
    public String failReason;
}
