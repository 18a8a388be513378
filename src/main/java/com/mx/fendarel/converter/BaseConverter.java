package com.mx.fendarel.converter;

import com.mx.fendarel.DataConverter;

/**
 * A route data converter that answers for one kind of value: performConvert gives the value as the
 * target type, or null when it is not of its kind; nothing is made of a null value.
 */
public abstract class BaseConverter implements DataConverter {
    @Override
    public Object convert(Object source, Class<?> targetClass) {
        if (source == null || targetClass == null) {
            return null;
        }
        return performConvert(source, targetClass);
    }

    protected abstract Object performConvert(Object object, Class<?> tClass);
}
