package com.cyroza.mobile.frame.router.utils;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class ReflectUtil {

    /**
     * The methods carrying the annotation that the class and its superclasses declare; the
     * framework's own classes (android, java) are not searched.
     */
    public static Method[] findDeclaredMethodsByAnnotation(Class<?> clazz, Class<? extends Annotation> annotation) {
        List<Method> result = new ArrayList<>();
        for (Class<?> c = clazz; c != null && !isFrameworkClass(c); c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.isAnnotationPresent(annotation)) {
                    result.add(m);
                }
            }
        }
        return result.toArray(new Method[0]);
    }

    private static boolean isFrameworkClass(Class<?> c) {
        String name = c.getName();
        return name.startsWith("android") || name.startsWith("java");
    }
}
