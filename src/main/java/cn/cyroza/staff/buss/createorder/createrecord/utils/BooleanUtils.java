/*
 * Converts flag strings such as Y or true into booleans.
 */
package cn.cyroza.staff.buss.createorder.createrecord.utils;

import android.text.TextUtils;

/**
 * 说明：字符串转布尔值
 */
public class BooleanUtils {

    /**
     * "Y" 或 "true"（不区分大小写）返回 true，其余返回 false
     */
    public static boolean isTrueValue(String str) {
        // Null or empty gives false; "y" and "TRUE" match, but "1" and "yes" do not.
        if (!TextUtils.isEmpty(str) && ("Y".equalsIgnoreCase(str) || "true".equalsIgnoreCase(str)))
            return true;
        return false;
    }

}
