/*
 * Compound view that shows one appraisal option as a label over two stacked images, a lit one and
 * a gray one, with one visible at a time. setAppraiseInfo fills the label and both image URLs from
 * a VguAppraiseTagBean and picks the visible image from its isSelect flag. setAppraiseViewStatus
 * flips the same state directly, without reloading the images.
 */
package com.cyroza.im.appraise.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyroza.ecmall.frame.image.FrescoDraweeView;
import com.cyroza.ecmall.frame.image.imageload.ImageUtils;
import com.cyroza.im.appraise.bean.VguAppraiseTagBean;
import com.cyroza.mim.R;

@SuppressLint("AppCompatCustomView")
public class VguAppraiseSelectView extends LinearLayout {

	private final String TAG = "VguAppraiseSelectView";
	private Context mContext;
	private FrescoDraweeView mAppraiseGrayImg;
	private FrescoDraweeView mAppraiseLightImg;
	private TextView mAppraiseSelectName;

	public VguAppraiseSelectView(Context context) {
		this(context, null);
	}

	public VguAppraiseSelectView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);

	}

	public VguAppraiseSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		mContext = context;
		// Attaches the inflated layout to this view, so the returned view is this and the finds
		// search its own children.
		View view = LayoutInflater.from(context).inflate(R.layout.im_appraise_select_view, this, true);
		mAppraiseGrayImg = (FrescoDraweeView) view.findViewById(R.id.vgu_appraise_gray_img);
		mAppraiseLightImg = (FrescoDraweeView) view.findViewById(R.id.vgu_appraise_light_img);
		mAppraiseSelectName = (TextView) view.findViewById(R.id.vgu_appraise_select_name);
	}

	public void setAppraiseViewStatus(boolean open) {
		// INVISIBLE rather than GONE keeps the hidden image's space, so toggling does not shift
		// the layout; the text color follows the same open flag.
		mAppraiseLightImg.setVisibility(open ? VISIBLE : INVISIBLE);
		mAppraiseGrayImg.setVisibility(open ? INVISIBLE : VISIBLE);
		mAppraiseSelectName.setTextColor(mContext.getResources().getColor(open ? R.color.gtColorF20C59 : R.color.im_cl_919599));
	}


	public void setAppraiseInfo(VguAppraiseTagBean bean) {
		if (bean != null) {
			mAppraiseSelectName.setText(bean.label);
			// Copied into a final local so the delayed runnables use the value from the time of
			// the call, even if the bean changes later.
			final boolean isSelect = bean.isSelect;
			mAppraiseSelectName.setTextColor(mContext.getResources().getColor(isSelect ? R.color.gtColorF20C59 : R.color.im_cl_919599));
			ImageUtils.getInstance(mContext).loadImage(bean.lightUrl, mAppraiseLightImg);
			ImageUtils.getInstance(mContext).loadImage(bean.grayUrl, mAppraiseGrayImg);
			// 延迟切换亮图与灰图的显示状态
			mAppraiseLightImg.postDelayed(new Runnable() {
				@Override
				public void run() {
					mAppraiseLightImg.setVisibility(isSelect ? VISIBLE : INVISIBLE);
				}
			}, 300);
			mAppraiseGrayImg.postDelayed(new Runnable() {
				@Override
				public void run() {
					mAppraiseGrayImg.setVisibility(isSelect ? INVISIBLE : VISIBLE);
				}
			}, 300);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}
}
