package cn.cyroza.staff.home.receiver;

import android.content.Context;

import com.cyroza.ecmall.push.bean.PushPlatform;
import com.cyroza.ecmall.push.receiver.TransparentPushReceiver;

public class GomeTransparentPushReceiver extends TransparentPushReceiver {


    @Override
    public void onReceiveTransparentMessage(Context context, PushPlatform pushPlatform, String message) {

    }
}
