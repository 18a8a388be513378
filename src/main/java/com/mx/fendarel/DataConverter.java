/*
 * Declares one conversion step from a source object to a requested target class.
 */
package com.mx.fendarel;

/**
 * RouteWork如果携带了数据，要进指定界面，需要提供数据转换器
 *
 */

public interface DataConverter {
    Object convert(Object source, Class<?> targetClass);
}
