/*
 * Handles Meizu SDK callbacks and turns them into app actions. Pass-through messages are
 * rebroadcast inside the app's own package. A registration status of "200" triggers subscribing
 * the client id as an alias, and an alias status of "200" submits and stores the push id.
 * Notification arrival is reported by message id, and a click is parsed into an Intent for a class
 * named in metadata, which is then started on the main thread. Every callback with a context
 * overwrites mContext, which onUpdateNotificationBuilder and the click handler read later.
 */
package com.cyroza.ecmall.push.meizu;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.cyroza.ecmall.push.bean.Push;
import com.cyroza.ecmall.push.bean.PushPlatform;
import com.cyroza.ecmall.push.bean.SkipParameters;
import com.cyroza.ecmall.push.utils.AppMetaData;
import com.cyroza.ecmall.push.utils.EasySp;
import com.cyroza.ecmall.push.utils.LogUtils;
import com.cyroza.ecmall.push.utils.PushUtils;
import com.meizu.cloud.pushsdk.MzPushMessageReceiver;
import com.meizu.cloud.pushsdk.PushManager;
import com.meizu.cloud.pushsdk.handler.MzPushMessage;
import com.meizu.cloud.pushsdk.notification.PushNotificationBuilder;
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;

import org.json.JSONObject;

public class MeiZuPushReceiver extends MzPushMessageReceiver {

    private static final String TAG = "MzPushMessageReceiver";
    /**
     * Holds the context from whichever callback ran last. onUpdateNotificationBuilder gets no
     * context of its own, so it reads metadata through this field.
     */
    private Context mContext;

    @Override
    public void onMessage(Context context, String message) {
        mContext = context;
        LogUtils.logInfo(TAG, "onMessage one " + message);
    }

    @Override
    public void onMessage(Context context, Intent intent) {
        mContext = context;
        LogUtils.logInfo(TAG, "flyme3 onMessage three");
    }

    /**
     * 透传消息，以广播形式转发给本应用
     */
    @Override
    public void onMessage(Context context, String message, String platformExtra) {
        mContext = context;
        LogUtils.logInfo(TAG, "onMessage one one" + message + " platformExtra " + platformExtra);
        // TextUtils.isEmpty covers both null and "", so an empty payload is dropped without any
        // broadcast.
        if (!TextUtils.isEmpty(message)) {
            try {
                Intent intent = new Intent();
                intent.setAction("com.cyroza.intent.action.PUSH_TRANSPARENT");
                // The extra keys are used exactly as spelled; whoever consumes this broadcast must
                // read the same keys.
                intent.putExtra("ransparent_platform", PushPlatform.Platform_MeiZu);
                // setPackage limits delivery to receivers inside this app.
                intent.setPackage(context.getPackageName());
                intent.putExtra("ransparent_msg", message);
                context.sendBroadcast(intent);
            } catch (Exception e) {
                LogUtils.logDebug(TAG, "透传广播发送失败");
            }
        }

    }

    @Deprecated
    @Override
    public void onRegister(Context context, String pushId) {
        mContext = context;
        LogUtils.logInfo(TAG, "onRegister pushID " + pushId);
    }

    @Deprecated
    @Override
    public void onUnRegister(Context context, boolean errorCode) {
        mContext = context;
        LogUtils.logInfo(TAG, "onUnRegister " + errorCode);
    }


    @Override
    public void onPushStatus(Context context, PushSwitchStatus enable) {
        mContext = context;
    }


    /**
     * 应用注册状态，注册成功后订阅别名
     */
    @Override
    public void onRegisterStatus(Context context, RegisterStatus registerStatus) {
        mContext = context;
        LogUtils.logInfo(TAG, "onRegisterStatus " + registerStatus + " " + context.getPackageName());
        // Only the string code "200" counts as success; a null status or any other code does
        // nothing beyond the log line.
        if (registerStatus != null && "200".equals(registerStatus.code)) {
            // The credentials are read again from metadata rather than taken from MeiZuPushClient,
            // and the alias is the app's client id bound to the current push id.
            PushManager.subScribeAlias(context, AppMetaData.getMetaString(context, "APP_ID"), AppMetaData.getMetaString(context, "APP_KEY"), PushManager.getPushId(context), Push.getClientId(context));
            LogUtils.logInfo(TAG, "注册别名 " + PushManager.getPushId(context) + "----" + Push.getClientId(context));
        }
    }

    /**
     * 应用反注册状态
     */
    @Override
    public void onUnRegisterStatus(Context context, UnRegisterStatus unRegisterStatus) {
        mContext = context;
        LogUtils.logInfo(TAG, "onUnRegisterStatus " + unRegisterStatus + " " + context.getPackageName());

    }

    /**
     * 标签状态回调
     */
    @Override
    public void onSubTagsStatus(Context context, SubTagsStatus subTagsStatus) {
        mContext = context;
        LogUtils.logInfo(TAG, "onSubTagsStatus " + subTagsStatus + " " + context.getPackageName());
    
    }

    /**
     * 别名状态回调，订阅成功后上报并保存pushId
     */
    @Override
    public void onSubAliasStatus(Context context, SubAliasStatus subAliasStatus) {
        mContext = context;
        LogUtils.logInfo(TAG, "onSubAliasStatus " + subAliasStatus + " " + context.getPackageName());
        // On success, the push id from the status is submitted asynchronously and also saved under
        // "gpushThirdtoken", the same key OppoPushClient writes.
        if (subAliasStatus != null && "200".equals(subAliasStatus.code)) {
            PushUtils.AsynSubmitThirdToken(context, subAliasStatus.getPushId());
            EasySp.getInstance(context).putString("gpushThirdtoken", subAliasStatus.getPushId());
            LogUtils.logInfo(TAG, "注册别名成功" + PushManager.getPushId(context) + "---" + Push.getClientId(context));
        }
    }

