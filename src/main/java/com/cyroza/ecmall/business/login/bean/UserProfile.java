/*
 * Holds a user's account profile and parses it from a server response string. parseUserProfile
 * wraps the string in JsonResult and copies session, success and failure data from that wrapper.
 * It then reads each profile field from the jsContent object with optString or optInt, so absent
 * keys become empty strings or 0. Unlike BindGomeAccountCode, it returns the partly filled object
 * when jsContent is null, and returns null only for null, empty or "FAIL" input. The Bitmap,
 * nested UserProfile and itemTitle fields are never touched by the parser and are reached only
 * through their accessors.
 */
package com.cyroza.ecmall.business.login.bean;

import android.graphics.Bitmap;

import com.cyroza.ecmall.core.task.response.JsonResult;

import java.io.Serializable;

import org.json.JSONObject;

public class UserProfile extends BaseData implements Serializable {
    /**
     * Fixed at 1; changing it makes previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 1;
    public String virtualAccountStatus; //虚拟账户状态
    public String virtualAccountStatusDesc; //虚拟账户状态描述

    public String isSessionExpired; // Session是否失效
    public String isSuccess; // success
    public String failReason; // 未登录原因
    public String failCode; // 未登录编码，GCP:未登录错误码时调用验证码和升级弹框
    public String points; // 爱点数
    public String balance; // 余额
    public String loginName = ""; // 昵称显示优先级：nikeName(昵称)--&gt;loginName(登录名)--&gt;mobile(手机号)
    public String gradeName; // 会员等级
    public String memberIcon; // 用户图标
    public String mobile; // 手机号
    public String profileId = ""; // 用户ID
    public String identifyLevel;
    public String isActivated; //acount活跃度

    // 用户基本信息
    public String userNikeName; // 用户昵称，发帖缓存用
    public String nickName; // 昵称显示优先级：nikeName(昵称)--&gt;loginName(登录名)--&gt;mobile(手机号)
    public String spaceName; // 用户空间名称
    public String gradeImgUrl; // 会员等级的图片地址
    /**
     * Private, unlike most fields, and exposed through getGender/setGender; the parser writes it
     * directly.
     */
    private String gender = ""; // 性别 未知:UNKNOWN;男:MALE;女:FEMALE;
    private String birthday = ""; // 格式: YYYY-MM-dd
    public String userPersonalSign; // 用户个人签名

    public String balanceAuthorized; // 余额权限
    public String upgradeAmount; // 升级爱点数
    public String nextGradeName; // 下一个等级名称
    public String meidouTitle; // 爱豆
    public String meidouActivity; // 爱豆名字
    public String meidouAmount; // 爱豆数量
    public String isSavedPaypassword; // 是否设置了支付密码，添加是否设置了支付密码校验，Y设置，N 未设置

    public String isHaveExpiringGroupCoupon; // 即将过期的优惠券金额
    /**
     * Both flags are true only when the raw value is exactly the string "Y".
     */
    public boolean isNeedCaptcha; // 是否需要图形验证码
    public boolean isRiskIntercepted; // 手机号是否风险拦截

    // 同步省市区
    public String isStoreMember; // 账号同步累计省市区,0:未同步,1:同步
    public String isBirthdaySetupFinally;
    public String isNewProfile; // 是否设置完基本信息后自动加入queue, Y自动,N不自动

    public String totalPoint = ""; // 累计积分（总积分）
    public String profileCecurityLevel = "";
    public String passwordStrength = "";

    public String content; // 弹框里的文案
    public String url; // 传活动的url跳到活动，传空就是不跳url
    public String activityImage; // 活动标识图地址
    public String authorizedMsg; // 用户未开通余额权限时返回文案

    // 红包分享
    public String referralCode; // 店铺分享需要
    public String referee; // 荐实名
    public String storeNo; // 分享优惠券卖家使用
    public String orgNo; // 分享优惠券卖家使用
    public String isAuthorized; // 0:未授权 1：授权
    public boolean isStoreUser; // 是否是”生活管家“的用户
    public String storePoints; // 生活管家”下积分
    public String hqmBindTips;// 返回绑定弹框tips
    public String hqmLoginIntroduce; //返回登录引导浮层文案
    /**
     * Filled through optInt, so it is 0 when the key is absent or the value is not numeric.
     */
    public int ttl; //攻略拉新分享链接有效期（单位秒）
    public int digit; //是否补齐12位手机尾号标识（1补齐，0不补齐）

    // 红包分享页返回
    public String mdShareCode; // 不可变的channelCode
    public String mdShareUrl;
    public String clubUrl;

    public String isCare; //： 是否是保险专家邀请码,Y为是，N为不是

    public String appId; // 用来区分账号类型
    public String clientSupport; // 账号类型标识，Y/N

    public String isReg; //是否已注册，Y已注册，N未注册
    public String teenFlag; // 未成年人弹框      0-无，1-有
    public String safeLg205; // 未成年人弹框类型   0-无弹框;1-登录成功文案;2-登录失败文案
    public String safeLg205Tip; // 弹框文案

    /**
     * Never set by parseUserProfile; it is filled only through setUserPhotoBitmap.
     */
    private Bitmap userPhotoBitmap;

    /**
     * A nested profile reachable only through getUserProfile/setUserProfile; the parser leaves it
     * null.
     */
    private UserProfile userProfile;

    /**
     * Starts as "" and is not part of the parsed response.
     */
    private String itemTitle = "";

