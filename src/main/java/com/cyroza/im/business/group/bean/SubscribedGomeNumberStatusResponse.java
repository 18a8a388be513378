/*
 * Response holding a single boolean status flag.
 */
package com.cyroza.im.business.group.bean;

public class SubscribedGomeNumberStatusResponse {
    /**
     * 关注返回true，未关注返回false
     */
    public boolean status;
}
