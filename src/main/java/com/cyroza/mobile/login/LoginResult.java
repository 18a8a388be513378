/*
 * Carries the outcome of a login in public, serializable fields: a success flag, a numeric login
 * type and optional profile details. fromUserProfile builds a successful result from a
 * UserProfile, and toString prints the type as LoginTypeMapper's display label.
 */
package com.cyroza.mobile.login;

import com.cyroza.ecmall.business.login.bean.UserProfile;

import java.io.Serializable;

/**
 * 登录结果
 */
public class LoginResult implements Serializable {
    public boolean isSuccess;

    public int loginType;

    public String nickName;

    public String memberIcon;

    public String mobile;

    public String loginName;

    public String profileId;

    /**
     * @param isSuccess 是否成功登录
     * @param loginType 登录类型,详细参考LoginTypeMapper
     *                  <p>
     *                  103 注册
     *                  101 普通登录
     *                  102 手机号登录
     *                  202 微信
     *                  203 QQ
     *                  204 微博
     *                  205 支付宝
     *                  206 国美支付
     *                  207 极信通信
     *                  209 真快乐
     */
    public LoginResult(boolean isSuccess, int loginType) {
        this.isSuccess = isSuccess;
        this.loginType = loginType;
    }

    /**
     * 以下信息可能为空
     */
    public void setUserInfo(String nickName, String memberIcon, String mobile, String loginName, String profileId) {
        // Overwrites all five fields at once, and any argument may be null.
        this.nickName = nickName;
        this.memberIcon = memberIcon;
        this.mobile = mobile;
        this.loginName = loginName;
        this.profileId = profileId;
    }

    @Override
    public String toString() {
        // Prints the label from toLoginName rather than the number. For example, loginType 202
        // shows its WeChat label, and an unmapped code shows the fallback label.
        return "LoginResult{" +
                "isSuccess=" + isSuccess +
                ", nikeName='" + nickName + '\'' +
                ", memberIcon='" + memberIcon + '\'' +
                ", mobile='" + mobile + '\'' +
                ", loginName='" + loginName + '\'' +
                ", profileID='" + profileId + '\'' +
                ", loginType=" + LoginTypeMapper.toLoginName(loginType) +
                "登录}";
    }

    /**
     * 由UserProfile创建成功的登录结果
     */
    public static LoginResult fromUserProfile(UserProfile userProfileCo, int loginType) {
        // Always marks the result successful. With a null profile the user fields stay null and
        // only the type is set, e.g. fromUserProfile(null, 202) gives isSuccess true, loginType
        // 202 and nickName null.
        LoginResult loginResult = new LoginResult(true, loginType);
        if (userProfileCo != null) {
            loginResult.setUserInfo(userProfileCo.nickName, userProfileCo.memberIcon, userProfileCo.mobile, userProfileCo.loginName, userProfileCo.profileId);
        }
        return loginResult;
    }
}
