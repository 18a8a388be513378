/*
 * Adapts the Meizu push SDK to the app's PushClient contract. initContext must run before register
 * or unRegister, because it stores the context and the APP_ID and APP_KEY metadata values that
 * both of them pass to PushManager. Tag and alias methods do nothing; the alias is subscribed by
 * MeiZuPushReceiver once registration reports success.
 */
package com.cyroza.ecmall.push.meizu;

import android.content.Context;
import android.content.Intent;

import com.cyroza.ecmall.push.core.PushClient;
import com.cyroza.ecmall.push.utils.AppMetaData;
import com.meizu.cloud.pushsdk.PushManager;

public class MeiZuPushClient implements PushClient {

    @Override
    public void initContext(Context context) {
        mContext = context;
        mAppId = AppMetaData.getMetaString(mContext,"APP_ID");
        mAppKey = AppMetaData.getMetaString(mContext,"APP_KEY");
    }

    @Override
    public void register() {
        PushManager.register(mContext, mAppId, mAppKey);
        // Right after asking for registration, push is switched on for the push id the SDK
        // currently holds, using the same id and key.
        PushManager.switchPush(mContext, mAppId, mAppKey, PushManager.getPushId(mContext), 0, true);
    }

    public void unRegister() {
        // Steps run in the reverse order of register: push is switched off for the current push id
        // first, then the app is unregistered.
        PushManager.switchPush(mContext, mAppId, mAppKey, PushManager.getPushId(mContext), 0, false);
        PushManager.unRegister(mContext, mAppId, mAppKey);
    }

    @Override
    public boolean isSupCurrentSys() {
        return true;
    }

    public boolean isUseThirdToken() {
        return true;
    }

    /***
     * 魅族初始化参数
     */
    public String mAppId;
    /**
     * Both credentials are public and stay null until initContext has run.
     */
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


    /**
     * Set only by initContext; every PushManager call here depends on it.
     */
    private Context mContext;

}
