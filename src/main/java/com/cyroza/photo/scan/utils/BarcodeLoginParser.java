/*
 * Turns a scanned login string into a BarcodeLoginEntity by running three regex extractions over
 * the same text, one each for type, source and key, and trimming each match; it also reads one
 * query parameter from a URI string.
 */
package com.cyroza.photo.scan.utils;

import android.net.Uri;

import com.cyroza.photo.scan.data.bean.BarcodeLoginEntity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 扫码登录结果解析
 */
public class BarcodeLoginParser {

    /**
     * Returns the first match of the regex in content, or an empty string when none is found; a
     * match of three or more characters loses its first two, so a five-character match yields its
     * last three, while shorter matches come back whole.
     */
    private static String extractMatch(String content, String pattern) {
        // 创建 Pattern 对象
        String result = "";
        //现在创建 matcher 对象
        Matcher m = Pattern.compile(pattern).matcher(content);
        if (m.find()) {
            result = m.group(0);
        }
        if (result == null || result.equals("")) {
            return result;
        } else if (result.length() < 3) {
            return result;
        } else {
            return result.substring(2);
        }
    }

    public static String parseType(String resultString) {
        String pattern = "";
        String match = extractMatch(resultString, pattern);
        return match;
    }

    public static BarcodeLoginEntity parseLogin(String resultString){
        BarcodeLoginEntity loginEntity = new BarcodeLoginEntity();
        loginEntity.setType(parseType(resultString));
        loginEntity.setSource(parseSource(resultString));
        loginEntity.setKey(parseKey(resultString));
        return loginEntity;

    }
    private static String parseKey(String resultString) {
        String pattern = "";
        String match = extractMatch(resultString, pattern);
        return match;
    }

    /**
     * Drops one trailing character from the extracted text, so a four-character result keeps its
     * first three; an empty result is returned as is.
     */
    private static String parseSource(String resultString) {
        String pattern = "";
        String key = extractMatch(resultString, pattern);
        if (key.length() >= 1) {
            return key.substring(0, key.length() - 1);
        } else {
            return key;
        }
    }

    public static String getQueryParam(String imageUrl, String key) {
        // Any exception from parsing or reading the URI is logged and turned into an empty string.
        try {
            android.net.Uri uri = android.net.Uri.parse(imageUrl);
            return uri.getQueryParameter(key);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

}
