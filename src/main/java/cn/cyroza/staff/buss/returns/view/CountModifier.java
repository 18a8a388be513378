/*
 * Quantity stepper made of a minus button, an editable number and a plus button, keeping a count
 * within a min..max range (1..99 by default). Button taps step the count and notify the listener
 * at once. Typed text is checked in a text watcher that clamps out-of-range values with a toast.
 * Typed edits are reported on focus loss by comparing against the count saved on focus, and that
 * saved value also lets recoveryCount undo.
 */
package cn.cyroza.staff.buss.returns.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.cyroza.staff.buss.returns.R;

import com.cyroza.mobile.frame.gutils.KeyboardUtils;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class CountModifier extends LinearLayout implements View.OnClickListener {
    private static final int MIN = 1;
    private static final int MAX = 99;

    private TextView mSubBtn, mAddBtn;
    private EditText mValueEdit;
    private int mMin = MIN;
    private int mMax = MAX;
    private int mCount = MIN;
    private CountChangeListener mCountChangeListener;
    /**
     * Count before the latest button step, or at the moment the field gained focus; used for
     * change detection and by recoveryCount.
     */
    private int mOldCount = mCount;

    public CountModifier(Context context) {
        this(context, null);
    }

    public CountModifier(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountModifier(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.re_merge_count_modifier, this);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CountModifier(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        inflate(context, R.layout.re_merge_count_modifier, this);
        initView();
    }

    private void initView() {
        mSubBtn = (TextView) findViewById(R.id.re_count_sub_btn);
        mAddBtn = (TextView) findViewById(R.id.re_count_add_btn);
        mValueEdit = (EditText) findViewById(R.id.re_count_value);

        mValueEdit.setText(String.valueOf(mCount));
        initStatus();

        mSubBtn.setOnClickListener(this);
        mAddBtn.setOnClickListener(this);
        mValueEdit.addTextChangedListener(inputWatcher);
        mValueEdit.setOnFocusChangeListener(focusChangeListener);
        mValueEdit.setOnEditorActionListener(editorActionListener);
    }


    private void initStatus() {
        // Each button is disabled only when the count sits exactly on its bound.
        mSubBtn.setEnabled(mCount != mMin);
        mAddBtn.setEnabled(mCount != mMax);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.re_count_sub_btn) {
            subtractNum();
            if (mCountChangeListener != null)
                mCountChangeListener.onCountChange(mCount);
        } else if (v.getId() == R.id.re_count_add_btn) {
            addNum();
            if (mCountChangeListener != null)
                mCountChangeListener.onCountChange(mCount);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void subtractNum() {
        // Saves the previous value, then decrements with no bound check, relying on the minus
        // button being disabled at mMin. Writing the text also runs the watcher, which checks the
        // new value again.
        mOldCount = mCount--;
        setCount();
        if (mCount == mMin)
            mSubBtn.setEnabled(false);
        if (mCount < mMax)
            mAddBtn.setEnabled(true);
    }

    private void addNum() {
        mOldCount = mCount++;
        setCount();
        if (mCount == mMax)
            mAddBtn.setEnabled(false);
        if (mCount > mMin)
            mSubBtn.setEnabled(true);
    }


    /**
     * Resets the lower bound to 1 as well, replacing any minimum set earlier through setRange.
     */
    public void setMaxCount(int max) {
        this.setRange(MIN, max);
    }

    public void setRange(int min, int max) {
        if (min > max) {
            throw new RuntimeException("min can't be grater max.");
        }
        this.mMin = min;
        this.mMax = max;
        // Only the button states are refreshed; the current count and its text keep their value.
        initStatus();
    }

    public int count() {
        return mCount;
    }

    public void recoveryCount() {
        mCount = mOldCount;
        mValueEdit.setText(String.valueOf(mCount));
        initStatus();
    }

    public void setCountChangeListener(CountChangeListener countChangeListener) {
        mCountChangeListener = countChangeListener;
    }

    public interface CountChangeListener {
        /**
         * @param count 当前数量
         */
        void onCountChange(int count);
    }

    private void setCount() {
        String countStr = String.valueOf(mCount);
        mValueEdit.setText(countStr);
        mValueEdit.setSelection(countStr.length());
    }

    /**
     * @Description 输入框内容清空时调用
     */
    private void onCountIsClear(){
        setCount();
    }

    private final TextWatcher inputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            try {
                int countTemp = 0;
                //edittext输入一串数字
                if (s.length()==0) {
                    // An empty field counts as 0, which with the default minimum of 1 sets mCount
                    // to mMin but leaves the field empty while the user is still typing.
                    countTemp = 0;   //为了计算，加 0
                } else {
                    countTemp = Integer.parseInt(s.toString());
                }
                if (countTemp < mMin) {
                    ToastUtils.showText("支持最少" + mMin + "件商品");
                    // The text is not rewritten here, so a typed 0 stays visible while mCount
                    // already holds mMin.
                    mCount = mMin;
                } else if (countTemp > mMax) {
                    ToastUtils.showText("支持最多" + mMax + "件商品");
                    mCount = mMax;
                    // Rewriting to the maximum re-enters this watcher with an in-range value,
                    // which ends the recursion; for max 99, typing 150 leaves 99.
                    setCount();
                } else {
                    mCount = countTemp;
                    // Strips leading zeros: typing 05 with range 1..99 gives mCount 5, and the
                    // text is rewritten to 5.
                    if(s.toString().startsWith("0") && s.length() > 1){
                        setCount();
                    }
                }
                initStatus();
            } catch (NumberFormatException e) {
                e.printStackTrace();
                // Reached when a digit string overflows int, such as eleven nines, which is then
                // treated as above the maximum; other unparsable text leaves the count unchanged.
                if (s.toString().matches("\\d+")) {
                    ToastUtils.showText("支持最多" + mMax + "件商品");
                    mCount = mMax;
                    setCount();
                    initStatus();
                }
            }
        }
    };

    private final OnFocusChangeListener focusChangeListener = new OnFocusChangeListener() {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {  //获取焦点
                mOldCount = mCount;
            } else {  //失去焦点

                // When the field was left empty, the text is rewritten from mCount, which the
                // watcher already set from the empty input.
                KeyboardUtils.hideSoftInput(getContext(), (EditText) v);
                if(mValueEdit.getText().toString().length() == 0){
                    onCountIsClear();
                }

                // Typed changes are reported only here, once per focus session, and only when the
                // value differs from the one saved on focus.
                if (mCount != mOldCount && mCountChangeListener != null) {
                    mCountChangeListener.onCountChange(mCount);
                }
            }
        }
    };

    private final TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            switch (actionId) {
                case EditorInfo.IME_ACTION_DONE:
                    // Clearing focus on Done runs the focus-loss path, which hides the keyboard
                    // and reports the change; every action returns true, consuming it.
                    mValueEdit.clearFocus();
                    break;
                default:
                    break;
            }
            return true;
        }
    };
}
