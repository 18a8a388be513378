/*
 * Base activity that shows a bottom TabLayout and swaps one fragment per tab in a single
 * container. onCreate sets the layout, then runs initParams, initView and initListener in that
 * order, because the listener needs the tab layout found by initView. Subclasses build tabs with
 * initTabLayout and supply getItem and makeFragmentTag. A selection first asks the optional
 * OnTabSelectListenner whether to stop, then calls createCurrentFragment. createCurrentFragment
 * uses the fragment manager that only prepareFragment assigns, so prepareFragment must run first.
 */
package cn.cyroza.staff.home.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.cyroza.staff.R;
import cn.cyroza.staff.buss.base.ui.activity.BaseActivity;
import cn.cyroza.staff.home.bean.response.BottomTabInfo;

import com.cyroza.ecmall.core.app.AppConfig;
import cn.cyroza.staff.flutter.support.SFlutterFragment;
import com.google.android.material.tabs.TabLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * Title: 底部导航的基类<br>
 */
public abstract class BaseBottomTabFragmentActivity extends BaseActivity {
    protected static final String K_CURRENT_TAB = "currentTab";
    /**
     * Set from getIntent() by initParams, both on creation and again in onNewIntent.
     */
    protected Intent getIntent;
    /**
     * Tab whose fragment is shown; it changes only when onTabPreSelect does not stop the
     * selection.
     */
    protected int mCurrentTabPos = 0;
    /**
     * Last tab the user selected, even if that selection was stopped; -1 before any selection.
     * Example: tab 0 is shown and a tap on tab 2 is stopped, so this holds 2 while mCurrentTabPos
     * stays 0. Tapping tab 2 again arrives as a reselect, which retries the switch.
     */
    protected int mOnClickedTabPos = -1;
    protected String[] tabTitles;
    /**
     * Fragment currently shown in the container; createCurrentFragment hides it on the next
     * switch.
     */
    protected Fragment mCurrentFragment;
    //  下面底部tablayout
    protected TabLayout mTabLayout;
    /**
     * Shared by prepareFragment and createCurrentFragment and set to null after each commit. If
     * prepareFragment finds no fragments, it leaves its begun transaction here for
     * createCurrentFragment to reuse.
     */
    private FragmentTransaction mTransaction;
    private FragmentManager mFragmentManager;
    private OnTabSelectListenner mTabClickListenner;
    /**
     * Set in onDestroy; once true, transactions are no longer committed.
     */
    protected boolean isDestroyed;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentResource());

        initParams();
        initView();
        initListener();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        initParams();
    }

    @Override
    protected void onDestroy() {
        isDestroyed = true;
        super.onDestroy();
    }

    protected void initParams() {
        getIntent = getIntent();
    }


    protected int getContentResource() {
        return R.layout.app_activity_base_bottom_tab_common;
    }

    protected void initView() {
        mTabLayout = (TabLayout) findViewById(R.id.tab_layout);
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        // The default height of 0 leaves the layout's own height unchanged.
        measureTabLayout(mTabLayout, getTabLayoutHeight());
    }

    public void setTabTextColors(int normalColor, int selectColor) {
        mTabLayout.setTabTextColors(normalColor, selectColor);
    }

    public void setSelectedTabIndicatorColor( int color){
        mTabLayout.setSelectedTabIndicatorColor(color);
    }

    public void setSelectedTabIndicatorHeight(int height){
        mTabLayout.setSelectedTabIndicatorHeight(height);
    }
    protected int getTabLayoutHeight() {
        return 0;
    }

    protected void measureTabLayout(final TabLayout tabLayout, final int height) {
        if (height > 0) {
            // Casts to RelativeLayout params, so the tab layout's parent must be a RelativeLayout
            // whenever a positive height is given.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) tabLayout
                    .getLayoutParams();
            lp.height = height;
            tabLayout.setLayoutParams(lp);
        }
    }



    protected void initTabLayout(List<BottomTabInfo.BottomListBean> lisDataTabInfos) {
        // Old tabs are removed first, so calling this again replaces them. A non-empty list gives
        // image tabs; otherwise tabTitles gives text tabs; with neither, the bar stays empty.
        mTabLayout.removeAllTabs();
        if (lisDataTabInfos != null && lisDataTabInfos.size() > 0) {

            for (int i = 0; i < lisDataTabInfos.size(); i++) {
                TabLayout.Tab tab = mTabLayout.newTab();
                if (tab != null) {
                    tab.setCustomView(getTabView(i,lisDataTabInfos.get(i).bg));
                    mTabLayout.addTab(tab);
                }
            }
        } else if (tabTitles != null && tabTitles.length > 0) {
            for (int i = 0; i < tabTitles.length; i++) {
                TabLayout.Tab tab = mTabLayout.newTab().setText(tabTitles[i]);
                if (tab != null) {
                    mTabLayout.addTab(tab);
                }
            }
        }
        // Runs after the tabs exist, since it attaches listeners to their views.
        setOnTabLongClickListener();
    }

    protected View getTabView(int position,int background) {
        View tabView = LayoutInflater.from(this).inflate(R.layout.app_home_tab_other, null);
        ImageView ivSelected = (ImageView) tabView.findViewById(R.id.iv_im);
        ivSelected.setImageResource(background);
        // Only the first tab's icon starts in the selected state.
        if (position==0){
            ivSelected.setSelected(true);
        }
        return tabView;
    }

    protected void initListener() {
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @SensorsDataInstrumented
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Recorded before the veto check so that onTabReselected can tell this tap did not
                // switch tabs.
                mOnClickedTabPos = tab.getPosition();
                // When the listener returns true, the tap is only tracked; the current tab and
                // fragment stay as they are.
                if (mTabClickListenner != null && mTabClickListenner.onTabPreSelect(tab)) {
                    SensorsDataAutoTrackHelper.trackTabLayoutSelected(this,tab);
                    return;
                }
                mCurrentTabPos = tab.getPosition();
                // The fragment is switched before the listener is told, so the listener sees the
                // new current tab.
                createCurrentFragment(mCurrentTabPos);
                if (mTabClickListenner != null) {
                    mTabClickListenner.onTabSelected(tab);
                }
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this,tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // A reselect after a stopped selection retries it; a reselect of the tab already
                // shown does nothing.
                if (mCurrentTabPos != mOnClickedTabPos) {
                    onTabSelected(tab);
                }
            }
        });
    }

    public void setOnTabSelectListenner(OnTabSelectListenner tabClickListenner) {
        mTabClickListenner = tabClickListenner;
    }

    private void setOnTabLongClickListener() {
        if (mTabLayout == null || !AppConfig.tabLongClickEnabled) {
            return;
        }
        // The tab layout's first child is taken as the strip of tab views, with child i being tab
        // i.
        LinearLayout mTabStrip = (LinearLayout) mTabLayout.getChildAt(0);
        for (int i = 0; i < mTabStrip.getChildCount(); i++) {
            final int position = i;
            mTabStrip.getChildAt(i).setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (mTabClickListenner != null) {
                        mTabClickListenner.onTabLongClicked(position);
                    }
                    return false;
                }
            });
        }
    }

    public void selectTab(int position) {
        // A missing position above 0 falls back to the first tab when any tabs exist. With 3 tabs,
        // selectTab(5) selects tab 0, while selectTab(-1) does nothing.
        TabLayout.Tab tab = mTabLayout.getTabAt(position);
        if (tab != null) {
            tab.select();
        } else {
            if (mTabLayout.getTabCount() > 0 && position > 0) {
                mTabLayout.getTabAt(0).select();
            }
        }
    }


    /**
     * Called only when the manager holds no fragment with this position's tag.
     */
    protected abstract Fragment getItem(int position);

    /**
     * Must give each position its own tag, since the tag is how an existing fragment is found
     * again.
     */
    protected abstract String makeFragmentTag(int position);

    /**
     * Id of the container that holds the tab fragments
     */
    protected int getContentFragmentId() {
        return R.id.fl_content;
    }

    public int getCurrentTab() {
        return mCurrentTabPos;
    }

    /**
     * 移除已有的Fragment（SFlutterFragment除外）
     */
    protected void prepareFragment() {
        mFragmentManager = getSupportFragmentManager();
        mTransaction = mFragmentManager.beginTransaction();
        List<Fragment> fragments = mFragmentManager.getFragments();
        if (fragments != null && !fragments.isEmpty()) {
            for (Fragment fragment : fragments) {
                if(!(fragment instanceof SFlutterFragment)) {
                    mTransaction.remove(fragment);
                }
            }
            if (!isDestroyed) {
                // executePendingTransactions applies the removal at once, so later tag lookups do
                // not find removed fragments.
                mTransaction.commitAllowingStateLoss();
                mFragmentManager.executePendingTransactions();
            }
            mTransaction = null;
        }
    }

    /**
     * 创建当前的fragment
     *
     * @param position 位置
     */
    public void createCurrentFragment(int position) {
        if (mTransaction == null) {
            mTransaction = mFragmentManager.beginTransaction();
        }
        String name = makeFragmentTag(position);
        Fragment fragment = mFragmentManager.findFragmentByTag(name);
        // An existing fragment is attached again; a new one is added to the container under the
        // tag.
        if (fragment != null) {
            mTransaction.attach(fragment);
        } else {
            fragment = getItem(position);
            mTransaction.add(getContentFragmentId(), fragment, name);
        }

        if (fragment != mCurrentFragment) {
            if (mCurrentFragment != null) {
                mCurrentFragment.setMenuVisibility(false);
                mCurrentFragment.setUserVisibleHint(false);
                mTransaction.hide(mCurrentFragment);
            } else {
                // With no known current fragment, every fragment in the manager is hidden,
                // including any kept by prepareFragment. show is queued after these hides, so the
                // target still ends up visible.
                List<Fragment> fs = mFragmentManager.getFragments();
                if (fs != null && fs.size() > 0) {
                    for (Fragment f : fs) {
                        if (f !=null) {
                            f.setMenuVisibility(false);
                            f.setUserVisibleHint(false);
                            mTransaction.hide(f);
                        }
                    }
                }
            }
        }
        mCurrentFragment = fragment;
        mTransaction.show(mCurrentFragment);
        // Skipped once the activity is destroyed; commitAllowingStateLoss lets a switch go through
        // after state is saved.
        if (!isDestroyed) {
            mTransaction.commitAllowingStateLoss();
            mFragmentManager.executePendingTransactions();
        }

        if (fragment != null) {
            // These flags are set after the commit, and are set even when the same fragment was
            // selected again.
            fragment.setMenuVisibility(true);
            fragment.setUserVisibleHint(true);
        }
        mTransaction = null;
    }

    @Override
    public void onBackPressed() {
        // A subclass returns true from onBackPressed(pos) to consume the back press for the
        // current tab.
        if (!onBackPressed(getCurrentTab())) {
            super.onBackPressed();
        }
    }

    protected boolean onBackPressed(int pos) {
        return false;
    }

    public interface OnTabSelectListenner {
        /**
         * 切换tab之前的调用，早于{@link TabLayout.OnTabSelectedListener#onTabSelected(TabLayout.Tab)}
         *
         * @return true, stop switching tab
         */
        boolean onTabPreSelect(TabLayout.Tab tab);

        void onTabSelected(TabLayout.Tab tab);

        void onTabLongClicked(int position);
    }


}
