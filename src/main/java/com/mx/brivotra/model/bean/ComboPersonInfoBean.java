/*
 * Response bean for a combined personal-info request. Its data field carries one MainInfo that
 * groups the user's profile, the expert record, the shop-collection count, the seller enter status
 * and the user's shop. User is Serializable, so it can be passed on by itself; MainInfo and
 * ShopCollection are not.
 */
package com.mx.brivotra.model.bean;

import cn.com.cyroza.dalmevan.bean.mine.Expert;
import cn.com.cyroza.dalmevan.bean.shopping.VSellerEnterStatus;
import cn.com.cyroza.dalmevan.logic.search.model.bean.SearchShopInfo;

import com.mx.ixtero.MBean;

import java.io.Serializable;

public class ComboPersonInfoBean extends MBean {
    public MainInfo data;

    public static class MainInfo {

        public User user;
        public Expert expert;
        /**
         * The count sits one level down and is read as userShopCollectionQuantity.quantity.
         */
        public ShopCollection userShopCollectionQuantity;// 用户店铺收藏数
        public VSellerEnterStatus.SellerEnter sellerEnterStatus;
        public SearchShopInfo shop;/*
         * 用户的店铺信息
         */
    }

    public static class User implements Serializable {
        public String nickname;
        public String facePicUrl;
        public String mobile;
        public String email;
        public int gender;
        public int roleType;
        public int userType;
        public long membershipRefereeId;
        public long xpopRefereeId;
        public boolean isMobileActivated;
        public boolean isEmailActivated;
        public String registerTime;
        public long id;
        public String userSign;
        public String referralCode;
        public String birthday;
    }

    public static class ShopCollection {
        public int quantity;
    }

}
