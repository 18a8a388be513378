package cn.cyroza.staff.buss.push.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 视频导购推送信息: the IM push of a customer's video guide call, read by name from the push's
 * JSON. Type 1 shows a call to grab (a notification), 4 a call to this staff member (the guide
 * dialog), 7 closes that dialog.
 * The video guide screen gets it under VideoGuideConstants.intentKey.
 */
public class IMPushInfo implements Serializable {
    private int pushType;
    private String videoNumber;
    private String guideId;
    private long createTime;
    private long expireTime;
    private String nickName;
    private String userIcon;
    private String userGrade;
    private String website;
    private String provinceName;
    private String cityName;
    private String areaName;
    /** 1: the call was made from a goods' page (goodsName, goodsSkuNumber, goodsImg tell it). */
    private int source;
    private String goodsName;
    private String goodsSkuNumber;
    private String goodsImg;
    private String categoryName;
    private String brandName;
    private String talkingSkill;
    private List<String> likeLabel;

    public int getPushType() {
        return pushType;
    }

    public String getVideoNumber() {
        return videoNumber;
    }

    public String getGuideId() {
        return guideId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public String getNickName() {
        return nickName;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public String getUserGrade() {
        return userGrade;
    }

    public String getWebsite() {
        return website;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public String getAreaName() {
        return areaName;
    }

    public int getSource() {
        return source;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsSkuNumber() {
        return goodsSkuNumber;
    }

    public String getGoodsImg() {
        return goodsImg;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getTalkingSkill() {
        return talkingSkill;
    }

    public List<String> getLikeLabel() {
        return likeLabel;
    }
}
