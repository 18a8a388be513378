/*
 * Receives on-site push broadcasts and hands notice and guide pushes to PushNotificationManager2
 * for display. onReceive accepts only intents with the expected action and a non-empty message. It
 * reads the JSON payload and the type from extras, and parses the payload into a PushMsgBean only
 * when the type matches one of the two PushMsgBean constants. showPush then inspects the
 * foreground activity from ActivityStack: a live BaseWapActivity whose wap_url extra contains
 * noNotice=true drops the push, and every other case shows the notification.
 */
package cn.cyroza.staff.buss.push.ui.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.cyroza.staff.buss.base.ui.ActivityStack;
import cn.cyroza.staff.buss.base.util.AppLog;
import cn.cyroza.staff.buss.push.bean.PushMsgBean;
import cn.cyroza.staff.buss.push.bean.VideoGuideInfo;
import cn.cyroza.staff.buss.push.utils.PushNotificationManager2;
import cn.cyroza.staff.buss.wap.ui.activity.BaseWapActivity;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 接收站内推送，公告和导购类型的推送交给推送管理展示
 */
public class GomeOnsitePushReceiver extends BroadcastReceiver {
    public GomeOnsitePushReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Intents with a null intent, an empty action or a different action skip all push
        // handling.
        if (null != intent && !TextUtils.isEmpty(intent.getAction())
                && "com.cyroza.intent.action.pushonsite".equals(intent.getAction())) {
            String pushMsg = intent.getStringExtra("ransparent_msg");//推送内容
            String pushType = intent.getStringExtra("pushType");
            AppLog.log("pushMsg", pushMsg);
            // An empty or missing payload is ignored even when the type is valid.
            if (!TextUtils.isEmpty(pushMsg)) {
                // Any other pushType, including null, is ignored; for example, a type of 13 never
                // reaches Gson.
                if (PushMsgBean.PUSH_TYPE_NOTICE.equals(pushType) || PushMsgBean.PUSH_TYPE_CUSTOMER.equals(pushType)) {
                    // Malformed JSON makes Gson throw here, before showPush is reached.
                    final PushMsgBean pushMsgBean = new Gson().fromJson(pushMsg, PushMsgBean.class);
                    showPush(context, pushMsgBean);//展示推送
                }


            }
        }
        //测试
        List<VideoGuideInfo> data = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            VideoGuideInfo bean = new VideoGuideInfo();
            bean.setCreateTime(1585366706261L);
            bean.setExpireTime(45000L);
            bean.setVideoNumber("158536670626030");
            bean.setUserGrade("G3会员"+i);
            bean.setNickName("gm_demo_user"+i);
            data.add(bean);
        }
    }

    /**
     * Decides only whether to suppress; if no check below returns early, the notification is
     * always shown.
     */
    public void showPush(Context context, PushMsgBean pushMsgBean) {
        Activity currentActivity = ActivityStack.getInstance().getCurrentActivity();
        // A null, finishing or non-wap foreground activity skips the url check and goes straight
        // to showing the notification.
        if (currentActivity != null && !currentActivity.isFinishing()
                && (currentActivity instanceof BaseWapActivity || BaseWapActivity.class.isAssignableFrom(currentActivity.getClass()))) {
            Intent intent = ((BaseWapActivity) currentActivity).getIntent();
            AppLog.debug("GomeOnsitePushReceiver", "wapactivity");
            // An activity started without extras also falls through to showing the notification.
            if (intent.getExtras() != null) {
                AppLog.debug("GomeOnsitePushReceiver", "intent:" + intent.getExtras());
                String url = intent.getExtras().getString("wap_url");
                AppLog.debug("GomeOnsitePushReceiver", "url:" + url);
                // This is a substring match, so noNotice=true anywhere in the url, whether in the
                // path, query or fragment, suppresses the push.
                if (!TextUtils.isEmpty(url) && url.contains("noNotice=true")) {
                    return;//wap页要求不展示
                }
            }
        }
        PushNotificationManager2.getInstance().showNotification(pushMsgBean);
    }
}
