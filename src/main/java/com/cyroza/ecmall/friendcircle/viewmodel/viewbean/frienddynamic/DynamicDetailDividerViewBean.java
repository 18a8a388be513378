package com.cyroza.ecmall.friendcircle.viewmodel.viewbean.frienddynamic;

/**
 * The line between a dynamic and its praises and replies on its detail.
 */
public class DynamicDetailDividerViewBean extends DynamicBaseViewBean {
}
