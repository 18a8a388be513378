/*
 * Coordinates one overlay. It keeps the builder settings and a helper, then finds or creates the
 * Activity's shared SuspensionDecorView and attaches to it. Showing and hiding toggle that
 * container's visibility. Outside taps, back-key releases and unhandled touches are answered from
 * the builder flags and the helper.
 */
package com.cyroza.ecmall.business.widget.suspension.host;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.cyroza.ecmall.business.widget.suspension.SuspensionLayer;
import com.cyroza.ecmall.business.widget.suspension.builder.BaseSuspensionBuilder;
import com.cyroza.ecmall.business.widget.suspension.helper.SuspensionHelper;
import com.cyroza.ecmall.business.widget.suspension.decorchild.SuspensionDecorView;
import com.cyroza.mim.R;

/**
 * 浮层宿主（处理浮层的一些公共特征）
 */
public class SuspensionHost<B extends BaseSuspensionBuilder<B>> implements SuspensionLayer {

    private B builder;
    private SuspensionHelper helper;
    private SuspensionLayer parent;

    public SuspensionHost(Context context, B builder) {
        this.builder = builder;
    }

    @Override
    public void attach(SuspensionLayer parentLayer, Context ctx) {
        this.parent = parentLayer;
    }

    /**
     * Must run before any other method that reaches the container, since the parent set by attach
     * is what getDecorView returns. Attaching makes the container call back for the helper's view
     * and binding.
     */
    public <H extends SuspensionHelper<B>> void initHelper(Context context, H helper) {
        this.helper = helper;
        helper.setHost(this);
        this.helper.setEnabled(builder.getBackTouchable());
        //创建点击空白处阻止穿透的Decor
        SuspensionLayer decorView = findOrCreateDecorView(context);
        decorView.attach(this, context);
    }

    @Override
    public View onCreateSuspensionView(Context ctx) {
        return helper.createView(ctx);
    }

    @Override
    public void onBuilder(View decorView) {
        helper.bindView(decorView, builder);
    }

    @Override
    public ViewGroup getDecorView() {
        return parent.getDecorView();
    }

    @Override
    public boolean canOutSideTouch(MotionEvent event) {
        // A hidden overlay never claims outside taps. A visible one hides and reports true only
        // when outside-touch dismissal is on.
        if (isHidden()) return false;
        //点击空白区域隐藏窗口
        if (builder.getOutsideTouchable()) hide();
        return builder.getOutsideTouchable();
    }

    @Override
    public boolean canBackTouch() {
        if (helper.isEnabled()) hide();
        return helper.isEnabled();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches count as handled only while the overlay is visible and the helper accepts them.
        return helper.onTouchEvent(event) && !isHidden();
    }

    private SuspensionLayer findOrCreateDecorView(Context context) {
        Activity activity = (Activity) context;
        View decorViewTemp = activity.findViewById(android.R.id.content);
        // The tag lets hosts in the same Activity share one container instead of stacking new
        // ones.
        Object tagLayer = decorViewTemp.getTag(R.id.decor_view_suspension_id);
        if (tagLayer != null) {
            return (SuspensionDecorView) tagLayer;
        }
        return new SuspensionDecorView(context);
    }

    public void show() {

        final ViewGroup decorView = getDecorView();
        if (decorView != null) decorView.setVisibility(View.VISIBLE);

        // Focus is requested again so the container's key listener gets the back key after being
        // shown.
        getDecorView().setFocusableInTouchMode(true);
        getDecorView().requestFocus();
        helper.onShow();
    }

    public SuspensionHelper getHelper() {
        return helper;
    }

    public void hide() {
        final ViewGroup decorView = getDecorView();
        if (decorView != null) decorView.setVisibility(View.GONE);
        helper.onHide();
    }

    public boolean isHidden() {
        final ViewGroup decorView = getDecorView();
        if (decorView != null) {
            return getDecorView().getVisibility() != View.VISIBLE;
        }
        return true;
    }

}
