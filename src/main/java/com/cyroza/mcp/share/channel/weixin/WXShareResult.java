/*
 * Broadcasts a share result code as the "respErrorCode" extra on a fixed action string, for any
 * registered receiver to pick up.
 */
package com.cyroza.mcp.share.channel.weixin;

import android.content.Context;
import android.content.Intent;

public class WXShareResult {

    public static void sendResult(Context context, int result){
        Intent intent = new Intent("com.example.share.wx.result");
        intent.putExtra("respErrorCode",result);
        context.sendBroadcast(intent);
    }
}
