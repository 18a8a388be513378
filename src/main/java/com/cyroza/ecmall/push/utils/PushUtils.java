/*
 * Drives the device side of the push service: registering the device with the backend, reporting
 * that messages arrived or were viewed, submitting vendor tokens and user ids, and turning a
 * launch Intent into a PushMessage. Every network call first checks connectivity and returns
 * silently when offline. It then posts JSON built by Push to a fixed endpoint through HttpUtils
 * and only logs the outcome, with no retry. Registration state is shared through EasySp under
 * three keys: a Y flag, the app version code and the client id at registration time.
 * registerPushAndGetHeartTime reads these keys to decide whether AsynRegisterPushMessage must run
 * again, and only a successful registration response writes them.
 */
package com.cyroza.ecmall.push.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.cyroza.ecmall.push.bean.Push;
import com.cyroza.ecmall.push.bean.PushMessage;
import com.cyroza.ecmall.push.bean.PushPlatform;
import com.cyroza.ecmall.push.bean.ThirdScheme;
import com.cyroza.ecmall.push.http.HttpUtils;
import com.cyroza.ecmall.push.http.ResponseChecker;
import com.cyroza.mobile.frame.gutils.AppUtils;
import com.cyroza.mobile.frame.gutils.NetworkUtils;

import org.json.JSONObject;

@Keep
public class PushUtils{
    private static final String TAG = "PushUtils";
    //消息到达
    private static final int ARRIVED = 2;
    //消息被看见
    private static final int WATCH = 3;

    /** 调用过程
    * 如果注册没拿到消息，那么注册信息
    * 操作过程
     * 获取是否注册过
     * 如果注册过，
     *     获取注册的版本
     *     最新版本
     *        版本不对   注册信息
     *     版本正确  什么都不需要操作
     * 版本没拿到
     *   注册信息
    * */
    public static void registerPushAndGetHeartTime(Context context) {
        //获取是否注册过 或者版本号 或者客户端id
        String pushIsRegisterSuccess = EasySp.getInstance(context).getString("push_is_register_success", "");
        // A missing version reads as 0, which the check below treats as unknown.
        int pushIsRegisterVersion = EasySp.getInstance(context).getInt("push_is_register_version",0);
        String pushIsRegisterUserId = EasySp.getInstance(context).getString("push_is_register_userId","");
        String pushRegisterToken = EasySp.getInstance(context).getString("push_register_token","");
        LogUtils.logError(TAG,"是否注册过"+pushIsRegisterSuccess+"------"+pushIsRegisterVersion);
        //如果注册过
        if ("Y".equals(pushIsRegisterSuccess) && pushRegisterToken.equals(Push.getClientId(context))) {
            // Reached only when an earlier registration succeeded for the client id that Push
            // reports now; a changed or missing id re-registers in the else branch.
            String currentApp = AppUtils.getVersion(context);
            int currentVersionCode=0;
            try {
                // A version string that is not a plain integer, such as 1.2.0, leaves 0 here and
                // forces a new registration below.
                currentVersionCode = Integer.parseInt(currentApp);
            } catch (NumberFormatException e) {
            }
            // If either side is 0 the comparison means nothing, so registration is repeated rather
            // than skipped.
            if(!(pushIsRegisterVersion == 0 || currentVersionCode == 0)){
                // Only a strictly newer build re-registers: stored 12 and current 13 registers,
                // while 12, or a downgrade to 11, does nothing.
                if (currentVersionCode > pushIsRegisterVersion) {
                    //如果不是最新
                    AsynRegisterPushMessage(context);
                    LogUtils.logError(TAG,"注册过但是版本不是最新的"+currentVersionCode+"--"+pushIsRegisterVersion);
                }else {
                    LogUtils.logError(TAG,"当前已是最新版本不需要再注册"+currentVersionCode+"--"+pushIsRegisterVersion+"---222");
                }
            }else {
                //版本不清楚
                AsynRegisterPushMessage(context);
                LogUtils.logError(TAG,"注册过但是版本不清楚"+pushIsRegisterVersion+"--"+currentVersionCode);
            }
        }else {
            //如果没有注册过或者客户端id变了
            AsynRegisterPushMessage(context);
        }

    }

