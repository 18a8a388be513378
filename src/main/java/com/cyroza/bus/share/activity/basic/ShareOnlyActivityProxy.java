/*
 * Skips the channel picker: after the base class handles the channel names, the first entry of
 * channels goes straight to the activity with the current share mode, and an empty list is only
 * logged. No poster preview exists here, so render always fails and isReady reports false.
 */
package com.cyroza.bus.share.activity.basic;

import com.cyroza.bus.poster.callback.PosterCallback;
import com.cyroza.bus.share.activity.ActivityProxy;
import com.cyroza.bus.share.activity.ShareActivityBase;
import com.cyroza.ecmall.business.sharebus.R;
import com.cyroza.mcp.share.exception.ShareException;
import com.cyroza.mcp.share.utils.ShareLog;

import java.util.List;

/**
 * 直接跳转到第一个分享渠道
 */
public class ShareOnlyActivityProxy extends ActivityProxy {

    public ShareOnlyActivityProxy(ShareActivityBase shareActivity, String shareMode){
        super(shareActivity, shareMode);
    }

    @Override
    protected void addChannels(List<String> channelNameList) throws ShareException {
        // The base class is called first, and channels is only read after that call returns.
        super.addChannels(channelNameList);
        if (channels.isEmpty()){
            ShareLog.e("ShareOnlyActivityProxy", "没有找到分享渠道");
        }else {
            activity.onChannelSelected(channels.get(0), shareMode);
        }
    }

    @Override
    public void render(PosterCallback callback) {
        callback.onFailed("获取海报失败(本渠道无预览View)");
    }

    @Override
    public void handleBack() {
        if (null != activity){
            activity.finish();
            // The transition is set right after finish, so the screen closes with the share fade
            // instead of the default animation.
            activity.overridePendingTransition(R.anim.share_sdk_fade_in, R.anim.share_sdk_fade_out);
        }
    }

    @Override
    public boolean isReady() {
        return false;
    }
}
