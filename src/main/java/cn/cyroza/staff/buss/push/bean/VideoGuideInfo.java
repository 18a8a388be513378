/*
 * Carries one call put through to this guide; VideoGuideAdapter reads the caller's nickname, grade
 * and creation time to fill a row, and the setters fill the rest.
 */
package cn.cyroza.staff.buss.push.bean;

/**
 * 视频导购呼入信息
 */
public class VideoGuideInfo {

    /**
     * Epoch milliseconds: the adapter wraps it in new Date(long) and shows only the time of day.
     */
    private long createTime;
    private long expireTime;
    private String videoNumber;
    private String userGrade;
    private String nickName;

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public void setVideoNumber(String videoNumber) {
        this.videoNumber = videoNumber;
    }

    public void setUserGrade(String userGrade) {
        this.userGrade = userGrade;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getUserGrade() {
        return userGrade;
    }

    public String getNickName() {
        return nickName;
    }
}
