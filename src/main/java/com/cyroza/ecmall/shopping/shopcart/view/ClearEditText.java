/*
 * An EditText that shows a clear icon at its right edge while it has focus and text, and that can
 * regroup typed digits with spaces. The constructors run init, which registers this view as its
 * own focus and text listener, so focus changes, text changes and touches all drive the same icon
 * state. A touch released over the icon empties the text. When bank formatting is on, show
 * rewrites the text after each length change, and getTextStr returns it with the spaces removed.
 */
package com.cyroza.ecmall.shopping.shopcart.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.cyroza.ecmall.shoppingcart.R;

public class ClearEditText extends AppCompatEditText implements
        TextWatcher, View.OnFocusChangeListener {

    /** 删除按钮的引用 */
    private Drawable mClearDrawable;
    /** 控件是否有焦点 */
    private boolean hasFoucs;
    /**
     * When false, the clear icon stays hidden even with focus and text; setClearBtnHiden can only
     * switch it off.
     */
    private boolean showClearBtn = true;
    private boolean showBankType;
    private boolean showMobileType;
    /**
     * Text length recorded in beforeTextChanged and compared in onTextChanged, so formatting runs
     * only when the length changes.
     */
    private int beforeLength;
    /**
     * Set while show calls setText, so the nested onTextChanged that setText triggers returns at
     * once instead of formatting again.
     */
    private boolean isRun = false;
    private String inputStr = "";
    private OnFocusChangedListenner mOnFocusChangedListenner;

    public void setClearBtnHiden() {
        this.showClearBtn = false;
    }

    public void setShowBankType(boolean showBankType) {
        this.showBankType = showBankType;
    }

    /**
     * Sets both flags, so turning on mobile grouping also turns on the spacing flag that show
     * checks first.
     */
    public void setShowMobileType(boolean showBankType) {
        this.showBankType = showBankType;
        this.showMobileType = showBankType;
    }

    public void addFocusChangedListenner(OnFocusChangedListenner mOnFocusChangedListenner) {
        this.mOnFocusChangedListenner = mOnFocusChangedListenner;
    }

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);

    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        //获取EditText的DrawableRight,有可能为null
        mClearDrawable = getCompoundDrawables()[2];
        if (mClearDrawable == null) {
            mClearDrawable = getResources().getDrawable(R.drawable.clear_input);
        }
        // Bounds are required because setClearIconVisible uses setCompoundDrawables, which draws
        // with the drawable's own bounds.
        mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
        //默认设置隐藏图标
        setClearIconVisible(false);
        //设置焦点改变的监听
        setOnFocusChangeListener(this);
        //设置输入框里面内容发生改变的监听
        addTextChangedListener(this);
    }


    /**
     * 因为我们不能直接给EditText设置点击事件，所以我们用记住我们按下的位置来模拟点击事件
     * 当我们按下的位置 在  EditText的宽度 - 图标到控件右边的间距 - 图标的宽度  和
     * EditText的宽度 - 图标到控件右边的间距之间我们就算点击了图标，竖直方向就没有考虑
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Only while the icon is shown. The hit test uses x alone, between the start of the
            // right padding area that holds the icon and the inner right padding.
            if (getCompoundDrawables()[2] != null) {

                boolean onClick = event.getX() > getWidth()
                        - getTotalPaddingRight()
                        && event.getX() < getWidth() - getPaddingRight();

                if (onClick) {
                    this.setText("");
                }
            }
        }
        // The event still goes to the superclass, so cursor placement and focus handling continue
        // as usual.
        return super.onTouchEvent(event);
    }

    @Override
    public void onFocusChange(View view, boolean hasFoucs) {
        // The outside listener is told before the icon is updated.
        if (mOnFocusChangedListenner != null) {
            mOnFocusChangedListenner.onFocusChanged(view, hasFoucs);
        }
        this.hasFoucs = hasFoucs;
        if (hasFoucs) {
            setClearIconVisible(showClearBtn && getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
    }


    /**
     * 设置清楚图标的显示与隐藏，调用setCompoundDrawables为EditText绘制上去
     */
    protected void setClearIconVisible(boolean visible) {
        Drawable right = visible ? mClearDrawable : null;
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }


    /**
     * 当输入框里面内容发生变化的时候回调的方法
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (hasFoucs) {
            setClearIconVisible(showClearBtn && s.length() > 0);
        }
        int length = s.length();
        // Equal lengths mean the text was swapped for text of the same length, so no regrouping is
        // done.
        if (beforeLength == length) {
            return;
        } else {
            show(s);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        beforeLength = s.length();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Example for bank grouping: "1234567890" has 10 characters, groups of four while next+4 < 10
     * give "1234 5678 ", and the tail gives "90". With mobile type, "12345678901" gives "123 ",
     * "4567 ", then "8901", so "123 4567 8901". Input longer than 11 is cut to 11.
     */
    private void show(CharSequence s) {
        if (!showBankType) {
            return;
        }
        if (isRun) {
            isRun = false;
            return;
        }
        isRun = true;
        inputStr = "";
        String str = s.toString().replace(" ", "");
        int length = str.length();
        int next = 0;
        if (showMobileType) {
            if (length >= 11) {
                length = 11;
            }
            if (3 < length) {
                inputStr += str.substring(0, 3) + " ";
                next = 3;
            }
        }
        while (next + 4 < length) {
            inputStr += str.substring(next, next + 4) + " ";
            next = next + 4;
        }
        inputStr += str.substring(next, length);
        // setText re-enters onTextChanged, and isRun makes that inner call return.
        setText(inputStr);
        isRun = false;
        int selectionEnd = inputStr.length();
        // Cursor placed at the end of the rebuilt text.
        setSelection(selectionEnd);
    }

    public String getTextStr() {
        if (showBankType) {
            // Removes the separators inserted by show.
            return getText().toString().replace(" ", "");
        } else {
            return getText().toString();
        }

    }

    public interface OnFocusChangedListenner {
        void onFocusChanged(View view, boolean hasFocus);
    }

}
