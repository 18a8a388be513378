package com.cyroza.ecmall.friendcircle.model.bean.response;

import com.mx.ixtero.MBean;

/**
 * The friend backend's answer to a label's deletion.
 */
public class DeleteFriendLabelResponse extends MBean {
}
