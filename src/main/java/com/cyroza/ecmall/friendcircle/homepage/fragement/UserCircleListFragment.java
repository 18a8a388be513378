/*
 * Loads one user's group list once, when the view is created, and again on each refresh. It
 * flattens the groups he created and then the groups he joined into one list for
 * MyGroupListAdapter. A tap on a group opens that group's home page. Success, server error and
 * network failure all end in finalOperator, which stops the refresh indicator and switches between
 * the list and the empty view based on the adapter's count. isScrool decides whether the list's
 * touch events are consumed before the list sees them.
 */
package com.cyroza.ecmall.friendcircle.homepage.fragement;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import cn.com.cyroza.dalmevan.api.CallbackV2;

import com.cyroza.ecmall.friendcircle.R;
import com.cyroza.ecmall.friendcircle.databinding.FragmentFriendCircleGroupCircleBinding;
import com.cyroza.ecmall.friendcircle.model.api.FriendCircleService;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.cyroza.social.circle.legacy.model.bean.GroupListDataEntity;
import com.cyroza.social.circle.legacy.model.bean.MyGroupListData;
import com.cyroza.social.circle.legacy.model.bean.MyGroupListEnterType;
import com.cyroza.social.circle.legacy.model.bean.MyGroupsListResponse;
import com.cyroza.social.circle.legacy.view.adapter.MyGroupListAdapter;
import com.cyroza.social.circle.legacy.view.ui.activity.GroupCircleHomePageActivity;
import com.mx.brivevel.view.DataBindingFactory;
import com.mx.ixtero.MApi;
import com.mx.telrozo.common.view.ui.ScrollAbleFragment;

import java.util.ArrayList;
import java.util.List;

import org.cyroza.widget.xlistview.XListView;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * The circles (groups) of the user whose home page this is, the page's 圈子 tab: those he created,
 * then those he joined, each part under its title, as the circle list shows them.
 */
public class UserCircleListFragment extends ScrollAbleFragment implements XListView.IXListViewListener {
    private FragmentFriendCircleGroupCircleBinding oBinding;
    private long userId;
    private boolean isMaster;
    private MyGroupListAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getArguments() must be non-null here. A missing "uId" requests the groups of user 0.
        userId = getArguments().getLong("uId", 0);
        isMaster = getArguments().getBoolean("isMaster", false);
        oBinding = DataBindingFactory.inflate(getContext(), R.layout.fragment_friend_circle_group_circle);
        // The list offers neither pull-to-refresh nor load-more, so onRefresh runs only when
        // something outside the list calls it.
        oBinding.lvGroupCircle.setPullRefreshEnable(false);
        oBinding.lvGroupCircle.setPullLoadEnable(false);
        oBinding.lvGroupCircle.setXListViewListener(this);
        adapter = new MyGroupListAdapter(getActivity(), new MyGroupListEnterType(), new ArrayList<GroupListDataEntity>());
        oBinding.lvGroupCircle.setAdapter(adapter);
        adapter.setItemClickListener(new MyGroupListAdapter.OnGroupItemClickListener() {
            @Override
            public void groupItemClick(GroupListDataEntity groupListDataEntity) {
                GroupCircleHomePageActivity.intoCircleHomePage(getContext(), groupListDataEntity.getId());
            }

            @Override
            public void groupCreateClick() {
            }
        });
        loadData();
        return oBinding.getRoot();
    }

    private void loadData() {
        MApi.instance().getServiceV2(FriendCircleService.class).getUserGroupList(userId)
                .enqueue(new CallbackV2<MyGroupsListResponse>() {
                    @Override
                    protected void onSuccess(Response<MyGroupsListResponse> response, Retrofit retrofit) {
                        List<GroupListDataEntity> groups = new ArrayList<>();
                        // A null body, null data or null group container leaves the list empty.
                        // The adapter is still cleared, and the empty view shows.
                        MyGroupListData data = response.body() == null ? null : response.body().getData();
                        if (data != null && data.getMyRelatedGroups() != null) {
                            // The order of these two calls sets the display order: created groups
                            // first, joined groups after. Created groups are tagged type 1 and
                            // joined groups type 3 for the adapter.
                            addAll(groups, data.getMyRelatedGroups().getImaster(), 1);
                            addAll(groups, data.getMyRelatedGroups().getImember(), 3);
                        }
                        adapter.setGroups(groups);
                        adapter.refresh();
                        // This runs after the adapter has its new groups, because the empty check
                        // reads adapter.getCount().
                        finalOperator();
                    }

                    @Override
                    protected void onError(int httpCode, String message, Retrofit retrofit) {
                        ToastUtils.showText(message);
                        finalOperator();
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        // A failure toast appears only while this tab is visible, so a background
                        // load that fails stays silent. The list state is updated either way.
                        if (isVisibleToUser) {
                            ToastUtils.showResource(R.string.comm_request_network_unavaliable);
                        }
                        finalOperator();
                    }
                });
    }

    /**
     * This changes each entity in place by setting its group type before appending it. A null part
     * adds nothing.
     */
    private static void addAll(List<GroupListDataEntity> groups, List<GroupListDataEntity> part, int groupType) {
        if (part != null) {
            for (GroupListDataEntity group : part) {
                group.setGroupType(groupType);
                groups.add(group);
            }
        }
    }

    private void finalOperator() {
        oBinding.lvGroupCircle.stopRefresh();
        if (adapter.getCount() == 0) {
            oBinding.llEmptyView.setVisibility(View.VISIBLE);
            oBinding.lvGroupCircle.setVisibility(View.GONE);
            // The empty hint is filled with "您" when the isMaster argument is true, and with "Ta"
            // otherwise.
            oBinding.tvCircleEmptyHint.setText(String.format(
                    mContext.getResources().getString(R.string.mine_empty_circle_str), isMaster ? "您" : "Ta"));
        } else {
            oBinding.lvGroupCircle.setVisibility(View.VISIBLE);
            oBinding.llEmptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRefresh() {
        loadData();
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * Each call replaces the earlier touch listener.
     */
    @Override
    public void isScrool(final boolean isScroll) {
        // as the topic tab: a started gesture may always finish
        oBinding.lvGroupCircle.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the event so the list does not scroll. With isScroll
                // true, down and move events are consumed, while up and cancel always reach the
                // list. With isScroll false, every event reaches the list.
                return event.getAction() != MotionEvent.ACTION_UP && event.getAction() != MotionEvent.ACTION_CANCEL && isScroll;
            }
        });
    }

    @Override
    public View getScrollableView() {
        return oBinding.lvGroupCircle;
    }
}
