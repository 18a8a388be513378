/*
 * Returns the object if it already has the target type; otherwise Gson writes it to JSON and reads
 * that JSON back as the target class.
 */
package com.mx.fendarel.converter;

import com.google.gson.Gson;

/**
 * JavaBean 转换规则
 * <p>
 * 类型不匹配时通过JSON序列化再反序列化转换
 */

public class ObjectConverter extends BaseConverter {

    @Override
    protected Object performConvert(Object object, Class<?> tClass) {
        if (tClass.isInstance(object)) {
            return object;
        } else {
            Gson gson = new Gson();
            String json = gson.toJson(object);
            return gson.fromJson(json, tClass);
        }
    }
}
