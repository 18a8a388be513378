/*
 * Hides the soft keyboard when a touch lands outside a given EditText. hideKeyboardOnTouch tests
 * the touch against the view's bounds in its window. If the touch is outside, it clears focus and
 * asks the input method manager to hide the keyboard for that view's window.
 */
package cn.cyroza.staff.buss.base.util;

import android.content.Context;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 统一处理键盘相关工具类
 */
public class KeyboardUtils {

    /**
     * 点击页面非输入区域，隐藏键盘
     *
     * @param context Activity 或者 Fragment 的 上下文
     * @param view    event 的 view
     * @param event   点击事件本身
     */
    public static void hideKeyboardOnTouch(Context context, View view, MotionEvent event) {
        // Only an EditText can trigger hiding; any other view leaves the keyboard as it is.
        if (isTouchOutsideEditText(view, event)) {
            view.clearFocus();
            hideSoftInput(context, view.getWindowToken());
        }
    }

    private static boolean isTouchOutsideEditText(View v, MotionEvent ev) {

        if (v instanceof EditText) {

            int[] l = {0, 0};
            // The bounds are in window coordinates, so the event's getX and getY must be in the
            // same space.
            v.getLocationInWindow(l);

            int left = l[0];
            int top = l[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();

            // The strict comparisons count the edges as outside: for left 10 and width 100, x must
            // be above 10 and below 110 to count as inside.
            if (ev.getX() > left && ev.getX() < right && ev.getY() > top
                    && ev.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    private static void hideSoftInput(Context context, IBinder token) {
        // A null token, as for a view not attached to a window, does nothing.
        if (token != null) {
            InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (manager != null) {
                manager.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

}
