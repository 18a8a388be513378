package com.cyroza.im.chat.customexpression.utils;

import com.cyroza.im.common.sp.UserSp;

/**
 * Enum singleton that holds one UserSp store, named "custom_expression_sp", for the whole process.
 */
public enum CustomExpressionSp {
    INSTANCE;

    private UserSp sharedPreferences = new UserSp("custom_expression_sp");

    public UserSp getPreferences() {
        return sharedPreferences;
    }
}
