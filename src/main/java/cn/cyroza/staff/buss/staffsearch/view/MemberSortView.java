/*
 * Shows a three-segment sort bar. Tapping a segment selects it, flips its sort direction, resets
 * the other two directions and reports the interval code with the new direction to the listener.
 * Segments map by index to the first three entries passed to setData, and taps change nothing
 * until at least three entries arrive. getDrawable must run before showState, because showState
 * attaches the icon that getDrawable stores in the shared drawable_2 field.
 */
package cn.cyroza.staff.buss.staffsearch.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import cn.cyroza.staff.buss.shoplist.R;
import cn.cyroza.staff.buss.staffsearch.bean.response.InterConfigResponse;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class MemberSortView extends LinearLayout implements View.OnClickListener {
    /**
     * Minimum entry count: setData rejects shorter lists, and below it onClick only tracks the
     * tap.
     */
    private static final int TOTALSNUM = 3;
    /**
     * Index of the right segment's entry in mIntervalList.
     */
    private static final int SECOND = 2;
    private RelativeLayout rlLeftSort;
    private RelativeLayout rlCenterSort;
    private RelativeLayout rlRightSort;
    private TextView tvLeftSort;
    private TextView tvCenterSort;
    private TextView tvRightSort;
    /**
     * One direction flag per segment. Left starts true to match the initially selected left
     * segment, and every click resets the other two to false, so at most one is true.
     */
    private boolean leftReduce = true;
    private boolean centerReduce;
    private boolean rightReduce;
    private Context mContext;
    private int preID;
    /**
     * Icon for the selected segment, rebuilt by getDrawable and read by showState.
     */
    private Drawable drawable_2;
    private OnTitleOnclickListener onTitleOnclickListener;
    /**
     * Entries at indices 0, 1 and 2 back the left, center and right segments.
     */
    private List<InterConfigResponse.IntervalListEntity> mIntervalList = new ArrayList<>();

    public MemberSortView(Context context) {
        this(context, null);
    }

    public MemberSortView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MemberSortView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Inflated without a parent, so the MATCH_PARENT params passed to addView decide how it
        // fills this view.
        View view = inflate(context, R.layout.sh_searchmembersort_layout, null);
        mContext = context;
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        tvLeftSort = view.findViewById(R.id.tv_left_sort);
        tvCenterSort = view.findViewById(R.id.tv_center_sort);
        tvRightSort = view.findViewById(R.id.tv_right_sort);
        rlLeftSort = view.findViewById(R.id.rl_left_sort);
        rlCenterSort = view.findViewById(R.id.rl_center_sort);
        rlRightSort = view.findViewById(R.id.rl_right_sort);
        // Sets drawable_2 before showState reads it, so the view opens with the left segment
        // selected and showing the reduce icon.
        getDrawable(leftReduce);
        showState(true, false, false);
        initListener();
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        // With fewer than three entries the get calls below would throw, so the tap is only
        // tracked.
        if (mIntervalList.size() < TOTALSNUM) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        if (id == R.id.rl_left_sort) {
            // Each tap flips the segment's own flag. Switching segments resets the others to
            // false, so the first tap on a newly chosen segment reports true. For example, left
            // starts true, so a first tap on left reports false, and a later tap on center reports
            // entry 1's code with true.
            leftReduce = !leftReduce;
            centerReduce = false;
            rightReduce = false;
            getDrawable(leftReduce);
            showState(true, false, false);
            // A null entry still updates the styling but skips the callback.
            if (onTitleOnclickListener != null && mIntervalList.get(0) != null) {
                onTitleOnclickListener.onItemClick(mIntervalList.get(0).code, leftReduce);
            }
        } else if (id == R.id.rl_center_sort) {
            centerReduce = !centerReduce;
            leftReduce = false;
            rightReduce = false;
            getDrawable(centerReduce);
            showState(false, true, false);
            if (onTitleOnclickListener != null && mIntervalList.get(1) != null) {
                onTitleOnclickListener.onItemClick(mIntervalList.get(1).code, centerReduce);
            }
        } else if (id == R.id.rl_right_sort) {
            rightReduce = !rightReduce;
            leftReduce = false;
            centerReduce = false;
            getDrawable(rightReduce);
            showState(false, false, true);
            if (onTitleOnclickListener != null && mIntervalList.get(SECOND) != null) {
                onTitleOnclickListener.onItemClick(mIntervalList.get(SECOND).code, rightReduce);
            }
        }
        // Reached for any id, so each tap is tracked exactly once.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Stores the reduce or add icon in drawable_2 and returns nothing. setBounds is needed because
     * setCompoundDrawables draws at the drawable's existing bounds.
     */
    private void getDrawable(boolean reduce) {
        if (reduce) {
            drawable_2 = ContextCompat.getDrawable(mContext, R.drawable.sh_sort_reduce);
            drawable_2.setBounds(0, 0, drawable_2.getMinimumWidth(), drawable_2.getMinimumHeight());
        } else {
            drawable_2 = ContextCompat.getDrawable(mContext, R.drawable.sh_sort_add);
            drawable_2.setBounds(0, 0, drawable_2.getMinimumWidth(), drawable_2.getMinimumHeight());
        }
    }

    private void initListener() {
        rlLeftSort.setOnClickListener(this);
        rlCenterSort.setOnClickListener(this);
        rlRightSort.setOnClickListener(this);
    }

    /**
     * Resets all three labels to sh_0BB887. It then gives the first true flag white text, the icon
     * and a checked background, and the else-if chain ignores any later true flag. The center
     * shape stays while an outer segment is selected, and the other outer segment's background is
     * cleared with 0.
     */
    private void showState(boolean left, boolean center, boolean right) {
        tvLeftSort.setTextColor(ContextCompat.getColor(mContext, R.color.sh_0BB887));
        tvCenterSort.setTextColor(ContextCompat.getColor(mContext, R.color.sh_0BB887));
        tvRightSort.setTextColor(ContextCompat.getColor(mContext, R.color.sh_0BB887));
        if (left) {
            tvLeftSort.setTextColor(ContextCompat.getColor(mContext, R.color.sh_white));
            tvLeftSort.setCompoundDrawables(null, null, drawable_2, null);
            rlLeftSort.setBackgroundResource(R.drawable.sh_membersortleft_checked_shape);
            rlCenterSort.setBackgroundResource(R.drawable.sh_membersortcenter_shape);
            rlRightSort.setBackgroundResource(0);
        } else if (center) {
            tvCenterSort.setTextColor(ContextCompat.getColor(mContext, R.color.sh_white));
            tvCenterSort.setCompoundDrawables(null, null, drawable_2, null);
            rlLeftSort.setBackgroundResource(0);
            rlCenterSort.setBackgroundResource(R.drawable.sh_membersortcenter_checked_shape);
            rlRightSort.setBackgroundResource(0);
        } else if (right) {
            tvRightSort.setTextColor(ContextCompat.getColor(mContext, R.color.sh_white));
            tvRightSort.setCompoundDrawables(null, null, drawable_2, null);
            rlLeftSort.setBackgroundResource(0);
            rlCenterSort.setBackgroundResource(R.drawable.sh_membersortcenter_shape);
            rlRightSort.setBackgroundResource(R.drawable.sh_membersortright_checked_shape);
        }
    }

    /**
     * Shorter lists are ignored, keeping the previous entries and labels. Entries are copied into
     * mIntervalList, so later changes to the caller's list don't affect it. Only the first three
     * are shown, and a null entry leaves its label unchanged.
     */
    public void setData(List<InterConfigResponse.IntervalListEntity> list) {
        if (list.size() < TOTALSNUM) {
            return;
        }
        mIntervalList.clear();
        mIntervalList.addAll(list);
        if (mIntervalList.get(0) != null) {
            tvLeftSort.setText(mIntervalList.get(0).desc);
        }
        if (mIntervalList.get(1) != null) {
            tvCenterSort.setText(mIntervalList.get(1).desc);
        }
        if (mIntervalList.get(2) != null) {
            tvRightSort.setText(mIntervalList.get(2).desc);
        }
    }

    public interface OnTitleOnclickListener {
        /**
         * isDown receives the segment's flipped flag, which is true when the reduce icon is shown.
         */
        void onItemClick(String intervalCode, boolean isDown);
    }

    public void setOnTitleOnclickListener(OnTitleOnclickListener onTitleOnclickListener) {
        this.onTitleOnclickListener = onTitleOnclickListener;
    }
}
