/*
 * Three callbacks, one per panel button, each given the tapped view.
 */
package com.cyroza.im.chat.chat.listener;

import android.view.View;

/**
 * 多选消息底部面板的点击：转发、收藏、删除
 */
public interface MultiPanelClickListener {

    void onFwdClick(View v);

    void onCollectClick(View v);

    void onDelClick(View v);
}
