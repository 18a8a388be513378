/*
 * Callback through which a share reports its outcome or loading progress, with each call naming
 * the channel it concerns.
 */
package com.cyroza.mcp.share;

import com.cyroza.mcp.share.exception.ShareException;

public interface ShareResultCallBack {

    public void onSuccess(String channelName);

    public void onCancel(String channelName);

    public void onError(String channelName, ShareException ex);

    public void onInterrupt(String channelName);

    public void onLoadind(String channelName);

    public void onloaded(String channelName);

}
