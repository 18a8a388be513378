/*
 * Holds the like state for one item: whether the current user liked it, a display text for the
 * count, the total count and the users who liked it. The fields are independent of each other.
 * likeNumText is not derived from userQuantity, and nothing here keeps userQuantity equal to the
 * size of users, so code that changes one must update the others itself.
 */
package com.cyroza.fxbim.domain.entity.im_entity;

import com.cyroza.im.user.bean.BaseEntity;

import java.util.List;

public class FavourEntity extends BaseEntity {
    private boolean isLike;//当前用户是否点赞
    private String likeNumText;
    private int userQuantity;//点赞总数
    private List<UserListEntity> users;//点赞用户集合

    public boolean isLike() {
        return isLike;
    }

    public void setLike(boolean isLike) {
        this.isLike = isLike;
    }

    public String getLikeNumText() {
        return likeNumText;
    }

    public void setLikeNumText(String likeNumText) {
        this.likeNumText = likeNumText;
    }

    public int getUserQuantity() {
        return userQuantity;
    }

    public void setUserQuantity(int userQuantity) {
        this.userQuantity = userQuantity;
    }

    public List<UserListEntity> getUsers() {
        return users;
    }

    public void setUsers(List<UserListEntity> users) {
        this.users = users;
    }

    /**
     * Prints only isLike and userQuantity; the count text and the user list are left out.
     */
    @Override
    public String toString() {
        return "FavourEntity{" +
                "isLike=" + isLike +
                ", userQuantity=" + userQuantity +
                '}';
    }
}
