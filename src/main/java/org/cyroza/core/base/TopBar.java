/*
 * Builds a compound title bar by inflating a fixed layout into itself and configuring its children
 * from the top_title_bar XML attributes: left and right images, a center title, left and right
 * side titles, and a center edit field. All setup happens once in the constructor. Attributes are
 * first copied into fields, then applied to the found child views, then each view gets its
 * visibility. Clicks on five of the children go to one listener as integer action codes.
 * Afterwards callers change the children through the getters.
 */
package org.cyroza.core.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.cyroza.common.R;

public class TopBar extends RelativeLayout {
	/**
	 * This is the single receiver for every child click. It stays null until
	 * setTopBarOnClickListener is called, and clicks are silently dropped while it is null.
	 */
	private TopBarOnClickListener listener;
	private Drawable mLeftDraw;
	private String mTitleText, mRightTitleText, mLeftTitleText;
	private Drawable mRightDraw;
	private Drawable mEditBg, mEditLift;
	private boolean mRightImageIsGone, mLeftImageIsGone;
	private String mEditcontent;
	private int titlecolor, mRighttitlecolor, mLefttitlecolor;
	private float titlesize, mLefttitlesize, mRighttitlesize;
	private boolean mTitleIsGone, mRightTitleIsGone, mLeftTitleIsGone, mEditIsGone;

	public TopBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The third argument attaches the inflated layout to this RelativeLayout, so the returned
		// view is this bar itself and the findViewById calls below search its own children.
		View view = View.inflate(context, R.layout.tabbar_layout, this);
		// Every attribute read below has a fallback. A bar declared with no attributes gets a
		// visible 18sp #333333 title, a visible edit field and images, and hidden side titles.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.top_title_bar);

		mLeftDraw = a.getDrawable(R.styleable.top_title_bar_leftimage);
		mTitleText = a.getString(R.styleable.top_title_bar_centertitle);
		titlecolor = a.getColor(R.styleable.top_title_bar_titlecolor, Color.parseColor("#333333"));
		// getFloat reads a plain number that is later passed to setTextSize(float), which treats
		// it as sp, so the default 18 gives an 18sp title.
		titlesize = a.getFloat(R.styleable.top_title_bar_titlesize, 18);
		mTitleIsGone = a.getBoolean(R.styleable.top_title_bar_titleisgone, false);

		mRightTitleText = a.getString(R.styleable.top_title_bar_righttitle);
		mRighttitlecolor = a.getColor(R.styleable.top_title_bar_righttitlecolor, Color.parseColor("#666666"));
		mRighttitlesize = a.getFloat(R.styleable.top_title_bar_righttitlesize, 16);
		// Side titles default to hidden (true), unlike the title, edit field and images, which
		// default to shown.
		mRightTitleIsGone = a.getBoolean(R.styleable.top_title_bar_righttitleisgone, true);

		mLeftTitleText = a.getString(R.styleable.top_title_bar_lefttitle);
		mLefttitlecolor = a.getColor(R.styleable.top_title_bar_lefttitlecolor, Color.parseColor("#666666"));
		mLefttitlesize = a.getFloat(R.styleable.top_title_bar_lefttitlesize, 16);
		mLeftTitleIsGone = a.getBoolean(R.styleable.top_title_bar_lefttitleisgone, true);

		mEditIsGone = a.getBoolean(R.styleable.top_title_bar_edittextisgone, false);
		mEditcontent = a.getString(R.styleable.top_title_bar_edittexthint);
		mEditBg = a.getDrawable(R.styleable.top_title_bar_edittextbg);
		mEditLift = a.getDrawable(R.styleable.top_title_bar_edittexticon);

		mLeftImageIsGone = a.getBoolean(R.styleable.top_title_bar_leftimageisgone, false);
		mRightDraw = a.getDrawable(R.styleable.top_title_bar_rightimage);
		mRightImageIsGone = a.getBoolean(R.styleable.top_title_bar_rightimageisgone, false);
		// Recycle only after every attribute has been copied into a field, because the TypedArray
		// must not be read once recycled.
		a.recycle();

		mLeftImage = (ImageView) view.findViewById(R.id.left_iv);
		// A null drawable leaves whatever the layout XML set on the view instead of clearing it.
		// The hint, background and text checks below follow the same rule.
		if (mLeftDraw != null) {
			mLeftImage.setImageDrawable(mLeftDraw);
		}

		mTitle = (TextView) view.findViewById(R.id.title);
		if (mTitle != null) {
			mTitle.setText(mTitleText);
		}
		mTitle.setTextColor(titlecolor);
		mTitle.setTextSize(titlesize);

		mEditText = (EditText) view.findViewById(R.id.input);
		if (mEditcontent != null) {
			mEditText.setHint(mEditcontent);
		}
		if (mEditBg != null) {
			mEditText.setBackgroundDrawable(mEditBg);
		}
		if (mEditLift != null) {
			// The icon is placed in the left compound slot at its intrinsic size, and the top,
			// right and bottom slots are cleared.
			mEditText.setCompoundDrawablesWithIntrinsicBounds(mEditLift, null, null, null);
		}

