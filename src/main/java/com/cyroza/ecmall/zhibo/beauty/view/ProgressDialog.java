/*
 * Wraps an Android Dialog that shows a loading layout with a spinning image and an optional
 * message line. createLoadingDialog must run first. Until then mDialog and mTextMsg are null, and
 * show, dismiss, the two cancel setters and setMsg return without doing anything. The dialog
 * starts non-cancelable, so the back key does not close it unless setCancelable(true) is called
 * afterwards.
 */
package com.cyroza.ecmall.zhibo.beauty.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.liteav.demo.beauty.R;

/**
 * Module:   加载动画
 */
public class ProgressDialog {

    private Dialog mDialog;
    private TextView mTextMsg;

    public void createLoadingDialog(Context context) {
        // 首先得到整个View
        View view = LayoutInflater.from(context).inflate(R.layout.beauty_layout_loading_progress, null);
        // 获取整个布局
        LinearLayout mLayout = view.findViewById(R.id.beauty_ll_progress);
        // 进度图片
        ImageView ivProgress = view.findViewById(R.id.beauty_iv_progress_img);
        mTextMsg = view.findViewById(R.id.beauty_tv_msg);
        // 加载动画
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.beauty_load_progress_animation);
        // The animation starts on the image before the dialog is shown, so it is already running
        // when show() puts the view on screen.
        ivProgress.startAnimation(animation);

        // Each call builds a new Dialog and overwrites mDialog; the earlier dialog is not
        // dismissed here.
        mDialog = new Dialog(context, R.style.BeautyLoadingDialog);
        // 设置返回键无效
        mDialog.setCancelable(false);
        // 背景设置
        mDialog.setContentView(mLayout, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
    }

    public void setCancelable(boolean flag) {
        if (mDialog != null) {
            mDialog.setCancelable(flag);
        }
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        if (mDialog != null) {
            mDialog.setCanceledOnTouchOutside(cancel);
        }
    }

    public void show() {
        if (mDialog != null) {
            mDialog.show();
        }
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    public void setMsg(final String msg) {
        if (mTextMsg == null) {
            return;
        }
        // Only GONE is turned into VISIBLE; an INVISIBLE message view stays hidden while its text
        // changes.
        if (mTextMsg.getVisibility() == View.GONE) {
            mTextMsg.setVisibility(View.VISIBLE);
        }
        mTextMsg.setText(msg);
    }

}
