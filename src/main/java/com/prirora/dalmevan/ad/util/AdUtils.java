/*
 * Holds stateless helpers for the ad code: dp to pixel conversion, lowercase hex MD5, a
 * same-calendar-day test for millisecond timestamps, an empty-string test and unpacking of wrapped
 * ad addresses. md5 and isSameDay return a fallback value instead of throwing.
 */
package com.prirora.dalmevan.ad.util;

import android.content.Context;
import android.net.Uri;
import android.util.Base64;
import android.util.DisplayMetrics;

import java.security.MessageDigest;
import java.sql.Date;
import java.util.Calendar;

/**
 * Description: 广告相关的工具
 */
public class AdUtils {

    /**
     * 将变量从dp转换为px，即依据某设备的像素密度决定dp与px的关系
     */
    public static int dpToPx(Context context, float dp) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Adding 0.5 before the cast rounds half up for positive values, so 10 dp at density 2.75
        // gives 27.5 + 0.5 = 28 px. The cast truncates toward zero, so negative inputs are not
        // rounded the same way.
        int px = (int) (dp*(displayMetrics.density) + 0.5f);
        return px;
    }

    /**
     * 计算MD5值，失败时返回原字符串
     */
    public static String md5(String s) {
        // Null and empty input come back unchanged, as does the input when hashing fails, so a
        // caller cannot tell a hash from an unhashed value.
        if (s==null || "".equals(s)) {
            return s;
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            char[] HEX = new char[] {
                    '0', '1', '2', '3', '4', '5', '6', '7',
                    '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'

            };
            byte[] result = digest.digest(s.getBytes("UTF8"));

            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < result.length; i++) {

                // Masking with 0xFF makes the byte unsigned before it is split into high and low
                // nibbles: byte -1 becomes 255 and is written as "ff". The 16 digest bytes give 32
                // characters.
                sb.append(HEX[(result[i] & 0xFF) / 16]);
                sb.append(HEX[(result[i] & 0xFF) % 16]);
            }
            return sb.toString();
        } catch (Exception e) {
            return s;
        }
    }

    /**
     * 判断两个时间戳是否是同一天
     */
    public static boolean isSameDay(String time1, String time2) {
        try{
            // Both strings must be epoch milliseconds. Null or non-numeric input throws inside the
            // try and yields false. Days are compared in the default time zone.
            Date date1 = new Date(Long.parseLong(time1));
            Date date2 = new Date(Long.parseLong(time2));
            Calendar calendar1 = Calendar.getInstance();
            Calendar calendar2 = Calendar.getInstance();
            calendar1.setTime(date1);
            calendar2.setTime(date2);
            return calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR)
                    && calendar1.get(Calendar.MONTH) == calendar2.get(Calendar.MONTH)
                    && calendar1.get(Calendar.DAY_OF_MONTH) == calendar2.get(Calendar.DAY_OF_MONTH);
        }catch (Exception e){
            return false;
        }

    }

    public static boolean isNotEmpty(String word){
        // A string of only whitespace counts as not empty.
        return word != null && !word.equals("");
    }

    /**
     * 解码地址,抽出url参数
     */
    public static String decodeUrl(String targetUrl){
        if(isNotEmpty(targetUrl)){
            // Only addresses starting with "prirora" are decoded. The real address is the Base64
            // text in their "url" query parameter, turned into a String with the platform default
            // charset. Malformed Base64 throws out of this method. Other addresses pass through
            // unchanged, and null or empty gives null.
            if(targetUrl.startsWith("prirora")){
                    Uri uri = Uri.parse(targetUrl);
                    String base64Url = uri.getQueryParameter("url");
                    return new String(Base64.decode(base64Url, Base64.DEFAULT));
            }else{
                return targetUrl;
            }
        }

        return null;

    }



}
