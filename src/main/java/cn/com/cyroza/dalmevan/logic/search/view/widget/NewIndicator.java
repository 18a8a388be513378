/*
 * Horizontally scrolling tab strip: each title becomes a clickable tab, the selected tab turns red
 * with a focus background, and the strip scrolls to center it. Tabs whose flag in the int array is
 * 1 also carry a sort arrow that flips between up and down on repeated taps. A click goes through
 * mTabClickListener to setCurrentItem for the highlight, then to layoutOnClick, which resets the
 * previously clicked arrow tab and lets ArrowCotroler pick the new drawable and the status code
 * passed to OnTabReselectedListener. setViewPager or notifyDataSetChanged must run before any
 * click, since they build the tabs and fill mArrowArray.
 */
package cn.com.cyroza.dalmevan.logic.search.view.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.cyroza.common.R;

public class NewIndicator extends HorizontalScrollView {
    /**
     * Same numbers as the status codes reported to the listener: 3 is mHasArrowDownSelected and 1
     * is mHasArrowUpSelected.
     */
    public static int SORTTYPE_UP = 3;
    public static int SORTTYPE_DOWN = 1;

    private static final CharSequence EMPTY_TITLE = "";
    /**
     * Pending centering scroll; non-null only while queued, kept so detach can cancel it and
     * attach can post it again.
     */
    private Runnable mTabSelector;
    private int mSelectedTabIndex;
    /**
     * One flag per tab index; 1 marks a tab with a sort arrow. Clicked indexes must lie within its
     * length.
     */
    private int[] mArrowArray;
    private final LinearLayout mTabLayout;
    /**
     * Tab的边距
     */
    private int mUnderlineMargin = 0;
    /**
     * Tab的字体大小
     */
    private float mTextSize = 0;

    /**
     * Recomputed on every measure; -1 means TabView applies no width cap.
     */
    private int mMaxTabWidth;
    private boolean mHasArrow = false;
    private OnTabReselectedListener mTabReselectedListener;

    /**
     * 箭头的四种状态
     */
    private int mHasArrowUp = 0;//向上，未选
    private int mHasArrowUpSelected = 1;//向上，已选
    private int mHasArrowDown = 2;//向下，未选
    private int mHasArrowDownSelected = 3;//向下，已选

    /**
     * Arrow state of the current arrow tab, one of the four constants above.
     */
    private int mHasArrowStatus = 2;

    /**
     * -1 until the first click after the tabs are built; after that, the last clicked index.
     */
    private int oldPosition = -1;
    /**
     * The code ArrowCotroler returns: 1 after the up arrow is shown, 3 after the down arrow is
     * shown or after the previous arrow tab is reset.
     */
    private int oldStatus = 3;

    private Drawable defaultDrawable;
    private Drawable upDrawable;
    private Drawable downDrawable;

    public NewIndicator(Context context) {
        this(context, null);
    }

    public void setOnTabReselectedListener(OnTabReselectedListener listener) {
        mTabReselectedListener = listener;
    }

    public NewIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Loaded once and shared by every arrow tab.
        defaultDrawable = getResources().getDrawable(R.drawable.vp_default_search);
        upDrawable = getResources().getDrawable(R.drawable.vp_arrow_up_search);
        downDrawable = getResources().getDrawable(R.drawable.vp_arrow_down_search);

        setHorizontalScrollBarEnabled(false);

