/*
 * Each call looks up the host's UserCallback from the GZhiboBusConfig singleton again, so a
 * callback set or replaced later is seen at once. With no callback set, the user counts as signed
 * out, with an empty id and name.
 */
package com.cyroza.ecmall.zhibobus.liveroom.config;

import com.cyroza.ecmall.zhibobus.liveroom.app.GZhiboBusConfig;
import com.cyroza.ecmall.zhibobus.liveroom.app.UserCallback;

/**
 * The live room's view of the signed-in user, taken from the host's UserCallback.
 */
public class HostAppInfoProvider implements AppInfoProvider {

    private UserCallback user() {
        return GZhiboBusConfig.getInstance().getUserCallback();
    }

    @Override
    public boolean isLoggedIn() {
        return user() != null && user().isLoggedIn();
    }

    @Override
    public String getUserId() {
        return user() == null ? "" : user().getUserId();
    }

    @Override
    public String getUserName() {
        return user() == null ? "" : user().getUserName();
    }

    @Override
    public String getUserSig() {
        // The signature is always empty here, whatever the host's callback holds.
        return "";
    }
}
