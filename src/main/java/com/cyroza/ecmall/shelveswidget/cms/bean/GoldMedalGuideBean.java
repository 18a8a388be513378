/*
 * Profile of one shopping guide: member and assistant ids, name, grade, brand and category lists,
 * photo, work type, score, served count, and flags for group chat, appointments, display and
 * online status. Every field is a string except the two lists.
 */
package com.cyroza.ecmall.shelveswidget.cms.bean;

import com.cyroza.ecmall.core.hybrid.bean.AbsHybridPlugin;

import java.io.Serializable;
import java.util.List;

public class GoldMedalGuideBean extends AbsHybridPlugin implements Serializable{
    public String gomeWebSitMemberId;
    public String salesAssistantId;
    public String salesAssistantName;
    public String grade;
    public List<String> goodAtBrand;
    public List<String> goodAtCategory;
    public String imgUrl;
    public String stId;
    public String workType;
    public String comprehensiveScore;
    public String numberOfPeopleServed;
    public String orgi;
    public String isVideoShoppingGuideGroupChat;
    public String appointmentIsAvailable;
    public String show; //显示 ：【1,0】1-显示金牌导购，0-不显示金牌导购
    public String isOnline; //是否在线
    public String guideWindowLinkUrl; //金牌导购名片正常点击和预约点击跳转链接
}