        mTabLayout = new LinearLayout(context);
        // The scroll view's single child; its width wraps its content so a wide set of tabs can
        // scroll.
        addView(mTabLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));

        final TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.ViewPagerIndicator);
        try {
            // Defaults are 26 px for the margin, which addTab triples to 78 px per side, and 15 dp
            // for the text size.
            mUnderlineMargin = a.getDimensionPixelSize(R.styleable.ViewPagerIndicator_vpiUnderlineMargin, 26);
            mTextSize = a.getDimensionPixelSize(R.styleable.ViewPagerIndicator_vpiTextSize, dipToPixels(15));
        } finally {
            a.recycle();
        }
    }

    /**
     * 点击Tab后重置上一个Tab的箭头、切换当前箭头状态并回调监听
     *
     * @param index
     */
    public void layoutOnClick(int index) {
        // Without a listener a click changes no arrow at all, only the highlight set by
        // setCurrentItem.
        if (mTabReselectedListener != null) {
            // Any previous index takes this branch. The first click goes to the else branch.
            if (oldPosition >= 0) {
                // A switch to another tab; a repeat tap on the same tab skips this block and just
                // flips its arrow.
                if (oldPosition != index) {
                    //上次的箭头不为空
                    if (mArrowArray[oldPosition] == 1) {
                        //箭头重置
                        TextView tavView = (TextView) mTabLayout.getChildAt(oldPosition).findViewWithTag("tavView");
                        if (Build.VERSION.SDK_INT >= 17) {
                            tavView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, defaultDrawable, null);
                        } else {
                            tavView.setCompoundDrawablesWithIntrinsicBounds(null, null, defaultDrawable, null);
                        }

                        // Leaving an arrow tab sets the code to 3, which is what gets reported if
                        // the new tab has no arrow.
                        oldStatus = mHasArrowDownSelected;
                    }
                    if (mArrowArray[index] == 1) {
                        // Forcing down-selected makes ArrowCotroler flip to up, so every newly
                        // chosen arrow tab starts on up and reports 1.
                        mHasArrowStatus = mHasArrowDownSelected;
                    }
                }
            } else {
                if (mArrowArray[index] == 1) {
                    mHasArrowStatus = mHasArrowDownSelected;
                }
            }
            // Records this tab so the next click can tell a repeat tap from a switch.
            oldPosition = index;
            // Sequence on one arrow tab: the first tap shows up and reports 1, the
            // next shows down and reports 3, and the one after shows up and reports 1 again.
            int a = ArrowCotroler(index);
            mTabReselectedListener.onTabReselectedDirection(a, index);
        }
    }

    /**
     * 箭头切换
     *
     * @param index
     */
    private int ArrowCotroler(int index) {
        // Relies on the "tavView" tag set in addTab; the index must be a built tab.
        TextView tavView = (TextView) mTabLayout.getChildAt(index).findViewWithTag("tavView");
        if (oldPosition >= 0 && oldPosition != index) {
            if (mArrowArray[oldPosition] == 1) {
                TextView oldtavView = (TextView) mTabLayout.getChildAt(oldPosition).findViewWithTag("tavView");
                if (oldStatus == mHasArrowDownSelected) {
                    if (Build.VERSION.SDK_INT >= 17) {
                        oldtavView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, defaultDrawable, null);
                    } else {
                        oldtavView.setCompoundDrawablesWithIntrinsicBounds(null, null, defaultDrawable, null);
                    }
                } else if (oldStatus == mHasArrowUpSelected) {
                    if (Build.VERSION.SDK_INT >= 17) {
                        oldtavView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, defaultDrawable, null);
                    } else {
                        oldtavView.setCompoundDrawablesWithIntrinsicBounds(null, null, defaultDrawable, null);
                    }
                }
            }
        }
        // Only arrow tabs change here; for any other tab the method returns oldStatus as it
        // already stands.
        if (mHasArrow && mArrowArray[index] == 1) {
            // Up becomes down: down drawable shown, code 3.
            if (mHasArrowStatus == mHasArrowUpSelected) {
                mHasArrowStatus = mHasArrowDownSelected;
                oldStatus = mHasArrowDownSelected;
                if (Build.VERSION.SDK_INT >= 17) {
                    tavView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, downDrawable, null);
                } else {
                    tavView.setCompoundDrawablesWithIntrinsicBounds(null, null, downDrawable, null);
                }
            } else if (mHasArrowStatus == mHasArrowDown) {
                if (Build.VERSION.SDK_INT >= 17) {
                    tavView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, downDrawable, null);
                } else {
                    tavView.setCompoundDrawablesWithIntrinsicBounds(null, null, downDrawable, null);
                }
                mHasArrowStatus = mHasArrowDownSelected;
                oldStatus = mHasArrowDownSelected;
            } else if (mHasArrowStatus == mHasArrowDownSelected) {
                // Down becomes up: up drawable shown, code 1.
                mHasArrowStatus = mHasArrowUpSelected;
                oldStatus = mHasArrowUpSelected;
                if (Build.VERSION.SDK_INT >= 17) {
                    tavView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, upDrawable, null);
                } else {
                    tavView.setCompoundDrawablesWithIntrinsicBounds(null, null, upDrawable, null);
                }
            } else if (mHasArrowStatus == mHasArrowUp) {
                oldStatus = mHasArrowUpSelected;
                if (Build.VERSION.SDK_INT >= 17) {
                    tavView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, upDrawable, null);
                } else {
                    tavView.setCompoundDrawablesWithIntrinsicBounds(null, null, upDrawable, null);
                }
            }
        }
        return oldStatus;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With an exact width the viewport is filled, so the weighted tabs stretch across it.
        final boolean lockedExpanded = widthMode == MeasureSpec.EXACTLY;
        setFillViewport(lockedExpanded);

        final int childCount = mTabLayout.getChildCount();
        // Caps tab width: with 5 tabs in 1000 px the cap is 400 px, with 2 tabs it is 500 px, and
        // with one tab or an unbounded width there is none.
        if (childCount > 1 &&
                (widthMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.AT_MOST)) {

            if (childCount > 2) {
                mMaxTabWidth = (int) (MeasureSpec.getSize(widthMeasureSpec) * 0.4f);
            } else {
                mMaxTabWidth = MeasureSpec.getSize(widthMeasureSpec) / 2;
            }
        } else {
            mMaxTabWidth = -1;
        }

        final int oldWidth = getMeasuredWidth();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int newWidth = getMeasuredWidth();

        // A width change moves tab positions, so the selected tab is centered again.
        if (lockedExpanded && oldWidth != newWidth) {
            // Recenter the tab display if we're at a new (scrolled) position
            setCurrentItem(mSelectedTabIndex);
        }
    }

    private void animateToTab(final int position) {
        final View tabView = mTabLayout.getChildAt(position);
        if (mTabSelector != null) {
            removeCallbacks(mTabSelector);
        }
        mTabSelector = new Runnable() {
            @Override
            public void run() {
                // Centers the tab: left 600, tab width 200, strip width 1000 gives 600 - (1000 -
                // 200) / 2 = 200.
                final int scrollPos = tabView.getLeft() - (getWidth() - tabView.getWidth()) / 2;
                smoothScrollTo(scrollPos, 0);
                // Cleared once run, so a later attach does not post it again.
                mTabSelector = null;
            }
        };
        // Posted so it runs after layout, when the tab and strip widths are known.
        post(mTabSelector);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mTabSelector != null) {
            // Re-post the selector we saved
            post(mTabSelector);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mTabSelector != null) {
            // The field is kept, so onAttachedToWindow can post the same scroll again.
            removeCallbacks(mTabSelector);
        }
    }

    @TargetApi(17)
    private void addTab(int index, String text, int iconResId) {
        final TabView tabView = new TabView(getContext());
        tabView.setGravity(Gravity.CENTER);
        // Read back by the click listener to know which tab was tapped.
        tabView.mIndex = index;
        // The "tavView" tag is how setCurrentItem, layoutOnClick and ArrowCotroler find the text
        // view inside each wrapper.
        tabView.setTag("tavView");
        tabView.setId(index);
        tabView.setText(text);
        tabView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        tabView.setTextColor(getResources().getColor(R.color.nearby_text_dark_gray));
        tabView.setMaxLines(1);
        // Icon tabs wrap their content so the arrow sits beside the text; plain tabs fill their
        // container.
        if (iconResId != 0) {
            Drawable drawable = getResources().getDrawable(iconResId);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            tabView.setCompoundDrawablePadding(8);
            tabView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null);
            RelativeLayout.LayoutParams rl2 = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            tabView.setLayoutParams(rl2);
        } else {
            RelativeLayout.LayoutParams rl2 = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            tabView.setLayoutParams(rl2);
        }
        // Measured before it has a parent, using measureView's own specs.
        measureView(tabView);
        /**
         * 重新定义Layout利于边距适配
         */

        RelativeLayout relativeLayout = new RelativeLayout(getContext());
        RelativeLayout.LayoutParams rl1 = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        relativeLayout.setLayoutParams(rl1);
        relativeLayout.setFocusable(true);
        // The whole wrapper takes the click, not just the text.
        relativeLayout.setOnClickListener(mTabClickListener);
        FrameLayout frameLayout = new FrameLayout(getContext());
        // setCurrentItem finds this frame by tag to swap the focus background.
        frameLayout.setTag("framelayout");
        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        rl.addRule(RelativeLayout.CENTER_HORIZONTAL);

        rl.setMargins(mUnderlineMargin * 3, 0, mUnderlineMargin * 3, 0);
        frameLayout.setLayoutParams(rl);

        RelativeLayout tabcontainer = new RelativeLayout(getContext());
        RelativeLayout.LayoutParams rl2 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        tabcontainer.setLayoutParams(rl2);
        tabcontainer.setGravity(Gravity.CENTER);

        tabcontainer.addView(tabView);
        /**
         * 最后加载视图
         */
        frameLayout.addView(tabcontainer);
        relativeLayout.addView(frameLayout);
        // Width 0 with weight 1 gives every tab an equal share of the strip.
        mTabLayout.addView(relativeLayout, new LinearLayout.LayoutParams(
                0, LayoutParams.MATCH_PARENT, 1));
    }

    public final OnClickListener mTabClickListener = new OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View view) {
            // The clicked view is the outer wrapper, so the TabView is found by tag inside it.
            TabView tabView = (TabView) view.findViewWithTag("tavView");
            int oldSelected = tabView.getIndex();
            // The highlight is updated before the arrow logic and the listener callback.
            setCurrentItem(oldSelected);
            layoutOnClick(oldSelected);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    };

    public void setViewPager(String[] titles, int[] arrays) {
        mArrowArray = arrays;
        notifyDataSetChanged(titles, arrays);
    }

    public void notifyDataSetChanged(String[] titles, int[] arrays) {
        mArrowArray = arrays;
        // Reset so the next click is handled as the first one on the new tabs.
        oldPosition = -1;
        mTabLayout.removeAllViews();
        // The tab count comes from arrays, so titles needs at least as many entries.
        final int adapterCount = arrays.length;
        for (int i = 0; i < adapterCount; i++) {
            String title = titles[i];
            int resId = 0;
            if (arrays[i] == 1) {
                resId = R.drawable.vp_default_search;
                mHasArrow = true;
            }
            addTab(i, title, resId);
        }
        // Keeps the selection in range: selected 5 with 3 tabs becomes 2, and with no tabs it
        // becomes 0.
        if (mSelectedTabIndex >= adapterCount) {
            mSelectedTabIndex = Math.max(adapterCount - 1, 0);
        }
        setCurrentItem(mSelectedTabIndex);
        requestLayout();
    }

    public void setCurrentItem(int item) {
        mSelectedTabIndex = item;
        final int tabCount = mTabLayout.getChildCount();
        for (int i = 0; i < tabCount; i++) {
            final View child = mTabLayout.getChildAt(i);
            final boolean isSelected = (i == item);
            child.setSelected(isSelected);
            // Only the selected tab triggers a centering scroll.
            if (isSelected) {
                animateToTab(item);
            }

            // Every child must have been built by addTab, or these lookups find no view.
            FrameLayout frameLayout = (FrameLayout) child.findViewWithTag("framelayout");
            TextView textView = (TextView) child.findViewWithTag("tavView");
            if (i == item) {
                textView.setTextColor(getResources().getColor(R.color.order_red_color));
                frameLayout.setBackgroundResource(R.drawable.icon_new_tab_focus);
            } else {
                frameLayout.setBackgroundResource(0);
                textView.setTextColor(getResources().getColor(R.color.nearby_text_dark_gray));
            }
        }
    }


    /**
     * dp转px
     */
    private int dipToPixels(int dipValue) {
        // Converts with the screen density: 15 dp at density 2 gives 30 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, getResources().getDisplayMetrics());
    }

    private void measureView(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // A parent spec of 0 is unspecified with size 0, so the child's width depends on its own
        // params.
        int widthSpec = ViewGroup.getChildMeasureSpec(0, 0, params.width);
        final int height = params.height;
        int heightSpec;
        // A positive height is exact; match and wrap values are negative and are measured
        // unconstrained.
        if (height > 0) {
            heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        } else {
            heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }

        view.measure(widthSpec, heightSpec);
    }

    public interface OnTabReselectedListener {
        void onTabReselectedDirection(int status, int index);
    }

    private class TabView extends TextView {
        private int mIndex;
        private View tagView;


        public TabView(Context context) {
            super(context, null, 0);
        }

        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);

            // A tab wider than the cap is measured again at exactly the cap width.
            if (mMaxTabWidth > 0 && getMeasuredWidth() > mMaxTabWidth) {
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(mMaxTabWidth, MeasureSpec.EXACTLY);
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        }

        public int getIndex() {
            return mIndex;
        }

        public void setTagView(View view) {
            this.tagView = view;
        }

        public void setTagViewText(String data) {
            // Hides the tag view for null or blank text, shows it otherwise, and does nothing when
            // no tag view is set.
            if (data == null || data.trim().length() == 0 || tagView == null) {
                if (tagView != null) {
                    tagView.setVisibility(View.GONE);
                }
            } else {
                tagView.setVisibility(View.VISIBLE);
            }
        }
    }

    public void itemOnclick(int pos) {
        // The same steps as a tap, for selecting a tab from code.
        setCurrentItem(pos);
        layoutOnClick(pos);
    }
}
