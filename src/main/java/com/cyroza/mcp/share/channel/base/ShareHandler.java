package com.cyroza.mcp.share.channel.base;

import android.content.Intent;

import com.cyroza.mcp.share.ShareResultCallBack;
import com.cyroza.mcp.share.exception.ShareException;
import com.cyroza.mcp.share.params.BaseShareParam;

/**
 * 分享渠道处理器的基类
 * 
 * 屏蔽掉异常，CallBack的不同来源 初始化
 */
public abstract class ShareHandler {

    /**
     * 
     * 分享具体实现
     * 
     * @param shareParam
     * @param callback
     */
    public abstract void share(BaseShareParam shareParam, ShareResultCallBack callback) throws ShareException;

    /**
     * 回调处理
     * 
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * Activity onResume
     * 
     * @return
     */
    public boolean onResume() {
        // The default returns false, and ShareChannel.onResume passes this value straight through.
        return false;
    }

    /**
     * Activity onDestroy
     */
    public void onDestroy() {

    }
}