        /**
         * Posts status 2 (ARRIVED) for the message id to the shared history endpoint; a report
         * that fails or is skipped offline is lost.
         */
        public static void AsynFeedbackArrivedMessage(Context context,String messageId){
        if(!NetworkUtils.isNetworkAvailable(context)){
            return;
        }
        LogUtils.logDebug(TAG,"消息到达了"+messageId);
        HttpUtils.sendRequest("POST", "/MessagePush/UpdateMessageHistory.ashx"
                , Push.createFeedbackrJson(context, String.valueOf(ARRIVED),messageId), new HttpUtils.StringCallback() {
                    @Override
                    public void onSuccess(String content) {
                        LogUtils.logDebug(TAG,"发送到达请求"+ResponseChecker.isSuccess(content));
                    }
                    @Override
                    public void onFaileure(int httpCode, Exception e) {
                        LogUtils.logDebug(TAG,"发送到达请求失败了"+e.getMessage());
                    }
                });
    }

    /**
     * Same request as the arrival report but with status 3 (WATCH); getPushMessage calls it
     * whenever a launch Intent yields a message id.
     */
    public static void AsynFeedbackWatchMessage(Context context,String messageId){
        if(!NetworkUtils.isNetworkAvailable(context)){
            return;
        }
        LogUtils.logDebug(TAG,"查看了"+messageId);
        HttpUtils.sendRequest("POST", "/MessagePush/UpdateMessageHistory.ashx"
                , Push.createFeedbackrJson(context, String.valueOf(WATCH),messageId), new HttpUtils.StringCallback() {
                    @Override
                    public void onSuccess(String content) {
                        LogUtils.logDebug(TAG,"查看请求执行完了"+ResponseChecker.isSuccess(content));
                    }
                    @Override
                    public void onFaileure(int httpCode, Exception e) {
                        LogUtils.logDebug(TAG,"查看请求执行完了失败了"+e.getMessage());
                    }
                });
    }

    /**
     * The registration result is stored only in onSuccess, so a failed request leaves the earlier
     * keys in place and the next registerPushAndGetHeartTime call tries again.
     */
    public static void AsynRegisterPushMessage(final Context context){
        // Offline calls return before any state changes, so registration waits for the next check.
        if(!NetworkUtils.isNetworkAvailable(context)){
            return;
        }
        LogUtils.logDebug(TAG,"发送注册请求了");
        try {
            HttpUtils.sendRequest("POST", "/MessagePush/UpdateDevice.ashx"
                    , Push.createRegisterJson(context), new HttpUtils.StringCallback() {
                        @Override
                        public void onSuccess(String content) {
                            LogUtils.logError(TAG, "onSuccess: "+content);
                            // An HTTP success whose body ResponseChecker rejects is treated like a
                            // failure and stores nothing.
                            if(ResponseChecker.isSuccess(content)){
                                LogUtils.logDebug(TAG,"注册成功了");
                                //保存是否注册过了
                                EasySp.getInstance(context).putString("push_is_register_success","Y");
                                // The version is parsed as in registerPushAndGetHeartTime; a
                                // non-integer version stores 0, which makes every later check
                                // re-register.
                                String currentApp = AppUtils.getVersion(context);
                                int currentVersionCode = 0;
                                try {
                                    currentVersionCode = Integer.parseInt(currentApp);
                                } catch (NumberFormatException e) {
                                }
                                //保存版本号
                                EasySp.getInstance(context).putInt("push_is_register_version",currentVersionCode);
                                // Stores the client id that is current when the response arrives;
                                // the next check compares it against Push.getClientId.
                                EasySp.getInstance(context).putString("push_register_token",Push.getClientId(context));
                            }else {
                                LogUtils.logDebug(TAG,"注册失败了"+content);
                            }
                        }

                        @Override
                        public void onFaileure(int httpCode, Exception e) {
                            LogUtils.logDebug(TAG,"注册失败了"+e.getMessage());
                        }
                    });

        }catch (Exception e){
            // Covers exceptions thrown while building the request JSON or handing it to HttpUtils.
            LogUtils.logDebug(TAG,"注册发生异常了"+e.getLocalizedMessage());
        }
    }

