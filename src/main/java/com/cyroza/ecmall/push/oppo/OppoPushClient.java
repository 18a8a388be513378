/*
 * Wraps the Heytap (OPPO) push SDK behind PushClient. initContext reads the OPPO app id, key and
 * secret from metadata, and register passes only the key and secret, together with mPushCallback.
 * A successful registration callback submits the register id asynchronously and saves it under
 * "gpushThirdtoken"; the other callbacks only log through showResult. Tag and alias methods do
 * nothing.
 */
package com.cyroza.ecmall.push.oppo;

import android.content.Context;
import android.content.Intent;

import com.cyroza.ecmall.push.core.PushClient;
import com.cyroza.ecmall.push.utils.AppMetaData;
import com.cyroza.ecmall.push.utils.EasySp;
import com.cyroza.ecmall.push.utils.LogUtils;
import com.cyroza.ecmall.push.utils.PushUtils;
import com.heytap.msp.push.HeytapPushManager;
import com.heytap.msp.push.callback.ICallBackResultService;

public class OppoPushClient implements PushClient {
    private static final String TAG = "OppoPushClient";

    @Override
    public void initContext(Context context) {
        mContext = context;
        mAppId = AppMetaData.getMetaString(mContext, "gpush_oppo_appid");
        mAppKey = AppMetaData.getMetaString(mContext, "gpush_oppo_key");
        mAppSecret = AppMetaData.getMetaString(mContext, "gpush_oppo_secret");
        // Only logs two version metadata values at debug level; nothing else reads them here.
        showResult("测试一次", "smAppSecret=" + AppMetaData.getMetaString(mContext, "versionCommit") + "ddmAppSecret=" + AppMetaData.getMetaString(mContext, "versionDate"));
    }

    @Override
    public void register() {
        // Any exception from the SDK calls is printed and swallowed, so register never throws;
        // unRegister has no such guard.
        try {
            HeytapPushManager.init(mContext, true);
            HeytapPushManager.register(mContext, mAppKey, mAppSecret, mPushCallback);
            HeytapPushManager.b();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void unRegister() {
        HeytapPushManager.a();
    }

    @Override
    public boolean isSupCurrentSys() {
        return true;
    }

    public boolean isUseThirdToken() {
        // Returns false, unlike the Meizu client, even though this client also submits and stores
        // its register id.
        return false;
    }

    /***
     * 初始化OPPO参数
     */
    public String mAppId;

    public String mAppSecret;
    public String mAppKey;

    public void addTag(String tag) {

    }

    public void bindAlias(String alias) {

    }

    public void deleteTag(String tag) {

    }

    public void unBindAlias(String alias) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    private Context mContext;
    /**
     * Created together with the instance, but it reads mContext only when a callback fires, so
     * initContext must run before register.
     */
    private ICallBackResultService mPushCallback = new ICallBackResultService() {
        @Override
        public void onRegister(int code, String registerId) {
            // Code 0 means success. On failure the second argument is logged as the message
            // instead of being treated as an id.
            if (code == 0) {
                showResult("注册成功", "registerId:" + registerId);
                PushUtils.AsynSubmitThirdToken(mContext, registerId);
                EasySp.getInstance(mContext).putString("gpushThirdtoken", registerId);
            } else {
                showResult("注册失败", "code=" + code + "," + "msg=" + registerId);
            }
        }

        @Override
        public void onUnRegister(int code) {
            if (code == 0) {
                showResult("注销成功", "code=" + code);
            } else {
                showResult("注销失败", "code=" + code);
            }
        }

        @Override
        public void onGetPushStatus(int code, int status) {
            // Only code 0 together with status 0 counts as normal; any other pair is logged as an
            // error.
            if (code == 0 && status == 0) {
                showResult("Push状态正常", "code=" + code + "," + "status=" + status);
            } else {
                showResult("Push状态错误", "code=" + code + "," + "status=" + status);
            }
        }

        @Override
        public void onGetNotificationStatus(int code, int status) {
            if (code == 0 && status == 0) {
                showResult("通知状态正常", "code=" + code + "," + "status=" + status);
            } else {
                showResult("通知状态错误", "code=" + code + "," + "status=" + status);
            }
        }

        @Override
        public void onSetPushTime(int code, String resultContent) {
            showResult("SetPushTime", "code=" + code + "," + "result:" + resultContent);
        }
    };

    /**
     * Every result goes only to the debug log, as "result---msg".
     */
    private void showResult(String result, String msg) {
        LogUtils.logDebug(TAG, result + "---" + msg);
    }

}
