/*
 * Submits a phone number, SMS code, password and referral code to bind a phone to the account,
 * with the reply mapped to SubmitBindPhone. The full constructor fills the core fields, while the
 * short one leaves them null. setOperateType, setShanyanBindUUid and setLoginState must be called
 * before builder for their values to be included.
 */
package com.cyroza.ecmall.business.login.task;

import android.content.Context;
import android.text.TextUtils;

import com.cyroza.ecmall.business.login.bean.SubmitBindPhone;
import com.cyroza.ecmall.business.login.task.request.LoginTask;
import com.cyroza.ecmall.business.login.util.LoginUrls;

import org.json.JSONObject;

/*
 * 补充绑定手机号码接口
 */
public class BindPhoneTask extends LoginTask<SubmitBindPhone> {
    private String phone, phoneCode, password, recommendCode, from;
    private String operateType;
    private String shanyanBindUUid;
    /**
     * Empty by default, so the key is omitted unless a non-empty state is set.
     */
    private String loginState="";

    /**
     * @param context
     * @param isProgressShow
     * @param phone          电话
     * @param phoneCode      验证码
     * @param password       登录密码
     * @param recommendCode  推荐码
     * @param from           来源
     */
    public BindPhoneTask(Context context, boolean isProgressShow, String phone, String phoneCode, String password, String recommendCode, String from) {
        super(context, isProgressShow);
        this.phone = phone;
        this.phoneCode = phoneCode;
        this.password = password;
        this.recommendCode = recommendCode;
        this.from = from;
    }

    /**
     * Leaves phone, code, password, referral code and from as null. Android's JSONObject.put drops
     * a key whose value is null, so builder then sends only operateType and any non-empty setter
     * values.
     */
    public BindPhoneTask(Context context, boolean isProgressShow) {
        super(context, isProgressShow);
    }

    public void setOperateType(String type) {
        operateType = type;
    }

    public void setShanyanBindUUid(String shanyanBindUUid) {
        this.shanyanBindUUid = shanyanBindUUid;
    }

    public void setLoginState(String loginState) {
        this.loginState = loginState;
    }

    @Override
    public String getServerUrl() {
        return LoginUrls.bindPhoneUrl;
    }

    @Override
    public String builder() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobile", phone);
            jsonObject.put("code", phoneCode);
            jsonObject.put("operateType", "17");// 默认值，可被 setOperateType 覆盖
            jsonObject.put("pwd", password);
            jsonObject.put("referralCode", recommendCode);
            if (!TextUtils.isEmpty(from)) {
                jsonObject.put("from", from);
            }
            if (!TextUtils.isEmpty(operateType)) {
                // Putting the same key a second time replaces the default, so a non-empty type
                // from setOperateType wins. A null or empty type keeps "17".
                jsonObject.put("operateType", operateType);
            }
            if (!TextUtils.isEmpty(shanyanBindUUid)) {
                jsonObject.put("shanyanBindUUid", shanyanBindUUid);
            }
            if (!TextUtils.isEmpty(loginState)) {
                jsonObject.put("loginState", loginState);
            }
        } catch (Exception e) {
            // Any failure is only printed, and the partly filled object is still sent.
            e.printStackTrace();
        }
        return super.createJsonBuilder(jsonObject.toString());
    }

    @Override
    public Class<SubmitBindPhone> getTClass() {
        return SubmitBindPhone.class;
    }

}
