/*
 * Deprecated BaseCallback subclass whose two constructors just forward to the parent. It also has
 * a static reflective factory that builds any class from a loose list of arguments.
 */
package com.mx.ixtero;

import com.cyroza.mobile.core.http.BaseCallback;

/**
 * Desc : 网络请求的统一处理
 * 这个可以用对应的 {@link BaseCallback} 类取代
 */
@Deprecated
public abstract class MCallback<T> extends BaseCallback<T> {
    public MCallback() {
        super();
    }

    public MCallback(Class<T> clazz) {
        super(clazz);
    }

    /**
     * Builds an instance through the declared constructor, private ones too, whose parameters
     * take the given arguments (a null takes any object type).
     */
    @SuppressWarnings("unchecked")
    public static <R> R newInstance(Class<R> clazz, Object... args) {
        for (java.lang.reflect.Constructor<?> constructor : clazz.getDeclaredConstructors()) {
            Class<?>[] types = constructor.getParameterTypes();
            // Only constructors whose parameter count equals the argument count are tried.
            if (types.length != args.length) {
                continue;
            }
            boolean matches = true;
            for (int i = 0; i < types.length && matches; i++) {
                // A null fits any reference parameter but no primitive one. Other arguments are
                // tested against the boxed parameter type, so for a constructor taking (int,
                // String), the arguments 5, null match.
                matches = args[i] == null ? !types[i].isPrimitive() : boxed(types[i]).isInstance(args[i]);
            }
            if (matches) {
                try {
                    constructor.setAccessible(true);
                    // The first matching constructor in getDeclaredConstructors order is used, and
                    // that order is unspecified, so arguments that fit several constructors may
                    // pick any of them. Exceptions thrown inside the constructor also arrive as
                    // ReflectiveOperationException and are rethrown as IllegalStateException.
                    return (R) constructor.newInstance(args);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        throw new IllegalArgumentException("No constructor of " + clazz.getName() + " takes these arguments");
    }

    private static Class<?> boxed(Class<?> type) {
        if (type == int.class) return Integer.class;
        if (type == long.class) return Long.class;
        if (type == boolean.class) return Boolean.class;
        if (type == double.class) return Double.class;
        if (type == float.class) return Float.class;
        if (type == char.class) return Character.class;
        if (type == byte.class) return Byte.class;
        if (type == short.class) return Short.class;
        return type;
    }
}
