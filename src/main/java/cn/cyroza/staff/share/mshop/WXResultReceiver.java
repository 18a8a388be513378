/*
 * Broadcast receiver that forwards share results to the listener given at construction.
 */
package cn.cyroza.staff.share.mshop;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.cyroza.staff.share.mshop.bean.entity.ShareResp;

public class WXResultReceiver extends BroadcastReceiver {

    private ShareResultListener listener;

    public WXResultReceiver(ShareResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only action "action_wechat_share" is handled. Its ShareResp comes from extra
        // "wechat_share_result", and other actions are ignored.
        if (intent.getAction().equals("action_wechat_share")) {
            ShareResp shareResp = (ShareResp) intent.getSerializableExtra("wechat_share_result");
            listener.onShareResult(shareResp);
        }
    }

    public interface ShareResultListener {
        void onShareResult(ShareResp resp);
    }
}