    /**
     * 通知栏样式回调，设置通知图标
     *
     * @param builder
     */
    @Override
    public void onUpdateNotificationBuilder(PushNotificationBuilder builder) {
        // 0 means no icon was found; any exception from the metadata lookup is swallowed and
        // leaves it at 0.
        int iconId=0;
        try {
            iconId=AppMetaData.getMetaInt(mContext,"gpush_smallIcon");
        }catch (Exception e){
            
        }
       // With no icon configured, the builder keeps its defaults.
       if(iconId!=0){
        builder.setmLargIcon(iconId);
        builder.setmStatusbarIcon(iconId);
       }
        LogUtils.logError(TAG, "current clickpacakge 魅族小图标设值了"+iconId+"----"+builder.getClickPackageName());
    }

    /**
     * 通知栏消息到达回调，上报消息到达
     */
    @Override
    public void onNotificationArrived(Context context, MzPushMessage mzPushMessage) {
        mContext = context;
        // Any failure while parsing the JSON or reporting arrival is caught and printed, and the
        // log line below still runs; a payload that is not JSON sends no feedback.
        String selfDefineContentString = mzPushMessage.getSelfDefineContentString();
        try{
            JSONObject jsonObject=new JSONObject(selfDefineContentString);
            SkipParameters skipParameters=Push.parseSkipParameters(jsonObject);
            PushUtils.AsynFeedbackArrivedMessage(context,skipParameters.getMessageId());
        }catch (Exception e){
            e.printStackTrace();
        }
        LogUtils.logInfo(TAG, "onNotificationArrived title " +
                mzPushMessage.getTitle() + "content " + mzPushMessage.getContent() + " selfDefineContentString " + mzPushMessage.getSelfDefineContentString() + " notifyId " + mzPushMessage.getNotifyId());

    }

    /**
     * 通知栏点击回调，解析消息并跳转
     */
    @Override
    public void onNotificationClicked(Context context, MzPushMessage mzPushMessage) {
        mContext = context;
        LogUtils.logInfo(TAG, "onNotificationClicked title " + mzPushMessage.getTitle() + "content " +
                mzPushMessage.getContent() + " selfDefineContentString " + mzPushMessage.getSelfDefineContentString() + " notifyId " + mzPushMessage.getNotifyId());
        String selfDefineContentString = mzPushMessage.getSelfDefineContentString();
        // The payload goes through a Message so that parseBody and startActivity run on the main
        // looper, not on the thread that delivered the callback.
        final Message msg = Message.obtain();
        msg.obj = selfDefineContentString;
        msg.what = 23;
        // A new Handler bound to the main looper is created for each click.
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                String data = (String) msg.obj;
                // mContext is read when the message is handled, so it is the context of the latest
                // callback at that moment.
                Intent intent = parseBody(mContext, data);
                if (intent != null) {
                    // NEW_TASK is required when starting an activity from a non-activity context.
                    // SINGLE_TOP together with CLEAR_TOP reuses an existing instance of the target
                    // activity and clears the activities above it.
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                }
            }
        };
        handler.sendMessage(msg);
    }

    /**
     * 通知栏删除回调
     */
    @Override
    public void onNotificationDeleted(Context context, MzPushMessage mzPushMessage) {
        mContext = context;
        LogUtils.logInfo(TAG, "onNotificationDeleted title " + mzPushMessage.getTitle() + "content " + mzPushMessage.getContent()
                + " selfDefineContentString " + mzPushMessage.getSelfDefineContentString() + " notifyId " + mzPushMessage.getNotifyId());
    }

    @Override
    public void onNotifyMessageArrived(Context context, String message) {
        mContext = context;
        LogUtils.logInfo(TAG, "onNotifyMessageArrived messsage " + message);
    }

    /***
     * 动态获取推送入口类，构建跳转Intent
     *
     */

    private static Intent parseBody(Context context, String data) {
        // Stays null when the payload is not JSON, when no skip parameters or no message id come
        // back, or when any exception is thrown while building; the caller then starts nothing.
        Intent intent = null;
        Class cls = null;
        try {
            // If the metadata class cannot be found, the error is printed and parsing continues
            // with cls null.
            cls = Class.forName(AppMetaData.getPushIntentClass(context));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        try {
            JSONObject jsonObject = new JSONObject(data);
            SkipParameters skipParameters = Push.parseSkipParameters(jsonObject);
            if (skipParameters != null && !TextUtils.isEmpty(skipParameters.getMessageId())) {
                intent = new Intent(context, cls);
                intent.putExtra("MESSAGE_ID", skipParameters.getMessageId());
                intent.putExtra("PUSH_SCHEME_URL", skipParameters.getSchemeUrl());
                intent.putExtra("ransparent_platform", PushPlatform.Platform_MeiZu);
                // cmpid is added only when it is non-empty; the other extras are always set once a
                // message id exists.
                if (!TextUtils.isEmpty(skipParameters.getCmpid()))
                    intent.putExtra("cmpid", skipParameters.getCmpid());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return intent;
    }


}
