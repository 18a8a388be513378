/*
 * Bar with a left label and three buttons: select-more, which batch-adds or batch-invites, plus OK
 * and cancel. setBarState sets the mode from a tab position and a floating flag, and
 * checkOpenState then chooses between hidden, collapsed with only select-more shown, and open with
 * OK and cancel. Padding depends on the floating flag and rightPadding, and setCenter shifts
 * rightPadding so the select-more button lines up with a given x position. Clicks go to the
 * listener along with the current mIsGome value and are then tracked by the Sensors Data analytics
 * helper.
 */
package com.cyroza.friend.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyroza.friend.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class FloatingBar extends RelativeLayout implements View.OnClickListener {

    private TextView mLeftText;
    private TextView mSelectMoreBt;
    private TextView mBtnOk;
    private TextView mBtnCancel;
    private OnFloatingBarClick mClick;
    private String mString;
    private boolean mFloatingBar;
    private int mPosition;
    private boolean mIsGome;// 是否 tab 的位置是国美的
    private int rightPadding; // 修饰的 padding
    private int[] locations = new int[2]; // 按钮的位置
    /**
     * Target x position, in window coordinates, for the center of the select-more button.
     */
    private int mCenter;
    /**
     * Dimension resources are already in pixels and are cut down to int.
     */
    private int padding_20dp;
    private int padding_10dp;
    private int padding_5dp;
    private int padding_2dp;

    public int getRightPadding() {
        return rightPadding;
    }

    public FloatingBar(Context context) {
        super(context);
        initView();
    }

    public FloatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public FloatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        padding_20dp = (int) (getContext().getResources().getDimension(R.dimen.margin_20dp));
        padding_10dp = (int) (getContext().getResources().getDimension(R.dimen.margin_10dp));
        padding_5dp = (int) (getContext().getResources().getDimension(R.dimen.margin_5dp));
        padding_2dp = (int) (getContext().getResources().getDimension(R.dimen.add_phone_btn_margin_2dp));
        // Inflates into this view before the lookups below, which rely on the inflated children.
        inflate(getContext(), R.layout.item_add_phone_contact_floating_bar, this);

        mLeftText = (TextView) findViewById(R.id.left_text);
        mSelectMoreBt = (TextView) findViewById(R.id.select_more_bt);
        mBtnOk = (TextView) findViewById(R.id.btn_ok);
        mBtnCancel = (TextView) findViewById(R.id.btn_cancel);

        mSelectMoreBt.setOnClickListener(this);
        mBtnOk.setOnClickListener(this);
        mBtnCancel.setOnClickListener(this);
    }

    public void setLeftText(String str) {
        // Skips the update when the text has not changed; str must be non-null or equals throws.
        if (str.equals(mString))
            return;
        mString = str;
        mLeftText.setText(str);
    }

    public void setClickListener(OnFloatingBarClick click) {
        mClick = click;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // With no listener set, the click is only tracked.
        if (mClick == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        int id = v.getId();
        if (id == R.id.select_more_bt) {
            mClick.onOpenClick(mIsGome);
        } else if (id == R.id.btn_ok) {
            mClick.onOkClick(mIsGome);
        } else if (id == R.id.btn_cancel) {
            mClick.onCancelClick(mIsGome);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void open() {
        // INVISIBLE keeps the button's space, unlike hide, which uses GONE.
        mSelectMoreBt.setVisibility(View.INVISIBLE);
        mBtnOk.setVisibility(View.VISIBLE);
        mBtnCancel.setVisibility(View.VISIBLE);
    }

    public void cancle() {
        mSelectMoreBt.setVisibility(VISIBLE);
        mBtnOk.setVisibility(View.GONE);
        mBtnCancel.setVisibility(View.GONE);
    }

    public void hide() {
        mSelectMoreBt.setVisibility(View.GONE);
        mBtnOk.setVisibility(View.GONE);
        mBtnCancel.setVisibility(View.GONE);
    }

    /**
     * Tab 0 sets mIsGome, but notGome forces it to false; for example pos 0 with notGome true
     * gives the "批量邀请" label.
     */
    public void setBarState(int pos, boolean flog, boolean notGome) {
        mPosition = pos;
        mIsGome = (mPosition == 0);
        setFloatingBar(flog);
        if (notGome){
            mIsGome = false;
        }
        if (mIsGome) {
            mSelectMoreBt.setText("批量添加");
        } else {
            mSelectMoreBt.setText("批量邀请");
        }
    }

    /**
     * Left padding is always 10dp and right padding is rightPadding; floating uses 10dp top and
     * 5dp bottom, otherwise 2dp for both.
     */
    public void setFloatingBar(boolean floatingBar) {
        mFloatingBar = floatingBar;
        if (floatingBar) {
            setPadding(padding_10dp ,padding_10dp, rightPadding, padding_5dp);
        } else {
            setPadding(padding_10dp, padding_2dp, rightPadding, padding_2dp);
        }
    }

    /**
     * Reapplies padding so the new value takes effect at once.
     */
    public void setRightPadding(int rightPadding) {
        this.rightPadding = rightPadding;
        setFloatingBar(mFloatingBar);
    }

    /**
     * When not floating the bar is hidden; it opens only when the checked side matches mIsGome.
     * For example, mIsGome false with only checkGome true falls back to the collapsed state.
     */
    public void checkOpenState(boolean checkGome, boolean checkOther) {
        if (!mFloatingBar) {
            hide();
            return;
        }
        if (!checkGome && !checkOther) {
            cancle();
        } else if (mIsGome && checkGome) {
            open();
        } else if (!mIsGome && checkOther) {
            open();
        } else {
            cancle();
        }
    }

    /**
     * The offset is the button's center minus the target, for example left 300 and width 100
     * against a center of 320 gives 30. It is added to rightPadding, so shifts add up across
     * calls. Before layout the width is 0 and only the padding is reapplied.
     */
    public void setCenter(int center) {
        mCenter = center;
        if (mSelectMoreBt.getWidth() > 0) {
            mSelectMoreBt.getLocationInWindow(locations);
            int space = locations[0] + (mSelectMoreBt.getWidth() / 2) - mCenter;
            if (0 != space) {
                rightPadding = rightPadding + space ;
            }
        }
        setFloatingBar(mFloatingBar);
    }

    /**
     * Each callback gets the mIsGome value at the moment of the click.
     */
    public interface OnFloatingBarClick {
        void onOkClick(boolean isGome);
        void onCancelClick(boolean isGome);
        void onOpenClick(boolean isGome);
    }

}
