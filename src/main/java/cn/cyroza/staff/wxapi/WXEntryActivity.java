/*
 * Hands the inherited share entry screen the app id that getAppId returns.
 */
package cn.cyroza.staff.wxapi;

import cn.cyroza.staff.buss.sharebus.ui.BaseWXEntryActivity;

public class WXEntryActivity extends BaseWXEntryActivity {

    @Override
    protected String getAppId() {
        return "YOUR_WECHAT_APP_ID";
    }
}
