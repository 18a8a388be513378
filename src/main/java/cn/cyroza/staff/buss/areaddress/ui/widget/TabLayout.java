/*
 * Horizontally scrolling row of tab labels for a region picker, one TextView per Division, with an
 * underline indicator that slides and stretches under the selected tab. setTabItems builds the row
 * once. After that, onPageSelected drives each page change: it sets the pager's scroll limits,
 * scrolls the tab into view, resets the other tab colors, and through refreshOneTab relabels the
 * tab and animates the indicator. Tab clicks are passed to the registered OnChangedListener
 * objects. mOldPosition is the shared state behind the click filter and the last-tab and dismiss
 * checks. setForbidRightScrollPosition must run before setTabItems for the leading tabs to be
 * greyed and made unclickable.
 */
package cn.cyroza.staff.buss.areaddress.ui.widget;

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

import cn.cyroza.staff.buss.areaddress.bean.Division;
import cn.cyroza.staff.buss.areaddress.listener.OnChangedListener;
import cn.cyroza.staff.buss.areaddress.listener.OnPageSelectedListener;
import cn.cyroza.staff.buss.base.R;

import com.cyroza.mobile.frame.gutils.DensityUtils2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 地址选择器Tab布局控件
 */
public class TabLayout extends HorizontalScrollView implements OnPageSelectedListener {
    /**
     * Tab labels indexed by position, filled in setTabItems with mMax entries, so every index
     * passed to the public setters must be below mMax.
     */
    private TextView[] mViewItems;
    private LinearLayout mTabContainer;
    private View mIndicator;
    /**
     * Static, so one list is shared by every TabLayout instance; within this class only getTabList
     * reads it.
     */
    private static List<Division> mTabList = new ArrayList<>();
    private List<Division> mTabs;
    private Context mContext;

    private int mMax;
    /**
     * Position the indicator last moved to, starting at 0; a click on this position notifies no
     * listener, and isLastTab compares it with mMax - 1.
     */
    private int mOldPosition;
    /**
     * Right edge, in window pixels, past which scrollPosition treats a tab as cut off; the screen
     * width unless setmRight overrides it.
     */
    private int mRight;

    private List<OnChangedListener> mOnTabChangeListeners = new ArrayList<>();
    /**
     * Keys are 0-based page positions; setSpecificDefaultTab shifts its argument down by one
     * before storing.
     */
    private SparseArrayCompat<String> mCustomTab; //自定义一个Tab标题内容
    private ForbidScrollViewPager mForbidScrollViewPager;

    private boolean mDisDialogForLastRegion = true; // 末层选择后是否自动关闭dialog，默认true
    private boolean mIsSetForbidRightScrollPosition = false; // 是否设置了屏蔽点击事件pos
    /**
     * Tabs with an index below this value are greyed, and the pager may scroll right only on pages
     * above it; stays 0 until set.
     */
    private int mForbidRightScrollPosition;

    static final int MAX_DIVISION_NAME_LENGTH = 9; // 显示区划名称的最大长度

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

    /**
     * 添加tab切换监听器
     * @param onTabChangeListener
     */
    public void addOnTabCheckedListener(OnChangedListener onTabChangeListener){
        mOnTabChangeListeners.add(onTabChangeListener);
    }

    /**
     * 初始化
     * @param context
     */
    private void init(Context context) {
        mContext = context;
        setBackgroundColor(Color.WHITE);
        mRight = DensityUtils2.getScreenWidth(mContext);
    }

    public static List<Division> getTabList() {
        return mTabList;
    }

    public void setForbidScrollViewPager(ForbidScrollViewPager forbidScrollViewPager) {
        mForbidScrollViewPager = forbidScrollViewPager;
    }

