/*
 * Selection happens inside addChannels, right after the superclass fills the channel list, so the
 * share starts as soon as channels are resolved. Like menu mode, this mode offers no preview
 * bitmap and never reports render ready.
 */
package com.cyroza.bus.share.activity.shareonly;

import com.cyroza.bus.poster.callback.BitmapCallback;
import com.cyroza.bus.share.activity.ShareActivityBase;
import com.cyroza.bus.share.activity.ShareActivityProxy;
import com.cyroza.mcp.share.exception.ShareException;
import com.cyroza.mcp.share.utils.ShareLog;

import java.util.List;

/**
 * 直接分享到第一个渠道，不显示菜单页面
 */

public class ShareOnlyActivityProxy extends ShareActivityProxy {

    public ShareOnlyActivityProxy(ShareActivityBase shareActivityBase, String showTag) {
        super(shareActivityBase, showTag);
    }

    @Override
    protected void addChannels(List<String> list) throws ShareException {
        super.addChannels(list);
        // With no channels, the error is logged and nothing is selected, so no share starts.
        if (channels.isEmpty()) {
            ShareLog.e("ShareOnlyActivityProxy", "没有找到分享渠道");
            return;
        }
        activity.onChannelSelected(channels.get(0), mode);
    }

    @Override
    public void prepareShareView(BitmapCallback callBack) {
        callBack.createBitmapFail("获取海报失败(本渠道无预览View)");
    }

    @Override
    public boolean isRenderReady() {
        return false;
    }
}
