/*
 * JSON helpers: arrays are parsed with fastjson, while single objects and serialisation go through
 * one shared Gson instance. The parse methods return null for empty text, a null class or any
 * parse failure instead of throwing.
 */
package com.cyroza.im.common.utils.json;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import java.util.List;

/**
 * IM模块中的JSON对象解析工具类
 */

public class JsonUtils2
{
    private static Gson gson;

    static
    {
        // Gson instances are thread-safe, so one shared instance serves every call.
        if (gson == null)
            gson = new Gson();
    }

    public static <T> List<T> parseArray(String text, Class<T> clazz)
    {
        if (TextUtils.isEmpty(text) || clazz == null)
        {
            return null;
        }
        try
        {
            return JSONObject.parseArray(text, clazz);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 序列化JSON字符串中的一个Object类型对象
     *
     * @param text  JSON字符串
     * @param clazz 对象类型
     * @param <T> 对象类型
     * @return
     */
    public static <T> T parseObject(String text, Class<T> clazz)
    {
        if (TextUtils.isEmpty(text) || clazz == null)
        {
            return null;
        }

        try
        {
            return gson.fromJson(text, clazz);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            System.out.print("json date format error:" + e.getMessage());
            return null;
        }
    }

    public static String toJson(Object obj)
    {
        // There is no null check here: Gson serialises a null obj as the text "null".
        return gson.toJson(obj);
    }
}