		mRightImage = (ImageView) view.findViewById(R.id.right_iv);
		if (mRightDraw != null) {
			mRightImage.setImageDrawable(mRightDraw);
		}

		mRightTitle = (TextView) view.findViewById(R.id.right_tv);
		if (mRightTitleText != null) {
			mRightTitle.setText(mRightTitleText);
		}
		mRightTitle.setTextColor(mRighttitlecolor);
		mRightTitle.setTextSize(mRighttitlesize);

		mLeftTitle = (TextView) view.findViewById(R.id.left_tv);
		if (mLeftTitleText != null) {
			mLeftTitle.setText(mLeftTitleText);
		}
		mLeftTitle.setTextColor(mLefttitlecolor);
		mLeftTitle.setTextSize(mLefttitlesize);

		// GONE, unlike INVISIBLE, frees the view's space, so the RelativeLayout lays out the
		// remaining children as if the view were absent.
		if (mEditIsGone) {
			mEditText.setVisibility(View.GONE);
		} else {
			mEditText.setVisibility(View.VISIBLE);
		}

		if (mLeftImageIsGone) {
			mLeftImage.setVisibility(View.GONE);
		} else {
			mLeftImage.setVisibility(View.VISIBLE);
		}

		if (mRightImageIsGone) {
			mRightImage.setVisibility(View.GONE);
		} else {
			mRightImage.setVisibility(View.VISIBLE);
		}

		if (mTitleIsGone) {
			mTitle.setVisibility(View.GONE);
		} else {
			mTitle.setVisibility(View.VISIBLE);
		}
		if (mRightTitleIsGone) {
			mRightTitle.setVisibility(View.GONE);
		} else {
			mRightTitle.setVisibility(View.VISIBLE);
		}

		if (mLeftTitleIsGone) {
			mLeftTitle.setVisibility(View.GONE);
		} else {
			mLeftTitle.setVisibility(View.VISIBLE);
		}

		// Each clickable child reports its own action code. The center title gets no click
		// listener, so taps on it are never reported. The listener field is read at click time, so
		// a listener set after construction still receives every click.
		mLeftImage.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (listener != null) listener.onTopBarClick(LEFT_IMAGEVIEW_CLICK_ACTION);
			}
		});
		mRightTitle.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (listener != null) listener.onTopBarClick(RIGHT_TEXTVIEW_CLICK_ACTION);
			}
		});
		mRightImage.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (listener != null) listener.onTopBarClick(RIGHT_IMAGEVIEW_CLICK_ACTION);
			}
		});
		
		mEditText.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (listener != null) listener.onTopBarClick(CENTER_EDITTEXT_CLICK_ACTION);
			}
		});
		
		mLeftTitle.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (listener != null) listener.onTopBarClick(LEFT_TEXTVIEW_CLICK_ACTION);
			}
		});
	}

	public void setTopBarOnClickListener(TopBarOnClickListener topBarOnClickListener) {
		this.listener = topBarOnClickListener;
	}

	/**
	 * Implementations switch on controlId, which is always one of the five CLICK_ACTION constants
	 * below.
	 */
	public interface TopBarOnClickListener {
		public void onTopBarClick(int controlId);
	}

	/**
	 * Codes 1 to 5 are passed to onTopBarClick, and each code is sent by exactly one child view
	 * wired in the constructor.
	 */
	public static final int LEFT_IMAGEVIEW_CLICK_ACTION = 1;
	public static final int LEFT_TEXTVIEW_CLICK_ACTION = 2;
	public static final int RIGHT_TEXTVIEW_CLICK_ACTION = 3;
	public static final int CENTER_EDITTEXT_CLICK_ACTION = 4;
	public static final int RIGHT_IMAGEVIEW_CLICK_ACTION = 5;

	public TextView getLeftTitle() {
		return mLeftTitle;
	}

	private ImageView mLeftImage, mRightImage;
	private EditText mEditText;

	private TextView mTitle, mRightTitle, mLeftTitle;

	/**
	 * Returns the right-hand text view, which is the same object that getmRightTitle returns.
	 */
	public TextView getTextView() {
		return mRightTitle;
	}

	public TextView getTitle() {
		return mTitle;
	}

	/**
	 * getRigehtImg and getRightImageR return the same right image view, and getLeftTitle and
	 * getmLeftTitle return the same left text view.
	 */
	public ImageView getRigehtImg() {
		return mRightImage;
	}

	public ImageView getLeftImg() {
		return mLeftImage;
	}

	public ImageView getRightImageR() {
		return mRightImage;
	}

	public TextView getmLeftTitle() {
		return mLeftTitle;
	}

	public TextView getmRightTitle() {
		return mRightTitle;
	}
}
