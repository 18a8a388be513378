package com.mx.ixtero;

import com.cyroza.mobile.core.http.BaseCallback;

/**
 * Desc : 网络请求的统一处理
 * 这个可以用对应的 {@link BaseCallback} 类取代
 */
@Deprecated
public abstract class MCallback<T> extends BaseCallback<T> {
    /**
     * Both constructors only forward to BaseCallback; nothing is added.
     */
    public MCallback() {
        super();
    }

    public MCallback(Class<T> clazz) {
        super(clazz);
    }
}
