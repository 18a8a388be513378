/*
 * Footer for the pull-to-refresh list that inflates a layout with a progress container and a hint
 * text. The base class calls onRefreshImpl and onResetImpl, which map to a loading state and a
 * normal state. setState swaps the progress and hint visibility. The hint is only toggled when the
 * show-load-more flag is on, and setting that flag immediately shows or hides the hint.
 */
package com.cyroza.im.chat.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyroza.mim.R;
import com.widget.ptr.builder.PtrMode;
import com.widget.ptr.view.PtrLoadingMoreFooterView;

public class PtrFooterView extends PtrLoadingMoreFooterView {

	private static final int STATE_NORMAL = 0;				
	private static final int STATE_READY = 1;				
	private static final int STATE_LOADING = 2;				
	
	private RelativeLayout progressImageView;
	private int state = STATE_NORMAL;
	private View footerView;
	private TextView hintView;
	private boolean isShowLoadMoreText; //是否显示“加载更多”文本
	
	public boolean isShowLoadMoreText() {
		return isShowLoadMoreText;
	}

	public void setShowLoadMoreText(boolean isShowLoadMoreText) {
		this.isShowLoadMoreText = isShowLoadMoreText;
		// Safe to call any time after construction, because initView has already looked up
		// hintView.
		hintView.setVisibility(isShowLoadMoreText ? View.VISIBLE : View.GONE);
	}

	public PtrFooterView(Context context, PtrMode mode) {
		super(context, mode);

		initView(context);
	}

	private void initView(Context context) {
		footerView = LayoutInflater.from(context).inflate(R.layout.pullrefresh_listview_footer, null);
		footerView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));

		addView(footerView);
		progressImageView = (RelativeLayout)footerView.findViewById(R.id.mloadding_more_main);
		hintView = (TextView)footerView.findViewById(R.id.pullrefresh_footer_hint_textview);

	}

	/**
	 * Repeating the current state changes nothing. When the flag is off, the hint keeps whatever
	 * visibility setShowLoadMoreText gave it, and only the progress view is toggled.
	 */
	private void setState(int state) {
		if (state == this.state) {
			return;
		}
		
		if (state == STATE_READY) {
			progressImageView.setVisibility(View.GONE);
			if(isShowLoadMoreText()) {
				hintView.setVisibility(View.VISIBLE);
			}
		} else if (state == STATE_LOADING) {
			progressImageView.setVisibility(View.VISIBLE);
			if(isShowLoadMoreText()) {
				hintView.setVisibility(View.GONE);
			}
		} else {
			progressImageView.setVisibility(View.GONE);
			if(isShowLoadMoreText()) {
				hintView.setVisibility(View.VISIBLE);
			}
		}

		this.state = state;
	}

	private void normal(){
		hintView.setVisibility(View.VISIBLE);
		progressImageView.setVisibility(View.GONE);
	}

	private void loading(){
		hintView.setVisibility(View.GONE);
		progressImageView.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onRefreshImpl() {
		setState(STATE_LOADING);
	}

	@Override
	protected void onResetImpl() {
		setState(STATE_NORMAL);
	}
}
