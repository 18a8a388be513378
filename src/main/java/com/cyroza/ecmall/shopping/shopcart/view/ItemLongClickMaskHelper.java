/*
 * Owns one overlay mask with find-same, collect and delete buttons, and moves it between item
 * containers. setGroupInfo selects the item and works out whether its stock is empty. show then
 * attaches the mask to the given FrameLayout, chooses the visible buttons for suit, out-of-stock
 * or normal items, and plays a spread animation. Tapping the mask or a button removes it through
 * hide, and button taps pass the current GroupInfoModel to the ItemMaskClickListener. mGroupInfo
 * and mInventoryEmpty carry over between calls, so setGroupInfo must come before show for each
 * item.
 */
package com.cyroza.ecmall.shopping.shopcart.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;

import com.cyroza.channel.ChannelChecker;
import com.cyroza.ecmall.shopping.shopcart.data.bean.GroupInfoModel;
import com.cyroza.ecmall.shopping.widget.MaskTextView;
import com.cyroza.ecmall.shoppingcart.R;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ItemLongClickMaskHelper {
    private boolean mInventoryEmpty = false;

    /**
     * mGroupInfo must not be null. When the model or its inventoryNum string is missing,
     * mInventoryEmpty keeps the previous item's value. A value of 0 or below counts as empty, and
     * unparsable text counts as not empty.
     */
    public void setGroupInfo(GroupInfoModel mGroupInfo) {
        this.mGroupInfo = mGroupInfo;
        if (this.mGroupInfo.goodsItemInfoModel != null && !TextUtils.isEmpty(this.mGroupInfo.goodsItemInfoModel.inventoryNum)) {
            try {
                int inventoryNum = Integer.valueOf(this.mGroupInfo.goodsItemInfoModel.inventoryNum);
                if (inventoryNum <= 0) {
                    mInventoryEmpty = true;
                } else {
                    mInventoryEmpty = false;
                }
            } catch (Exception e) {
                mInventoryEmpty = false;
            }
        }
    }

    public interface ItemMaskClickListener {
        void findSame(GroupInfoModel groupInfoModel);

        void collect(GroupInfoModel groupInfoModel);

        void delete(GroupInfoModel groupInfoModel);
    }

    private ItemMaskLayout mMaskLayout;
    private FrameLayout mContainer;

    private ItemMaskClickListener mMaskClickListener;
    private MaskTextView mFindSameBtn, mDeleteBtn, mCollectBtn;

    private ObjectAnimator mRadiusAnimator, mSlideAnimator;
    private AnimatorSet mAnimatorSet;

    private boolean mHidden = true;
    private GroupInfoModel mGroupInfo;

    private int mWideOffset,
            mNarrowOffset;

    public ItemLongClickMaskHelper(Context context) {
        mMaskLayout = new ItemMaskLayout(context);
        mFindSameBtn = mMaskLayout.findViewById(R.id.btn_find_same);
        mDeleteBtn = mMaskLayout.findViewById(R.id.btn_delete);
        mCollectBtn = mMaskLayout.findViewById(R.id.btn_collect);

        mAnimatorSet = new AnimatorSet();
        RippleLayout rippleLayout = mMaskLayout.findViewById(R.id.mask_bg);
        // The same radius animator object is reused by every new set that show builds.
        mRadiusAnimator = rippleLayout.getRadiusAnimator();

        // Wide and narrow button offsets from the center; at density 2 they are 260 and 210 px.
        mWideOffset = dp2px(context, 130f);
        mNarrowOffset = dp2px(context, 105f);

        // Tapping or long-pressing the mask outside the buttons closes it, and the long click is
        // consumed.
        mMaskLayout.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                hide();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mMaskLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                hide();
                return true;
            }
        });
        mFindSameBtn.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // Without a listener, a button tap does nothing, not even hide.
                if (mMaskClickListener != null) {
                    hide();
                    mMaskClickListener.findSame(mGroupInfo);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mCollectBtn.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                if (mMaskClickListener != null) {
                    hide();
                    //大屏端不支持收藏
                    if (ChannelChecker.isMendianChannel(v.getContext())) {
                        ToastUtils.showText("大屏端不支持收藏");
                    } else {
                        mMaskClickListener.collect(mGroupInfo);
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mDeleteBtn.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                if (mMaskClickListener != null) {
                    hide();
                    mMaskClickListener.delete(mGroupInfo);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * A mask still attached to an earlier container is removed first, because a view can have only
     * one parent.
     */
    public synchronized void show(FrameLayout container) {
        if (mContainer != null) {
            mContainer.removeView(mMaskLayout);
        }
        mContainer = container;
        mContainer.addView(mMaskLayout);
        mHidden = false;

        // The old set is cancelled before a new one is built, since the reused animators may still
        // belong to it.
        mAnimatorSet.cancel();
        mAnimatorSet = new AnimatorSet();
        //将搜相同位移设定为消失动画
        mSlideAnimator = ObjectAnimator.ofFloat(mFindSameBtn, "translationX", -mWideOffset, -mNarrowOffset);
        // Suit: only delete is shown, while the animations still move the hidden buttons.
        if (mGroupInfo != null && mGroupInfo.isTaoZhuang) {//套装
            mDeleteBtn.setVisibility(View.VISIBLE);
            mFindSameBtn.setVisibility(View.GONE);
            mCollectBtn.setVisibility(View.GONE);

            //同时执行缩放和平移动画
            mAnimatorSet.play(mRadiusAnimator).with(ObjectAnimator.ofFloat(mFindSameBtn, "translationX", 0, -mWideOffset))
                    .with(ObjectAnimator.ofFloat(mCollectBtn, "translationX", 0, mWideOffset));
            //播放平移消失动画
            mAnimatorSet.play(mSlideAnimator).with(
                    ObjectAnimator.ofFloat(mCollectBtn, "translationX", mWideOffset, mNarrowOffset));
        } else if (mInventoryEmpty) {
            //无库存商品
            mDeleteBtn.setVisibility(View.VISIBLE);
            // Out of stock: find-same is hidden, and delete moves left while collect moves right.
            mFindSameBtn.setVisibility(View.GONE);
            mCollectBtn.setVisibility(View.VISIBLE);

            //同时执行缩放和平移动画
            mAnimatorSet.play(mRadiusAnimator).with(ObjectAnimator.ofFloat(mDeleteBtn, "translationX", 0, -mWideOffset))
                    .with(ObjectAnimator.ofFloat(mCollectBtn, "translationX", 0, mWideOffset));
            //播放平移消失动画
            mAnimatorSet.play(mSlideAnimator).with(
                    ObjectAnimator.ofFloat(mCollectBtn, "translationX", mWideOffset, mNarrowOffset));

            mAnimatorSet.play(mSlideAnimator).with(
                    ObjectAnimator.ofFloat(mDeleteBtn, "translationX", -mWideOffset, -mNarrowOffset));
        }else {
            // Normal item: find-same moves left and collect moves right, with delete between them.
            mDeleteBtn.setVisibility(View.VISIBLE);
            mFindSameBtn.setVisibility(View.VISIBLE);
            mCollectBtn.setVisibility(View.VISIBLE);

            //同时执行缩放和平移动画
            mAnimatorSet.play(mRadiusAnimator).with(ObjectAnimator.ofFloat(mFindSameBtn, "translationX", 0, -mWideOffset))
                    .with(ObjectAnimator.ofFloat(mCollectBtn, "translationX", 0, mWideOffset));
            //播放平移消失动画
            mAnimatorSet.play(mSlideAnimator).with(
                    ObjectAnimator.ofFloat(mCollectBtn, "translationX", mWideOffset, mNarrowOffset));

            // Only this branch orders the radius animation before the slide, so the buttons spread
            // to the wide offset and only then settle at the narrow one.
            mAnimatorSet.play(mRadiusAnimator).before(mSlideAnimator);
        }

        mAnimatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        // The 200 ms duration and the interpolator apply to every child animator of the set.
        mAnimatorSet.setDuration(200);

        mAnimatorSet.start();
    }

    public boolean isHidden() {
        return mHidden;
    }

    public void hide() {
        // Does nothing before the first show, because no container has been set.
        if (mContainer != null) {
            mContainer.removeView(mMaskLayout);
            mHidden = true;
        }
    }

    public void setMaskClickListener(ItemMaskClickListener maskClickListener) {
        mMaskClickListener = maskClickListener;
    }

    private int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 130 dp at density 2.75 is 357.5, plus 0.5, truncated to
        // 358.
        return (int) (dpValue * scale + 0.5f);
    }
}
