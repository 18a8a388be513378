/*
 * Pull-to-refresh header whose inflated container starts at zero height and is grown by
 * setVisibleHeight as the user pulls, with bottom gravity keeping the content at the bottom.
 * setState shows the animated loading image while refreshing and the first-pull image in any other
 * state.
 */
package org.cyroza.widget.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.ecmall.frame.image.imageload.ImageLoader2;
import com.cyroza.ecmall.widget.R;

public class XHeaderView extends LinearLayout {

	private final int ROTATE_ANIM_DURATION = 180;

	private SimpleDraweeView gifImageView;
	private boolean mIsFirst ;

	public final static int STATE_NORMAL = 0;
	public final static int STATE_READY = 1;
	public final static int STATE_REFRESHING = 2;

	private int mState = STATE_NORMAL;


	private LinearLayout mContainer;

	public XHeaderView(Context context) {
		super(context);
		initView(context);
	}

	public XHeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		// 初始情况，设置下拉刷新view高度为0
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
		mContainer = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.pullrefresh_listview_header, null);
		addView(mContainer, lp);
		setGravity(Gravity.BOTTOM);
		gifImageView = (SimpleDraweeView) findViewById(R.id.pullrefresh_header_gif);

	}

	public void setState(int state) {
		if (state == mState && mIsFirst){
			mIsFirst = true;
			return ;
		}

		if (state == STATE_REFRESHING) {
			String uri = String.format("res://%s/%d", getContext().getPackageName(), R.drawable.comm_loading_header);
			ImageLoader2.loadImage(getContext(),gifImageView, uri);
		} else { // 显示首次下拉的图标
			ImageLoader2.loadResourceImage(getContext(),gifImageView, R.drawable.comm_loading_header_first);
		}

		mState = state;
	}

	public void setVisibleHeight(int height) {
		// Negative heights are clamped to 0, which fully collapses the header.
		if (height < 0)
			height = 0;
		LayoutParams lp = (LayoutParams) mContainer.getLayoutParams();
		lp.height = height;
		mContainer.setLayoutParams(lp);
	}

	public int getVisibleHeight() {
		// Returns the laid-out height, which can lag behind a height just set until the next
		// layout pass.
		return mContainer.getHeight();
	}

}
