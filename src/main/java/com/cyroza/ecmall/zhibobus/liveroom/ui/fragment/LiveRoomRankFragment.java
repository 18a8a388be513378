/*
 * Shows three rank lists in a ViewPager linked to a TabLayout. Each tab is a
 * LiveRoomRankListFragment created with its tab index and the room details taken from this
 * fragment's arguments. The pager opens on the page given by the rankType argument. The rule view
 * opens a bottom dialog, which is dismissed when a CloseEvent of type 104 arrives over EventBus.
 * EventBus registration is guarded in both onCreate and onViewCreated and removed in
 * onDestroyView, so a recreated view registers again.
 */
package com.cyroza.ecmall.zhibobus.liveroom.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.cyroza.ecmall.zhibobus.R;
import com.cyroza.ecmall.zhibobus.liveroom.bean.event.CloseEvent;
import com.cyroza.ecmall.zhibobus.utils.WapDialogFragmentBase;
import com.google.android.material.tabs.TabLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 榜单
 * <p>
 * 描述：榜单
 * </p>
 */
public class LiveRoomRankFragment extends Fragment {
    private TabLayout mTabRank;
    private ViewPager mVpRank;
    private View mViRule;
    private ArrayList<LiveRoomRankListFragment> rankFragments = new ArrayList<>();
    /**
     * The number of titles sets the number of pages, and each title's index is passed to its list
     * fragment as the rank type.
     */
    private String[] rankTitles = {"小时榜", "带货榜", "人气榜"};
    /**
     * Index of the first page to show. For example, 1 opens the page titled "带货榜".
     */
    private int mRankType;
    /**
     * Holds the most recently opened rule dialog so that a close event can dismiss it.
     */
    private WapDialogFragmentBase mRankRuleDialog;//榜单规则弹框
    private String mLiveRoomImg;
    private String mLiveRoomName;
    private String mLiveAccountId;

    public static LiveRoomRankFragment newInstance(int rankType, String liveRoomImg, String liveRoomName, String liveAccountId) {
        LiveRoomRankFragment liveRoomRankFragment = new LiveRoomRankFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("rankType", rankType);
        bundle.putString("roomImg", liveRoomImg);
        bundle.putString("roomName", liveRoomName);
        bundle.putString("liveAccountId", liveAccountId);
        liveRoomRankFragment.setArguments(bundle);
        return liveRoomRankFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onDestroyView unregisters this fragment, so onViewCreated repeats this guarded
        // registration for a recreated view.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Without arguments, the rank type stays 0 and the room image, name and account id stay
        // null.
        if (getArguments() != null) {
            mRankType = getArguments().getInt("rankType");
            mLiveRoomImg = getArguments().getString("roomImg");
            mLiveRoomName = getArguments().getString("roomName");
            mLiveAccountId = getArguments().getString("liveAccountId");
        }
    }

    //内部类：自定义适配器，实现排行榜各个界面的切换管理
    class ViewPagerAdapter extends FragmentPagerAdapter {
        /**
         * fragmentList and titleList must be the same length, because getPageTitle indexes
         * titleList with positions counted from fragmentList.
         */
        private List<LiveRoomRankListFragment> fragmentList;//页面列表
        private List<String> titleList;//所有标签列表
        //构造器
        public ViewPagerAdapter(FragmentManager fm, List<LiveRoomRankListFragment> fragmentList, List<String> titleList) {
            super(fm);//调用父类方法
            this.fragmentList = fragmentList;//页面列表赋值
            this.titleList = titleList;//所有标签列表赋值
        }
        @Override
        public Fragment getItem(int position) {//显示第几页面
            return fragmentList.get(position);//根据当前页数取出页面并返回
        }
        @Override
        public int getCount() {//页面数
            return fragmentList.size();//返回列表个数
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {//返回首部页面标签标题
            return titleList.get(position);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.zb_liveroom_rank_bottom_sheet_fragment, container, false);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView(view);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    private void initView(View view) {
        mTabRank = view.findViewById(R.id.zb_live_room_rank_tab);
        mVpRank = view.findViewById(R.id.zb_live_room_rank_viewpager);
        mViRule = view.findViewById(R.id.zb_live_room_rank_rule);
        // The list is cleared first so that recreating the view does not append a second set of
        // pages.
        rankFragments.clear();
        for (int i = 0; i < rankTitles.length; i++) {
            rankFragments.add(LiveRoomRankListFragment.newInstance(i, mLiveRoomImg, mLiveRoomName, mLiveAccountId));
        }
        // Arrays.asList gives a fixed-size list view of rankTitles used for the tab titles.
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager(), rankFragments, Arrays.asList(rankTitles));
        mVpRank.setAdapter(viewPagerAdapter);
        // The tabs take their labels from the adapter's getPageTitle, so the adapter must be set
        // before this call.
        mTabRank.setupWithViewPager(mVpRank);
        mVpRank.setCurrentItem(mRankType);
        // A limit of 2 keeps all three rank pages alive while the user switches tabs.
        mVpRank.setOffscreenPageLimit(2);
        mViRule.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                LiveRankRuleFragment fragment = LiveRankRuleFragment.newInstance();
                // The returned dialog is kept so that onCloseEvent can dismiss it later.
                mRankRuleDialog = WapDialogFragmentBase.attachBottomDialog(getActivity(), getChildFragmentManager(), fragment);

                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        mVpRank.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {//页面滑动事件

            }
            @Override
            public void onPageSelected(int position) {//页面选择事件
                //根据当前选择的标签，显示相应的排行榜
                mVpRank.setCurrentItem(position);//设置当前页面
            }
            @Override
            public void onPageScrollStateChanged(int state) {//页面滑动状态变化事件

            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseEvent(CloseEvent closeEvent) {
        // Only event type 104 closes the rule dialog, and only if one was opened. Other event
        // types are ignored.
        if (closeEvent.getEventType() == 104) {
            if (mRankRuleDialog != null) {
                mRankRuleDialog.dismissAllowingStateLoss();
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Unregisters before the view goes away, so no close event is delivered to a fragment
        // without a view.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * This and the following lifecycle overrides only call super and report the event to the
     * analytics helper.
     */
    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }
    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }
    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
