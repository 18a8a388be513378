// Stand-in for the WeCom (WeWork) SDK, which no registry serves: the WeCom app's entry.
package com.tencent.wework.api;

import com.tencent.wework.api.model.WWBaseMessage;

public interface IWWAPI {
    boolean registerApp(String schema);

    void unregisterApp();

    boolean isWWAppInstalled();

    boolean isWWAppSupportAPI();

    boolean sendMessage(WWBaseMessage message, IWWAPIEventHandler handler);
}
