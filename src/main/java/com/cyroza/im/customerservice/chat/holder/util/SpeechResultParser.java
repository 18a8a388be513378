/*
 * Joins the first candidate word of each ws entry into one string taken from a speech recognition
 * JSON result.
 */
package com.cyroza.im.customerservice.chat.holder.util;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 语音听写结果解析：{"ws":[{"cw":[{"w":"你"}]},{"cw":[{"w":"好"}]}]} 取每个词的第一个候选，得到“你好”
 */
public class SpeechResultParser {

    /** 解析失败时返回已拼出的部分（可能为空串） */
    public static String parse(String json) {
        StringBuilder result = new StringBuilder();
        try {
            JSONArray words = new JSONObject(json).getJSONArray("ws");
            for (int i = 0; i < words.length(); i++) {
                result.append(words.getJSONObject(i).getJSONArray("cw").getJSONObject(0).getString("w"));
            }
        } catch (Exception e) {
            // The exception is printed and not rethrown, so callers always get a string; input
            // without a ws key gives "".
            e.printStackTrace();
        }
        return result.toString();
    }
}
