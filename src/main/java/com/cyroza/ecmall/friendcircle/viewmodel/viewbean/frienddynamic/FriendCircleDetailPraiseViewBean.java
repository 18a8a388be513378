package com.cyroza.ecmall.friendcircle.viewmodel.viewbean.frienddynamic;

/**
 * The praises of a dynamic on its detail.
 */
public class FriendCircleDetailPraiseViewBean extends DynamicBaseViewBean {
}
