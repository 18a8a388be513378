package com.cyroza.im.chat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.ecmall.frame.image.imageload.ImageLoader2;
import com.cyroza.mim.R;
import com.widget.ptr.view.PtrPullHeaderView;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

public class PtrHeaderView extends PtrPullHeaderView {


    private final int ROTATE_ANIM_DURATION = 180;
    
    private LinearLayout container;


    private SimpleDraweeView gifImageView;
    
    public PtrHeaderView(Context context) {
        super(context);
        initView(context);
    }

    public PtrHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        container = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.pullrefresh_listview_header, null);
        this.addView(container);
        
        gifImageView = (SimpleDraweeView)findViewById(R.id.pullrefresh_header_gif);
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        // 初始化状态
    	ImageLoader2.loadResourceImage(getContext(), gifImageView, R.drawable.comm_loading_header_first);
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        // 准备刷新
    	gifImageView.setImageResource(R.drawable.comm_loading_header_first);
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        // 刷新开始
    	String gifUrl = String.format("res://%s/%d", getContext().getPackageName(), R.drawable.comm_loading_header);
    	ImageLoader2.loadImage(getContext(), gifImageView, gifUrl);
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        // 刷新结束
    }
    
    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator indicator) {
        final int mOffsetToRefresh = frame.getOffsetToRefresh();
    	final int currentPos = indicator.getCurrentPosY();
    	final int lastPos = indicator.getLastPosY();
    	
    	// Detects the pull crossing the refresh threshold in either direction under touch while in
    	// prepare state. Example: offset 100, last 110, current 90 is an upward crossing, so the
    	// bottom handler runs; last 90, current 110 selects the top handler.
    	if (currentPos < mOffsetToRefresh && lastPos >= mOffsetToRefresh) {
            if (isUnderTouch && status == PtrFrameLayout.PTR_STATUS_PREPARE) {
                crossRotateLineFromBottomUnderTouch(frame);
            }
        } else if (currentPos > mOffsetToRefresh && lastPos <= mOffsetToRefresh){
            if (isUnderTouch && status == PtrFrameLayout.PTR_STATUS_PREPARE) {
                crossRotateLineFromTopUnderTouch(frame);
            }
        }
    }
    
    private void crossRotateLineFromTopUnderTouch(PtrFrameLayout frame) {
        if (!frame.isPullToRefresh()) {
        }
    }

	private void crossRotateLineFromBottomUnderTouch(PtrFrameLayout frame) {
	}

}
