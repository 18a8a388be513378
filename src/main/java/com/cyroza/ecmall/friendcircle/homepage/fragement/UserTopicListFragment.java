/*
 * Shows one user's topics in a paged list inside a scrollable page. The user id and whether the
 * viewer owns the page come from the fragment arguments. loadData asks FriendCircleService for one
 * page of topics: page 1 replaces the adapter data and later pages are appended. Each callback
 * path ends in finalOperator, which chooses between the list and the empty panel. XListView
 * load-more, a one-shot preference flag in onStart and EventBus topic-change events all feed back
 * into the same adapter.
 */
package com.cyroza.ecmall.friendcircle.homepage.fragement;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.com.cyroza.dalmevan.api.CallbackV2;

import com.cyroza.common.base.adapter.HolderAdapter;
import com.cyroza.ecmall.business.bridge.topic.TopicJump;
import com.cyroza.ecmall.business.bridge.topic.param.TopicBridgeParam;
import com.cyroza.ecmall.core.app.AppConfig3;
import com.cyroza.ecmall.core.util.location.util.LocationHelper;
import com.cyroza.ecmall.friendcircle.R;
import com.cyroza.ecmall.friendcircle.databinding.FragmentFriendCircleGroupCircleBinding;
import com.cyroza.ecmall.friendcircle.homepage.UserHomePageActivity;
import com.cyroza.ecmall.friendcircle.homepage.holder.FriendCircleMineTopicListHolder;
import com.cyroza.ecmall.friendcircle.model.api.FriendCircleService;
import com.cyroza.mobile.frame.util.ListUtils;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.mx.velrivex.event.CircleTopicItemChangeEvent;
import com.mx.brivevel.view.DataBindingFactory;
import com.mx.ixtero.MApi;
import com.mx.telrozo.common.view.ui.ScrollAbleFragment;
import com.mx.elnedex.legacy.model.bean.TopicEntity;
import com.mx.elnedex.legacy.model.bean2.TopicList;
import com.mx.zalrefen.GCommonDefaultView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Iterator;
import java.util.List;

