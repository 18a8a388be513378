/*
 * Bottom sheet that lists the user's friends so one can be picked as a share target. A
 * follow-state bean and a share payload arrive through arguments. The view is built with a follow
 * header, added only when the bean is present, and a footer; friends are then fetched from the IM
 * service found through the router. Picking a friend shares the payload to that chat and dismisses
 * the sheet, while a footer click notifies its listener and dismisses. A CloseScrollEvent with
 * true is posted when the view is created and one with false when it is destroyed.
 */
package com.cyroza.ecmall.zhibobus.liveroom.ui.share;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.ecmall.router.im.ImInterface;
import com.cyroza.ecmall.router.im.bean.ShareExtra;
import com.cyroza.ecmall.router.im.bean.UserInfo;
import com.cyroza.ecmall.zhibobus.R;
import com.cyroza.ecmall.zhibobus.liveroom.bean.event.CloseScrollEvent;
import com.cyroza.ecmall.zhibobus.liveroom.ui.share.adapter.LiveRoomFollowItemDecoration;
import com.cyroza.ecmall.zhibobus.liveroom.ui.share.bean.LiveRoomFollowBean;
import com.cyroza.mobile.frame.gutils.ListUtils;
import com.cyroza.mobile.frame.router.GRouter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description 直播间显示关注列表
 */
public class LiveRoomFollowBottomSheetFragment extends BaseBottomSheetFragment {

    private static final String PARAMS_COLLECTION_KEY = "collection_param"; // 收藏参数的key
    private static final String PARAMS_SHARE_KEY = "share_param"; // 分享参数的key

    private Context mContext;
    private LiveRoomFollowAdapter mAdapter;

    private View mViFooter; // 底部view
    private LiveRoomFollowHeader mLiveRoomFollowHeader; // 头部view
    private LiveRoomFollowBean mLiveRoomFollowBean; // 头部状态

    private OnFooterClickListener mOnFooterListener; // 底部view点击事件
    private OnHeaderItemClickListener mOnHeaderItemListener; // 头部view点击事件
    private List<UserInfo> mDataList = new ArrayList<>();
    private ShareExtra mShareExtra;

    /**
     * Both objects go into the arguments as Serializable, so they come back with the fragment;
     * either may be null.
     */
    public static LiveRoomFollowBottomSheetFragment newInstance(LiveRoomFollowBean liveRoomFollowBean, ShareExtra shareExtra) {
        LiveRoomFollowBottomSheetFragment fragment = new LiveRoomFollowBottomSheetFragment();
        Bundle args = new Bundle();
        args.putSerializable(PARAMS_COLLECTION_KEY, liveRoomFollowBean);
        args.putSerializable(PARAMS_SHARE_KEY, shareExtra);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContext = getContext();
        View view = inflater.inflate(R.layout.zb_live_room_follow_dialog, container, false);
        EventBus.getDefault().post(new CloseScrollEvent(true));
        // Arguments are read first because the header uses the bean. Views are built before the
        // fetch because the callback uses the adapter and the footer.
        getBundleArg();
        initView(view);
        initData();
        return view;
    }

