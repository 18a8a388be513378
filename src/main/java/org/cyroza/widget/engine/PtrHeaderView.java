/*
 * Supplies the pull-to-refresh header, which shows a loading image in a drawee view. The refresh
 * framework calls these hooks. Reset and prepare load a static first-frame drawable. Refresh begin
 * loads the animated drawable through a resource URI. Position changes detect when a touch drag
 * crosses the refresh threshold.
 */
package org.cyroza.widget.engine;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.ecmall.frame.image.imageload.ImageLoader2;
import com.widget.ptr.view.PtrPullHeaderView;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

import org.cyroza.common.R;

public class PtrHeaderView extends PtrPullHeaderView {

    private SimpleDraweeView gifImageView;
    private LinearLayout container;
    private final int ROTATE_ANIM_DURATION = 180;

    public PtrHeaderView(Context context) {
        super(context);
        initView(context);
    }

    public PtrHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // Inflated with a null parent and added without explicit layout params.
        container = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.pullrefresh_listview_header, null);
        addView(container);
        // Searches this view's own hierarchy, which at this point is the container added just
        // above.
        gifImageView = (SimpleDraweeView)findViewById(R.id.pullrefresh_header_gif);
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        ImageLoader2.loadResourceImage(getContext(), gifImageView, R.drawable.comm_loading_header_first);
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        ImageLoader2.loadResourceImage(getContext(), gifImageView, R.drawable.comm_loading_header_first);
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        String url = String.format("res://%s/%d", getContext().getPackageName(), R.drawable.comm_loading_header);
        ImageLoader2.loadImage(getContext(), gifImageView, url);
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {

    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        final int offsetToRefresh = frame.getOffsetToRefresh();
        final int currentPos = ptrIndicator.getCurrentPosY();
        final int lastPos = ptrIndicator.getLastPosY();

        // Crossing upward past the threshold. For example, with offsetToRefresh 100, lastPos 110
        // and currentPos 90, this branch is taken, but only while the finger is down in PREPARE
        // status.
        if (currentPos < offsetToRefresh && lastPos >= offsetToRefresh) {
            if (isUnderTouch && status == PtrFrameLayout.PTR_STATUS_PREPARE) {
                crossRotateLineFromBottomUnderTouch(frame);
            }
        } else if (currentPos > offsetToRefresh && lastPos <= offsetToRefresh) {
            if (isUnderTouch && status == PtrFrameLayout.PTR_STATUS_PREPARE) {
                crossRotateLineFromTopUnderTouch(frame);
            }
        }
    }

    private void crossRotateLineFromTopUnderTouch(PtrFrameLayout frame) {
    }

    private void crossRotateLineFromBottomUnderTouch(PtrFrameLayout frame) {
    }
}
