/*
 * Holds the values a status row is drawn from. FriendCircleUserListTranslateStrategy.status()
 * fills it from one DynamicDBBean. The list translator treats each such row as the end of a
 * dynamic's own rows and inserts praises, replies and a divider after it.
 */
package com.cyroza.ecmall.friendcircle.viewmodel.viewbean.frienddynamic;

/**
 * A dynamic's status row: place, who it reminds, its praise and reply counts, whether the viewer
 * praised it and whether it is the viewer's own (master), locked or shown to some friends only
 * (showType 2 or 3).
 */
public class DynamicStatusViewBean extends DynamicBaseViewBean {
    /**
     * True when the dynamic's author id, as a string, equals CommonConfig.getUserId().
     */
    private boolean master;
    private boolean like;
    /**
     * Address and title both receive the place's title; for a dynamic without a place they stay
     * null, as does localDetail, and lat and lon stay 0.
     */
    private String address;
    private String title;
    private String localDetail;
    private double lat;
    private double lon;
    private boolean remindMe;
    /**
     * Reminded friends' nicknames joined by a full-width comma; empty when nobody is reminded.
     */
    private String remindNames;
    private boolean locked;
    private boolean fromDetail;
    /**
     * Taken from the dynamic's supportNum, while commentCount comes from its commentNum.
     */
    private long likeCount;
    private long commentCount;
    /**
     * Set true by the translator for every status row it builds.
     */
    private boolean showCount;
    /**
     * Copied unchanged from the dynamic's showType.
     */
    private int showType;
    private String from;

    public boolean isMaster() {
        return master;
    }

    public void setMaster(boolean master) {
        this.master = master;
    }

    public boolean isLike() {
        return like;
    }

    public void setLike(boolean like) {
        this.like = like;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLocalDetail() {
        return localDetail;
    }

    public void setLocalDetail(String localDetail) {
        this.localDetail = localDetail;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public boolean isRemindMe() {
        return remindMe;
    }

    public void setRemindMe(boolean remindMe) {
        this.remindMe = remindMe;
    }

    public String getRemindNames() {
        return remindNames;
    }

    public void setRemindNames(String remindNames) {
        this.remindNames = remindNames;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public boolean isFromDetail() {
        return fromDetail;
    }

    public void setFromDetail(boolean fromDetail) {
        this.fromDetail = fromDetail;
    }

    public long getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(long likeCount) {
        this.likeCount = likeCount;
    }

    public long getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(long commentCount) {
        this.commentCount = commentCount;
    }

    public boolean isShowCount() {
        return showCount;
    }

    public void setShowCount(boolean showCount) {
        this.showCount = showCount;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }
}
