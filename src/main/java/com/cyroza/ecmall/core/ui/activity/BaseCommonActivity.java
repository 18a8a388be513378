package com.cyroza.ecmall.core.ui.activity;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.cyroza.mobile.frame.util.CheckFastClick;
import com.cyroza.mobile.widget.toast.ToastUtils;

/**
 * The mall modules' base screen; a task started from one may close it when the user cancels.
 */
public class BaseCommonActivity extends AppCompatActivity {

    /** A screen that returns true drops a touch that follows the last one too closely. */
    public boolean isFastClickCheckEnable() {
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (isFastClickCheckEnable() && ev.getAction() == MotionEvent.ACTION_DOWN && CheckFastClick.isFastDoubleClick()) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    /** The view of that id in the content, as the type the caller asks for. */
    @SuppressWarnings("unchecked")
    protected <T extends View> T findViewByIdHelper(int id) {
        return (T) findViewById(id);
    }

    /** Shows the text as a short toast. */
    public void showToast(Context context, String text) {
        ToastUtils.showToast(context, text);
    }
}
