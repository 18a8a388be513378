/*
 * Converts between JSON text and string-keyed maps with Gson, and reads typed values out of such
 * maps. Gson turns every JSON number into a Double when the target type is Object, so getValue
 * converts Double or numeric String entries to the Integer or String type of the default value. It
 * falls back to the default when the key is absent or a conversion fails.
 */
package com.cyroza.im.common.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * IM模块中的map工具类，主要用于json与map的转换
 */
public class MapUtils
{
    /**
     * json解析成map对象
     * @param json
     * @return
     */
    public static Map parseJsonMap(String json)
    {
        // The anonymous TypeToken subclass keeps the generic Map<String, Object> type, which a
        // plain class literal would erase.
        Type mapType = new TypeToken<Map<String, Object>>()
        {
        }.getType();
        return (Map) new GsonBuilder().create().fromJson(json, mapType);
    }

    /**
     * map对象转换成json对象
     * @param map
     * @param <T>
     * @return
     */
    public static <T> String toJson(Map<String, T> map)
    {
        return new Gson().toJson(map);
    }

    /**
     * 获取value值  T为泛型
     * @param map
     * @param key
     * @param defValue
     * @param <T>
     * @return
     */
    @SuppressWarnings("unchecked")
    public static <T> T getValue(Map map, String key, T defValue)
    {
        try
        {
            if (map != null && map.containsKey(key))
            {
                Object retValue = map.get(key);
                if (retValue instanceof Double && defValue instanceof Integer)
                {
                    // Truncates toward zero: 3.9 becomes 3 and -2.7 becomes -2.
                    return (T) Integer.valueOf((int) (double) ((Double) retValue));
                }
                else if (retValue instanceof Double && defValue instanceof String)
                {
                    // Keeps the decimal form: 5.0 becomes "5.0", not "5".
                    return (T) String.valueOf((double) ((Double) retValue));
                }
                else if (retValue instanceof String && defValue instanceof Integer)
                {
                    // Non-numeric text throws NumberFormatException, which the catch below turns
                    // into defValue.
                    return (T) Integer.valueOf(Integer.parseInt((String) retValue));
                }
                else
                {
                    // Unchecked cast: a type mismatch surfaces as ClassCastException only at the
                    // caller's assignment, outside this try.
                    return (T) map.get(key);
                }
            }
        }
        catch (ClassCastException e)
        {
            return defValue;
        }
        catch (NumberFormatException e)
        {
            return defValue;
        }
        return defValue;
    }
}
