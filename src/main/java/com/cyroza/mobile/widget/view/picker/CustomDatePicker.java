/*
 * Shows three NumberPicker wheels for year, month and day, limited so that no date after today can
 * be picked. setData fills the wheels from its arguments, or, once getCheckedValue has run, from
 * the last values read, which then take precedence. Changing the year or month wheel calls
 * onValueChange, which recomputes the month range and the number of days for that month and year.
 * getCheckedValue reads the three wheels and returns a zero-padded year-month-day string.
 */
package com.cyroza.mobile.widget.view.picker;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.cyroza.ecmall.widget.R;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class CustomDatePicker extends LinearLayout implements NumberPicker.OnValueChangeListener {
    private static final String YEAR_TYPE = "year";
    private static final String MONTH_TYPE = "month";
    private static final String DAY_TYPE = "day";
    private static final int NUMBER_MINUS_ONE = -1;
    private static final int NUMBER_ZERO = 0;
    private static final int MONTH_CONSTANT_ONE = 1;
    private static final int MONTH_CONSTANT_TWO = 2;
    private static final int NUMBER_FOUR_HUNDRED = 400;
    private static final int MONTH_CONSTANT_FOUR = 4;
    private static final int NUMBER_ONE_HUNDRED = 100;
    private static final int MONTH_CONSTANT_TWELVE = 12;

    /**
     * Captured once in the constructor, so the "today" limits for year, month and day are fixed
     * when the view is built; initPickData compares the shown year and month against it.
     */
    private final Calendar mCalendar;

    private NumberPicker mYearPicker;
    private NumberPicker mMonthPicker;
    private NumberPicker mDayPicker;

    private int mCheckedYear;
    private int mCheckedMonth;
    private int mCheckedDay;

    /**
     * -1 means getCheckedValue has never been called; setData uses its own arguments only while it
     * is -1.
     */
    private int lastCheckedYear = -1;
    private int lastCheckedMonth;
    private int lastCheckedDay;
    private int curryYear;
    private int curryMonth;
    private int curryDay;
    /**
     * Months with 31 and 30 days, held as strings so changeSpecialMonth can look up String.valueOf
     * of the month wheel value; month 2 is in neither list and gets its own branch.
     */
    String[] monthsBig = new String[] { "1", "3", "5", "7", "8", "10", "12" };
    String[] monthsLittle = new String[] { "4", "6", "9", "11" };
    final List<String> listBig = Arrays.asList(monthsBig);
    final List<String> listLittle = Arrays.asList(monthsLittle);
    private int minYear = 1900;
    private int minDay = 1; // 最小day
    /**
     * Rewritten by changeSpecialMonth for the month shown; refreshPicker uses whatever value it
     * last had, starting at 31.
     */
    private int maxDay = 31; // 最大day

    /** 占位符 */
    private static final String PLACEHOLDER_UNDERLINE_TYPE = "-";
    private static final String PLACEHOLDER_ZERO_TYPE = "0";
    private static final int MONTH_CONSTANT_TEN = 10;

    public CustomDatePicker(Context context) {
        super(context);
        inflate(context, R.layout.vi_date_picker, this);

        // The layout must contain pickers with ids year_picker, month_picker and day_picker, which
        // initView looks up right after inflating.
        initView();
        mCalendar = Calendar.getInstance();
        curryYear = mCalendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so 1 is added to match the wheel's range of 1 to 12.
        curryMonth = mCalendar.get(Calendar.MONTH) + 1;
        curryDay = mCalendar.get(Calendar.DATE);
    }

    /**
     * Method name : setData Description: 设置选中的年月日，若已有上次选中的值则优先使用上次的值
     */
    public void setData(int mCheckedYear, int mCheckedMonth, int mCheckedDay) {
        // Once a value has been read, the last read values win over the arguments, so reopening
        // the picker restores the previous choice.
        if (lastCheckedYear == -1) {
            this.mCheckedYear = mCheckedYear;
            this.mCheckedMonth = mCheckedMonth;
            this.mCheckedDay = mCheckedDay;
        } else {
            this.mCheckedYear = lastCheckedYear;
            this.mCheckedMonth = lastCheckedMonth;
            this.mCheckedDay = lastCheckedDay;
        }

        // refreshPicker sets the day wheel with the old maxDay. changeSpecialMonth with MONTH_TYPE
        // then leaves the month wheel alone and resets the day wheel to the real length of the
        // chosen month.
        refreshPicker();
        changeSpecialMonth(MONTH_TYPE);
    }

    private void initView() {
        mYearPicker = (NumberPicker) findViewById(R.id.year_picker);
        // Only the year and month wheels report changes, because no other wheel depends on the
        // day. Month and day show two digits through MyFormat.
        mYearPicker.setOnValueChangedListener(this);
        mMonthPicker = (NumberPicker) findViewById(R.id.month_picker);
        mMonthPicker.setOnValueChangedListener(this);
        mMonthPicker.setFormatter(new MyFormat());
        mDayPicker = (NumberPicker) findViewById(R.id.day_picker);
        mDayPicker.setFormatter(new MyFormat());
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // A year change rebuilds both the month and day wheels; a month change rebuilds only the
        // day wheel.
        if (picker.getId() != R.id.day_picker) {
            String type = "";
            if (picker.getId() == R.id.year_picker) {
                type = YEAR_TYPE;
            } else if (picker.getId() == R.id.month_picker) {
                type = MONTH_TYPE;
            }
            changeSpecialMonth(type);
        }
    }

    /**
     * Method name : changeSpecialMonth Description: 针对仅有31天，30天，29天，28天进行修改天数 leanYear闰年
     * Param type
     */
    private void changeSpecialMonth(String type) {
        int year = mYearPicker.getValue();
        // A year change can move into or out of the current year, which changes the month limit,
        // so the month wheel is rebuilt with mCheckedMonth; after a month change it is kept.
        if (type != MONTH_TYPE) {
            initPickData(mMonthPicker, MONTH_CONSTANT_ONE, MONTH_CONSTANT_TWELVE, mCheckedMonth, MONTH_TYPE);
        }
        // 根据月份确定最大天数，二月闰年为29天，否则为28天
        if (listBig.contains(String.valueOf(mMonthPicker.getValue()))) {
            maxDay = 31;
        } else if (listLittle.contains(String.valueOf(mMonthPicker.getValue()))) {
            maxDay = 30;
        } else if (mMonthPicker.getValue() == 2) {
            // Leap-year rule: divisible by 4 but not by 100, or divisible by 400. For example,
            // 2024 and 2000 give 29 and 1900 gives 28.
            if (((year % MONTH_CONSTANT_FOUR == NUMBER_ZERO) && (year % NUMBER_ONE_HUNDRED != NUMBER_ZERO))) {
                this.maxDay = 29;
            } else if (year % NUMBER_FOUR_HUNDRED == 0) {
                this.maxDay = 29;
            } else {
                maxDay = 28;
            }
        }
        // The day wheel is reset to mCheckedDay, not to the day that was shown before.
        initPickData(mDayPicker, minDay, maxDay, mCheckedDay, DAY_TYPE);
    }

    /**
     * Method name : refreshPicker Description: 按当前选中的值刷新年、月、日选择器
     */
    private void refreshPicker() {
        // Year is set first because the month and day calls read mYearPicker's value to decide
        // their limits.
        initPickData(mYearPicker, minYear, curryYear, mCheckedYear, YEAR_TYPE);
        initPickData(mMonthPicker, MONTH_CONSTANT_ONE, MONTH_CONSTANT_TWELVE, mCheckedMonth, MONTH_TYPE);
        initPickData(mDayPicker, minDay, maxDay, mCheckedDay, DAY_TYPE);
    }

    /**
     * Method name : initPickData Description: 主要是根据是否是当前年月，确定最大值
     */
    private void initPickData(NumberPicker picker, int start, int end, int current, String type) {
        // Read before picker changes, so when the year wheel itself is being set this is its
        // previous value; only the month and day branches use it.
        int year = mYearPicker.getValue();
        if (YEAR_TYPE.equals(type)) {
            picker.setMinValue(start);
        } else if (MONTH_TYPE.equals(type)) {
            // The month maximum is cut to the current month when the shown year is this year.
            if (year == mCalendar.get(Calendar.YEAR)) {
                end = curryMonth;
            }
            picker.setMinValue(start);
        } else if (DAY_TYPE.equals(type)) {
            int month = mMonthPicker.getValue();
            // Days are cut to today only when both the shown year and month are the current ones;
            // otherwise end stays as passed, for example 28 for February of a non-leap year.
            if (year == mCalendar.get(Calendar.YEAR) && month == mCalendar.get(Calendar.MONTH) + 1) {
                end = curryDay;
            }
            picker.setMinValue(start);
        }
        picker.setMaxValue(end);
        picker.setValue(current);
        picker.setFocusable(true);
        picker.setFocusableInTouchMode(true);
        // Wrapping is off so the wheel stops at its ends instead of cycling from the last value to
        // the first.
        picker.setWrapSelectorWheel(false);
    }

    /**
     * Method name : getCheckedValue Description: 输出 String format yyyy-MM-dd
     */
    public String getCheckedValue() {
        // Stored so that the next setData call restores this selection instead of using its
        // arguments.
        this.lastCheckedYear = mYearPicker.getValue();
        this.lastCheckedMonth = mMonthPicker.getValue();
        this.lastCheckedDay = mDayPicker.getValue();
        String MM = "";
        String dd = "";
        // Month 3 and day 7 become "03" and "07"; 11 stays "11".
        if (lastCheckedMonth < MONTH_CONSTANT_TEN) {
            MM = PLACEHOLDER_ZERO_TYPE + lastCheckedMonth;
        } else {
            MM = lastCheckedMonth + "";
        }
        if (lastCheckedDay < MONTH_CONSTANT_TEN) {
            dd = PLACEHOLDER_ZERO_TYPE + lastCheckedDay;
        } else {
            dd = lastCheckedDay + "";
        }
        return lastCheckedYear + PLACEHOLDER_UNDERLINE_TYPE + MM + PLACEHOLDER_UNDERLINE_TYPE + dd;
    }

    /**
     * Display formatter for the month and day wheels: a single digit gains a leading zero, so 5
     * shows as "05"; only the shown text changes, not the value.
     */
    public static class MyFormat implements NumberPicker.Formatter {
        static final int MONTH_CONSTANT_TEN = 10;
        /** 占位符 */
        static final String PLACEHOLDER_ZERO_TYPE = "0";

        @Override
        public String format(int value) {
            String tempStr = String.valueOf(value);
            if (value < MONTH_CONSTANT_TEN) {
                tempStr = PLACEHOLDER_ZERO_TYPE + tempStr;
            }
            return tempStr;
        }

    }

}
