package cn.cyroza.staff.home.receiver;

import android.content.Context;

import cn.cyroza.staff.buss.push.bean.IMPushInfo;
import cn.cyroza.staff.buss.push.utils.PushNotificationManager;

import com.cyroza.ecmall.push.bean.PushPlatform;
import com.cyroza.ecmall.push.receiver.TransparentPushReceiver;
import com.google.gson.Gson;

public class GomeTransparentPushReceiver extends TransparentPushReceiver {


    @Override
    public void onReceiveTransparentMessage(Context context, PushPlatform pushPlatform, String message) {
        PushNotificationManager.getInstance().handlePush(new Gson().fromJson(message, IMPushInfo.class));
    }
}
