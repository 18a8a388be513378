/*
 * Keeps the SMS code given at construction and sends it as the single "code" field of the JSON
 * body to LoginUrls.MODIFY_NAME_URL; the answer is read as MemberModifyNameBean.
 */
package com.cyroza.ecmall.business.login.verification.task;

import android.content.Context;

import com.cyroza.ecmall.business.login.task.request.LoginTask;
import com.cyroza.ecmall.business.login.util.LoginUrls;
import com.cyroza.ecmall.business.login.verification.bean.MemberModifyNameBean;

import org.json.JSONException;
import org.json.JSONObject;

/** Changes the card's name after its SMS code. */
public class ModifyNameTask extends LoginTask<MemberModifyNameBean> {
    private final String code;

    public ModifyNameTask(Context context, boolean isShowProgress, String code) {
        super(context, isShowProgress);
        this.code = code;
    }

    @Override
    public String getServerUrl() {
        return LoginUrls.MODIFY_NAME_URL;
    }

    @Override
    public String builder() {
        JSONObject jsonObject = new JSONObject();
        // The key is a literal, so put does not throw here; a null code drops the key, leaving the
        // body "{}", and the catch only logs before the body is built anyway.
        try {
            jsonObject.put("code", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return super.createJsonBuilder(jsonObject.toString());
    }

    @Override
    public Class<MemberModifyNameBean> getTClass() {
        return MemberModifyNameBean.class;
    }
}
