/*
 * Hides the soft keyboard when a touch falls outside an EditText. The touch is checked against the
 * view's window-relative bounds, and then the view's focus is cleared and the keyboard is hidden
 * through its window token.
 */
package cn.cyroza.staff.buss.base.config;

import android.content.Context;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 键盘工具类
 */

public class KeyboardUtils {

    /**
     * 触屏在EditText外部时隐藏键盘
     *
     * @param context
     * @param view
     * @param event
     */
    public static void hideKeyboardOnTouch(Context context, View view, MotionEvent event) {
        // Only an EditText view can give true, so for any other view type the focus and the
        // keyboard stay as they are.
        boolean touchOutsideEditText = isTouchOutsideEditText(view, event);
        if (touchOutsideEditText) {
            view.clearFocus();
            KeyboardUtils.hideKeyboard(context, view.getWindowToken());
        }
    }

    /**
     * Is the touch of the Activity outside the EditText？
     * Activity 屏幕内Touch事件范围处于EditText外部？
     *
     * @param view
     * @param event
     * @return
     */
    private static boolean isTouchOutsideEditText(View view, MotionEvent event) {
        if (view instanceof EditText) {
            int[] location = {0, 0};
            view.getLocationInWindow(location);
            int left = location[0];
            int top = location[1];
            int bottom = top + view.getHeight();
            // An EditText at left 100 with width 200 gets right 300.
            int right = left + view.getWidth();
            //取出当前View在窗口中的top、bottom、left、right，与触摸点的X，Y依次比较，判断是否在EditText的外部
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                return false;
            } else {
                return true;
            }

        } else {
            return false;
        }

    }

    /**
     * 隐藏键盘
     *
     * @param context
     * @param token   windowToken
     */
    private static void hideKeyboard(Context context, IBinder token) {
        // A null token, as for a view not attached to a window, does nothing.
        if (token != null) {
            InputMethodManager imm = (InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                // HIDE_NOT_ALWAYS hides the keyboard unless it was shown with SHOW_FORCED.
                imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }
}
