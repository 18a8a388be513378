package com.cyroza.ecmall.business.login.layout;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.cyroza.ecmall.login.R;

/**
 * EditText that shows a tap-to-clear icon at its right edge while it is focused and not empty, and
 * can regroup its input with spaces as it is typed. onFocusChange and onTextChanged toggle the
 * icon through setClearIconVisible, and onTouchEvent clears the text when the icon strip is
 * tapped. When grouping is on, each length change runs show, which rewrites the text in groups and
 * uses isRun to ignore the change caused by its own setText. getTextStr returns the text with
 * those spaces removed.
 */
public class ClearEditText extends EditText implements TextWatcher, View.OnFocusChangeListener {
    private Drawable mClearDrawable;
    private boolean hasFoucs;
    private boolean showClearBtn = true;
    private ClearEditText.OnFocusChangedListenner mOnFocusChangedListenner;
    private boolean isRun = false;
    private boolean showBankType;
    private String inputStr = "";
    private boolean showMobileType;
    private int beforeLength;

    public ClearEditText(Context context) {
        this(context, (AttributeSet) null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.init();
    }

    public void setClearBtnHiden() {
        this.showClearBtn = false;
    }

    public void setShowBankType(boolean showBankType) {
        this.showBankType = showBankType;
    }

    /**
     * Sets both the grouping flag and the mobile pattern, so passing false turns grouping off as
     * well.
     */
    public void setShowMobileType(boolean showBankType) {
        this.showBankType = showBankType;
        this.showMobileType = showBankType;
    }

    public void addFocusChangedListenner(ClearEditText.OnFocusChangedListenner onFocusChangedListenner) {
        this.mOnFocusChangedListenner = onFocusChangedListenner;
    }

    private void init() {
        // Index 2 is the right drawable from the layout, and it becomes the clear icon. setBounds
        // is needed because setCompoundDrawables, unlike its intrinsic-bounds variant, draws each
        // drawable at its own bounds.
        this.mClearDrawable = this.getCompoundDrawables()[2];
        if (this.mClearDrawable == null) {
            this.mClearDrawable = this.getResources().getDrawable(R.drawable.clear_input);
        }

        this.mClearDrawable.setBounds(0, 0, this.mClearDrawable.getIntrinsicWidth(), this.mClearDrawable.getIntrinsicHeight());
        this.setClearIconVisible(false);
        this.setOnFocusChangeListener(this);
        this.addTextChangedListener(this);
    }

    public boolean onTouchEvent(MotionEvent event) {
        // The hit area is the strip between the right drawable's left edge
        // and the right padding.
        if (event.getAction() == MotionEvent.ACTION_UP && this.getCompoundDrawables()[2] != null) {
            boolean touchable = event.getX() > (float) (this.getWidth() - this.getTotalPaddingRight()) && event.getX() < (float) (this.getWidth() - this.getPaddingRight());
            if (touchable) {
                // Clearing fires onTextChanged, which hides the icon. The event still goes to
                // super, so focus and cursor handling continue.
                this.setText("");
            }
        }

        return super.onTouchEvent(event);
    }

    public void onFocusChange(View v, boolean hasFocus) {
        if (this.mOnFocusChangedListenner != null) {
            this.mOnFocusChangedListenner.onFocusChanged(v, hasFocus);
        }

        this.hasFoucs = hasFocus;
        if (hasFocus) {
            this.setClearIconVisible(this.showClearBtn && this.getText().length() > 0);
        } else {
            this.setClearIconVisible(false);
        }

    }

    protected void setClearIconVisible(boolean visible) {
        Drawable right = visible ? this.mClearDrawable : null;
        this.setCompoundDrawables(this.getCompoundDrawables()[0], this.getCompoundDrawables()[1], right, this.getCompoundDrawables()[3]);
    }

    public void onTextChanged(CharSequence s, int start, int count, int after) {
        if (this.hasFoucs) {
            this.setClearIconVisible(this.showClearBtn && s.length() > 0);
        }

        int length = s.length();
        // Grouping runs only when the length changes, so an edit that keeps the length, such as
        // replacing one character, stays as typed.
        if (this.beforeLength != length) {
            this.show(s);
        }

    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        this.beforeLength = s.length();
    }

    public void afterTextChanged(Editable editable) {
    }

    private void show(CharSequence s) {
        if (!this.showBankType) {
            return;
        }
        // The setText below calls onTextChanged again synchronously, and this flag makes that
        // nested call return instead of grouping a second time.
        if (this.isRun) {
            this.isRun = false;
            return;
        }

        this.isRun = true;
        this.inputStr = "";
        String str = s.toString().replace(" ", "");
        int len = str.length();
        int index = 0;
        // Mobile input keeps only the first 11 characters and splits them 3-4-4, so "13812345678"
        // becomes "138 1234 5678".
        if (this.showMobileType) {
            if (len >= 11) {
                len = 11;
            }

            if (3 < len) {
                this.inputStr = this.inputStr + str.substring(0, 3) + " ";
                index = 3;
            }
        }

        // The strict < keeps a trailing space off. 19 digits "1234567890123456789" give "1234 5678
        // 9012 3456 789", and 8 digits give "1234 5678" with no space at the end.
        while (index + 4 < len) {
            this.inputStr = this.inputStr + str.substring(index, index + 4) + " ";
            index = index + 4;
        }

        this.inputStr = this.inputStr + str.substring(index, len);
        this.setText(this.inputStr);
        this.isRun = false;
        // setText puts the cursor back at the start, so it is moved to the end of the grouped
        // text.
        this.setSelection(this.inputStr.length());
    }

    public String getTextStr() {
        return this.showBankType ? this.getText().toString().replace(" ", "") : this.getText().toString();
    }

    public interface OnFocusChangedListenner {
        void onFocusChanged(View view, boolean hasFocus);
    }
}
