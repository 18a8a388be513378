package com.cyroza.ecmall.friendcircle.viewmodel.viewbean.frienddynamic;

/**
 * The line between two dynamics of the list.
 */
public class DynamicDividerViewBean extends DynamicBaseViewBean {
}
