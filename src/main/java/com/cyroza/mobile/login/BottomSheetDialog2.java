/*
 * Shows a given view as a full-width dialog pinned to the bottom of the window with a slide
 * animation style, and closes on a touch outside it or on the menu key.
 */
package com.cyroza.mobile.login;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import com.cyroza.ecmall.login.R;

/**
 * Dialog 底部弹出式
 */
public class BottomSheetDialog2 extends Dialog {


    private Context context;

    public BottomSheetDialog2(Context context, View view) {
        super(context, R.style.dialog_style);
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题栏
        this.context = context;
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.SheetAnimBottom);

        setContentView(view);
        this.setCanceledOnTouchOutside(true);

        // MATCH_PARENT width spans the screen, while WRAP_CONTENT keeps the height to the view's
        // own size.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    //菜单事件
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            dismiss();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
