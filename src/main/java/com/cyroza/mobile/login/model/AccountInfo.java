/*
 * A flat data model with many fields (text, numbers, layout offsets, option flags, token, cookie,
 * session and profile values). Most fields are private and have only getters, while the profile
 * fields and isNew are public and are read and written directly. No constructor or setter in this
 * class assigns the private fields, so here they keep their initial values: 0 for numbers, 0.0f
 * for ratio, null for strings, false for verified and true for the five option flags. The enabled
 * flag comes from BaseModel.
 */
package com.cyroza.mobile.login.model;

public final class AccountInfo extends BaseModel {
    
    private int type;

    private String title;
    private String subtitle;
    private String content;
    private String hint;
    private String tip;
    private String icon;
    private String image;
    private String url;
    private String link;
    private String code;
    private String message;
    private String remark;
    private String desc;
    private String label;
    private String extra;
    private String note;

    private int gender;

    private String nickname;
    
    /**
     * Nothing in this class compares retryCount with maxRetry; both just hold the values they are
     * given.
     */
    private int retryCount;

    private int status;
    
    private int loginType;
    
    private int pointCount;
    
    private int level;
    
    private int score;
    
    private int rank;

    private int maxRetry;

    private int left;
    private int top;
    private int right;
    private int bottom;
    private int padding;
    private int margin;

    private String token;

    /**
     * These five flags start as true, unlike every other boolean here, which starts as false.
     */
    private boolean optionOne = true;
    private boolean optionTwo = true;
    private boolean optionThree = true;
    private boolean optionFour = true;
    private boolean optionFive = true;

    private String cookie;

    private boolean verified;

    private String sessionId;

    private String secret;

    /**
     * ratio is a float and starts as 0.0f.
     */
    private float ratio;

    private int version;

    /**
     * The public profile fields have no getters, so callers assign and read them directly; each
     * starts as null.
     */
    public String userId;
    public String userName;
    public String phone;
    public String email;
    public String avatar;
    public String city;
    public String province;
    public String country;

    /**
     * isNew starts as false and, being public, is changed by plain assignment.
     */
    public boolean isNew;

    /**
     * Each getter returns the stored field as it is, with no checks or defaults applied.
     */
    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getContent() {
        return content;
    }

    public String getHint() {
        return hint;
    }

    public String getTip() {
        return tip;
    }

    public String getIcon() {
        return icon;
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }

    public String getLink() {
        return link;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getRemark() {
        return remark;
    }

    public String getDesc() {
        return desc;
    }

    public String getLabel() {
        return label;
    }

    public String getExtra() {
        return extra;
    }

    public String getNote() {
        return note;
    }

    public int getGender() {
        return gender;
    }

    public String getNickname() {
        return nickname;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public int getStatus() {
        return status;
    }

    public int getLoginType() {
        return loginType;
    }

    public int getPointCount() {
        return pointCount;
    }

    public int getLevel() {
        return level;
    }

    public int getScore() {
        return score;
    }

    public int getRank() {
        return rank;
    }

    public int getMaxRetry() {
        return maxRetry;
    }

    public int getLeft() {
        return left;
    }

    public int getTop() {
        return top;
    }

    public int getRight() {
        return right;
    }

    public int getBottom() {
        return bottom;
    }

    public int getPadding() {
        return padding;
    }

    public int getMargin() {
        return margin;
    }

    public String getToken() {
        return token;
    }

    /**
     * The option getters return true unless something outside these getters has changed the field.
     */
    public boolean isOptionOne() {
        return optionOne;
    }

    public boolean isOptionTwo() {
        return optionTwo;
    }

    public boolean isOptionThree() {
        return optionThree;
    }

    public boolean isOptionFour() {
        return optionFour;
    }

    public boolean isOptionFive() {
        return optionFive;
    }

    public String getCookie() {
        return cookie;
    }

    public boolean isVerified() {
        return verified;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getSecret() {
        return secret;
    }

    public float getRatio() {
        return ratio;
    }

    public int getVersion() {
        return version;
    }
}
