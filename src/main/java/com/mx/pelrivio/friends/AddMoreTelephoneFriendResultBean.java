/*
 * Response model extending MBean with a list of per-contact add results.
 */
package com.mx.pelrivio.friends;

import com.mx.ixtero.MBean;

import java.util.List;

/**
 * 批量添加电话薄好友后的返回值
 */

public class AddMoreTelephoneFriendResultBean extends MBean {
    public List<AddTelephoneFriendInfo> data;
}
