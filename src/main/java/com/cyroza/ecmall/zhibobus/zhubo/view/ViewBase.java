/*
 * Base page contract, extended by BroadcasterView: a toast, showing and hiding a loading dialog,
 * and the page's Activity and Context.
 */
package com.cyroza.ecmall.zhibobus.zhubo.view;

import android.app.Activity;
import android.content.Context;

public interface ViewBase {

    /**
     * 默认toast提示信息
     * @param text
     */
    void showToast(String text);


    /**
     * 默认加载框
     * @param text
     */
    void showLoadDialog(String text);

    /**
     * 隐藏加载框
     */
    void hideLoadDialog();


    Activity getPageActivity();

    Context getPageContext();
}
