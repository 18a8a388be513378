/*
 * Shows the gifts in a four-column grid and keeps one gift marked as selected when a gift-item
 * event arrives on the default EventBus. The host passes the list in through setData, before or
 * after the view exists. The list stays in a field and is handed to the adapter once initView
 * builds it, then again on every later change. Selection events change the isSelected flags of the
 * shared list beans in place and then pass the same list to the adapter again. The last four
 * lifecycle overrides call super and then forward to the analytics helper.
 */
package com.cyroza.business.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.business.view.R;
import com.cyroza.business.view.adapter.BVGiftAdapter;
import com.cyroza.business.view.bean.BVGiftListBean;
import com.cyroza.business.view.bean.event.BVGiftItemEvent;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 礼物列表
 */

public class BVGiftFragment extends Fragment {

    // 当前Fragment上下文
    private Context mContext;
    // 礼物列表
    private List<BVGiftListBean> mGiftList;
    // 礼物列表适配器
    private BVGiftAdapter mGiftAdapter;
    // 当前选中的礼物
    private int mSelectedGiftId;

    public BVGiftFragment() {

    }

    /**
     * Sets no Bundle arguments, so the gift list must arrive later through setData.
     */
    public static BVGiftFragment newInstance() {
        BVGiftFragment fragment = new BVGiftFragment();
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for building the adapter and the grid layout manager in initView, which runs only
        // after attach.
        mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Guarded because onCreateView registers as well, and EventBus throws if the same
        // subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {      // 不存在时注册EventBus
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bv_gift_list_fragment, container ,false);
        // Registers again after onDestroyView has unregistered, so a view rebuilt for the same
        // fragment instance receives selection events again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistered together with the view, because the event handler pushes into the adapter
        // that belongs to this view.
        EventBus.getDefault().unregister(this);
    }

    // 初始化视图
    private void initView(View view) {
        // 初始化列表相关视图
        RecyclerView mGiftListRV = view.findViewById(R.id.bv_gift_list_rv);
        // Built here with the context saved in onAttach; until this runs the adapter is null, and
        // updateAdapter does nothing.
        mGiftAdapter = new BVGiftAdapter(mContext);
        mGiftListRV.setAdapter(mGiftAdapter);
        // Four gifts per row.
        mGiftListRV.setLayoutManager(new GridLayoutManager(mContext ,4));
        // 更新列表
        updateAdapter();
    }

    // 更新礼物列表适配器
    private void updateAdapter() {
        // 礼物列表适配内容
        if (mGiftAdapter != null) {
            // Passes the field as it stands, which is still null if setData has not been called
            // yet.
            mGiftAdapter.setGifts(mGiftList);
        }
    }

    // 设置礼物列表
    public void setData(List<BVGiftListBean> giftList) {
        // Stored even when no view exists yet; if the adapter is still null, initView hands this
        // list over later.
        mGiftList = giftList;
        updateAdapter();
    }

    /**
     * 礼物点击事件处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGiftItemClickEvent(BVGiftItemEvent event) {
        // Skipped when the clicked id is already selected, so a repeat click causes no refresh;
        // mSelectedGiftId starts at 0, so an event with id 0 is skipped until some other gift has
        // been chosen.
        if (event != null && mSelectedGiftId != event.giftId &&
                mGiftList != null) {
            // Example: with ids 3, 5 and 7 and an event for 5, only the bean with id 5 stays
            // flagged and 5 is recorded; if no bean matches, every flag is cleared and the old id
            // is kept.
            for (BVGiftListBean gift : mGiftList) {
                if (gift.id == event.giftId) {
                    mSelectedGiftId = gift.id;
                    gift.isSelected = true;
                } else {
                    gift.isSelected = false;
                }
            }
            updateAdapter();
        }
    }

    /**
     * This override and the three after it call the framework method first and only then report to
     * the analytics helper.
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
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

}
