/*
 * Contract for showing the shield dialog in a given Context, passing a listener whose single
 * clickBack callback the implementation can invoke.
 */
package com.cyroza.ecmall.router.teenager.shield;

import android.content.Context;

/**
 * 防沉迷屏蔽弹框
 */
public interface TeenagerShieldFullDialogInterface {
    void show(Context mContext, OnTeenagerDialogClickBackListener onTeenagerDialogClickBackListener);

    interface OnTeenagerDialogClickBackListener{
        void clickBack();
    }
}