    /**
     * 发送设备通知检测请求
     */
    public static void AsynDeviceNetworkStatus(final Context context){
        if(!NetworkUtils.isNetworkAvailable(context)){
            return;
        }
        LogUtils.logDebug(TAG,"发送通知检测");
        try {
            // The result is only logged; no stored state depends on this notification check.
            HttpUtils.sendRequest("POST", "/MessagePush/DeviceNetworkStatus.ashx"
                    , Push.createDeviceNetworkStatusJson(context), new HttpUtils.StringCallback() {
                        @Override
                        public void onSuccess(String content) {
                            LogUtils.logDebug(TAG,"发送通知检测成功了"+ResponseChecker.isSuccess(content));
                        }

                        @Override
                        public void onFaileure(int httpCode, Exception e) {
                            LogUtils.logDebug(TAG,"发送通知检测失败了"+e.getMessage());
                        }
                    });

        }catch (Exception e){
            LogUtils.logDebug(TAG,"注册发生异常了"+e.getLocalizedMessage());
        }
    }

    public static void AsynSubmitThirdToken(Context context,final String pushToken) {
        if(!NetworkUtils.isNetworkAvailable(context)){
            return;
        }
        LogUtils.logDebug(TAG,"提交推送Id了"+pushToken);

        // The vendor token is only sent; it is not saved locally here, and nothing is retried if
        // the request fails.
        HttpUtils.sendRequest("POST", "/MessagePush/updateRegid.ashx"
                , Push.createSubmitMiIdJson(context,pushToken), new HttpUtils.StringCallback() {
                    @Override
                    public void onSuccess(String content) {
                        LogUtils.logDebug(TAG,"提交推送的id"+ResponseChecker.isSuccess(content));
                    }
                    @Override
                    public void onFaileure(int httpCode, Exception e) {
                        LogUtils.logDebug(TAG,"提交失败了"+e.getMessage());
                    }
                });
    }

    public static void updateUserToken(Context context, final String userId) {
        if(!NetworkUtils.isNetworkAvailable(context)){
            return;
        }
        // A null or empty user id sends nothing.
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        LogUtils.logDebug(TAG, "updateUserToken userId = " + userId);
        HttpUtils.sendRequest("POST", "/MessagePush/updateUser.ashx", Push.createPushUpdateUser(context,userId),
                new HttpUtils.StringCallback() {
                    @Override
                    public void onSuccess(String content) {
                        LogUtils.logDebug(TAG, "updateUserToken 更新用户id " + ResponseChecker.isSuccess(content));
                    }

                    @Override
                    public void onFaileure(int httpCode, Exception e) {
                        LogUtils.logDebug(TAG, "updateUserToken 更新用户id 失败" + e.getMessage());
                    }
                });
    }

    public static String getOperator(Context context){
        String simId = "";
        try {
            if(TextUtils.isEmpty(simId)){
                return "";
            }
            if(simId.startsWith("46000") || simId.startsWith("46002") || simId.startsWith("46007")){
                return "中国移动";
            }else if(simId.startsWith("46001") || simId.startsWith("46006")){
                return "中国联通";
            }else if(simId.startsWith("46003") || simId.startsWith("46005")){
                return "中国电信";
            }else if(simId.startsWith("46020")){
                return "中国铁通";
            }else{
                return "";
            }
        } catch (Exception e) {
            if (LogUtils.isDebugEnabled()) {
                e.printStackTrace();
            }
            return "";
        }
    }

    /**
     * Returns the client id from Push, or an empty string if that lookup throws.
     */
    public static String getCurrentPushToken(Context context) {
        String pushToken = "";
        try {
            pushToken = Push.getClientId(context);
        } catch (Exception e) {
        }
        LogUtils.logDebug(TAG, "gome推送获取信息列表的token是" + pushToken);
        return pushToken;
    }

    public static String getCurrentThirdPushToken(Context context) {
        String pushToken = "";
        try {
            String clientId = Push.getClientId(context);
            try {
                // A stored gpushThirdtoken preference wins; when it is empty or cannot be read the
                // client id is used, and if getClientId itself throws the result stays empty.
                pushToken = EasySp.getInstance(context).getString("gpushThirdtoken", "");
                if(TextUtils.isEmpty(pushToken)){
                    pushToken = clientId;
                }
            } catch (Exception e) {
                pushToken = clientId;
            }
        } catch (Exception e) {
        }
        LogUtils.logDebug(TAG, "三方列表的token是" + pushToken);
        return pushToken;
    }

