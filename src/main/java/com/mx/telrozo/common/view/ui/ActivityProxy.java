/*
 * Declares the toast, soft keyboard and loading dialog calls a screen's logic can use;
 * GBaseActivity has public methods with the same signatures.
 */
package com.mx.telrozo.common.view.ui;

import android.view.View;

/**
 * 页面独立层 逻辑代理层<br>
 * 目前该代理层只继承基础方法
 */

public interface ActivityProxy{

    /**
     * 弹出Toast(Message)消息
     */
    void showToast(String message);

    /**
     * 弹出Toast(StringRes)消息
     */
    void showToast(int stringRes);

    /**
     * 取消键盘事件
     */
    void hideSoftInputKeyboard();

    /**
     * The view is the field that should receive the typing.
     */
    void showSoftInputKeyboard(View editText);

    /**
     * 弹出Loading框
     */
    void showLoadingDialog();

    /**
     * 弹出Loading框
     */
    void showLoadingDialog(String body);

    /**
     * 弹出Loading框
     */
    void showLoadingDialog(String body, boolean cancelable);

    /**
     * 关闭Loading框
     */
    void dismissLoadingDialog();


}
