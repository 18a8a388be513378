/*
 * Returns a View unchanged when the target is View or a supertype, and null in every other case.
 */
package com.mx.fendarel.converter;

import android.view.View;

/**
 * view视图转换器
 */

public class ViewConverter extends BaseConverter {

    @Override
    protected Object performConvert(Object object, Class<?> tClass) {
        if (tClass.isAssignableFrom(View.class) && object instanceof View) {
            return object;
        }
        return null;
    }
}
