/*
 * Asks the server whether a captcha is needed, using pageTag as the name of the single request
 * field, and maps the reply to CheckNeedCaptcha. builder loads or creates the persisted
 * "buryingpoint" UUID, encrypts it with CHECKISNEEDCAPTCHA_KEY, and sends it under the pageTag
 * key. Any exception while building leaves an empty JSON object as the body.
 */
package com.cyroza.ecmall.business.login.task;

import android.content.Context;
import android.text.TextUtils;

import com.cyroza.ecmall.business.login.bean.CheckNeedCaptcha;
import com.cyroza.ecmall.business.login.task.request.LoginTask;
import com.cyroza.ecmall.business.login.util.LoginUrls;
import com.cyroza.ecmall.core.util.prefs.PreferenceUtils;
import com.cyroza.mobile.frame.gutils.crypto.CryptoUtils;

import java.util.UUID;

import org.json.JSONObject;

public class CaptchaCheckTask extends LoginTask<CheckNeedCaptcha> {

    /**
     * Tag value; FindPasswordStep1Task2 also sends its encrypted UUID under the key "c".
     */
    public final static String REGISTERSTEPFIRSTFRAGMENT="c";
    /**
     * Key passed to CryptoUtils.encrypt for the UUID field.
     */
    public final static String CHECKISNEEDCAPTCHA_KEY="<captcha-3des-key>";
    private String pageTag;
    private Context context;
    public CaptchaCheckTask(Context context,String pageTag) {
        super(context,true,true);
        this.context=context;
        this.pageTag=pageTag;
    }

    @Override
    public Class<CheckNeedCaptcha> getTClass() {
        return CheckNeedCaptcha.class;
    }

    @Override
    public String getServerUrl() {
        return LoginUrls.CHECK_IS_NEEDCAPTCHA;
    }

    @Override
    public String builder() {
        JSONObject jsonObject = new JSONObject();
        try{
            PreferenceUtils.getPreferences(context);
            String uuid=PreferenceUtils.getString("buryingpoint","");
            // The first call on a device creates and saves the UUID; every later call from the
            // three tasks that share this preference gets the same value.
            if(TextUtils.isEmpty(uuid)){
                uuid=UUID.randomUUID().toString();
                PreferenceUtils.putString("buryingpoint",uuid);
            }
            String key = CryptoUtils.encrypt(uuid, CHECKISNEEDCAPTCHA_KEY);
            jsonObject.put(pageTag, key);
        }catch (Exception e){
        }
        String contentJson = jsonObject.toString();
        return super.createJsonBuilder(contentJson);
    }

}
