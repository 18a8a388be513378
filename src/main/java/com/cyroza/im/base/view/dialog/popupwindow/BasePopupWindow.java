/*
 * Base class for full-screen pop-ups: the constructor builds a focusable PopupWindow that fills
 * the parent, inflates the subclass's layout, and hands the view to initView. Any touch that
 * reaches the content view's own touch listener, because no child consumed it, dismisses the
 * window. show centers the window over an Activity's decor view, and showAsDropDown anchors it to
 * a view.
 */
package com.cyroza.im.base.view.dialog.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

public abstract class BasePopupWindow {
    protected Context context;
    protected PopupWindow popupWindow;
    private View contentView;

    /**
     * Called from the superclass constructor, before subclass field initializers run, so
     * implementations must not rely on the subclass's own fields.
     */
    protected abstract int getLayoutId();

    /**
     * Also runs inside the base constructor, right after the content view is attached to the
     * window; subclass fields are not yet initialized here.
     */
    protected abstract void initView(View contentView);

    public BasePopupWindow(final Context context) {
        this.context = context;
        popupWindow = new PopupWindow(context);
        // 设置弹出窗体的背景
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 设置弹出窗体的宽
        popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        popupWindow.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体可点击
        popupWindow.setTouchable(true);
        // 设置popupWindow可获取焦点
        popupWindow.setFocusable(true);
        //设置popupWindow可在外部可点击
        popupWindow.setOutsideTouchable(true);
        //初始化布局
        contentView = inflateContentView();
        popupWindow.setContentView(contentView);
        // setContentView comes first so that getContentView below returns this same inflated view
        // when the touch listener is attached.
        initView(contentView);

        // 触摸内容区域时关闭popupWindow
        popupWindow.getContentView().setOnTouchListener(new View.OnTouchListener() {
            @Override

            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the touch. Because the content fills the window, every
                // touch that no child consumes closes the pop-up.
                popupWindow.setFocusable(false);// 取消焦点
                popupWindow.dismiss();
                return true;
            }
        });

    }

    public void dismiss() {
        // The isShowing check makes repeated dismiss calls harmless.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }


    public void showAsDropDown(View anchor, int xoff, int yoff) {
        popupWindow.showAsDropDown(anchor,xoff,yoff);
    }
    /**
     * 显示popupWindow
     */
    public void show() {
        // context must be an Activity; any other Context makes this cast throw ClassCastException.
        View parent = ((Activity) context).getWindow().getDecorView();
        // 设置popupWindow显示的位置，参数依次是参照View，位置，x轴的偏移量，y轴的偏移量

        popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }


    /**
     *   初始化显示布局
     */
    private View inflateContentView() {
        return LayoutInflater.from(context).inflate(getLayoutId(), null);
    }
}
