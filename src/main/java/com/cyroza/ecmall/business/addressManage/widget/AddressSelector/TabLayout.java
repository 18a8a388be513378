/*
 * Horizontally scrolling row of region tabs, one TextView per Division, with an animated indicator
 * underneath. setTabItems builds the row once and must run before any method that indexes
 * mViewItems. editTabPos splits the tabs into locked ones (index below editTabPos) and editable
 * ones. Tapping an editable tab notifies the registered IndexChangeListeners. A page change
 * arrives through onPageSelected, which scrolls the tab into view, recolours the others, sets its
 * label and, after a 50 ms delay, moves the indicator and records the tab as mOldPosition.
 */
package com.cyroza.ecmall.business.addressManage.widget.AddressSelector;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.collection.SparseArrayCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.cyroza.account.AccountManager;
import com.cyroza.ecmall.business.address.R;
import cn.cyroza.staff.buss.areaddress.bean.Division;
import com.cyroza.ecmall.business.addressManage.widget.AddressSelector.listener.IndexChangeListener;
import com.cyroza.ecmall.business.addressManage.widget.AddressSelector.listener.PageSelectListener;
import com.cyroza.ecmall.core.util.channel.DeviceInfo;
import com.cyroza.mobile.frame.util.DensityUtils2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class TabLayout extends HorizontalScrollView implements PageSelectListener {

    private Context mContext;

    private List<Division> mTabs;
    /**
     * Static, so one list is shared by every TabLayout instance and exposed through getTabList.
     */
    private static List<Division> mTabList = new ArrayList<>();

    private View mIndicator;
    private TextView[] mViewItems;
    /**
     * Per-index labels that replace divisionName in onPageSelected when they are non-empty.
     */
    private SparseArrayCompat<String> mCustomTab;

    private int mMax;
    /**
     * Last tab the indicator moved to. It starts at 0 and is written only by the delayed runnable
     * in refreshOneTab.
     */
    private int mOldPosition;
    private ViewPager mViewPager;
    /**
     * Once set, tabs before mForbidRightScrollPosition lose their click handler and use the grey
     * default colour.
     */
    private boolean mIsSetForbidRightScrollPosition = false;
    private int mForbidRightScrollPosition;
    /**
     * Right edge in window pixels that scrollPosition keeps the selected tab inside. It defaults
     * to the screen width.
     */
    private int mRight;

    private List<IndexChangeListener> mOnTabChangeListeners = new ArrayList<>();
    private boolean mDisDialogForLastRegion = true;

    private int editTabPos;

    public TabLayout(Context context) {
        super(context);
        init(context);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void addOnTabCheckedListener(IndexChangeListener indexChangeLisnter) {
        mOnTabChangeListeners.add(indexChangeLisnter);
    }

    private void init(Context context) {
        mContext = context;
        setBackgroundColor(Color.WHITE);
        mRight = DeviceInfo.getInstance(mContext).getScreenWidth();
    }

    static List<Division> getTabList() {
        return mTabList;
    }

    void setForbidScrollViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
    }

    public void setTabItems(List<Division> tabItems, int editPos) {
        // editTabPos is updated even when the row already exists, so later calls change which tabs
        // react to clicks and how later recolouring works, but no views are rebuilt.
        this.editTabPos = editPos;

        if (getChildCount() != 0) {
            return;
        }
        mMax = tabItems.size();
        mViewItems = new TextView[mMax];
        mTabs = tabItems;
        LinearLayout subTabView = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.baddress_tab_select_indicator, null);
        addView(subTabView);
        LinearLayout tabContainer = subTabView.findViewById(R.id.tab_container);
        //此处加载indicator
        mIndicator = subTabView.findViewById(R.id.v_indicator);
        // The indicator colour depends on the account's alternate-style flag.
        if (AccountManager.getInstance().isAlternateStyle) {
            mIndicator.setBackgroundColor(Color.parseColor("#0A9C70"));
        } else {
            mIndicator.setBackgroundColor(Color.parseColor("#B20FD3"));
        }
        // An empty list leaves the inflated container and indicator in place with no tabs.
        if (mTabs.isEmpty()) {
            return;
        }
        for (int i = 0; i < mMax; i++) {
            mViewItems[i] = getItemTabView(i);
            tabContainer.addView(mViewItems[i]);
        }
        // setForbidRightScrollPosition must be called before this method for the lock to apply
        // here.
        if (mIsSetForbidRightScrollPosition) {
            setItemNoActive(tabContainer, getForbidRightScrollPosition());
        }
        invalidate();
    }

    private void setIndicatorParam(int index) {
        // Matches the indicator width to the tab's measured width with a 2 px height. The measured
        // width is 0 until layout has run.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mViewItems[index].getWidth(), 2);
        mIndicator.setLayoutParams(params);
    }

    private TextView getItemTabView(int position) {
        TextView tabItemView = new TextView(mContext);
        tabItemView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        String divisionName = mTabs.get(position).divisionName;
        // 名称过长时截断
        if (divisionName != null && divisionName.length() > 9) {
            divisionName = divisionName.substring(0, 9) + "···";
        }
        tabItemView.setText(divisionName);
        tabItemView.setTextSize(15);
        int textColor = mContext.getResources().getColor(isCurrentIsEdit(position) ? R.color.color_333333 : R.color.color_e6e6e6);
        tabItemView.setTextColor(textColor);
        tabItemView.setGravity(Gravity.CENTER);
        int verticalPadding = DensityUtils2.dip2px(mContext, 10);
        int horizontalPadding = DensityUtils2.dip2px(mContext, 12.5f);
        tabItemView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        // INVISIBLE keeps the tab's space in the row, so later tabs do not shift when it is shown.
        tabItemView.setVisibility(mTabs.get(position).isShow ? View.VISIBLE : View.INVISIBLE);
        tabItemView.setOnClickListener(new ClickListener(position));
        return tabItemView;
    }

    public boolean isDismissDialog() {
        return isLastTab() && getDisDialogForLastRegio();
    }

    public boolean isLastTab() {
        // Compares against the indicator's last settled position, not the tab most recently
        // tapped.
        return mMax - 1 == mOldPosition;
    }

    public void setTab(int index) {
        // Goes through ClickListener, so a locked tab ignores the call. A negative index throws.
        if (index < mMax) {
            mViewItems[index].performClick();
        }
    }

    public void setDefault(int index) {
        if (mMax > index) {
            mViewItems[index].setVisibility(View.INVISIBLE);
        }
    }

    public void setDefaultCustomTab(SparseArrayCompat<String> defaultTab) {
        if (defaultTab != null) {
            mCustomTab = defaultTab;
        }
    }

    public void setSpecificDefaultTab(int index, String specificTab) {
        if (mCustomTab == null) {
            mCustomTab = new SparseArrayCompat<>();
        }
        // Stored at index - 1: a label set for index 3 is used when tab 2 is selected.
        mCustomTab.put(index - 1, specificTab);
    }

    public void setDefaultColor(int index) {
        for (int i = 0; i < mViewItems.length; i++) {
            if (i != index) {
                mViewItems[i].setTextColor(getDefaultItemColor(i));
            }
        }
    }

    /**
     * An editable tab at or beyond the forbid position is black and every other tab is grey.
     * Example: with editTabPos 2 and no forbid position, tabs 0 and 1 are grey and tabs from 2 on
     * are black.
     */
    private int getDefaultItemColor(int i) {
        int textColor = Color.BLACK;
        if (mIsSetForbidRightScrollPosition && i < mForbidRightScrollPosition) {
            textColor = ContextCompat.getColor(mContext, R.color.color_e6e6e6);
        }
        if (!isCurrentIsEdit(i)) {
            textColor = ContextCompat.getColor(mContext, R.color.color_e6e6e6);
        }
        return textColor;
    }

    public void refreshOneTabText(int position, String text) {
        mViewItems[position].setText(text);
        refreshOneTab(position, text);
    }

    public void refreshOneTab(final int position, String text) {
        mViewItems[position].setVisibility(View.VISIBLE);
        mViewItems[position].setText(text);
        // The 50 ms delay lets the layout requested by the new text and visibility run before move
        // reads tab widths and positions. If move throws, mOldPosition keeps its old value.
        mIndicator.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    move(position);
                    mOldPosition = position;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 50);

    }

    private void move(int index) {
        if (mViewItems == null || index > mViewItems.length - 1) {
            return;
        }
        // scaleX is relative to the indicator's own width, so the indicator ends up half the tab's
        // width. Example: a tab 80 px wide with a 40 px indicator gives w = 2 and scaleX 1.0.
        float w = ((float) mViewItems[index].getWidth() / (float) mIndicator.getWidth());
        // Centres the indicator under the tab using integer division. Example: a tab at x = 100
        // that is 80 px wide, with a 40 px indicator, gives x = 120.
        float x = mViewItems[index].getX() + (mViewItems[index].getWidth() - mIndicator.getWidth()) / 2;
        ObjectAnimator oa = ObjectAnimator.ofFloat(mIndicator, "x", new float[]{x});
        ObjectAnimator oa2 = ObjectAnimator.ofFloat(mIndicator, "scaleX", new float[]{w / 2});
        AnimatorSet mt = new AnimatorSet();
        mt.playTogether(oa, oa2);
        mt.setDuration(250);
        mt.start(); //选区时 动画
    }


    @Override
    public void onPageSelected(int position) {
        // Positions beyond the built tabs are ignored, which also keeps mViewItems in bounds.
        if (position >= mMax) {
            return;
        }
        scrollPosition(position);
        setDefaultColor(position);
        if (mTabs.size() > position) {
            String tabText = null;
            if (mCustomTab != null) {
                tabText = mCustomTab.get(position);
            }
            // A non-empty custom label takes precedence over the division's own name.
            String text = TextUtils.isEmpty(tabText) ? mTabs.get(position).divisionName : tabText;
            refreshOneTab(position, text);
        } else {
            String text;
            if (mCustomTab != null && !TextUtils.isEmpty(text = mCustomTab.get(position))) {
                refreshOneTab(position, text);
            } else {
                // Falls back to the fixed prompt text when no custom label exists.
                refreshOneTab(position, "请选择");
            }
        }
    }

    private void scrollPosition(int position) {
        final View currentView = mViewItems[position];
        int[] location = new int[2];
        currentView.getLocationInWindow(location);
        // A tab cut off on the left is scrolled so that its left edge aligns with the start of the
        // view.
        if (location[0] < 0) {
            smoothScrollTo(currentView.getLeft(), 0);
        } else if (location[0] + currentView.getWidth() > mRight) {
            // A tab overflowing mRight is scrolled so that its right edge lands on mRight. The
            // scroll is posted so that pending layout runs first.
            currentView.post(new Runnable() {
                @Override
                public void run() {
                    smoothScrollTo(currentView.getLeft() + currentView.getWidth() - mRight, 0);
                }
            });

        }
    }

    public void setmRight(int mRight) {
        this.mRight = mRight;
    }

    public int getForbidRightScrollPosition() {
        return mForbidRightScrollPosition;
    }

    public void setForbidRightScrollPosition(int mForbidRightScrollPosition) {
        mIsSetForbidRightScrollPosition = true;
        this.mForbidRightScrollPosition = mForbidRightScrollPosition;
    }

    public void setDisDialogForLastRegion(boolean isDisDialogForLastRegion) {
        this.mDisDialogForLastRegion = isDisDialogForLastRegion;
    }

    public boolean getDisDialogForLastRegio() {
        return mDisDialogForLastRegion;
    }

    private void setItemNoActive(LinearLayout tabLayout, int forbidPosition) {
        // The lock applies only when the container holds at least forbidPosition children. Each
        // locked tab loses its click listener and is coloured by its edit state.
        if (tabLayout != null && tabLayout.getChildCount() >= forbidPosition) {
            for (int i = 0; i < forbidPosition; i++) {
                View tabItemView = tabLayout.getChildAt(i);
                if (tabItemView instanceof TextView) {
                    TextView tvTab = (TextView) tabItemView;
                    tvTab.setOnClickListener(null);
                    int color = ContextCompat.getColor(mContext, isCurrentIsEdit(i) ? R.color.baddress_item_address_text_primary_color : R.color.color_e6e6e6);
                    tvTab.setTextColor(color);
                }
            }
        }
    }

    private class ClickListener implements OnClickListener {
        private int index;

        public ClickListener(int index) {
            this.index = index;
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            //首先判断是否允许点击下拉
            if (!isCurrentIsEdit(index)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // Tapping the tab the indicator already sits under notifies no one.
            if (index != mOldPosition && !mOnTabChangeListeners.isEmpty()) {
                for (IndexChangeListener listener : mOnTabChangeListeners) {
                    listener.changed(index);
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    public boolean isCurrentIsEdit(int index) {
        // A tab is editable when its index is at least editTabPos. Example: with editTabPos 2,
        // index 1 gives 2 > 2, which is false, and index 2 gives true. With editTabPos 0, every
        // tab is editable.
        return index + 1 > editTabPos;
    }

}
