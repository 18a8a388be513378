package com.cyroza.ecmall.core.util.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.cyroza.ecmall.widget.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Static helpers that build a CustomDialog, show it at once and return it.
 */
public class DialogUtils {

    /**
     * 显示提示对话框
     *
     * @param context    上下文
     * @param msg        消息信息
     * @param left       取消按钮信息
     * @param leftClick  取消按钮事件
     * @param right      确认按钮信息
     * @param rightClick 确认按按钮事件
     * @return
     */
    public static Dialog showDialog(Context context, String msg, String left,
                                    OnClickListener leftClick, String right, OnClickListener rightClick) {
        // Uses R.string.movie_tip as the title.
        return DialogUtils.showDialog(context, context.getString(R.string.movie_tip), msg, left,
                leftClick, right, rightClick);
    }

    /**
     * 显示窗口函数。
     *
     * @param context
     *            上下文。
     * @param title
     *            标题。
     * @param message
     *            消息。
     * @param right
     *            按钮文本。
     * @param listener
     *            按钮监听者。
     * @return 返回窗口。
     */
    public static Dialog showDialog(Context context, String title, String message, String right, OnClickListener listener) {
        // Single-button form with no left text or listener. A null listener still gets the default
        // dismiss listener.
        return DialogUtils.showDialog(context, title, message, null, null, right, listener, null);
    }

    /**
     * 显示窗口函数。
     *
     * @param context     上下文。
     * @param title       标题。
     * @param message     消息。
     * @param left        左边按钮文本。
     * @param leftClick   左边按钮监听者。
     * @param right       右边按钮文本。
     * @param rightClick  右边按钮监听者。
     * @return 返回窗口。
     */
    public static Dialog showDialog(Context context, String title, String message, String left, OnClickListener leftClick, String right,
                                    OnClickListener rightClick) {
        return DialogUtils.showDialog(context, title, message, left, leftClick, right, rightClick, null);
    }

    /**
     * 显示窗口函数。
     *
     * @param context     上下文。
     * @param title       标题。
     * @param message     消息。
     * @param left        左边按钮文本。
     * @param leftClick   左边按钮监听者。
     * @param right       右边按钮文本。
     * @param rightClick  右边按钮监听者。
     * @param positiveColor 按钮高亮颜色 例：#ff2222
     * @return 返回窗口。
     */
    public static Dialog showDialog(Context context, String title, String message, String left, OnClickListener leftClick, String right,
                                    OnClickListener rightClick, String positiveColor) {
        // No extra left/right listeners, and the close button is disabled.
        return DialogUtils.showDialog(context, title, message, left, leftClick, right, rightClick, positiveColor, null, null, false, null);
    }

    /**
     * 显示窗口函数。
     *
     * @param context     上下文。
     * @param title       标题。
     * @param message     消息。
     * @param left        左边按钮文本。
     * @param leftClick   左边按钮监听者。
     * @param right       右边按钮文本。
     * @param rightClick  右边按钮监听者。
     * @param positiveColor 按钮高亮颜色 例：#ff2222
     * @param leftListener 左边点击事件
     * @param rightListener 右边点击事件
     * @return 返回窗口。
     */
    public static Dialog showDialog(Context context, String title, String message, String left, OnClickListener leftClick, String right,
                                    OnClickListener rightClick, String positiveColor, OnClickListener leftListener, OnClickListener rightListener) {
        return DialogUtils.showDialog(context, title, message, left, leftClick, right, rightClick, positiveColor, leftListener, rightListener, false, null);
    }