import org.cyroza.widget.xlistview.XListView;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class UserTopicListFragment extends ScrollAbleFragment implements XListView.IXListViewListener{
    private FragmentFriendCircleGroupCircleBinding oBinding;
    private long userId;
    private boolean isMaster; //是否是主页者本人
    private static final int REQUEST_TOPIC_DETAIL = 1003;
    /**
     * One-based page index. onRefresh resets it to 1 and onLoadMore raises it before each request;
     * loadData uses it to decide between replacing and appending.
     */
    private int pageNum = 1;
    /**
     * Page size sent with every request.
     */
    private int numPerPage = 10;
    private boolean isRefresh = true;
    private HolderAdapter<TopicEntity> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Paging state is reset here so a recreated view starts again from the first page.
        isRefresh = true;
        pageNum = 1;
        // Missing arguments fall back to userId 0 and isMaster false.
        userId = getArguments().getLong("uId", 0);
        isMaster = getArguments().getBoolean("isMaster", false);
        oBinding = DataBindingFactory.inflate(getContext(), R.layout.fragment_friend_circle_group_circle);
        initView();

        return oBinding.getRoot();
    }

    private void initView(){
        // Pull-to-refresh stays off. Load-more starts disabled and is only turned on once a
        // request returns a non-empty page.
        oBinding.lvGroupCircle.setPullRefreshEnable(false);
        oBinding.lvGroupCircle.setPullLoadEnable(false);
        oBinding.lvGroupCircle.setXListViewListener(this);
        oBinding.lvGroupCircle.setAutoLoadEnable(true);
        oBinding.lvGroupCircle.setFooterDividersEnabled(false);
        // Only the onRefresh callback of the empty view reloads, and it reloads the current
        // pageNum without resetting it.
        oBinding.viewEmptyTopicDetail.setRetryListener(new GCommonDefaultView.OnRetryListener() {
            @Override
            public void onRetry(int loadFailedType) {

            }

            @Override
            public void onRefresh(int loadFailedType) {
                loadData(false);
            }
        });
        // Each list row is built by FriendCircleMineTopicListHolder.
        adapter = new HolderAdapter(mContext, FriendCircleMineTopicListHolder.class);
        oBinding.lvGroupCircle.setAdapter(adapter);
        // The first page is requested as soon as the list is set up, with no loading dialog.
        loadData(false);
        oBinding.lvGroupCircle.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // XListView puts its header at position 0, so adapter item i sits at position i+1.
                // For example, tapping position 3 opens the topic at adapter index 2. Taps on the
                // header, or past the last item where the footer sits, open nothing.
                if (position >= 1 && position <= adapter.getCount()) {
                    TopicBridgeParam param = new TopicBridgeParam();
                    param.topicId = adapter.getItem(position-1).getId();
                    TopicJump.openTopicDetailForResult(getActivity(), param, REQUEST_TOPIC_DETAIL);
                }
                // Analytics tracking runs for every tap, including taps on the header and footer.
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    private void loadData(boolean isShowDialog){
        // Request arguments are the page index, page size, user id and the parent division code
        // from the location helper.
        Call<TopicList> requestCall = MApi.instance().getServiceV2(FriendCircleService.class).getUserTopicList(pageNum, numPerPage, userId,
                LocationHelper.getInstance(mContext).getParentDivisionCode());
        requestCall.enqueue(new CallbackV2<TopicList>() {
            @Override
            protected void onSuccess(Response<TopicList> response, Retrofit retrofit) {
                // The error view is hidden for any success callback, before the body is checked.
                oBinding.viewEmptyTopicDetail.setVisibility(View.GONE);
                if (getActivity() != null) {
                    ((UserHomePageActivity)getActivity()).dismissLoadingDialog();
                }
                // A reply is used only if it has HTTP 200, a non-null body and an empty message.
                if (response.code() == 200 & response.body() != null
                        && TextUtils.isEmpty(response.body().getMessage())) {
                    if (response.body().getData().getTopics() != null) {
                        List<TopicEntity> data = response.body().getData().getTopics();
                        // Example: after one onLoadMore, pageNum is 2, so the returned topics are
                        // appended to the page-1 rows.
                        if (pageNum == 1) {
                            adapter.setData(data);
                        } else {
                            adapter.appendData(data);
                        }
                        // A non-empty page allows another load-more. An empty page stops paging,
                        // and the "no more data" toast appears only past page 1, because an empty
                        // first page is shown by the empty panel instead.
                        if (data.size() > 0) {
                            oBinding.lvGroupCircle.setPullLoadEnable(true);
                        } else {
                            oBinding.lvGroupCircle.setPullLoadEnable(false);
                            if (pageNum != 1) {
                                ToastUtils.showResource(R.string.im_circle_no_more_data);
                            }
                        }
                    } else {
                        // A null topic list, like a rejected reply below, stops further paging.
                        oBinding.lvGroupCircle.setPullLoadEnable(false);
                    }
                } else {
                    oBinding.lvGroupCircle.setPullLoadEnable(false);
                }
                finalOperator();
            }
            @Override
            protected void onError(int httpCode, String message, Retrofit retrofit) {
                if (getActivity() != null) {
                    ((UserHomePageActivity)getActivity()).dismissLoadingDialog();
                }
                // The server message is shown as a toast and the error view becomes visible, so
                // its refresh callback can retry.
                ToastUtils.showText(message);
                oBinding.lvGroupCircle.setPullLoadEnable(false);
                oBinding.viewEmptyTopicDetail.setVisibility(View.VISIBLE);
                finalOperator();
            }

            @Override
            public void onFailure(Throwable t) {
                if (getActivity() != null) {
                    ((UserHomePageActivity)getActivity()).dismissLoadingDialog();
                }
                t.printStackTrace();
                oBinding.lvGroupCircle.setPullLoadEnable(false);
                oBinding.viewEmptyTopicDetail.setVisibility(View.VISIBLE);
                // The network-failure toast is shown only while the fragment is visible to the
                // user.
                if (isVisibleToUser) {
                    ToastUtils.showResource(R.string.comm_request_network_unavaliable);
                }
                finalOperator();
            }
        });
        // The dialog is attached to the call after it is enqueued; finalOperator dismisses it on
        // every outcome.
        if (isShowDialog) {
            showLoadingDialog(requestCall, null, true);
        }
    }

    /**
     * Stops both refresh and load-more indicators, then shows the list or the empty panel
     * depending on the adapter count. The empty hint is formatted with "您" when the viewer owns
     * the page and "Ta" otherwise.
     */
    private void finalOperator() {
        oBinding.lvGroupCircle.stopRefresh();
        oBinding.lvGroupCircle.stopLoadMore();
        isRefresh = false;
        if (adapter.getCount() == 0) {
            oBinding.llEmptyView.setVisibility(View.VISIBLE);
            oBinding.lvGroupCircle.setVisibility(View.GONE);
            oBinding.tvCircleEmptyHint.setText(String.format(isMaster ?
                            mContext.getResources().getString(R.string.mine_empty_topic_str) :
                            mContext.getResources().getString(R.string.mine_empty_topic_str),
                    isMaster ? "您" : "Ta"));
        } else {
            oBinding.lvGroupCircle.setVisibility(View.VISIBLE);
            oBinding.llEmptyView.setVisibility(View.GONE);
        }
        dismissLoadingDialog();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The stored flag forces a first-page reload when the fragment starts and is cleared at
        // once, so the reload happens only once per set flag.
        if (AppConfig3.getPreference("startTopicSucceed", false)) {
            this.onRefresh();
            AppConfig3.putPreference("startTopicSucceed", false);
        }
    }

    @Override
    public void onRefresh() {
        // Resetting to page 1 makes loadData replace the adapter data rather than append.
        isRefresh = true;
        pageNum = 1;
        loadData(false);
    }

    @Override
    public void onLoadMore() {
        pageNum = pageNum + 1;
        loadData(false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public View getScrollableView() {
        // The list itself is handed to the scrolling container as the view whose scroll position
        // it follows.
        return oBinding.lvGroupCircle;
    }

    @Override
    public void isScrool(final boolean isScroll) {
        // Returning true from onTouch consumes the event, so while isScroll is true the list gets
        // no down or move events of its own. UP and CANCEL always pass through so an active
        // gesture can still finish.
        oBinding.lvGroupCircle.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    return false;
                }
                else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    return false;
                }
                return isScroll;
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false leaves every key event unhandled by this fragment.
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Runs on the main thread because it changes adapter data and view visibility. An unapproved
     * topic is removed and the empty-state check is repeated. Any other change copies the reply
     * count, like text and collect count into the matching row and marks it updated.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void receiveEvent(CircleTopicItemChangeEvent event) {
        if (event == null) {
            return;
        }
        String topicId = event.getTopicId();
        if (event.isTopicUnApprove()) {
            // The removal works on the list returned by adapter.getData(), and the adapter is then
            // notified to redraw.
            removeUnApproveTopic(topicId, adapter.getData());
            adapter.notifyDataSetChanged();
            if (adapter.getCount() == 0) {
                oBinding.llEmptyView.setVisibility(View.VISIBLE);
                oBinding.lvGroupCircle.setVisibility(View.GONE);
                oBinding.tvCircleEmptyHint.setText(String.format(isMaster ?
                                mContext.getResources().getString(R.string.mine_empty_topic_str) :
                                mContext.getResources().getString(R.string.mine_empty_topic_str),
                        isMaster?"您":"Ta"));
            } else {
                oBinding.lvGroupCircle.setVisibility(View.VISIBLE);
                oBinding.llEmptyView.setVisibility(View.GONE);
            }
        } else {
            List<TopicEntity> topics = adapter.getData();
            // The loop stops at the first topic whose id matches; an id not in the list leaves the
            // adapter unchanged.
            for (TopicEntity entity : topics){
                if (topicId.equals(entity.getId())) {
                    String totalQuantity = event.getReplyCount();
                    String likeNumText = event.getLikeNumText();
                    int collectNum = event.getCollectNum();
                    entity.getLike().setLikeNumText(likeNumText);
                    entity.setCollectionQuantity(collectNum);
                    entity.setUpdated(true);
                    entity.setTotalQuantity(totalQuantity);
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    /**
     * Removes at most one entry: the first non-null topic with the given id. A null or empty list
     * returns at once, and the iterator's remove is used so the list can change during the loop.
     */
    private void removeUnApproveTopic(String topicId, List<TopicEntity> datas) {
        if (ListUtils.isEmpty(datas)) {
            return;
        }
        Iterator<TopicEntity> itor = datas.iterator();
        while (itor.hasNext()) {
            TopicEntity entity = itor.next();
            if (entity != null && topicId.equals(entity.getId())) {
                itor.remove();
                break;
            }
        }
    }
}
