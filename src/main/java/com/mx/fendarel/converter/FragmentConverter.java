/*
 * Returns the object itself when it is a Fragment and the target type is Fragment or a supertype;
 * otherwise it returns null.
 */
package com.mx.fendarel.converter;

import androidx.fragment.app.Fragment;

/**
 * fragment转换器
 */

public class FragmentConverter extends BaseConverter {

    @Override
    protected Object performConvert(Object object, Class<?> tClass) {
        if (tClass.isAssignableFrom(Fragment.class) && object instanceof Fragment) {
            return object;
        }
        return null;
    }
}
