package cn.cyroza.staff.home.receiver;

import android.content.Context;

import cn.cyroza.staff.buss.base.app.AppBuss;
import cn.cyroza.staff.buss.push.bean.IMPushInfo;
import cn.cyroza.staff.buss.push.utils.NotificationHelper;
import cn.cyroza.staff.buss.push.utils.PushNotificationManager;
import cn.cyroza.staff.buss.videoguide.manager.VideoGuideManager;

import com.cyroza.ecmall.push.bean.PushPlatform;
import com.cyroza.ecmall.push.receiver.TransparentPushReceiver;
import com.google.gson.Gson;

public class GomeTransparentPushReceiver extends TransparentPushReceiver {


    @Override
    public void onReceiveTransparentMessage(Context context, PushPlatform pushPlatform, String message) {
        IMPushInfo pushInfo = new Gson().fromJson(message, IMPushInfo.class);
        // made here first, it registers for the screens' lifecycle: a call put through while the app
        // is away is kept, the bar's notice opens the app, and the first screen resumed shows its card
        PushNotificationManager manager = PushNotificationManager.getInstance();
        if (AppBuss.isAppBackground && pushInfo.getPushType() == 4) {
            VideoGuideManager.getInstance().pushInfo = pushInfo;
            VideoGuideManager.getInstance().pushing = true;
            NotificationHelper.showPushNotification(context, pushInfo.getNickName(), pushInfo);
            return;
        }
        manager.handlePush(pushInfo);
    }
}