    /**
     * Null, empty or "FAIL" input returns null; any other string returns an object whose fields
     * fall back to defaults when keys are missing.
     */
    public static UserProfile parseUserProfile(String str) {
        if (str == null || str.length() == 0 || "FAIL".equals(str)) {
            return null;
        }
        JsonResult result = new JsonResult(str);
        UserProfile response = new UserProfile();
        response.isSessionExpired = result.getIsSessionExpired();
        // Failure data comes from the wrapper here, whereas BindGomeAccountCode reads it from the
        // content object.
        response.failReason = result.failReason;
        response.failCode = result.failCode;
        response.isSuccess = result.isSuccess ? "Y" : "N";
        JSONObject json = result.jsContent;
        if (json == null) {
            // Returning the object rather than null lets callers still read session, success and
            // failure state. Every profile field keeps its initial value: for example, loginName
            // and profileId stay "", isStoreUser stays false and ttl stays 0.
            return response;
        }
        response.points = json.optString("points");
        response.balance = json.optString("balance");
        response.loginName = json.optString("loginName");
        response.gradeName = json.optString("gradeName");
        response.memberIcon = json.optString("memberIcon");
        response.mobile = json.optString("mobile");
        // The JSON key is "profileID", with a capital ID.
        response.profileId = json.optString("profileID");
        response.isSavedPaypassword = json.optString("isSavedPaypassword");
        response.virtualAccountStatus= json.optString("virtualAccountStatus");
        response.virtualAccountStatusDesc = json.optString("virtualAccountStatusDesc");
        response.isHaveExpiringGroupCoupon = json.optString("isHaveExpiringGroupCoupon");
        response.isActivated = json.optString("isActivated");
        // opt returns the raw value, so a JSON boolean true, or "y" in lowercase, still gives
        // false; only the string "Y" gives true.
        response.isNeedCaptcha = "Y".equals(json.opt("isNeedCaptcha"));
        // The JSON key "mobileUseDX" sets isRiskIntercepted.
        response.isRiskIntercepted = "Y".equals(json.opt("mobileUseDX"));
        response.balanceAuthorized = json.optString("balanceAuthorized");
        response.upgradeAmount = json.optString("upgradeAmount");
        response.nextGradeName = json.optString("nextGradeName");
        // The JSON key "nikeName" fills nickName, while "userNikeName" fills a separate field.
        response.nickName = json.optString("nikeName");
        response.userNikeName = json.optString("userNikeName");
        response.spaceName = json.optString("spaceName");
        response.gender = json.optString("gender");
        response.birthday = json.optString("birthday");
        response.isStoreMember = json.optString("isStoreMember");
        response.totalPoint = json.optString("totalPoint");
        response.profileCecurityLevel = json.optString("profileCecurityLevel");
        response.passwordStrength = json.optString("passwordStrength");

        response.content = json.optString("content");
        response.url = json.optString("url");
        response.activityImage = json.optString("activityImage");

        response.isBirthdaySetupFinally = json.optString("isBirthdaySetupFinally");

        response.isNewProfile = json.optString("isNewProfile");

        response.gradeImgUrl = json.optString("gradeImgUrl");
        response.meidouAmount = json.optString("meidouAmount");
        response.meidouTitle = json.optString("meidouTitle");
        response.meidouActivity = json.optString("meidouActivity");

        response.isAuthorized = json.optString("isAuthorized");
        response.authorizedMsg = json.optString("authorizedMsg");

        response.referralCode = json.optString("referralCode");
        response.referee = json.optString("referee");
        response.storeNo = json.optString("storeNo");
        response.orgNo = json.optString("orgNo");
        response.clubUrl = json.optString("clubUrl");

        response.userPersonalSign = json.optString("userPersonalSign");
        // isStoreUser depends only on whether the key exists, so "storePoints":"" still gives
        // true. When the key is absent, storePoints stays null rather than "".
        if (json.has("storePoints")) {
            response.isStoreUser = true;
            response.storePoints = json.optString("storePoints");
        } else {
            response.isStoreUser = false;
        }

        response.hqmBindTips = json.optString("hqmBindTips");
        response.hqmLoginIntroduce = json.optString("hqmLoginIntroduce");
        // optInt converts a numeric string, so "300" becomes 300; a missing or non-numeric value
        // gives 0.
        response.ttl = json.optInt("ttl");
        response.digit = json.optInt("digit");
        response.identifyLevel = json.optString("identifyLevel");
        response.mdShareCode = json.optString("mdShareCode");
        response.mdShareUrl = json.optString("mdShareUrl");

        response.isCare = json.optString("isCare");

        response.appId = json.optString("appId");
        response.clientSupport = json.optString("clientSupport");

        response.isReg = json.optString("isReg");
        response.teenFlag = json.optString("teenFlag");
        response.safeLg205 = json.optString("safeLg205");
        response.safeLg205Tip = json.optString("safeLg205Tip");
        return response;
    }

    public String getItemTitle() {
        return itemTitle;
    }

    public void setItemTitle(String itemTitle) {
        this.itemTitle = itemTitle;
    }

    public UserProfile getUserProfile() {
        return userProfile;
    }

    public void setUserProfile(UserProfile userProfile) {
        this.userProfile = userProfile;
    }

    public Bitmap getUserPhotoBitmap() {
        return userPhotoBitmap;
    }

    public void setUserPhotoBitmap(Bitmap userPhotoBitmap) {
        this.userPhotoBitmap = userPhotoBitmap;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    /**
     * Returns "" until parsing or setBirthday sets it; parsing also leaves "" when the key is
     * absent.
     */
    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    /**
     * Accessors for spaceName, which is also a public field, so both routes read and write the
     * same value.
     */
    public String getSpaceName() {
        return spaceName;
    }

    public void setSpaceName(String spaceName) {
        this.spaceName = spaceName;
    }
}
