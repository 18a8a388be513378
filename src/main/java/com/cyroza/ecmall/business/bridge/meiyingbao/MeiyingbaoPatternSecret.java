/*
 * Process-wide store of per-key pattern-unlock state; AppBroadcastReceiver looks entries up by
 * session token and resets them on screen-off.
 */
package com.cyroza.ecmall.business.bridge.meiyingbao;

import java.util.HashMap;

/***
 * Class_Name MeiyingbaoPatternSecret
 */
public class MeiyingbaoPatternSecret {
    public static class UserSetting{
        public boolean isSettingLock = false;
        public int mPatternResult = 0;
        public int mResultCodeForPattern = -1;
    }

    public static HashMap<String, UserSetting> userSettings = new HashMap<String, UserSetting>();

}
