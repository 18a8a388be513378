/*
 * Serves as a full-screen transparent container appended to an Activity's content view, showing
 * one overlay view at a time. It tags itself on the content view for reuse and forwards view
 * creation and binding to the attached layer. It also routes touches that no child handled, and
 * back-key releases, to that layer's dismissal checks.
 */
package com.cyroza.ecmall.business.widget.suspension.decorchild;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.cyroza.ecmall.business.widget.suspension.SuspensionLayer;
import com.cyroza.mim.R;

public class SuspensionDecorView extends RelativeLayout implements View.OnKeyListener, SuspensionLayer {
    private ViewGroup   mDecorView;
    private SuspensionLayer mSuspension;

    public SuspensionDecorView(Context context) {
        super(context);
        // The context must be an Activity. The container is appended as the last child so it draws
        // above existing content.
        this.mDecorView = (ViewGroup) ((Activity) context).findViewById(android.R.id.content);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.setFitsSystemWindows(true);
        this.mDecorView.addView(this, this.mDecorView.getChildCount());
        this.mDecorView.setTag(R.id.decor_view_suspension_id, this);
        this.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        this.setFocusableInTouchMode(true);
        this.requestFocus();
        this.setOnKeyListener(this);
    }

    @Override
    public boolean canOutSideTouch(MotionEvent event) {
        return mSuspension.canOutSideTouch(event);
    }

    @Override
    public boolean canBackTouch() {
        return mSuspension.canBackTouch();
    }
    @Override
    public void attach(SuspensionLayer parentLayer, Context ctx) {
        mSuspension = parentLayer;
        // Calling back into the parent lets the host record this container as its parent, so the
        // host's getDecorView resolves to this view.
        parentLayer.attach(this, ctx);
        View topView = onCreateSuspensionView(ctx);
        if (topView == null) {
            throw new NullPointerException("the attach of SuspensionDecorView Create View fail");
        }
        // A new attach replaces any overlay view shown before.
        getDecorView().removeAllViews();
        getDecorView().addView(topView);
        onBuilder(topView);
    }

    @Override
    public View onCreateSuspensionView(Context ctx) {
        return mSuspension.onCreateSuspensionView(ctx);
    }

    @Override
    public void onBuilder(View decorView) {
        mSuspension.onBuilder(decorView);
    }

    @Override
    public ViewGroup getDecorView() {
        return this;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // A false result means no child handled the touch, which is treated as a tap outside the
        // overlay. The touch is consumed if the layer hides on outside taps; otherwise the layer's
        // own touch handling decides.
        boolean isOutSide = !super.dispatchTouchEvent(event);
        if (isOutSide) {
            if (canOutSideTouch(event)) {
                return true;
            }
            return mSuspension.onTouchEvent(event);
        }
        return true;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
            return canBackTouch();
        }
        return false;
    }

}
