package com.cyroza.im.config.config.validator;

import android.content.Context;

public interface Validator {
    /**
     * 权限校验
     *
     * @param context 上下文
     * @return true,有权限  false,无权限
     */
    public boolean validate(Context context, String action, String content);
}
