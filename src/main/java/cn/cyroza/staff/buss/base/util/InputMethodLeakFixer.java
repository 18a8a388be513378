/*
 * Clears the InputMethodManager's private view fields when they point at views of a given context,
 * so the system service no longer holds those views. The fields are reached by reflection. A
 * failed lookup or access is printed, and the next field is tried.
 */
package cn.cyroza.staff.buss.base.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;

public class InputMethodLeakFixer {

    public static void clearInputMethodReferences(Context destContext) {
        if (destContext == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) destContext.getSystemService(
            Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        // The fields are checked in this order. The first one that holds a view from a different
        // context ends the loop, so the fields after it are left unchecked.
        final String[] arr = new String[]{"mCurRootView", "mServedView", "mNextServedView"};
        for (String param : arr) {
            try {
                Field f = imm.getClass().getDeclaredField(param);
                if (!f.isAccessible()) {
                    f.setAccessible(true);
                }
                Object obj_get = f.get(imm);
                // A null field moves on to the next name.
                if (obj_get != null && obj_get instanceof View) {
                    View v_get = (View) obj_get;
                    if (v_get.getContext() == destContext) {
                        f.set(imm, null);
                    } else {
                        break;
                    }
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }
}
