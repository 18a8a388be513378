/*
 * Footer for a pull-to-load list, built from an inflated layout that holds a progress area, a hint
 * text, a load-more block and a no-more-results tip. setState switches between progress and hint,
 * but it changes the hint only when bIsShowLoadMoreText is on. normal and loading toggle both
 * views whatever that flag is. hide and show collapse or restore the inflated layout's height, and
 * setBottomMargin pads it from below.
 */
package org.cyroza.widget.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyroza.ecmall.widget.R;

public class XFooterView extends LinearLayout{
	private final int ROTATE_ANIM_DURATION = 180;

	public final static int STATE_NORMAL = 0;
	public final static int STATE_READY = 1;
	public final static int STATE_LOADING = 2;

	/**
	 * Starts as STATE_NORMAL, so a first setState(STATE_NORMAL) does nothing.
	 */
	private int mState = STATE_NORMAL;

	private RelativeLayout mProgressImageView;
	private TextView mHintView;
	private boolean bIsShowLoadMoreText;
	private View loadmoreLayout;
	private TextView mNoResultTipView;

	public boolean isbIsShowLoadMoreText() {
		return bIsShowLoadMoreText;
	}

	/**
	 * Also shows or hides the hint at once, not only at the next state change.
	 */
	public void setbIsShowLoadMoreText(boolean isShow) {
		this.bIsShowLoadMoreText = isShow;
		if (isShow) {
			mHintView.setVisibility(View.VISIBLE);
		} else {
			mHintView.setVisibility(View.GONE);
		}
		
	}
	
	private View mLayout;

	public XFooterView(Context context) {
		super(context);
		initView(context);
	}

	public XFooterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	
	private void initView(Context context) {
		// Inflated without a parent, so the layout's own root params are dropped and replaced just
		// below; the margin and height methods later cast back to the LinearLayout params set
		// here.
		mLayout = LayoutInflater.from(context).inflate(R.layout.pullrefresh_listview_footer, null);

		mLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		addView(mLayout);

		mProgressImageView = (RelativeLayout)mLayout.findViewById(R.id.mloadding_more_main);

		mHintView = (TextView) mLayout.findViewById(R.id.pullrefresh_footer_hint_textview);
		loadmoreLayout = mLayout.findViewById(R.id.pullrefresh_footer_content);
		mNoResultTipView = (TextView) mLayout.findViewById(R.id.no_more_result_tip);
	}

	public void setState(int state, boolean isLoadAll) {
		// Repeating the current state does nothing; any value other than READY or LOADING is
		// handled as the normal state.
		if (state == mState) return ;

		if (state == STATE_READY) {
			mProgressImageView.setVisibility(View.INVISIBLE);
			if (isbIsShowLoadMoreText()) {
				mHintView.setVisibility(View.VISIBLE);
			}
		} else if (state == STATE_LOADING) {
			mProgressImageView.setVisibility(View.VISIBLE);
			if (isbIsShowLoadMoreText()) {
				mHintView.setVisibility(View.GONE);
			}
		} else {
			mProgressImageView.setVisibility(View.INVISIBLE);
			if (isbIsShowLoadMoreText()) {
				mHintView.setVisibility(View.VISIBLE);
			}

		}
		mState = state;
	}

	/**
	 * 设置到底一页提示语，并隐藏加载更多区域
	 * 
	 * @param enable
	 *            是否显示没有更多产品
	 */
	public void setNoResultViewEnable(boolean enable) {
		// The load-more area is hidden whatever enable is, and no method here shows it again.
		loadmoreLayout.setVisibility(View.GONE);
		if (enable) {
			mNoResultTipView.setVisibility(View.VISIBLE);
		} else {
			mNoResultTipView.setVisibility(View.GONE);
		}
	}

	public void setBottomMargin(int height) {
		// Negative heights are ignored; zero removes the margin.
		if (height < 0)
			return;
		LayoutParams lp = (LayoutParams) mLayout.getLayoutParams();
		lp.bottomMargin = height;
		mLayout.setLayoutParams(lp);
	}

	public int getBottomMargin() {
		LayoutParams lp = (LayoutParams) mLayout.getLayoutParams();
		return lp.bottomMargin;
	}

	public void normal() {
		mHintView.setVisibility(View.VISIBLE);
		// Uses GONE, which frees the progress area's space, unlike setState's INVISIBLE, which
		// keeps it.
		mProgressImageView.setVisibility(View.GONE);
	}
	
	public void loading() {
		mHintView.setVisibility(View.GONE);
		mProgressImageView.setVisibility(View.VISIBLE);
	}

	public void hide() {
		LayoutParams lp = (LayoutParams) mLayout.getLayoutParams();
		// A height of 0 collapses the footer but leaves it attached; show restores WRAP_CONTENT.
		lp.height = 0;
		mLayout.setLayoutParams(lp);
	}

	public void show() {
		LayoutParams lp = (LayoutParams) mLayout.getLayoutParams();
		lp.height = LayoutParams.WRAP_CONTENT;
		mLayout.setLayoutParams(lp);
	}
}
