/*
 * Serializable account profile. It keeps counts and the update hour as strings, and the account
 * type, permission type and selection marker as ints.
 */
package cn.cyroza.video.vinterface.vmineInter.bean;

import java.io.Serializable;

public class VMVideoAccount implements Serializable {
    public String shopId;   // 商家ID
    public String liveAccountId;  // channelId
    public String name;  // 昵称
    public String faceUrl; // 头像地址
    public String followNum; // 关注数
    public String fansNum; // 粉丝数
    public String meidouAmount; // 美豆数
    public String viewNum; // 观看量
    public String likeNum; // 点赞数
    public int type; // 账号类型
    public int permissionType; // 权限类型
    public String permissionTypeDesc; // 时间权限展示文案
    public String typeDesc; // 账号类型描述
    /**
     * Kept as an int, not a boolean. Nothing in this class gives its values meaning.
     */
    public int isSelected;//是否是已选中的
    public String updateTime; // 24小时制更新时间（小时）
    public String beansUrl; // 美豆箱地址
    public String noticeUrl; // 消息中心地址
    public int maxMovieTime; // 最大视频时长 秒为单位

    /**
     * Prints only part of the state. shopId, updateTime, beansUrl, noticeUrl and maxMovieTime are
     * left out, and viewNum and likeNum come last instead of in declaration order.
     */
    @Override
    public String toString() {
        return "VMVideoAccount{" +
                "liveAccountId='" + liveAccountId + '\'' +
                ", name='" + name + '\'' +
                ", faceUrl='" + faceUrl + '\'' +
                ", followNum='" + followNum + '\'' +
                ", fansNum='" + fansNum + '\'' +
                ", meidouAmount='" + meidouAmount + '\'' +
                ", type=" + type +
                ", permissionType=" + permissionType +
                ", permissionTypeDesc='" + permissionTypeDesc + '\'' +
                ", typeDesc='" + typeDesc + '\'' +
                ", isSelected=" + isSelected +
                ", viewNum='" + viewNum + '\'' +
                ", likeNum='" + likeNum + '\'' +
                '}';
    }

}
