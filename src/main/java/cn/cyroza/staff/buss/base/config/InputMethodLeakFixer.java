/*
 * Clears, by reflection, three of InputMethodManager's view fields when they hold a View whose
 * context is the given one, so that Context is no longer reachable through them. The fields are
 * checked in a fixed order. A null or non-View value, or a reflection failure, moves on to the
 * next field.
 */
package cn.cyroza.staff.buss.base.config;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;

/**
 * Activity退出时，InputMethodManager的输入法的内存泄露修复
 *
 */

public class InputMethodLeakFixer {


    public static void fixInputMethodLeak(Context context) {

        if (context == null) {
            return;
        }
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager == null) {
            return;
        }

        String viewArray[] = new String[]{"mCurRootView", "mServedView", "mNextServedView"};
        Field filed;
        Object targetObj;
        for (int i = 0; i < viewArray.length; i++) {
            String view = viewArray[i];
            try {
                filed = inputMethodManager.getClass().getDeclaredField(view);
                if (!filed.isAccessible()) {
                    filed.setAccessible(true);
                }
                targetObj = filed.get(inputMethodManager);
                if (targetObj != null && targetObj instanceof View) {
                    View view2 = (View) targetObj;
                    // A View from another context ends the whole method. If mCurRootView belongs
                    // to a different activity, mServedView and mNextServedView are left as they
                    // are.
                    if (view2.getContext() == context) {
                        filed.set(inputMethodManager, null);
                    } else {
                        return;
                    }
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }
}
