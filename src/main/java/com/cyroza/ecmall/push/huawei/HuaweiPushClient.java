/*
 * Adapts HMS push to the PushClient interface. initContext must run first, because every other
 * method uses the stored context. register and unRegister switch notification delivery on or off
 * asynchronously, and their listeners only log the outcome. getTokenSync fetches the token on a
 * new thread, submits it through PushUtils and caches it under "gpushThirdtoken". The tag and
 * alias methods do nothing, and activityResult only logs the outcome of request code 1000.
 */
package com.cyroza.ecmall.push.huawei;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.cyroza.ecmall.push.core.PushClient;
import com.cyroza.ecmall.push.utils.EasySp;
import com.cyroza.ecmall.push.utils.LogUtils;
import com.cyroza.ecmall.push.utils.PushUtils;
import com.huawei.agconnect.a.a_2;
import com.huawei.hmf.tasks.OnCompleteListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.push.HmsMessaging;

public class HuaweiPushClient implements PushClient {
    private static final String TAG = "HuaweiPushClient";
    public static final String EXTRA_RESULT = "intent.extra.RESULT";
    private Context mContext;
    /**
     * The only request code that activityResult inspects. Results for other codes are ignored
     * apart from the final log.
     */
    private static final int REQUEST_HMS_RESOLVE_ERROR = 1000;

    @Override
    public boolean isSupCurrentSys() {
        return true;
    }

    @Override
    public void initContext(Context context) {
        mContext = context;
        // Lets HMS initialize push on its own once the context is set.
        HmsMessaging.getInstance(context).setAutoInitEnabled(true);
    }

    @Override
    public void register() {
        setReceiveNotifyMsg(mContext, true);
    }

    public void unRegister() {
        setReceiveNotifyMsg(mContext, false);
    }

    /**
     * Always true: this client's token comes from HMS and is what getTokenSync submits.
     */
    public boolean isUseThirdToken() {
        return true;
    }

    /**
     * Despite its name, this starts a new thread and returns at once, because getToken blocks
     * while it waits for the token.
     */
    public void getTokenSync() {
        new Thread() {
            @Override
            public void run() {
                try {
                    LogUtils.logInfo(TAG, "同步接口获取push token");
                    // The value found under the key "client/app_id" is used as the appId for
                    // getToken; destoryToken uses the same lookup.
                    String appId = a_2.a(mContext).a("client/app_id");
                    String token = HmsInstanceId.getInstance(mContext).getToken(appId, "HCM");
                    Log.i(TAG, "appId:" + appId + "======" + token);
                    Log.i(TAG, "get token:" + token);
                    // An empty token is neither submitted nor cached, so any earlier cached token
                    // stays in place.
                    if (!TextUtils.isEmpty(token)) {
                        PushUtils.AsynSubmitThirdToken(mContext, token);
                        EasySp.getInstance(mContext).putString("gpushThirdtoken", token);
                    }
                    LogUtils.logInfo(TAG, "获取push token 成功，等待广播" + token);
                } catch (Exception e) {
                    LogUtils.logInfo(TAG, "接口获取push token异常" + e);
                }
            }
        }.start();
    }

    /**
     * The tag and alias operations here have empty bodies.
     */
    public void addTag(String tag) {

    }

    public void deleteTag(String tag) {

    }

    public void bindAlias(String alias) {

    }

    public void unBindAlias(String alias) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        activityResult(requestCode, resultCode, data);
    }

    /**
     * Only writes a log line; it releases nothing.
     */
    public static void pushDestory() {
        try {
            LogUtils.logDebug(TAG, "不用销毁");
        } catch (Exception e) {
            LogUtils.logDebug(TAG, "销毁推送异常");
        }
    }

    /**
     * Removes the token on a background thread. Only ApiException is caught, so any other
     * exception ends the thread.
     */
    private void destoryToken() {
        new Thread() {
            @Override
            public void run() {
                try {
                    String appId = a_2.a(mContext).a("client/app_id");
                    HmsInstanceId.getInstance(mContext).deleteToken(appId, "HCM");
                    Log.i(TAG, "deleteToken success.");
                } catch (ApiException e) {
                    Log.e(TAG, "deleteToken failed." + e);
                }
            }
        }.start();
    }

    /**
     * Per its log messages, the EXTRA_RESULT code maps 0 to resolved, 13 to cancelled by the user
     * and 8 to an internal error that a retry can fix. A missing extra reads as 0.
     */
    public void activityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.logInfo(TAG, "##################activityResult执行了#################");
        if (requestCode == REQUEST_HMS_RESOLVE_ERROR) {
            if (resultCode == Activity.RESULT_OK) {
                int resultError = data.getIntExtra(EXTRA_RESULT, 0);
                if (resultError == 0) {
                    LogUtils.logInfo(TAG, "错误成功解决");
                } else if (resultError == 13) {
                    LogUtils.logInfo(TAG, "解决错误过程被用户取消");
                } else if (resultError == 8) {
                    LogUtils.logInfo(TAG, "发生内部错误，重试可以解决");
                } else {
                    LogUtils.logInfo(TAG, "未知返回码");
                }
            } else {
                LogUtils.logInfo(TAG, "调用解决方案发生错误");
            }
        }
        LogUtils.logDebug(TAG, "调用huawei推送的onActivityResult");
    }

    /**
     * turnOnPush and turnOffPush complete later. The branch on task.b() inside each listener
     * chooses between the success log and the failure log.
     */
    private void setReceiveNotifyMsg(Context context, boolean isReceive) {
        try {
            LogUtils.logInfo(TAG, isReceive ? "允许应用接收push通知栏消息" : "禁止应用接收push通知栏消息");
            if (isReceive) {
                HmsMessaging.getInstance(context).turnOnPush().addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        if (task.b()) {
                            LogUtils.logDebug(TAG, "huawei推送打开了");
                        } else {
                            LogUtils.logDebug(TAG, "huawei推送打开失败：" + "cause=" + task.e().getMessage());
                        }
                    }
                });
            } else {
                HmsMessaging.getInstance(context).turnOffPush().addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        if (task.b()) {
                            LogUtils.logDebug(TAG, "huawei推送关闭了");
                        } else {
                            LogUtils.logDebug(TAG, "huawei推送关闭失败：" + "cause =" + task.e().getMessage());
                        }
                    }
                });
            }
        } catch (Exception e) {
            LogUtils.logInfo(TAG, "禁止出异常了");
        }
    }
}
