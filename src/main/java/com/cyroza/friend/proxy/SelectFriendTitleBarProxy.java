/*
 * Manages the title bar of a screen for picking people. The back action closes the host activity,
 * the confirm action notifies a listener at most once per 800 ms, and the right-hand button shows
 * how many people are selected. Callers keep the count in step by calling increaseSelectedCount
 * and decreaseSelectedCount as people are picked or dropped. The button's text, colour and enabled
 * state follow from that count and from the select mode set through setSelectMode.
 */
package com.cyroza.friend.proxy;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;

import cn.com.cyroza.dalmevan.utils.CommonConstants;

import java.lang.ref.WeakReference;
import java.util.Calendar;

import org.cyroza.widget.GCommonTitleBar;

/**
 * 创建群聊和选人控件组合的title bar
 */
public class SelectFriendTitleBarProxy {
    private WeakReference<GCommonTitleBar> titleBarRef;
    /**
     * Equals the number of increase calls minus the number of decrease calls. Nothing in this
     * class keeps it from going below zero.
     */
    private int selectedCount = 0;
    private CommonConstants.SelectMode selectMode;
    /**
     * Time in milliseconds of the last confirm click that was let through, used by the 800 ms
     * repeat-click guard.
     */
    private long lastClickTime = 0;
    private GroupChatListener listener;

    public interface GroupChatListener {
        void onFinish();
    }
    public SelectFriendTitleBarProxy(GCommonTitleBar titleBar) {
        titleBarRef = new WeakReference<>(titleBar);
        bindTitleBarListener();
    }

    public void setListener2(GroupChatListener listener) {
        this.listener = listener;
    }

    private void bindTitleBarListener() {
        titleBarRef.get().setListener(new GCommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                // Action 2 finishes the host activity when the bar's context is an Activity.
                // Action 3 calls the listener. Any other action code does nothing.
                switch (action) {
                    case 2:
                        Context context = titleBarRef.get().getContext();
                        if (context instanceof Activity) {
                            Activity activity = (Activity) context;
                            activity.finish();
                        }
                        break;
                    case 3: {
                        // 防止重复点击
                        long current = Calendar.getInstance().getTimeInMillis();
                        // For example, a click at 1000 ms after an accepted click at 500 ms (gap
                        // 500) is dropped and lastClickTime stays at 500. A click at 1400 ms (gap
                        // 900) then passes. A dropped click does not restart the window.
                        if ((current - lastClickTime) <= 800) {
                            return;
                        }
                        lastClickTime = current;
                        if (listener != null) {
                            listener.onFinish();
                        }
                        break;
                    }
                }
            }
        });
    }

    /**
     * 增加右侧确定按钮已选人数
     */
    public void increaseSelectedCount() {
        selectedCount++;
        // The label shows the new count, so after three calls it reads 确定(3).
        titleBarRef.get().getRightTextView().setText("确定(" + selectedCount + ")");
        titleBarRef.get().getRightTextView().setTextColor(Color.parseColor("#B20FD3"));
        updateConfirmButtonState();
    }

    /**
     * The button is enabled whenever the count is positive. At zero or below it stays enabled only
     * in dynamic_permission_select mode, so an empty selection can be confirmed in that mode.
     */
    public void updateConfirmButtonState() {
        if (selectedCount <= 0) {
            if (selectMode == CommonConstants.SelectMode.dynamic_permission_select) {
                //隐私设置中互踢名单及可见/不可见
                titleBarRef.get().getRightTextView().setEnabled(true);
            } else {
                titleBarRef.get().getRightTextView().setEnabled(false);
            }
        } else {
            titleBarRef.get().getRightTextView().setEnabled(true);
        }
    }

    /**
     * Clears the count from the label but does not reset selectedCount, so a later increase
     * continues from the old value. At zero this disables the button in every mode, unlike
     * updateConfirmButtonState.
     */
    public void resetConfirmButton() {
        titleBarRef.get().getRightTextView().setText("确定");
        if (selectedCount <= 0) {
            titleBarRef.get().getRightTextView().setTextColor(Color.parseColor("#5aB20FD3"));
            titleBarRef.get().getRightTextView().setEnabled(false);
        } else {
            titleBarRef.get().getRightTextView().setEnabled(true);
        }
    }
    /**
     * 减少右侧确定按钮已选人数
     */
    public void decreaseSelectedCount() {
        selectedCount--;
        // When the count reaches zero, the dimmed colour is applied except in
        // dynamic_permission_select mode, where the previous colour stays.
        // updateConfirmButtonState then settles the enabled state.
        if (selectedCount == 0) {
            titleBarRef.get().getRightTextView().setText("确定");
            if (selectMode != CommonConstants.SelectMode.dynamic_permission_select) {
                titleBarRef.get().getRightTextView().setTextColor(Color.parseColor("#5aB20FD3"));
            }
        } else {
            titleBarRef.get().getRightTextView().setText("确定(" + selectedCount + ")");
            titleBarRef.get().getRightTextView().setTextColor(Color.parseColor("#B20FD3"));
        }
        updateConfirmButtonState();
    }

    public void setSelectMode(CommonConstants.SelectMode selectMode) {
        this.selectMode = selectMode;
    }

    public void setTitle(String text) {
        titleBarRef.get().getCenterTextView().setText(text);
    }
}
