/*
 * Returns one fixed hex theme color for any context the live module passes.
 */
package cn.cyroza.staff.zhibo.provider;

import android.content.Context;

import com.cyroza.ecmall.zhibobus.zhubo.ZhuBoTextProvider;

public class ThemeColorProvider implements ZhuBoTextProvider {
    @Override
    public String getThemeColor(Context context) {
        return "#0A9C70";
    }
}
