/*
 * Passes a Bundle through unchanged when the target type is Bundle or one of its supertypes; any
 * other pair gives null.
 */
package com.mx.fendarel.converter;

import android.os.Bundle;

/**
 * bundle转换规则
 * <p>
 * 自定义bundle转换
 */

public class BundleConverter extends BaseConverter {

    @Override
    protected Object performConvert(Object object, Class<?> tClass) {
        if (tClass.isAssignableFrom(Bundle.class) && object instanceof Bundle) {
            return object;
        }
        return null;
    }
}
