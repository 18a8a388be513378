/*
 * Data model for the profile that UserInfoApi returns. It groups the user, shop, expert details,
 * follow counts and status, friendship, owned group and topic counts, shop products and
 * friend-circle permissions. Each part is a separate object that stays null until set.
 * FriendshipBean also accepts strings, turning a Y flag and a numeric status text into its fields,
 * and isRealFriend judges the pair together.
 */
package com.cyroza.im.user.bean;

import android.text.TextUtils;

import com.cyroza.fxbim.domain.entity.im_entity.FriendCirclePermissonDetailBean;
import com.cyroza.fxbim.domain.entity.im_entity.FriendCircleSearchProductItem;
import com.cyroza.fxbim.domain.entity.im_entity.ShopEntity;

import java.io.Serializable;
import java.util.List;

public class UserInfoEntity {

    private UserEntity user;
    private ShopEntity shop;
    /**
     * Two accessor pairs, getExpertInfo/setExpertInfo and getExpert/setExpert, read and write this
     * one field.
     */
    private ExpertInfoEntity expert;
    private AttentionQuantityBean attentionQuantity;
    private AttentionStatusBean attentionStatus;
    private FriendshipBean friendship;
    private UserOwnedGroupQuantityBean userOwnedGroupQuantity;
    private UserOwnedTopicQuantityBean userOwnedTopicQuantity;
    /**
     * Stored and returned as given, with no copy.
     */
    private List<FriendCircleSearchProductItem> mshopData;
    private FriendCirclePermissonDetailBean circlePermissonDetailBean;

    public void setMshopData(List<FriendCircleSearchProductItem> mshopData) {
        this.mshopData = mshopData;
    }

    public List<FriendCircleSearchProductItem> getMshopData() {
        return mshopData;
    }

    public FriendCirclePermissonDetailBean getCirclePermissonDetailBean() {
        return circlePermissonDetailBean;
    }

    public void setCirclePermissonDetailBean(FriendCirclePermissonDetailBean circlePermissonDetailBean) {
        this.circlePermissonDetailBean = circlePermissonDetailBean;
    }

    public UserEntity getUser() {
        return user;
    }

    public void setUser(UserEntity user) {
        this.user = user;
    }

    public ShopEntity getShop() {
        return shop;
    }

    public void setShop(ShopEntity shop) {
        this.shop = shop;
    }

    public ExpertInfoEntity getExpertInfo() {
        return expert;
    }

    public void setExpertInfo(ExpertInfoEntity expert) {
        this.expert = expert;
    }

    public AttentionQuantityBean getAttentionQuantity() {
        return attentionQuantity;
    }

    public void setAttentionQuantity(AttentionQuantityBean attentionQuantity) {
        this.attentionQuantity = attentionQuantity;
    }

    public AttentionStatusBean getAttentionStatus() {
        return attentionStatus;
    }

    public void setAttentionStatus(AttentionStatusBean attentionStatus) {
        this.attentionStatus = attentionStatus;
    }

    public ExpertInfoEntity getExpert() {
        return expert;
    }

    public void setExpert(ExpertInfoEntity expert) {
        this.expert = expert;
    }

    public FriendshipBean getFriendship() {
        return friendship;
    }

    public void setFriendship(FriendshipBean friendship) {
        this.friendship = friendship;
    }

    public UserOwnedGroupQuantityBean getUserOwnedGroupQuantity() {
        return userOwnedGroupQuantity;
    }

    public void setUserOwnedGroupQuantity(UserOwnedGroupQuantityBean userOwnedGroupQuantity) {
        this.userOwnedGroupQuantity = userOwnedGroupQuantity;
    }

    public UserOwnedTopicQuantityBean getUserOwnedTopicQuantity() {
        return userOwnedTopicQuantity;
    }

    public void setUserOwnedTopicQuantity(UserOwnedTopicQuantityBean userOwnedTopicQuantity) {
        this.userOwnedTopicQuantity = userOwnedTopicQuantity;
    }

    /**
     * attentionQuantity can be set but has no getter here; only fansQuantity can be read back.
     */
    public static class AttentionQuantityBean {

        private int attentionQuantity;
        private int fansQuantity;

        public void setAttentionQuantity(int attentionQuantity) {
            this.attentionQuantity = attentionQuantity;
        }

        public int getFansQuantity() {
            return fansQuantity;
        }

        public void setFansQuantity(int fansQuantity) {
            this.fansQuantity = fansQuantity;
        }

    }

    public static class AttentionStatusBean {

        private boolean isAttention;

        /**
         * The getter's name doubles the prefix, so any binding that looks for isAttention by name
         * will not find it.
         */
        public boolean isIsAttention() {
            return isAttention;
        }

        public void setIsAttention(boolean isAttention) {
            this.isAttention = isAttention;
        }
    }

    public static class FriendshipBean implements Serializable {

        private boolean isFriend;//是否是自己的好友
        private int status;//成员状态

        public boolean isIsFriend() {
            return isFriend;
        }

        public void setIsFriend(boolean isFriend) {
            this.isFriend = isFriend;
        }

        /**
         * Only Y, in either case, gives true; null, N or any other text gives false.
         */
        public void setIsFriend(String isFriend) {
            this.isFriend = "Y".equalsIgnoreCase(isFriend);
        }

        public int getStatus() {
            return status;
        }

        /**
         * Counts as a friend when isFriend is true with status 0, or false with status 1. For
         * example false with 1 gives true, while true with 1 gives false.
         */
        public boolean isRealFriend() {
            return (isFriend && status==0) || (!isFriend && status==1);
        }

        public void setStatus(int status) {
            this.status = status;
        }

        /**
         * A null or empty string gives status 0. Other text must be a whole number, since
         * Integer.parseInt throws NumberFormatException on input such as abc.
         */
        public void setStatus(String status) {
            if (TextUtils.isEmpty(status)) {
                this.status = 0;
            } else {
                this.status = Integer.parseInt(status);
            }
        }
    }

    /**
     * The count stays 0 until set.
     */
    public static class UserOwnedGroupQuantityBean {

        private int ownedGroupQuantity;

        public int getOwnedGroupQuantity() {
            return ownedGroupQuantity;
        }

        public void setOwnedGroupQuantity(int ownedGroupQuantity) {
            this.ownedGroupQuantity = ownedGroupQuantity;
        }
    }

    /**
     * The count stays 0 until set.
     */
    public static class UserOwnedTopicQuantityBean {

        private int ownedTopicQuantity;

        public int getOwnedTopicQuantity() {
            return ownedTopicQuantity;
        }

        public void setOwnedTopicQuantity(int ownedTopicQuantity) {
            this.ownedTopicQuantity = ownedTopicQuantity;
        }
    }
}