    /**
     * 显示窗口函数。
     *
     * @param context     上下文。
     * @param title       标题。
     * @param message     消息。
     * @param left        左边按钮文本。
     * @param leftClick   左边按钮监听者。
     * @param right       右边按钮文本。
     * @param rightClick  右边按钮监听者。
     * @param positiveColor 按钮高亮颜色 例：#ff2222
     * @param leftListener 左边点击事件
     * @param rightListener 右边点击事件
     * @param closeEnabled 是否能关闭
     * @param closeListener 关闭事件
     * @return 返回窗口。
     */
    public static Dialog showDialog(Context context, String title, String message, String left, OnClickListener leftClick, String right,
                                    OnClickListener rightClick, String positiveColor, OnClickListener leftListener, OnClickListener rightListener,
                                    boolean closeEnabled,OnClickListener closeListener) {
        // The overloads above all end here, with defaults filled in.
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        Dialog dialog;
        builder.setTitle(title);
        builder.setMessage(message);
        // A null button listener is replaced by one that dismisses the dialog and reports the
        // click to Sensors Data. When the caller passes a listener, dismissing is left to that
        // listener or to CustomDialog.
        if (leftClick == null) {
            leftClick = new OnClickListener() {

                @Override
                @SensorsDataInstrumented
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }
            };
        }
        if (rightClick == null) {
            rightClick = new DialogInterface.OnClickListener() {

                @Override
                @SensorsDataInstrumented
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }
            };
        }
        builder.setCloseButtonCickListener(closeEnabled, closeListener);
        builder.setPositiveButton(right, rightClick);
        // Null or empty skips the colour. Any other value goes to Color.parseColor, which throws
        // IllegalArgumentException if it cannot parse it, e.g. "#ff2222" parses but "ff2222" does
        // not.
        if(!TextUtils.isEmpty(positiveColor)) {
            builder.setPositiveButtonColor(Color.parseColor(positiveColor));
        }
        builder.setNegativeButton(left, leftClick);
        builder.setLeftButton(leftListener);
        builder.setRightButton(rightListener);
        dialog = builder.create();
        // The back key cancels the dialog, but a touch outside does not. The showViewDialog path
        // allows both.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }

    /** 显示 自定义窗口
     *
     * @param context   上下文
     * @param view      窗口内容
     * @return
     */
    public static Dialog showViewDialog(Context context,View view) {
        // No title or button texts are passed, yet default dismiss listeners are still installed
        // for both buttons.
        return showViewDialog(context, view, null, null, null, null,
                null, null, null, null, false, null);
    }

    /** 显示 自定义窗口
     *
     * @param context   上下文
     * @param view      窗口内容
     * @param title     窗口标题
     * @param left      取消按钮文本
     * @param leftClick 取消按钮监听
     * @param right     确认按钮文本
     * @param rightClick 确认按钮监听
     * @param positiveColor 确定按钮颜色
     * @return
     */
    public static Dialog showViewDialog(Context context,View view, String title,String left,
                                        OnClickListener leftClick,String right,
                                        OnClickListener rightClick,String positiveColor) {
        return showViewDialog(context, view, title, left,leftClick,
                right, rightClick, positiveColor,null,null,false,null);
    }


    public static Dialog showViewDialog(Context context,View view, String title,String left,
                                        OnClickListener leftClick,String right,
                                        OnClickListener rightClick,String positiveColor,
                                        OnClickListener leftListener,OnClickListener rightListener,
                                        boolean closeEnabled,OnClickListener closeListener) {
        // Title type 1 is the default here; the bottom-sheet helpers use 2.
        return showViewDialog(context, view, title, left,leftClick,
                right, rightClick, positiveColor,leftListener,
                rightListener,closeEnabled,closeListener,1);
    }


    public static Dialog showViewDialog(Context context, View view, String title, String left,
                                        OnClickListener leftClick, String right,
                                        OnClickListener rightClick, String positiveColor,
                                        OnClickListener leftListener, OnClickListener rightListener,
                                        boolean closeEnabled, OnClickListener closeListener, int titleType) {
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        Dialog dialog;
        builder.setTitle(title);
        //-- 自定义的没有面板，采用在外面来填充数据
        builder.setContentView(view);

        if(leftClick == null) {
            leftClick = new OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }
            };
        }
        if(rightClick == null) {
            rightClick = new OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }
            };
        }
        //设置title的样式
        builder.setTitleType(titleType);
        builder.setCloseButtonCickListener(closeEnabled, closeListener);
        builder.setPositiveButton(right, rightClick);
        if(!TextUtils.isEmpty(positiveColor)) {
            builder.setPositiveButtonColor(Color.parseColor(positiveColor));
        }
        builder.setNegativeButton(left, leftClick);
        builder.setLeftButton(leftListener);
        builder.setRightButton(rightListener);
        dialog = builder.create();
        dialog.setCancelable(true);
        // Unlike showDialog, a touch outside also cancels.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        return dialog;
    }

    /** 显示没有标题和按钮的自定义弹窗
     *
     * @param context
     * @param view
     * @return
     */
    public static Dialog showSimpleViewDialog(Context context, View view) {
        // Goes through the bottom-sheet path (bottomDialogWithAnim, bottom gravity, full width),
        // not the centred showViewDialog path.
        return showBottomDialog(context, view, null,
                null, null, false, null);
    }

    public static Dialog showViewDialog(Context context,View view,boolean closeEnabled) {
        // Despite the name, this overload and the two below build a bottom sheet with no button
        // texts.
        return showBottomDialog(context, view, null,
                null, null, closeEnabled, null);
    }

    public static Dialog showViewDialog(Context context,View view, String title,boolean closeEnabled) {
        return showViewDialog(context, view, title, closeEnabled, null);
    }

    /** 显示关闭按钮在右上角的自定义弹窗
     *
     * @param context
     * @param view
     * @param title
     * @param closeEnabled
     * @param closeListener 关闭按钮的点击事件
     * @return
     */
    public static Dialog showViewDialog(Context context, View view, String title, boolean closeEnabled, OnClickListener closeListener) {
        return showBottomDialog(context, view, title,
                null, null, closeEnabled, closeListener);
    }

    /** 从底部弹出的弹窗布局
     *
     * @param context
     * @param view
     * @param title
     * @param leftListener
     * @param rightListener
     * @param closeEnabled
     * @param closeListener
     * @return CustomDialog
     */
    public static Dialog showBottomDialog(Context context, View view, String title,
                                          OnClickListener leftListener, OnClickListener rightListener,
                                          boolean closeEnabled,OnClickListener closeListener) {
        // Default height 0.6F, i.e. 60% of the screen per the percent parameter.
        return showBottomDialog(context,view,title,leftListener,rightListener,closeEnabled,closeListener,0.6F);
    }


    /** 从底部弹出的弹窗布局
     * @param context
     * @param view
     * @param title
     * @param leftListener（左边按钮）
     * @param rightListener
     * @param closeEnabled
     * @param closeListener
     * @param percent 弹窗占屏幕百分比
     * @return CustomDialog
     */
    public static Dialog showBottomDialog(Context context, View view, String title,
                                          OnClickListener leftListener, OnClickListener rightListener,
                                          boolean closeEnabled,OnClickListener closeListener,float percent) {
        // No positive or negative buttons are set, only left/right listeners. Null listeners are
        // passed on as is, with no dismiss defaults.
        CustomDialog.Builder builder = new CustomDialog.Builder(context,R.style.bottomDialogWithAnim);
        Dialog dialog;
        builder.setTitle(title);
        //-- 自定义的没有面板，采用在外面来填充数据
        builder.setContentView(view);
        builder.setCloseButtonCickListener(closeEnabled, closeListener);

        builder.setRightButton(rightListener);
        builder.setLeftButton(leftListener);
        //设置高度
        builder.setHPercent(percent);

        //设置宽度充满全屏
        builder.setWPercent(1.00f);
        builder.setGravity(Gravity.BOTTOM);

        //设置title的样式
        builder.setTitleType(2);
        dialog = builder.create();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        return dialog;
    }

    public static Dialog showItemsDialog(Context context, String title, String[] items, int itemIndex, OnClickListener itemListener, boolean closeEnabled,OnClickListener closeListener) {
        // Same items dialog with no left/right listeners.
        return showItemsDialog(context, title, items, itemIndex, itemListener, null,
            null, closeEnabled, closeListener);
    }

    /** 显示列表选择窗口
     * @param context
     * @param title
     * @param items
     * @param itemIndex 默认选中第几项
     * @param itemListener 选择列表监听
     * @param leftListener 取消按钮监听
     * @param rightListener 确定按钮监听
     * @param closeEnabled 是否显示关闭按钮
     * @param closeListener
     * @return 弹窗 Dialog
     */
    public static Dialog showItemsDialog(Context context, String title,
                                         String[] items, int itemIndex,
                                         OnClickListener itemListener, OnClickListener leftListener,
                                         OnClickListener rightListener,
                                         boolean closeEnabled,OnClickListener closeListener) {
        CustomDialog.Builder builder = new CustomDialog.Builder(context,R.style.bottomDialogWithAnim);
        Dialog dialog;
        builder.setTitle(title);
        // itemIndex is passed on unchecked; no range check against items happens here.
        builder.setItemsIndex(itemIndex);
        builder.setItems(items,itemListener);
        builder.setCloseButtonCickListener(closeEnabled, closeListener);
        builder.setRightButton(rightListener);
        builder.setLeftButton(leftListener);
        //设置高度
        builder.setHPercent(0.6f);
        //设置宽度充满全屏
        builder.setWPercent(1.00f);
        builder.setGravity(Gravity.BOTTOM);
        //设置title的样式
        builder.setTitleType(2);
        dialog = builder.create();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        return dialog;
    }

    /** 显示列表选择窗口
     *
     * @param title 标题
     * @param items 列表项数组
     * @param footer footer 布局
     * @param itemIndex 默认选中项
     * @param itemListener 列表点击事件
     * @param leftListener 左边按钮点击事件
     * @param rightListener 右边按钮点击事件
     * @param closeEnabled 是否显示关闭按钮
     * @param closeListener 关闭按钮点击事件
     * @param percent 窗口占屏幕高度的百分比，例如 0.8f
     * @return 窗口
     */
    public static Dialog showItemsDialog(Context context, String title,String[] items,
                                         View footer, int itemIndex,
                                         OnClickListener itemListener, OnClickListener leftListener,
                                         OnClickListener rightListener, boolean closeEnabled,
                                         OnClickListener closeListener, float percent) {
        CustomDialog.Builder builder = new CustomDialog.Builder(context,R.style.bottomDialogWithAnim);
        Dialog dialog;
        builder.setTitle(title);
        // footer may be null; it is handed to the builder unchanged.
        builder.setmFooterView(footer);
        builder.setItemsIndex(itemIndex);
        builder.setItems(items,itemListener);
        builder.setCloseButtonCickListener(closeEnabled, closeListener);
        builder.setRightButton(rightListener);
        builder.setLeftButton(leftListener);
        //设置高度
        builder.setHPercent(percent);
        //设置宽度充满全屏
        builder.setWPercent(1.00f);
        builder.setGravity(Gravity.BOTTOM);
        //设置title的样式
        builder.setTitleType(2);
        dialog = builder.create();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        return dialog;
    }


}
