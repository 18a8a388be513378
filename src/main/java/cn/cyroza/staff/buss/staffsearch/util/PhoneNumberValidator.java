/*
 * Checks that a phone string is exactly eleven digits starting with 1: "10000000000" passes, while
 * ten digits fails; input that StringUtils.isEmpty flags returns false.
 */
package cn.cyroza.staff.buss.staffsearch.util;

import com.cyroza.mobile.frame.gutils.StringUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PhoneNumberValidator {
    public static boolean isValidPhone(String phone) {
        if (StringUtils.isEmpty((CharSequence) phone)) {
            return false;
        }
        String regex = "^1[0-9]{10}$";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(phone);
        return matcher.matches();
    }
}
