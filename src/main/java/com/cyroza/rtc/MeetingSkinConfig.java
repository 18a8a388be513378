/*
 * Holds the look-and-sound settings for a meeting screen: a theme color string, int values for
 * images, gradient colors and ring sounds, and two flags that hide buttons. Each field keeps its
 * Java default (null, 0 or false) until its setter runs, and no setter checks its value. The two
 * gradient colors can only be set together, through one method. toString dumps every field for
 * logging.
 */
package com.cyroza.rtc;

import androidx.annotation.Keep;

/**
 * The androidx Keep annotation stops code shrinking from removing or renaming this class and its
 * members, so the getters and setters stay reachable by name.
 */
@Keep
public class MeetingSkinConfig {

    //////// RenderSkinConfig ////////
    //主题色
    private String themeColor;
    //render昵称背景
    private int renderNameBgImage;
    //邀请入会背景
    private int renderNameInviteBgImage;
    //发送聊天消息背景
    private int sendMsgBgImage;
    //购物车图像
    private int shopcartImage;
    //购物车达到上限点击图片
    private int goodsFullImage;
    //顶部商品图片
    private int goodsTopImage;
    //购物车背景渐变色
    private int shopCartLayerStartColor;
    /**
     * The end of the shopping cart gradient has no setter of its own. It is written only together
     * with the start color by setShopCartLayerColor.
     */
    private int shopCartLayerEndColor;

    //////// RingSkinConfig ////////

    // 邀请入会提示音
    private int singleRingName;
    // 呼叫方铃声
    private int callingRingName;
    // 被呼叫方铃声
    private int calledRingName;

    //默认无人呼叫时的占位图
    private int holderImage;

    //隐藏邀请入会按钮
    private boolean hideInviteBtnInManager;
    //隐藏美颜按钮
    private boolean hideBeautyBtnInManger;

    /**
     * Returns null until setThemeColor is called, because the field has no initializer. The string
     * is stored as given and never parsed here.
     */
    public String getThemeColor() {
        return themeColor;
    }

    public void setThemeColor(String themeColor) {
        this.themeColor = themeColor;
    }

    public int getRenderNameBgImage() {
        return renderNameBgImage;
    }

    public void setRenderNameBgImage(int renderNameBgImage) {
        this.renderNameBgImage = renderNameBgImage;
    }

    public int getRenderNameInviteBgImage() {
        return renderNameInviteBgImage;
    }

    public void setRenderNameInviteBgImage(int renderNameInviteBgImage) {
        this.renderNameInviteBgImage = renderNameInviteBgImage;
    }

    public int getSendMsgBgImage() {
        return sendMsgBgImage;
    }

    public void setSendMsgBgImage(int sendMsgBgImage) {
        this.sendMsgBgImage = sendMsgBgImage;
    }

    public int getShopcartImage() {
        return shopcartImage;
    }

    public void setShopcartImage(int shopcartImage) {
        this.shopcartImage = shopcartImage;
    }

    public int getGoodsFullImage() {
        return goodsFullImage;
    }

    public void setGoodsFullImage(int goodsFullImage) {
        this.goodsFullImage = goodsFullImage;
    }

    public int getGoodsTopImage() {
        return goodsTopImage;
    }

    public void setGoodsTopImage(int goodsTopImage) {
        this.goodsTopImage = goodsTopImage;
    }

    public int getShopCartLayerStartColor() {
        return shopCartLayerStartColor;
    }

    public int getShopCartLayerEndColor() {
        return shopCartLayerEndColor;
    }

    /**
     * Sets both ends of the gradient in one call, so the pair cannot be left half-updated. For
     * example, (a, b) stores a as the start color and b as the end color.
     */
    public void setShopCartLayerColor(int start, int end) {
        this.shopCartLayerStartColor = start;
        this.shopCartLayerEndColor = end;
    }

    /**
     * Like the other ring fields, this stays 0 until it is set.
     */
    public int getSingleRingName() {
        return singleRingName;
    }

    public void setSingleRingName(int singleRingName) {
        this.singleRingName = singleRingName;
    }

    public int getCallingRingName() {
        return callingRingName;
    }

    public void setCallingRingName(int callingRingName) {
        this.callingRingName = callingRingName;
    }

    public int getCalledRingName() {
        return calledRingName;
    }

    public void setCalledRingName(int calledRingName) {
        this.calledRingName = calledRingName;
    }

    /**
     * Returns 0 until setHolderImage is called.
     */
    public int getHolderImage() {
        return holderImage;
    }

    public void setHolderImage(int holderImage) {
        this.holderImage = holderImage;
    }

    /**
     * Defaults to false, so the flag is off unless setHideInviteBtnInManager(true) is called.
     */
    public boolean isHideInviteBtnInManager() {
        return hideInviteBtnInManager;
    }

    public void setHideInviteBtnInManager(boolean hideInviteBtnInManager) {
        this.hideInviteBtnInManager = hideInviteBtnInManager;
    }

    /**
     * Defaults to false. The accessor names match the field name exactly as it is spelled.
     */
    public boolean isHideBeautyBtnInManger() {
        return hideBeautyBtnInManger;
    }

    public void setHideBeautyBtnInManger(boolean hideBeautyBtnInManger) {
        this.hideBeautyBtnInManger = hideBeautyBtnInManger;
    }

    @Override
    public String toString() {
        // Quotes only themeColor. An unset theme prints as 'null', and unset ints print as 0.
        return "MeetingSkinConfig{" +
                "themeColor='" + themeColor + '\'' +
                ", renderNameBgImage=" + renderNameBgImage +
                ", renderNameInviteBgImage=" + renderNameInviteBgImage +
                ", sendMsgBgImage=" + sendMsgBgImage +
                ", shopcartImage=" + shopcartImage +
                ", goodsFullImage=" + goodsFullImage +
                ", goodsTopImage=" + goodsTopImage +
                ", shopCartLayerStartColor=" + shopCartLayerStartColor +
                ", shopCartLayerEndColor=" + shopCartLayerEndColor +
                ", singleRingName=" + singleRingName +
                ", callingRingName=" + callingRingName +
                ", calledRingName=" + calledRingName +
                ", holderImage=" + holderImage +
                ", hideInviteBtnInManager=" + hideInviteBtnInManager +
                ", hideBeautyBtnInManger=" + hideBeautyBtnInManger +
                '}';
    }
}
