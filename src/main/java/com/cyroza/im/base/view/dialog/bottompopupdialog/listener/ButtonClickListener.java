/*
 * Callback with no arguments that DialogBtnAdapter invokes when a bottom-dialog button row is
 * clicked.
 */
package com.cyroza.im.base.view.dialog.bottompopupdialog.listener;

/**
 * 底部弹框按钮点击回调
 */

public interface ButtonClickListener {

    void onItemClick();
}
