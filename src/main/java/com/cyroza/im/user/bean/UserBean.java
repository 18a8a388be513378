/*
 * Serializable user or contact record for lists, holding ids, names, a local contact name in
 * linkman, a remark and registration and follow flags. The header methods pick a name, convert it
 * with HanziToPinyin and take the uppercase first letter of the first token's target. Anything
 * outside a to z becomes #. Equality and hashing use userId when it is non-empty and object
 * identity otherwise.
 */
package com.cyroza.im.user.bean;

import android.net.Uri;
import android.text.TextUtils;

import com.mx.im.history.utils.HanziToPinyin;

import java.io.Serializable;

/**
 * 用户详细资料
 *
 */
public class UserBean implements Serializable {
    //用户id
    private String userId;
    //名字
    private String userName;
    /**
     * Read by getHeaderWithoutGomeUser and getHeaderForContact to choose their result.
     */
    private boolean regist;
    private boolean attention;//是否关注了该用户
    private String imId;
    private String userPic;
    private int role;
    private String email;
    private String phoneId;
    private String vshopId;
    private String header;
    private String linkman;// 联系人
    /**
     * Two setters, setChecked and setIsChecked, write this same field.
     */
    private boolean isChecked;
    private String remark;
    private boolean isWaitVerify; //等待好友审核
    private String thirdPartyUserName;
    /**
     * Uses the same FriendshipBean type as UserInfoEntity, so both can hold one instance.
     */
    private UserInfoEntity.FriendshipBean friendship;
    private String nickname;


    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }


    public UserInfoEntity.FriendshipBean getFriendship() {
        return friendship;
    }

    public void setFriendship(UserInfoEntity.FriendshipBean friendship) {
        this.friendship = friendship;
    }
    public String getThirdPartyUserName() {
        return thirdPartyUserName;
    }

    public void setThirdPartyUserName(String thirdPartyUserName) {
        this.thirdPartyUserName = thirdPartyUserName;
    }

    public boolean isWaitVerify() {
        return isWaitVerify;
    }

    public void setWaitVerify(boolean waitVerify) {
        isWaitVerify = waitVerify;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getImId() {
        return imId;
    }

    public void setImId(String imId) {
        this.imId = imId;
    }

    public String getUserPic() {
        return userPic;
    }

    public void setUserPic(String userPic) {
        this.userPic = userPic;
    }

    /**
     * Ignores the stored role and always returns 1, while toString prints the stored field.
     */
    public int getRole() {
        return 1;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhoneId() {
        return phoneId;
    }

    public void setPhoneId(String phoneId) {
        this.phoneId = phoneId;
    }

    public String getVshopId() {
        return vshopId;
    }

    public void setVshopId(String vshopId) {
        this.vshopId = vshopId;
    }

    /**
     * 获取好友头像字母
     */
    public String getHeader() {
        // Checks remark first, then userName, then linkman, and falls back to #. Unlike
        // getHeaderByUserNameFirst, linkman is used raw here, not URI-decoded.
        String header = "";
        if (!TextUtils.isEmpty(remark)) {
            header = remark;
        } else {
            if (!TextUtils.isEmpty(userName)) {
                header = userName;
            }else if (!TextUtils.isEmpty(linkman)){
                header = linkman;
            }else{
                header = "#";
            }
        }
        // A name that is only whitespace is replaced by # before conversion. The code relies on
        // the conversion returning at least one token with a non-empty target.
        String e = HanziToPinyin.getInstance().get(TextUtils.isEmpty(header.trim()) ? "#" : header.trim())
                .subList(0, 1).get(0).target.substring(0, 1).toUpperCase();
        char h = e.toLowerCase().charAt(0);
        // Only ASCII a to z keep their letter; a target starting with 7 or ! gives #.
        if ('a' <= h && h <= 'z') {
        } else
            e = "#";
        return e;

    }

    /**
     * toString is the only reader of this field; getHeader computes its own value.
     */
    public void setHeader(String header) {
        this.header = header;
    }


    /**
     * 获取通讯录好友头像字母，优先使用用户名
     */
    public String getHeaderByUserNameFirst() {
        // Ignores remark and converts only the first character of the trimmed userName. When
        // userName is blank it uses the decoded linkman, and when both are blank it returns #.
        String e = "";
        if (!TextUtils.isEmpty(this.getUserName()) && !TextUtils.isEmpty(this.getUserName().trim())) {
            e = HanziToPinyin.getInstance().get(this.getUserName().trim().substring(0, 1))
                    .get(0).target.substring(0, 1).toUpperCase();
            char h = e.toLowerCase().charAt(0);
            if ('a' <= h && h <= 'z') {
            } else
                e = "#";
        }else if(!TextUtils.isEmpty(linkman) && !TextUtils.isEmpty(this.getLinkmanWithUriDecode().trim())) {
            // The emptiness test reads raw linkman, but the conversion uses its decoded and
            // trimmed form.
            e = HanziToPinyin.getInstance().get(this.getLinkmanWithUriDecode().trim().substring(0, 1))
                    .get(0).target.substring(0, 1).toUpperCase();
            char h = e.toLowerCase().charAt(0);
            if ('a' <= h && h <= 'z') {
            } else
                e = "#";
        }else{
            e = "#";
        }
        return e;

    }

    /**
     * 非注册用户的头像字母，注册用户返回null
     */
    public String getHeaderWithoutGomeUser() {
        // For unregistered users the letter comes only from the decoded linkman, with # when that
        // is blank. Registered users get null, so callers must handle null.
        String e = "";
        if (!isRegist()) {
            if (!TextUtils.isEmpty(getLinkmanWithUriDecode()) && !TextUtils.isEmpty(getLinkmanWithUriDecode().trim())) {
                e = HanziToPinyin.getInstance().get(this.getLinkmanWithUriDecode().trim().substring(0, 1))
                        .get(0).target.substring(0, 1).toUpperCase();
                char h = e.toLowerCase().charAt(0);
                if ('a' <= h && h <= 'z') {
                } else
                    e = "#";
            }else{
                e = "#";
            }
            return e;
        }
        return null;
    }

    /**
     * 获取注册用户列表头部
     */
    public String getHeaderForContact() {
        // All registered users share one fixed section title in place of a letter.
        if (this.isRegist()) {
            return "已是真快乐用户";
        }
        return getHeaderByUserNameFirst();
    }


    /**
     * 是否关注了该用户
     */

    public boolean isAttention() {
        return attention;
    }

    /**
     * 是否关注了该用户
     *
     * @param attention
     */
    public void setAttention(boolean attention) {
        this.attention = attention;
    }

    public boolean isRegist() {
        return regist;
    }
    
    public void setRegist(boolean regist) {
        this.regist = regist;
    }

    public String getLinkman() {
        return linkman;
    }

    public void setLinkman(String linkman) {
        this.linkman = linkman;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    /**
     * Returns an empty string, never null, so the header methods can trim it without a null check.
     */
    public String getLinkmanWithUriDecode() {
        return !TextUtils.isEmpty(linkman)?Uri.decode(linkman):"";
    }

    public String getSnsUserId() {
        return snsUserId;
    }

    public void setSnsUserId(String snsUserId) {
        this.snsUserId = snsUserId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
    public String getWeiboName() {
        return weiboName;
    }

    public void setWeiboName(String weiboName) {
        this.weiboName = weiboName;
    }

    public String getFacePicUrl() {
        return facePicUrl;
    }

    public void setFacePicUrl(String facePicUrl) {
        this.facePicUrl = facePicUrl;
    }

    private String snsUserId;

    private String weiboName;
    private String facePicUrl;

    @Override
    public boolean equals(Object obj){
         if(obj instanceof UserBean){
             UserBean user = (UserBean) obj;
             // Falls back to identity when either userId is empty, so two beans without ids are
             // equal only when they are the same object.
             if(!TextUtils.isEmpty(this.getUserId())&&!TextUtils.isEmpty(user.getUserId())) {
                 return this.getUserId().equals(user.getUserId());
             }else{
                 return super.equals(obj);
             }
         }else{
             return super.equals(obj);
         }
    }

    @Override
    public int hashCode() {
        // Agrees with equals: beans with equal non-empty ids give equal hashes.
        return !TextUtils.isEmpty(userId) ? userId.hashCode() : super.hashCode();
    }

    @Override
    public String toString() {
        // Leaves out remark, nickname, friendship, the wait flag and the third-party and sns
        // fields.
        return "UserBean{" +
                "userId='" + userId + '\'' +
                ", userName='" + getUserName() + '\'' +
                ", imId='" + imId + '\'' +
                ", userPic='" + userPic + '\'' +
                ", role=" + role +
                ", email='" + email + '\'' +
                ", phoneId='" + phoneId + '\'' +
                ", vshopId='" + vshopId + '\'' +
                ", header='" + header + '\'' +
                ", attention=" + attention +
                ", regist=" + regist +
                ", linkman='" + linkman + '\'' +
                ", isChecked=" + isChecked +
                '}';
    }
}
