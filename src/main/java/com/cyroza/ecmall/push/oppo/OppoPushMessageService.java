/*
 * Receives OPPO data messages through CompatibleDataMessageCallbackService and rebroadcasts the
 * non-empty body from message.e() inside the app's package, using the same action and extras as
 * OppoAppPushMessageService. Processing by the superclass always comes before the broadcast.
 */
package com.cyroza.ecmall.push.oppo;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.cyroza.ecmall.push.bean.PushPlatform;
import com.cyroza.ecmall.push.utils.LogUtils;
import com.heytap.msp.push.b.b;
import com.heytap.msp.push.service.CompatibleDataMessageCallbackService;

public class OppoPushMessageService extends CompatibleDataMessageCallbackService {
    private static final String TAG = "OppoPushMessageService";

    @Override
    public void processMessage(Context context, b message) {
        // The superclass is given the application context rather than the context passed in.
        super.processMessage(context.getApplicationContext(), message);
        LogUtils.logDebug(TAG,"收到oppo透传消息"+message.e());
        // An empty or null body sends nothing; a failure while sending is only logged, never
        // rethrown.
        if (!TextUtils.isEmpty(message.e())) {
            try {
                Intent intent = new Intent();
                intent.setAction("com.cyroza.intent.action.PUSH_TRANSPARENT");
                intent.putExtra("ransparent_platform", PushPlatform.Platform_OpPo);
                intent.setPackage(context.getPackageName());
                intent.putExtra("ransparent_msg",message.e());
                context.sendBroadcast(intent);
            } catch (Exception e) {
                LogUtils.logDebug(TAG,"透传广播发送失败");
            }
        }
    }
}