    public static PushMessage getPushMessage(Context context, Intent intent){
        // Without a ThirdScheme only Intent extras are read, and the vendor URI fallback never
        // runs.
        return getPushMessage(context, intent, null);
    }

    /**
     * Builds the message from Intent extras and falls back to the launch URI only when both the
     * message id and URL extras are empty and a ThirdScheme is given.
     */
    public static PushMessage getPushMessage(Context context, Intent intent, ThirdScheme thirdScheme) {
        PushMessage pushMessage = new PushMessage();
        String mid = "";
        String surl = "";
        String cmpid = "";
        PushPlatform pushPlatform = null;
        if (intent != null) {
            // Extras come first: the message id, the self-defined content URL and cmpid, any of
            // which may be null.
            mid = intent.getStringExtra("MESSAGE_ID");
            surl = intent.getStringExtra("PUSH_SCHEME_URL");
            cmpid = intent.getStringExtra("cmpid");
            // The platform extra is read under the key ransparent_platform; if it is absent, the
            // platform stays null.
            pushPlatform = (PushPlatform) intent.getSerializableExtra("ransparent_platform");
            //没有附加数据时从厂商通道的scheme链接中解析
            if(TextUtils.isEmpty(mid) && TextUtils.isEmpty(surl)){
                final Uri data = intent.getData();
                if (data != null && thirdScheme != null) {
                    String scheme = data.getScheme();
                    String huaWeiScheme = thirdScheme.getHuaWeiScheme();
                    String huaWeiHost = thirdScheme.getHuaWeiHost();
                    String huaWeiPath = thirdScheme.getHuaWeiPath();
                    String oppoScheme = thirdScheme.getOppoScheme();
                    String oppoHost = thirdScheme.getOppoHost();
                    String oppoPath = thirdScheme.getOppoPath();
                    String honorScheme = thirdScheme.getHonorScheme();
                    String honorHost = thirdScheme.getHonorHost();
                    String honorPath = thirdScheme.getHonorPath();
                    // A vendor counts only when its scheme, host and path are all configured; one
                    // complete vendor is enough to allow the scheme comparison below.
                    if ((!TextUtils.isEmpty(huaWeiScheme) && !TextUtils.isEmpty(huaWeiHost) && !TextUtils.isEmpty(huaWeiPath))
                            ||(!TextUtils.isEmpty(oppoScheme) && !TextUtils.isEmpty(oppoHost) && !TextUtils.isEmpty(oppoPath)
                            ||(!TextUtils.isEmpty(honorScheme) && !TextUtils.isEmpty(honorHost) && !TextUtils.isEmpty(honorPath)))) {
                        // Only the URI scheme is compared. Host and path are checked for presence
                        // but never matched against the URI; a vendor left unset matches nothing.
                        if (scheme != null && (scheme.equals(huaWeiScheme) || scheme.equals(oppoScheme) || scheme.equals(honorScheme))) {
                            try {
                                // The message query parameter must hold JSON with mId, surl and
                                // cmpid. getString throws on the first missing key, so values read
                                // before it stay: with mId present but surl missing, mid is set
                                // while surl and cmpid keep their extra values.
                                String message = data.getQueryParameter("message");
                                JSONObject jsonObject = new JSONObject(message);
                                mid = jsonObject.getString("mId");
                                surl = jsonObject.getString("surl");
                                cmpid = jsonObject.getString("cmpid");
                                LogUtils.logDebug(TAG,"获取推送数据="+mid+"-----"+surl+"--"+cmpid);
                            }catch (Exception e){
                                LogUtils.logDebug(TAG,"获取推送数据出错");
                            }
                        }
                    }
                }
            }
            // For a null Intent none of these run, and the caller gets an empty PushMessage with
            // no feedback sent.
            pushMessage.setMessageId(mid);
            pushMessage.setSelfDefineContent(surl);
            pushMessage.setCmpid(cmpid);
            pushMessage.setPushPlatform(pushPlatform);
            // Every call that yields a message id posts a view report, so parsing the same Intent
            // twice reports it twice.
            if(!TextUtils.isEmpty(mid)) {
                AsynFeedbackWatchMessage(context,mid);
            }
        }
        return pushMessage;
    }
}
