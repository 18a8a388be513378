// Stand-in for the WeCom (WeWork) SDK, which no registry serves. WeCom is looked for on the device; with no WeCom app a
// message has nowhere to go: sendMessage answers it as failed.
package com.tencent.wework.api;

import android.content.Context;
import android.content.pm.PackageManager;

import com.tencent.wework.api.model.WWAuthMessage;
import com.tencent.wework.api.model.WWBaseMessage;

public class WWAPIFactory {

    public static IWWAPI createWWAPI(final Context context) {
        return new IWWAPI() {
            @Override
            public boolean registerApp(String schema) {
                return true;
            }

            @Override
            public void unregisterApp() {
            }

            @Override
            public boolean isWWAppInstalled() {
                try {
                    context.getPackageManager().getPackageInfo("com.tencent.wework", 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }

            @Override
            public boolean isWWAppSupportAPI() {
                return isWWAppInstalled();
            }

            @Override
            public boolean sendMessage(WWBaseMessage message, IWWAPIEventHandler handler) {
                WWAuthMessage.Resp resp = new WWAuthMessage.Resp();
                resp.errCode = 2;
                handler.handleResp(resp);
                return false;
            }
        };
    }
}
