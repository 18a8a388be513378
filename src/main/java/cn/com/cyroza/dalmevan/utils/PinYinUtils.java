/*
 * Maps a string to an index letter: the upper-cased first pinyin letter of its first character
 * after trimming, or "#" for blank input or any letter outside A to Z.
 */
package cn.com.cyroza.dalmevan.utils;

import android.text.TextUtils;

import com.mx.im.history.utils.HanziToPinyin;

public class PinYinUtils {

    public static String getFirstLetter(String value) {
        String letter = "#";
        if (!TextUtils.isEmpty(value) && !TextUtils.isEmpty(value.trim())) {
            String pinyin = HanziToPinyin.getInstance().get(value.trim().substring(0, 1)).get(0).target;
            letter = pinyin.substring(0, 1).toUpperCase();
            char charAt = letter.toLowerCase().charAt(0);
            if (charAt < 'a' || charAt > 'z') {
                letter = "#";
            }
        }

        return letter;
    }
}
