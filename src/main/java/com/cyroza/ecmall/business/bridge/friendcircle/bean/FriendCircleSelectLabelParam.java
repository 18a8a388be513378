/*
 * Carries the page type and the label to filter for a label-selection page.
 */
package com.cyroza.ecmall.business.bridge.friendcircle.bean;

public class FriendCircleSelectLabelParam {
    //选择页面的类型
    public int selectPageType;
    //待筛选的所有标签信息
    public FriendCircleLabelBean friendCircleLabelBena;
}
