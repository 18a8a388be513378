/*
 * A cart quantity stepper made of a decrease button, a count label and an increase button inflated
 * from a layout. Taps on the buttons move mBuyCount within the minimum, inventory and maximum
 * limits, update the button icons, and report the new count to a CountChangeListener. After each
 * change, the listener either has its countdown restarted or, in cart mode 91, records the item in
 * its modify set. Only the constructor taking an AttributeSet inflates the child views, so setters
 * that touch the buttons depend on that constructor having run.
 */
package com.cyroza.ecmall.shopping.shopcart.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.cyroza.ecmall.core.util.text.TextConverter;
import com.cyroza.ecmall.shopping.shopcart.ShopCartMainAdapter;
import com.cyroza.ecmall.shoppingcart.R;
import com.cyroza.mobile.frame.util.DensityUtils2;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class GoodsCountView extends FrameLayout implements View.OnClickListener {
    private Context mContext;
    private LayoutInflater mInflater;
    public Button mIBtn;
    public Button mDBtn;
    private TextView mTvCount;
    private String decreaseTag = "0";
    private String increaseTag = "1";
    /**
     * Shown count. It starts at 10 until initSeletedCount sets the real value.
     */
    private int mBuyCount = 10;
    /**
     * Upper purchase limit. The count label opens the dialog only when this is above 1.
     */
    public int mMaxCount = 0;
    /**
     * Time of the last change that went through the countdown path, compared with mDelayTime.
     */
    private long firstTime = 0;
    private int mBtnWidth, mBtnHeight, mEditWidth, mEditHeight;
    private CountChangeListener mCountChangeListener;
    private ShopCartMainAdapter mShopCartMainAdapter;
    private String mCommerceItemID;
    private View view;
    private int mPosition;
    private boolean mIsTaoZhuang;

    /**
     * 库存数量
     */
    public int mInventoryCount = 0;

    /**
     * 套装库存数量
     */
    public int mCoordinateInventoryNum = 0;

    /**
     * 最低购买数量
     */
    public int mMiniNum = 1;

    public GoodsCountView(Context context) {
        super(context);
    }

    public void setShopCartMainAdapter(ShopCartMainAdapter mShopCartMainAdapter) {
        this.mShopCartMainAdapter = mShopCartMainAdapter;
    }

    public void setMiniNum(int miniNum) {
        mMiniNum = miniNum;
        //不大于最低购买数量时减少按钮置灰
        if (mBuyCount <= mMiniNum) {
            // Only greys the icon. A later change of minimum never restores the normal icon here.
            mDBtn.setBackgroundResource(R.drawable.sc_shopcart_enable_delete_icon);
        }
    }

    public GoodsCountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;

        // Sizes are read as plain integers in dp, defaulting to 20, before initView converts them
        // to pixels.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ShopCartCountView);
        mBtnWidth = typedArray.getInteger(R.styleable.ShopCartCountView_btnWidth, 20);
        mBtnHeight = typedArray.getInteger(R.styleable.ShopCartCountView_btnHeight, 20);
        mEditWidth = typedArray.getInteger(R.styleable.ShopCartCountView_editWidth, 20);
        mEditHeight = typedArray.getInteger(R.styleable.ShopCartCountView_editHeight, 20);
        typedArray.recycle();
        initView(context);
    }

    public GoodsCountView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setmIsTaoZhuang(boolean mIsTaoZhuang) {
        this.mIsTaoZhuang = mIsTaoZhuang;
    }

    public void setmPosition(int position) {
        mPosition = position;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (enabled) {
            // ARGB colors for normal and greyed count text.
            mTvCount.setTextColor(0xFF262C32);
        } else {
            mTvCount.setTextColor(0xFFCACCCF);
        }
    }

    public void setmCommerceItemID(String mCommerceItemID, String isActivity) {
        this.mCommerceItemID = mCommerceItemID;
        // A non-affirmative isActivity disables all three controls. Otherwise the controls are
        // enabled and each icon reflects the current limits.
        if (!TextConverter.isAffirmative(isActivity)) {
            setEnable();
        } else {
            mTvCount.setTextColor(0xFF262C32);
            btnEnable(true);
            //大于该数量无法进行+操作
            if (mBuyCount >= mMaxCount) {
                mIBtn.setBackgroundResource(R.drawable.sc_shopcart_enable_add_icon);
            } else {
                mIBtn.setBackgroundResource(R.drawable.sc_shopcart_add_icon);
            }

            //小于该数量无法进行-操作，默认只能是1
            if (1 >= mBuyCount || mMiniNum >= mBuyCount) {

                mDBtn.setBackgroundResource(R.drawable.sc_shopcart_enable_delete_icon);
                mDBtn.setEnabled(false);
            } else {
                mDBtn.setBackgroundResource(R.drawable.sc_shopcart_delete_icon);
                mDBtn.setEnabled(true);
            }
        }
    }

    public void setEnable() {
        mIBtn.setBackgroundResource(R.drawable.sc_shopcart_enable_add_icon);
        mDBtn.setBackgroundResource(R.drawable.sc_shopcart_enable_delete_icon);
        mTvCount.setTextColor(0xFFCACCCF);
        btnEnable(false);
    }

    public void setmCountChangeListener(CountChangeListener mCountChangeListener) {
        this.mCountChangeListener = mCountChangeListener;
    }

    private void initView(Context context) {
        mInflater = LayoutInflater.from(context);
        // The layout is inflated without a parent and then added to this FrameLayout. The child
        // params are cast to RelativeLayout params and edited in place before addView, so the dp
        // sizes apply at first layout.
        view = mInflater.inflate(R.layout.sc_shopcart_goodscount_layout, null);
        mDBtn = view.findViewById(R.id.btn_decrease_count);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mDBtn.getLayoutParams();
        layoutParams.width = DensityUtils2.dip2px(context, mBtnWidth);
        layoutParams.height = DensityUtils2.dip2px(context, mBtnHeight);
        mDBtn.setOnClickListener(this);

        mIBtn = view.findViewById(R.id.btn_increase_count);
        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) mIBtn.getLayoutParams();
        layoutParams1.width = DensityUtils2.dip2px(context, mBtnWidth);
        layoutParams1.height = DensityUtils2.dip2px(context, mBtnHeight);
        mIBtn.setOnClickListener(this);

        mTvCount = view.findViewById(R.id.tv_countshow);
        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) mTvCount.getLayoutParams();
        layoutParams2.width = DensityUtils2.dip2px(context, mEditWidth);
        layoutParams2.height = DensityUtils2.dip2px(context, mEditHeight);
        mTvCount.setOnClickListener(this);

        // A color selector resource, so the text color follows the enabled state.
        mTvCount.setTextColor(ContextCompat.getColor(mContext, R.color.sc_modify_goods_count_text_selector));

        mTvCount.setText(mBuyCount + "");

        addView(view);
    }

    public void initSeletedCount(int buyCount) {
        this.mBuyCount = buyCount;
        mTvCount.setText(mBuyCount + "");
        //小于该数量无法进行-操作,默认只能是1
        if (mBuyCount <= mMiniNum) {
            mDBtn.setBackgroundResource(R.drawable.sc_shopcart_enable_delete_icon);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Any tap first closes an open long-press mask.
        if (mShopCartMainAdapter != null) {
            mShopCartMainAdapter.dismissLongClickMask();
        }
        int id = v.getId();
        if (id == R.id.tv_countshow) {
            // The dialog opens only when there is a listener and the maximum is above 1.
            if (mCountChangeListener != null && mMaxCount > 1) {
                mCountChangeListener.showDialog(mPosition, mIsTaoZhuang, mMaxCount, mBuyCount, mCommerceItemID, mInventoryCount, mCoordinateInventoryNum, mMiniNum);
            }
        } else if (id == R.id.btn_decrease_count) {
            isSendToBuyCount(decreaseTag);

        } else if (id == R.id.btn_increase_count) {
            isSendToBuyCount(increaseTag);

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 库存临界点，否则提示
     */
    private void isSendToBuyCount(String tag) {
        if (decreaseTag.equals(tag)) {
            // The count never drops below 1 or mMiniNum here. Reaching mMiniNum also greys the button.
            if (mBuyCount == 1 || mBuyCount <= mMiniNum) {
                return;
            }
            mBuyCount = mBuyCount - 1;
            if (mBuyCount <= mMiniNum) {
                mDBtn.setBackgroundResource(R.drawable.sc_shopcart_enable_delete_icon);
            }
        } else {
            if (!mIsTaoZhuang) {
                // Inventory is checked before the maximum: single items against mInventoryCount,
                // suits against mCoordinateInventoryNum. Example: inventory 5 with a count of 5
                // toasts and returns without a callback.
                if (mBuyCount >= mInventoryCount) {
                    ToastUtils.showText(String.format("库存紧张，仅可购买%s件哦", mInventoryCount));
                    mIBtn.setBackgroundResource(R.drawable.sc_shopcart_enable_add_icon);
                    return;
                }
            } else {
                if (mBuyCount >= mCoordinateInventoryNum) {
                    ToastUtils.showText(String.format("库存紧张，仅可购买%s套哦", mCoordinateInventoryNum));
                    mIBtn.setBackgroundResource(R.drawable.sc_shopcart_enable_add_icon);
                    return;
                }
            }
            // At the maximum the count stays unchanged. Unlike the inventory case, the flow
            // continues, and the listener still receives the unchanged count.
            if (mBuyCount >= mMaxCount) {
                Toast.makeText(mContext, String.format("您最多只能购买%d%s哦！", mMaxCount, mIsTaoZhuang ? "套" : "件"), Toast.LENGTH_SHORT).show();
            } else {
                mBuyCount = mBuyCount + 1;
            }

            if (mBuyCount <= mMiniNum) {
                mDBtn.setBackgroundResource(R.drawable.sc_shopcart_enable_delete_icon);
            }
        }
        if (mCountChangeListener != null) {
            mCountChangeListener.actionCallBack(mPosition, mIsTaoZhuang, mBuyCount);
        }
        // Outside mode 91, a change made less than mDelayTime after the previous one stops the
        // running countdown before a new one starts. Taps at 0 ms and 600 ms leave one countdown,
        // started at 600 ms.
        if (ShopCartMainAdapter.cartMode != 91) {
            if ((System.currentTimeMillis() - firstTime) < mDelayTime) {
                if (mCountChangeListener != null) {
                    mCountChangeListener.stopTimerCountDown();//停止倒计时计算
                }
            }
            if (mCountChangeListener != null) {
                mCountChangeListener.startTimerCountDown(mBuyCount, mMaxCount, mCommerceItemID);
            }
            firstTime = System.currentTimeMillis();
        } else {
            if (mCountChangeListener != null) {
                mCountChangeListener.addToModifySet(mCommerceItemID, mBuyCount);
            }
        }
    }

    /**
     * Window in milliseconds for restarting the countdown.
     */
    private long mDelayTime = 1000L;

    /**
     * Toggles all three child views together and leaves their background icons as they are.
     */
    private void btnEnable(boolean enable) {
        mIBtn.setEnabled(enable);
        mTvCount.setEnabled(enable);
        mDBtn.setEnabled(enable);
    }

    /**
     * Callbacks for count changes, the countdown and the quantity dialog. The position and suit
     * flag identify the item.
     */
    public interface CountChangeListener {
        void actionCallBack(int position, boolean isTaoZhuang, int iBuyCount);

        void startTimerCountDown(int buyCount, int maxBuyCount, String commerceItemID);

        void addToModifySet(String commerceItemID, int buyCount);

        void stopTimerCountDown();

        void showDialog(int position, boolean isTaoZhuang, int max, int current, String commerceItemID, int inventory, int coordinateNum, int miniNum);
    }

}