    /**
     * 设置tab子项
     * @param tabs
     */
    public void setTabItems(final List<Division> tabs){
        // Only the first call builds the row: the inflated indicator layout stays as a child, so
        // later calls return here even with a different list.
        if(getChildCount() != 0){
            return;
        }
        mMax = tabs.size();
        mViewItems = new TextView[mMax];
        this.mTabs = tabs;
        LinearLayout indicatorLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.bu_tab_select_indicator, null);
        addView(indicatorLayout);
        mTabContainer = indicatorLayout.findViewById(R.id.tab_container);
        mIndicator = indicatorLayout.findViewById(R.id.v_indicator);
        // An empty list still adds the indicator layout, so any later call is also ignored and
        // mViewItems keeps length zero.
        if(this.mTabs.isEmpty()){
            return;
        }
        for (int i = 0; i < mMax; i++) {
            TextView item = getItemTabView(i);
            mViewItems[i] = item;
            mTabContainer.addView(item);
        }
        // Posted so the first tab has been laid out; before layout getWidth returns 0 and the
        // indicator would get zero width.
        mIndicator.post(new Runnable() { // 初始化指示器长度
            @Override
            public void run() {
                setIndicatorParam(0);
            }
        });
        // Takes effect only if setForbidRightScrollPosition was called before this method.
        if (mIsSetForbidRightScrollPosition) { // 设置对应pos禁止点击事件 通过设置色值处理
            setItemNoActive(mTabContainer, getForbidRightScrollPosition());
        }
    }

    /**
     * 设置指示器模块
     * @param index 下标
     */
    private void setIndicatorParam(int index){
        // Width equals tab 0 and height is 8 pixels; move later scales this base width to other
        // tabs, so it must not be 0.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mViewItems[index].getWidth(), 8);
        mIndicator.setLayoutParams(params);
    }

    /**
     * 初始化Tab布局子项
     * @param index 布局子项的位置
     * @return
     */
    private TextView getItemTabView(int index){
        TextView itemView = new TextView(mContext);
        itemView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        String divName = mTabs.get(index).divisionName;
        // A 12-character name keeps its first 9 characters followed by the ellipsis; null names
        // and names of 9 or fewer characters are shown unchanged.
        if (divName != null && divName.length() > MAX_DIVISION_NAME_LENGTH) { // 显示区划名称的最大长度
            divName = divName.substring(0, MAX_DIVISION_NAME_LENGTH) + "···";
        }
        itemView.setText(divName);
        itemView.setTextSize(15);
        itemView.setTextColor(ContextCompat.getColor(mContext, R.color.bu_color_333333));
        itemView.setGravity(Gravity.CENTER);

        int padding = DensityUtils2.dip2px(mContext, 10);
        itemView.setPadding(padding, padding, padding, padding);

        // Hidden tabs use INVISIBLE rather than GONE, so they keep their slot and the positions of
        // the following tabs.
        itemView.setVisibility(!mTabs.get(index).isShow ? INVISIBLE:VISIBLE);
        itemView.setOnClickListener(new ClickListener(index));

        return itemView;
    }

    /**
     * 设置item 色值 相当于设置单个style
     * @param container
     * @param forbidRightScrollPosition
     */
    private void setItemNoActive(LinearLayout container, int forbidRightScrollPosition) {
        // With position 2 and three tabs, tabs 0 and 1 lose their click listener and turn grey; a
        // position above the child count changes nothing.
        if (container != null && container.getChildCount() >= forbidRightScrollPosition) {
            for(int i = 0;i < forbidRightScrollPosition;i++) {
                View view = container.getChildAt(i);
                if (view instanceof TextView) {
                    TextView itemView = (TextView) view;
                    itemView.setOnClickListener(null);
                    itemView.setTextColor(ContextCompat.getColor(mContext, R.color.bu_color_e6e6e6));
                }
            }
        }
    }

    /**
     * 选中指定位置的Tab
     */
    public void setTab(int index){
        if(index < mMax){
            // performClick runs the ClickListener, so listeners hear of it only if index differs
            // from mOldPosition; a negative index is not checked.
            mViewItems[index].performClick();
        }
    }

    /**
     * 隐藏指定位置的tab子项
     * @param index
     */
    public void setDefault(int index){
        if(mMax > index){
            mViewItems[index].setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 自定义默认Tab的内容
     * @param sparseArray
     */
    public void setDefaultCustomTab(SparseArrayCompat<String> sparseArray) {
        if (sparseArray != null) {
            mCustomTab = sparseArray;
        }
    }

    public void setSpecificDefaultTab(int index, String title) {
        if (mCustomTab == null) {
            mCustomTab = new SparseArrayCompat<>();
        }
        // Callers pass a 1-based index: setSpecificDefaultTab(3, title) sets the title
        // onPageSelected reads for position 2.
        mCustomTab.put(index - 1, title);
    }

    /**
     * 重置除选中项外的Tab字体颜色
     * @param index
     */
    private void setDefaultColor(int index){
        for(int i= 0 ;i<mViewItems.length;i++){
            if(i == index){
                continue;
            }
            // getDefaultItemColor keeps forbidden tabs grey, so a page change does not re-darken
            // them.
            mViewItems[i].setTextColor(getDefaultItemColor(i));
        }
    }

    private int getDefaultItemColor(int index) {
        int color = ContextCompat.getColor(mContext, R.color.bu_color_333333);
        if (mIsSetForbidRightScrollPosition) {
            if (index < mForbidRightScrollPosition) {
                color = ContextCompat.getColor(mContext, R.color.bu_color_e6e6e6);
            }
        }
        return color;
    }

    public void refreshOneTabText(int index, String content) {
        mViewItems[index].setText(content);
        refreshOneTab(index, content);
    }

    /**
     * 更新一个Tab标签
     * @param index
     * @param name
     */
    public void refreshOneTab(int index, String name){
        mViewItems[index].setVisibility(View.VISIBLE);
        mViewItems[index].setText(name);
        mViewItems[index].setTextColor(Color.parseColor("#0A9C70"));
        // mOldPosition changes only when this runs 50 ms later, so a click in between still
        // compares against the previous position.
        mIndicator.postDelayed(new Runnable() {
            @Override
            public void run() {
                move(index);
                mOldPosition = index;
            }
        }, 50);
    }

    /** 移动指示器
     * @param index
     */
    private void move(int index){
        // The indicator keeps its base width and is scaled about its centre; e.g. tab x 200, width
        // 120 and indicator width 80 give scale 1.5 and x 220, so the scaled bar spans 200 to 320,
        // matching the tab.
        float scale = (float) mViewItems[index].getWidth() / mIndicator.getWidth();
        float x = mViewItems[index].getX() + (mViewItems[index].getWidth() - mIndicator.getWidth()) / 2;
        ObjectAnimator oa = ObjectAnimator.ofFloat(mIndicator, "x", x);
        ObjectAnimator oa2 = ObjectAnimator.ofFloat(mIndicator, "scaleX", scale);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(oa, oa2);
        set.setDuration(250);
        set.start();
    }

    /**
     * Tab项被点击监听
     */
    private class ClickListener implements OnClickListener{
        private int index;
        public ClickListener(int index){
            this.index = index;
        }
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // Clicking the current tab notifies no one; the analytics call below still runs for
            // every click.
            if(index != mOldPosition && !mOnTabChangeListeners.isEmpty()){
                for (OnChangedListener listener:
                     mOnTabChangeListeners) {
                    listener.changed(index);
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Paging is allowed only within the tab list, and rightward paging only past the forbidden
        // position; with it unset (0), every page after the first may page right.
        mForbidScrollViewPager.setCanScroll(position < mTabs.size());
        mForbidScrollViewPager.setCanRightScroll(position > getForbidRightScrollPosition()); // 禁止Scroller滑动及复位
        scrollPosition(position);
        setDefaultColor(position);
        if (mTabs.size() > position) {
            String divisionName = null;
            if (mCustomTab != null) {
                divisionName = mCustomTab.get(position);
            }
            // A non-empty custom title for this position replaces the division name.
            refreshOneTab(position, TextUtils.isEmpty(divisionName) ? mTabs.get(position).divisionName : divisionName);
        } else {
            String tabTitle;
            // Positions past the tab list show the custom title for that position, or the
            // placeholder when none is set.
            if (mCustomTab == null || TextUtils.isEmpty(tabTitle = mCustomTab.get(position))) {
                tabTitle = "请选择";
            }
            refreshOneTab(position, tabTitle);
        }
    }

    private void scrollPosition(final int pos) {
        final View view = mViewItems[pos];
        final int[] arr = new int[2];
        view.getLocationInWindow(arr);
        // A tab cut off on the left is scrolled so its left edge sits at the start of the row.
        if (arr[0] < 0) {
            smoothScrollTo(view.getLeft(), 0);
        } else if (arr[0] + view.getWidth() > mRight) {
            // The scroll offset puts the tab's right edge at mRight: a tab with left 1000 and
            // width 150, with mRight 1080, scrolls to 70.
            view.post(new Runnable() {
                @Override
                public void run() {
                    int itemRight = view.getLeft() + view.getWidth();
                    smoothScrollTo(itemRight - mRight, 0);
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

    /**
     * 指定View为屏蔽点击事件的Position
     * @param forbidRightScrollPosition
     */
    public void setForbidRightScrollPosition(int forbidRightScrollPosition) {
        mIsSetForbidRightScrollPosition = true;
        mForbidRightScrollPosition = forbidRightScrollPosition;
    }

    /**
     * 是否为末层
     * @return
     */
    public boolean isLastTab() {
        // True once the indicator has reached the final tab; with no tabs built, mMax - 1 is -1
        // and this is false.
        return mMax - 1 == mOldPosition;
    }

    /**
     * 对最后一个tab点击后是否让dialog自动关闭，
     * 默认是true自动关闭
     * @return
     */
    public boolean isDismissDialog() {
        return isLastTab() && getDisDialogForLastRegio();
    }

    public void setDisDialogForLastRegion(boolean disDialogForLastRegion) {
        mDisDialogForLastRegion = disDialogForLastRegion;
    }

    public boolean getDisDialogForLastRegio() {
        return mDisDialogForLastRegion;
    }
}
