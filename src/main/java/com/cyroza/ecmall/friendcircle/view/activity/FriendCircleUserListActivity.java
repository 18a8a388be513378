/*
 * Lists the friends linked to one friend-circle post, with a title saying whether they can or
 * cannot see it. into starts the screen with the post id. onCreate sets up a list with pull
 * refresh and load-more turned off, wires the title bar and the empty view's retry, then makes the
 * first request. initData fetches the users and either replaces or appends rows, based on the
 * isRefresh flag it shares with onRefresh and finalOperaMethod. Every response path ends in
 * finalOperaMethod, which stops the list indicators, clears isRefresh and hides the loading
 * dialog.
 */
package com.cyroza.ecmall.friendcircle.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import cn.com.cyroza.dalmevan.bean.mine.UserEntity;

import com.cyroza.common.base.adapter.CommonListAdapter;
import com.cyroza.ecmall.friendcircle.R;
import com.cyroza.ecmall.friendcircle.databinding.ActivityFriendCircleUserListBinding;
import com.cyroza.ecmall.friendcircle.model.api.FriendCircleService;
import com.cyroza.ecmall.friendcircle.model.bean.FriendCircleUserList;
import com.cyroza.ecmall.friendcircle.model.bean.FriendCircleUserListResponse;
import com.cyroza.ecmall.friendcircle.view.adapter.viewholder.FriendCircleListHolder;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.mx.ixtero.MApi;
import com.mx.ixtero.MCallback;
import com.mx.telrozo.common.view.ui.GBaseActivity;
import com.mx.zalrefen.GCommonDefaultView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import org.cyroza.widget.GCommonTitleBar;
import org.cyroza.widget.xlistview.XListView;

import retrofit2.Call;
import retrofit2.Response;

public class FriendCircleUserListActivity extends GBaseActivity implements View.OnClickListener, XListView.IXListViewListener {

    private ActivityFriendCircleUserListBinding oBinding;
    /**
     * Post id from the intent, or 0 when the caller put none.
     */
    private long dynamicId;
    /**
     * True until the first response arrives and again after each onRefresh; decides whether the
     * next result replaces or appends rows.
     */
    private boolean isRefresh = true;
    private CommonListAdapter<UserEntity> adapter;
    private int showType;

    public static void into(Context context, long dynamicId) {
        Intent intent = new Intent(context, FriendCircleUserListActivity.class);
        intent.putExtra("dynamicId", dynamicId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        oBinding = DataBindingUtil.setContentView(mContext, R.layout.activity_friend_circle_user_list);
        dynamicId = getIntent().getLongExtra("dynamicId", 0);
        adapter = new CommonListAdapter<UserEntity>(mContext, FriendCircleListHolder.class);
        // With a null listener and both pull actions off, the list cannot trigger onRefresh or
        // onLoadMore itself; refreshes come from the empty view.
        oBinding.friendList.setXListViewListener(null);
        oBinding.friendList.setPullRefreshEnable(false);
        oBinding.friendList.setPullLoadEnable(false);
        oBinding.friendList.setAutoLoadEnable(false);
        oBinding.friendList.setFooterDividersEnabled(false);
        oBinding.friendList.setAdapter(adapter);

        oBinding.titleBar.setListener(new GCommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                // 2: left button
                if (action == 2) {
                    onBackPressed();
                }
            }
        });
        oBinding.titleBar.setDoubleClickListener(new GCommonTitleBar.OnTitleBarDoubleClickListener() {
            @Override
            public void onClicked(View v) {
                // A double tap on the title bar scrolls back to the first row.
                oBinding.friendList.setSelection(0);
            }
        });
        // Only onRefresh does anything here; it runs a replacing reload, while onRetry is empty.
        oBinding.emptyView.setRetryListener(new GCommonDefaultView.OnRetryListener() {
            @Override
            public void onRetry(int refreshLowestView) {
            }

            @Override
            public void onRefresh(int refreshModel) {
                FriendCircleUserListActivity.this.onRefresh();
            }
        });
        initData(true);
    }

    private void initData(boolean showLoading) {
        // Read once when the request is sent, so the callback uses the mode of its own request
        // even if isRefresh changes while the request is in flight.
        final boolean replace = isRefresh;
        MApi.instance().getServiceV2(FriendCircleService.class).getFriendCircleUserList(dynamicId).enqueue(new MCallback<FriendCircleUserListResponse>() {
            @Override
            protected void onSuccess(Response<FriendCircleUserListResponse> response, Call<FriendCircleUserListResponse> call) {
                if (response.body() != null && response.body().getData() != null) {
                    FriendCircleUserList data = response.body().getData();
                    showType = data.getShowType();
                    // showType 2 titles the list as friends who can see the post and 3 as friends
                    // who cannot; any other value leaves the title blank.
                    oBinding.titleBar.getCenterTextView().setText(showType == 2 ? "可见的朋友" : (showType == 3 ? "不可见的朋友" : ""));
                    List<UserEntity> relatedFriends = response.body().getData().getRelatedFriends();
                    // A request sent while isRefresh was true replaces the rows, including a
                    // retry after a failed first load. Other results are appended.
                    if (replace) {
                        adapter.setData(relatedFriends);
                    } else {
                        adapter.addData(relatedFriends);
                    }
                }
                // The empty view is hidden on any success, even when the body or its data is null
                // and no rows change.
                oBinding.emptyView.setVisibility(View.GONE);
                finalOperaMethod();
            }

            @Override
            protected void onError(int resultCode, String msg, Call<FriendCircleUserListResponse> call) {
                // A server error only shows the message and leaves the empty view as it was.
                ToastUtils.showText(msg);
                finalOperaMethod();
            }

            @Override
            public void onFailure(Call<FriendCircleUserListResponse> call, Throwable t) {
                t.printStackTrace();
                finalOperaMethod();
                // Only a transport failure shows the empty view, whose refresh callback sends the
                // request again.
                oBinding.emptyView.setVisibility(View.VISIBLE);
            }
        });
        // The spinner appears only for the first load from onCreate; refresh and load-more pass
        // false.
        if (showLoading) showLoadingDialog(null, true);
    }

    @Override
    public void onRefresh() {
        // Setting the flag before sending makes the result replace the current rows.
        isRefresh = true;
        initData(false);
    }

    @Override
    public void onLoadMore() {
        // isRefresh is left unchanged, so after the first response this call appends rows.
        initData(false);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void finalOperaMethod() {
        oBinding.friendList.stopRefresh();
        oBinding.friendList.stopLoadMore();
        // Cleared after every response, so later requests append unless onRefresh sets it again.
        isRefresh = false;
        dismissLoadingDialog();
    }

}
