/*
 * Quantity stepper with minus and plus buttons around a count text. A minus click steps no lower
 * than 1 and a plus click no higher than the stock set by setmGoodsStorage. Clicks do not change
 * the shown count: they pass the proposed count to OnAmountChangeListener, and mAmount and the
 * text move only through setGoodsCount or a text change. afterTextChanged enables the buttons,
 * parses the text into mAmount and pulls counts above stock back down. Clicks do nothing until
 * setIsCanEdit(true), and a plus click needs setViewHolderGoodsShow to have run.
 */
package cn.cyroza.staff.buss.createorder.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.cyroza.staff.buss.createorder.R;
import cn.cyroza.staff.buss.createorder.createorder.bean.ProductInfoBean;
import cn.cyroza.staff.buss.createorder.createorder.ui.viewholder.ProductInfoViewHolder;
import cn.cyroza.staff.buss.createorder.createorder.utils.CreateOrderUtils;

import com.cyroza.mobile.frame.gutils.StringUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class AmountView extends LinearLayout implements TextWatcher, View.OnClickListener {
    /**
     * Floor for the minus step in onClick.
     */
    private static final int MIN_BUG_COUNT = 1;
    /**
     * Start of each step in onClick; written by setGoodsCount and afterTextChanged.
     */
    private int mAmount = 1;
    private ImageButton mBtnDecrease;
    private ImageButton mBtnIncrease;
    private TextView mTvAmount;
    private OnAmountChangeListener mListener;

    private OnClickListener mTextViewListener;

    /**
     * Defaults to 1, which keeps plus disabled. setmGoodsStorage does not refresh the buttons;
     * they update at the next text change, so set stock before setGoodsCount.
     */
    private int mGoodsStorage = 1;  //商品库存数量
    ProductInfoViewHolder mViewHolderGoodsShow;
    private ProductInfoBean mProductInfoBean;
    /**
     * When true, both buttons stay disabled and the count text uses creord_color_DCDDDE.
     */
    private boolean mIsFromEditCart;
    /**
     * False by default, so button clicks are ignored until setIsCanEdit(true).
     */
    private boolean mIsCanEdit;

    public AmountView(Context context) {
        this(context, null);
    }

    public AmountView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setOrientation(LinearLayout.HORIZONTAL);
        this.setBackgroundResource(R.drawable.creord_bg_amount_layout);
        setDividerDrawable(ContextCompat.getDrawable(getContext(), R.drawable.creord_amount_divider));
        // Horizontal row with a divider drawn between each pair of children.
        setShowDividers(SHOW_DIVIDER_MIDDLE);
        LayoutInflater.from(context).inflate(R.layout.creord_view_amount, this);
        mTvAmount = (TextView) findViewById(R.id.etAmount);
        mBtnDecrease = (ImageButton) findViewById(R.id.btnDecrease);
        mBtnIncrease = (ImageButton) findViewById(R.id.btnIncrease);

        mBtnDecrease.setOnClickListener(this);
        mBtnIncrease.setOnClickListener(this);
        mTvAmount.addTextChangedListener(this);

        // Button width falls back to WRAP_CONTENT, text width to 80 px and colour to black; text
        // size 0 keeps the layout's size.
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.creord_AmountView);

        int btnWidth = ta.getDimensionPixelSize(R.styleable.creord_AmountView_creord_amount_btnWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        int tvWidth = ta.getDimensionPixelSize(R.styleable.creord_AmountView_creord_tvWidth, 80);

        int textSize = ta.getDimensionPixelSize(R.styleable.creord_AmountView_creord_tvTextSize, 0);
        int textColor = ta.getColor(R.styleable.creord_AmountView_creord_tvColor, ContextCompat.getColor(getContext(), android.R.color.black));

        ta.recycle();

        // One LayoutParams object serves both buttons, so they share width and full height.
        LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(btnWidth, LayoutParams.MATCH_PARENT);
        mBtnDecrease.setLayoutParams(btnParams);
        mBtnIncrease.setLayoutParams(btnParams);

        LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(tvWidth, LayoutParams.MATCH_PARENT);
        mTvAmount.setLayoutParams(tvParams);

        if (textSize != 0) mTvAmount.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        mTvAmount.setTextColor(textColor);
        setTextviewClick();
    }

    private void setTextviewClick() {
        // Count-text clicks go to mTextViewListener when set and are tracked either way.
        mTvAmount.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (mTextViewListener != null) {
                    mTextViewListener.onClick(v);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public void setOnAmountChangeListener(OnAmountChangeListener listener) {
        this.mListener = listener;
    }

    public void setTextViewOnclickListener(OnClickListener listener) {
        this.mTextViewListener = listener;
    }

    /**
     * 设置商品库存数量
     *
     * @param goodsStorage
     */
    public void setmGoodsStorage(int goodsStorage) {
        this.mGoodsStorage = goodsStorage;
    }

    /**
     * @param goodsCount      商品数量
     * @param isFromEditCart 判断是否需要从EDIT CART 过来的标识
     */
    public void setGoodsCount(int goodsCount, boolean isFromEditCart) {
        this.mAmount = goodsCount;
        // Set before the text so the afterTextChanged pass triggered next sees the new flag.
        this.mIsFromEditCart = isFromEditCart;

        // Fires afterTextChanged, which refreshes both buttons and may clamp the count to stock.
        mTvAmount.setText(goodsCount + "");
    }

    /**
     * 返回当前view的产品数量
     */
    public int getGoodsCount() {
        return mAmount;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Every exit path reports the click to SensorsData, early returns included.
        if (!mIsCanEdit) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        // When CreateOrderUtils.isClickAllowed refuses, the click changes nothing.
        if (!CreateOrderUtils.isClickAllowed()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        // A copy; mAmount is not changed here, only reported through the listener.
        int goodsCount = mAmount;
        if (v.getId() == R.id.btnDecrease) {
            // Example: mAmount 3 gives 2; at 1 it stays 1.
            if (goodsCount > MIN_BUG_COUNT) {
                goodsCount--;
            }
        } else if (v.getId() == R.id.btnIncrease) {
            //如系统提示则走弹框确认逻辑
            if (mViewHolderGoodsShow.hasModifyMsg(mProductInfoBean.getModifyNumMsg()) && !mViewHolderGoodsShow.isEditing()){
                mViewHolderGoodsShow.showModifyNumConfirm(mProductInfoBean,this);
            }else if (goodsCount < mGoodsStorage) {
                goodsCount++;
            }
        }
        mTvAmount.clearFocus();
        // Fires only on a real change, so clicks at either limit give no callback.
        if (mListener != null && goodsCount != mAmount) {
            mListener.onAmountChange(this, goodsCount);
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String editStr = s.toString().trim();
        // 数量为1时 - 号不可用
        boolean btnDecreaseEnable = StringUtils.toInt(editStr) > 1 && !mIsFromEditCart;

        // Example: stock 5 with text 5 disables plus; edit-cart items keep both buttons disabled.
        boolean btnIncreaseEnable = StringUtils.toInt(editStr) < mGoodsStorage && !mIsFromEditCart;

        // 设置按钮状态与图标
        mBtnDecrease.setEnabled(btnDecreaseEnable);
        mBtnDecrease.setImageResource(btnDecreaseEnable ? R.drawable.creord_account_able_minus : R.drawable.creord_account_disable_minus);

        mBtnIncrease.setEnabled(btnIncreaseEnable);
        mBtnIncrease.setImageResource(btnIncreaseEnable ? R.drawable.creord_account_able_add : R.drawable.creord_account_disable_add);

        // Empty text still refreshes the buttons but keeps the previous mAmount.
        if (s.toString().isEmpty()) {
            return;
        }

        mAmount = StringUtils.parseInt(s.toString());

        if (mAmount > mGoodsStorage) {
            // Re-enters afterTextChanged with the stock value. Example: stock 5 and text 8 set
            // mAmount to 8, then the nested pass sets it to 5.
            mTvAmount.setText(mGoodsStorage + "");
        }

        if (mIsFromEditCart) {
            mTvAmount.setTextColor(ContextCompat.getColor(getContext(), R.color.creord_color_DCDDDE));
        } else {
            mTvAmount.setTextColor(ContextCompat.getColor(getContext(), R.color.creord_color_262C32));
        }
    }

    /**
     * Direct override of one button; the next text change recomputes both and replaces it.
     */
    public void setBtnIncreaseIsEnable(boolean btnIncreaseEnable){
        mBtnIncrease.setEnabled(btnIncreaseEnable);
        mBtnIncrease.setImageResource(btnIncreaseEnable ? R.drawable.creord_account_able_add : R.drawable.creord_account_disable_add);
    }

    public void setBtnDecreaseIsEnable(boolean btnDecreaseEnable){
        mBtnDecrease.setEnabled(btnDecreaseEnable);
        mBtnDecrease.setImageResource(btnDecreaseEnable ? R.drawable.creord_account_able_minus : R.drawable.creord_account_disable_minus);
    }

    /**
     * 用于显示重量产品是否可编辑商品数量
     * @param isCanEdit ，true,可编辑，false，不可编辑
     */
    public void setIsCanEdit(boolean isCanEdit) {
        mIsCanEdit = isCanEdit;
    }

    /**
     * 判断是否需要给出限购提示或者系统提示
     * @param productInfo
     */
    public void setViewHolderGoodsShow(ProductInfoViewHolder viewHolderGoodsShow, ProductInfoBean productInfo) {
        // The plus branch of onClick uses these to check for a modify-number message and to show
        // its confirmation.
        mViewHolderGoodsShow = viewHolderGoodsShow;
        mProductInfoBean = productInfo;
    }

    /**
     * The view does not apply the proposed amount itself; the listener must call setGoodsCount for
     * it to show.
     */
    public interface OnAmountChangeListener {
        void onAmountChange(View view, int amount);
    }
}
