/*
 * String checks for the chat module: it validates #RRGGBB and #AARRGGBB colours before parsing
 * them, decides whether a URL's host is on a fixed domain list or a debug-only white list, and
 * tests whether a phone-like string is numeric. Each check returns false or -1 rather than
 * throwing.
 */
package com.cyroza.im.common.utils;

import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;

import com.cyroza.ecmall.core.scheme.SchemeHandler;
import com.cyroza.im.config.config.IMConfigManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * IM模块中字符串校验工具类
 */

public class TextCheckUtils
{
    /**
     * Accepts exactly 6 or 8 hex digits after '#'; "#fff" and colour names such as "red" are
     * rejected before Color.parseColor sees them.
     */
    private static final Pattern HEX_COLOR_PATTERN = Pattern.compile("(^#[a-fA-F0-9]{8}$)|(^#[a-fA-F0-9]{6}$)");

    private static String MAIN_DOMAIN_SUFFIX = ".mainshop.example";

    private static String PARTNER_DOMAIN_SUFFIX = ".partnershop.example";

    private static String SHORT_DOMAIN = "shortshop.example";

    /**
     * 判断是否是安全的颜色，如果是则转换为系统支持的颜色，并返回，否则返回-1
     * @param color 要转换的颜色
     * @return 转换后的颜色 或 -1
     */
    public static int parseColorSafe(String color)
    {
        if (!isColor(color))
            return -1;

        try
        {
            return Color.parseColor(color);
        }
        catch (Exception e)
        {
            return -1;
        }
    }

    /**
     * 判断是否是合法的颜色
     * @param color 匹配的字符串
     * @return ture 是 或 false 否
     */
    public static boolean isColor(String color)
    {
        if (TextUtils.isEmpty(color))
            return false;
        else
        {
            return HEX_COLOR_PATTERN.matcher(color).matches();
        }
    }

    public static boolean isTrustedUrl(String TAGUrl, String url)
    {
        Uri uri;

        // A non-empty url wins; TAGUrl is used only when url is empty.
        if(!TextUtils.isEmpty(url))
        {
            uri = Uri.parse(url);
        }
        else
        {
            if (TextUtils.isEmpty(TAGUrl))
            {
                return false;
            }
            else
            {
                uri = Uri.parse(TAGUrl);
            }
        }

        String host = uri.getHost();
        String scheme = uri.getScheme();

        //http域名限制
        if (!TextUtils.isEmpty(scheme) && ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)))
        {
            // The suffixes keep their leading dot, so "a.mainshop.example" passes but
            // "xmainshop.example" and the bare "mainshop.example" do not; SHORT_DOMAIN must match
            // exactly.
            if (!TextUtils.isEmpty(host) && (host.endsWith(MAIN_DOMAIN_SUFFIX) || host.endsWith(PARTNER_DOMAIN_SUFFIX)
                    || SHORT_DOMAIN.equals(host)))
            {
                return true;
            }
        }

        // Reached for non-http(s) schemes or unlisted hosts; the app's scheme white list is
        // consulted only when the IM config reports debug.
        if (IMConfigManager.getInstance().isDebug() && !TextUtils.isEmpty(host)
                && SchemeHandler.isWhiteHost(IMConfigManager.getInstance().getApplication(), host))
        {
            return true;
        }

        return false;
    }

    /**
     * 校验字符串是否为数字（可带"tel:"前缀）
     * @param number
     * @return
     */
    public static boolean isNumeric(String number)
    {
        try
        {
            String newAddress = number;
            // "tel:123" becomes "123".
            if (newAddress.contains("tel:"))
            {
                newAddress = number.substring(4);
            }

            // Needs at least two digits: "12", "-1.5" and "3.14" match, but "7" and "1." do not.
            String num = "-?[0-9]+\\.?[0-9]+";
            Pattern pattern = Pattern.compile(num);
            Matcher matcher = pattern.matcher(newAddress);
            if (!matcher.matches())
            {
                return false;
            }
            return true;
        }
        catch (Exception e)
        {
            // A null number throws NullPointerException at contains and ends here, returning
            // false.
            e.printStackTrace();
            return false;
        }
    }
}
