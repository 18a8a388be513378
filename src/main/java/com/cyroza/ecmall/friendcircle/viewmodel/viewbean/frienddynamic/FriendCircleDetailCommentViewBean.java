package com.cyroza.ecmall.friendcircle.viewmodel.viewbean.frienddynamic;

/**
 * A reply of a dynamic on its detail.
 */
public class FriendCircleDetailCommentViewBean extends DynamicBaseViewBean {
}
