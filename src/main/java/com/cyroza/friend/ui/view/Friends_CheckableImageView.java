/*
 * Image view that toggles between the common unchecked and checked box drawables and keeps the
 * checked state in a flag.
 */
package com.cyroza.friend.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import org.cyroza.common.R;

/**
 * 选中切换状态的checkboximage
 */
public class Friends_CheckableImageView extends AppCompatImageView {
	/**
	 * This constructor leaves both drawable ids at 0, so setChecked then clears the image.
	 */
	public Friends_CheckableImageView(Context context) {
		super(context);
	}

	private Context mContext = null;
	private boolean mIsChecked = false;
	private int mNormalImageSrc = 0;
	private int mCheckedImageSrc = 0;

	public Friends_CheckableImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		mNormalImageSrc = R.drawable.comm_check_box_unchecked;
		mCheckedImageSrc = R.drawable.comm_check_box_checked;
		// mIsChecked is still false here, so the view always starts unchecked.
		if (mIsChecked) {
			this.setImageResource(mCheckedImageSrc);
		} else {
			this.setImageResource(mNormalImageSrc);
		}

	}

	public boolean isChecked() {
		return mIsChecked;
	}

	public void setChecked(boolean checked) {
		if (checked) {
			this.setImageResource(mCheckedImageSrc);
		} else {
			this.setImageResource(mNormalImageSrc);
		}
		this.mIsChecked = checked;

	}

	/**
	 * Static shortcut for the instance setter; the view must be non-null.
	 */
	public static void setChecked(Friends_CheckableImageView iamgeView, boolean isChecked) {
		iamgeView.setChecked(isChecked);
	}

}