    private void getBundleArg() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mLiveRoomFollowBean = (LiveRoomFollowBean) bundle.getSerializable(PARAMS_COLLECTION_KEY);
            mShareExtra = (ShareExtra) bundle.getSerializable(PARAMS_SHARE_KEY);
        }
    }

    private void initData() {
        // When the router finds no service, the list stays empty and nothing else happens.
        ImInterface service = (ImInterface) GRouter.getInstance().navigationService(this, "im/getUnreadCount");
        if (service != null) {
            service.getFriendList(new ImInterface.FriendListCallback() {
                @Override
                public void onSuccess(List<UserInfo> dataList) {
                    // The callback's list replaces the current one. The footer background and the
                    // sheet height are then recomputed, because both depend on how many friends
                    // there are.
                    mDataList = dataList;
                    mAdapter.setUserList(mDataList);
                    modifyFooterBackground();
                    updateContentHeight();
                }

                @Override
                public void onFail(String message) {
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().post(new CloseScrollEvent(false));
        super.onDestroyView();
    }

    private void initView(View view) {
        RecyclerView recyclerView = view.findViewById(R.id.collectionRv);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new LiveRoomFollowItemDecoration(0, 0, 0, 1));

        mAdapter = new LiveRoomFollowAdapter(mContext);
        // The list starts empty, so only the header and footer rows show until friends arrive.
        mAdapter.setUserList(mDataList);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new LiveRoomFollowAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(UserInfo info, int position) {
                // The share is sent before the sheet is dismissed.
                doShare(info);
                dismiss();
            }
        });

        setHeaderView(recyclerView);
        setFooterView(recyclerView);
    }

    private void doShare(UserInfo info) {
        ImInterface service = (ImInterface) GRouter.getInstance().navigationService(this, "im/getUnreadCount");
        if (service != null) {
            // mShareExtra is null if the arguments did not carry it.
            service.shareToChat(info.friendId, mShareExtra);
        }
    }

    // 设置View为头部的列表头
    private void setHeaderView(RecyclerView recyclerView) {
        mLiveRoomFollowHeader = (LiveRoomFollowHeader) LayoutInflater.from(mContext).inflate(R.layout.zb_live_room_follow_header, recyclerView, false);
        mLiveRoomFollowHeader.initData(mLiveRoomFollowBean);
        // The fragment's listener is copied here once, so setOnHeaderItemClickListener must be
        // called before onCreateView to reach the header.
        mLiveRoomFollowHeader.setOnHeaderItemClickListener(mOnHeaderItemListener);
        // The header is always built and initialised, but it is added as a row only when a bean
        // was given.
        if (mLiveRoomFollowBean != null) {
            mAdapter.setHeaderView(mLiveRoomFollowHeader);
        }
    }

    private void setFooterView(RecyclerView recyclerView) {
        mViFooter = LayoutInflater.from(mContext).inflate(R.layout.zb_live_room_follow_footer, recyclerView, false);
        // Runs before any friends load, so the footer starts with the rounded background and is
        // updated again after the fetch.
        modifyFooterBackground();
        mAdapter.setFooterView(mViFooter);
        mViFooter.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so it can be set at any point before the
                // click.
                if (mOnFooterListener != null) {
                    mOnFooterListener.onFooterClick();
                }
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /*
     * 没有数据时底部区域背景为整个的白色圆角
     * 有数据时底部区域背景为白色单色
     */
    private void modifyFooterBackground() {
        // Called both when the footer is built and after friends load.
        if (!ListUtils.isEmpty(mDataList)) {
            mViFooter.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        } else {
            mViFooter.setBackground(mContext.getResources().getDrawable(R.drawable.zb_live_room_follow_radius_bg));
        }
    }

    // 设置头部点击事件
    public void setOnHeaderItemClickListener(OnHeaderItemClickListener onHeaderItemListener) {
        this.mOnHeaderItemListener = onHeaderItemListener;
    }

    // 设置底部点击事件
    public void setOnFooterListener(OnFooterClickListener onFooterListener) {
        this.mOnFooterListener = onFooterListener;
    }

    // 设置关注按钮的状态
    public void setHeaderSelected(boolean isSelected) {
        // The header exists only after onCreateView, so this must not be called before the view is
        // created.
        mLiveRoomFollowHeader.setHeaderSelected(isSelected);
    }


    // 头部点击事件
    public interface OnHeaderItemClickListener {
        void onHeaderItemClick(View view);
    }

    // 底部点击事件
    public interface OnFooterClickListener {
        void onFooterClick();
    }

    @Override
    public float getHeightPercent() {
        // Same fraction as the base default.
        return 0.6f;
    }
}
