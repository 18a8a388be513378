/*
 * Holds two friend-circle privacy flags; being Serializable, it can pass through Java
 * serialization.
 */
package com.cyroza.fxbim.domain.entity.im_entity;

import java.io.Serializable;

public class FriendCirclePermissonDetailBean implements Serializable{

    public boolean isShielded;//是否屏蔽他/她的动态

    public boolean isNotShare;//是否不让他/她看我的分享
}
