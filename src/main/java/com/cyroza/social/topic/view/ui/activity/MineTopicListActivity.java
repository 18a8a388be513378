/*
 * Shows the signed-in user's own topics in a pull-to-refresh list that pages through the topic
 * service ten at a time. Setup is deferred until login: the public onCreate either launches login
 * or runs the private onCreate, which onActivityResult also calls once login succeeds. loadData is
 * driven by the shared pageNum and isRefresh state that onRefresh and onLoadMore set; a success
 * replaces or appends items and then calls finalOperator, which toggles between the list and the
 * placeholder view. Event-bus events patch counts on a listed topic or drop an unapproved one
 * without reloading.
 */
package com.cyroza.social.topic.view.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import androidx.databinding.DataBindingUtil;

import cn.com.cyroza.dalmevan.api.CallbackV2;

import com.cyroza.common.base.adapter.HolderListAdapter;
import com.cyroza.common.config.CommonConfig;
import com.cyroza.ecmall.business.bridge.login.LoginBridge;
import com.cyroza.ecmall.business.bridge.topic.TopicJump;
import com.cyroza.ecmall.business.bridge.topic.param.TopicBridgeParam;
import com.cyroza.ecmall.core.util.location.util.LocationHelper;
import com.cyroza.fxbim.domain.entity.im_entity.ProductEntity;
import com.cyroza.mobile.frame.util.ListUtils;
import com.cyroza.mobile.frame.util.NetworkUtils;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.cyroza.social.R;
import com.cyroza.social.databinding.ActivityMineTopicListBinding;
import com.cyroza.social.topic.model.TopicService;
import com.cyroza.social.topic.view.ui.holder.MyTopicListHolder;
import com.mx.velrivex.event.CircleTopicItemChangeEvent;
import com.mx.ixtero.MApi;
import com.mx.telrozo.common.view.ui.GBaseActivity;
import com.mx.elnedex.legacy.model.bean.Components;
import com.mx.elnedex.legacy.model.bean.TopicEntity;
import com.mx.elnedex.legacy.model.bean2.TopicList;
import com.mx.zalrefen.GCommonDefaultView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.cyroza.widget.GCommonTitleBar;
import org.cyroza.widget.xlistview.XListView;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;
import retrofit2.Retrofit;

public class MineTopicListActivity extends GBaseActivity implements GCommonTitleBar.OnTitleBarListener, XListView.IXListViewListener {

    private HolderListAdapter<TopicEntity> adapter;

    /**
     * Page size sent to the service, and also the threshold that decides whether another page may
     * exist.
     */
    private static final int NUM_PER_PAGE = 10;

    private ActivityMineTopicListBinding bdgTopic;

    /**
     * One-based page index; onRefresh resets it to 1 and onLoadMore raises it before each request.
     */
    private int pageNum = 1;
    private long userId;
    /**
     * When true, the next successful load replaces the list instead of appending; it starts true
     * so the first page replaces the empty list, and finalOperator clears it after each success.
     */
    private boolean isRefresh = true;
    private static final int REQUEST_LOGIN = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a login no content view is set here; the layout is built only after login
        // returns through onActivityResult.
        if (!CommonConfig.isLoggedIn()) {
            LoginBridge.startLoginForResult(mContext, REQUEST_LOGIN);
        } else {
            onCreate();
        }
    }

    /**
     * Shared setup for both entry paths, so it must run only once the user is logged in.
     */
    private void onCreate() {
        getEventBusUnregister(true);
        bdgTopic = DataBindingUtil.setContentView(mContext, R.layout.activity_mine_topic_list);
        initViews();
    }


    private void initViews() {

        // An empty stored id falls back to 0 rather than being parsed.
        if (!TextUtils.isEmpty(CommonConfig.getUserId())) {
            userId = Long.parseLong(CommonConfig.getUserId());
        } else {
            userId = 0;
        }
        bdgTopic.lsvMineTopic.setPullRefreshEnable(true);
        // Load-more stays off until a response returns a full page, which turns it on in
        // onSuccess.
        bdgTopic.lsvMineTopic.setPullLoadEnable(false);
        bdgTopic.lsvMineTopic.setXListViewListener(this);
        bdgTopic.lsvMineTopic.setAutoLoadEnable(true);
        bdgTopic.lsvMineTopic.setFooterDividersEnabled(false);

        adapter = new HolderListAdapter<TopicEntity>(mContext, MyTopicListHolder.class);
        bdgTopic.lsvMineTopic.setAdapter(adapter);

        bdgTopic.titleBar.setListener(this);

        bdgTopic.lsvMineTopic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions include header rows, so the adapter index is position minus the
                // header count; with one header, position 3 maps to item 2, and rows outside
                // 0..count-1 (header or footer) open nothing.
                if (position - bdgTopic.lsvMineTopic.getHeaderViewsCount() >= 0 && position - bdgTopic.lsvMineTopic.getHeaderViewsCount() < adapter.getCount()) {
                    TopicBridgeParam param = new TopicBridgeParam();
                    param.groupId = "";
                    param.topicId = adapter.getItem(position - bdgTopic.lsvMineTopic.getHeaderViewsCount()).getId();
                    TopicJump.openTopicDetail(mContext, param);
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
        bdgTopic.viewNoTopics.setRetryListener(new GCommonDefaultView.OnRetryListener() {
            @Override
            public void onRetry(int count) {

            }

            @Override
            public void onRefresh(int count) {
                // 没网和 加载失败 的时候点击网络太差图标
                if (NetworkUtils.isNetworkAvailable(MineTopicListActivity.this)) {
                    // Retry reloads only when the network is up, and then shows the loading dialog
                    // because the placeholder has just been hidden.
                    bdgTopic.viewNoTopics.setVisibility(View.GONE);
                    loadData(true);
                }
            }
        });
        // Offline at start, no request is made; the network placeholder waits for the user to tap
        // retry.
        if (NetworkUtils.isNetworkAvailable(this)) {
            bdgTopic.viewNoTopics.setMode(GCommonDefaultView.Plusmode.LOADING);
            bdgTopic.viewNoTopics.setVisibility(View.VISIBLE);
            loadData(false);
        } else {
            bdgTopic.viewNoTopics.setMode(GCommonDefaultView.Plusmode.NETWORK);
            bdgTopic.viewNoTopics.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClicked(View view, int i, String s) {
        // Only title-bar action 2 closes the screen; other actions are ignored.
        if (i == 2) {
            finish();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setDataFromEvent(CircleTopicItemChangeEvent topicItemChangeEvent) {
        if (topicItemChangeEvent != null) {
            String updateTopicEntity = topicItemChangeEvent.getTopicId();
            // An unapproved topic is removed rather than updated, and finalOperator runs so the
            // empty view appears if it was the last one.
            if (topicItemChangeEvent.isTopicUnApprove()) {
                removeUnApproveTopic(updateTopicEntity, adapter.getItems());
                adapter.notifyDataSetChanged();
                finalOperator();
                return;
            }
            // Only the first topic with a matching id is updated, then the loop stops; if none
            // matches, nothing changes.
            for (TopicEntity topicEntity : adapter.getItems()) {
                if (updateTopicEntity.equals(topicEntity.getId())) {
                    String answerCount = topicItemChangeEvent.getReplyCount();
                    String likeCount = topicItemChangeEvent.getLikeNumText();
                    int collectCount = topicItemChangeEvent.getCollectNum();
                    topicEntity.getLike().setLikeNumText(likeCount);
                    topicEntity.setCollectionQuantity(collectCount);
                    topicEntity.setUpdated(true);
                    topicEntity.setTotalQuantity(answerCount);
                    adapter.notifyDataSetChanged();
                    return;
                }
            }
        }
    }

    /**
     * Removes at most the first entry whose id matches, skipping null entries, through the
     * iterator so the list can be changed while it is walked; an empty list returns at once.
     */
    private void removeUnApproveTopic(String updateTopicId, List<TopicEntity> datas) {
        if (ListUtils.isEmpty(datas)) {
            return;
        }
        for (Iterator<TopicEntity> it = datas.iterator(); it.hasNext(); ) {
            TopicEntity unApproveTopic = it.next();
            if (unApproveTopic != null && updateTopicId.equals(unApproveTopic.getId())) {
                it.remove();
                break;
            }
        }
    }

    /**
     * Requests the page in pageNum with the fixed page size, the user id and the location's parent
     * division code. The dialog is shown only when asked, after the call is queued.
     */
    private void loadData(boolean isShowLoading) {
        MApi.instance().getServiceV2(TopicService.class).getUserTopicList(
                pageNum,
                NUM_PER_PAGE,
                userId,
                LocationHelper.getInstance(mContext).getParentDivisionCode()
        ).enqueue(new CallbackV2<TopicList>() {
            @Override
            protected void onSuccess(Response<TopicList> response,
                                     Retrofit retrofit) {

                List<TopicEntity> listTopic = response.body().getData().getTopics();
                // isRefresh chooses replace or append; onRefresh sets it for page 1, and
                // finalOperator clears it so later pages append.
                if (isRefresh) {
                    adapter.setItems(listTopic);
                } else {
                    adapter.addItems(listTopic);
                }
                // A full page keeps load-more on: 10 items enable it, while 7 disable it. The
                // toast fires only when a load-more returns 0 items, not when a refresh returns an
                // empty list.
                if (listTopic.size() >= NUM_PER_PAGE) {
                    bdgTopic.lsvMineTopic.setPullLoadEnable(true);
                } else {
                    bdgTopic.lsvMineTopic.setPullLoadEnable(false);

                    /**==========加载更多到没有数据时，弹吐司提示没有更多了=============*/
                    if (!isRefresh && listTopic.size() <= 0) {
                        com.cyroza.mobile.widget.toast.ToastUtils.showResource(R.string.im_circle_no_more_data);
                    }
                }

                finalOperator();
            }

            @Override
            protected void onError(int state, String msg,
                                   Retrofit retrofit) {
                // The error and failure paths skip finalOperator, so isRefresh and pageNum keep
                // their values; they stop both list indicators and show the network placeholder.
                dismissLoadingDialog();
                com.cyroza.mobile.widget.toast.ToastUtils.showText(msg);

                bdgTopic.viewNoTopics.setMode(GCommonDefaultView.Plusmode.NETWORK);
                bdgTopic.viewNoTopics.setVisibility(View.VISIBLE);
                bdgTopic.lsvMineTopic.stopRefresh();
                bdgTopic.lsvMineTopic.stopLoadMore();
            }

            @Override
            public void onFailure(Throwable t) {
                dismissLoadingDialog();
                t.printStackTrace();
                com.cyroza.mobile.widget.toast.ToastUtils.showResource(R.string.comm_request_network_unavaliable);
                bdgTopic.viewNoTopics.setMode(GCommonDefaultView.Plusmode.NETWORK);
                bdgTopic.viewNoTopics.setVisibility(View.VISIBLE);
                bdgTopic.lsvMineTopic.stopRefresh();
                bdgTopic.lsvMineTopic.stopLoadMore();
            }
        });
        if (isShowLoading) {
            showLoadingDialog(null, true);
        }
    }

    /**
     * Runs after each successful load or removal: it stops both list indicators, clears isRefresh,
     * and shows the custom empty view instead of the list when the adapter holds no items.
     */
    private void finalOperator() {
        bdgTopic.lsvMineTopic.stopRefresh();
        bdgTopic.lsvMineTopic.stopLoadMore();
        isRefresh = false;
        if (adapter.getCount() == 0) {
            bdgTopic.viewNoTopics.setMode(GCommonDefaultView.Plusmode.CUSTOM);
            bdgTopic.viewNoTopics.setVisibility(View.VISIBLE);
            bdgTopic.lsvMineTopic.setVisibility(View.GONE);
        } else {
            bdgTopic.lsvMineTopic.setVisibility(View.VISIBLE);
            bdgTopic.viewNoTopics.setVisibility(View.GONE);
        }
        dismissLoadingDialog();
    }

    @Override
    public void onRefresh() {
        // A refresh restarts from page 1 in replace mode.
        isRefresh = true;
        pageNum = 1;
        loadData(false);
    }

    @Override
    public void onLoadMore() {
        pageNum++;
        loadData(false);
    }

    /**
     * Picks an image for a topic by priority: the first non-empty image component URL is returned
     * during the scan; otherwise items' main images, then shop icons, then video covers, each in
     * component order. If nothing non-empty is found, the last value read is returned, which is
     * the initial empty string when no candidate was read.
     */
    private String getShareImagePath(TopicEntity topicEntity) {
        String imagePath = "";
        if (!ListUtils.isEmpty(topicEntity.getComponents())) {
            List<Components> itemsList = new ArrayList<>();
            List<Components> shopsList = new ArrayList<>();
            List<Components> videoList = new ArrayList<>();
            for (Components components : topicEntity.getComponents()) {
                if ("image".equals(components.getType())) {
                    imagePath = components.getUrl();
                    if (!TextUtils.isEmpty(imagePath)) {
                        return imagePath;
                    }
                } else if ("item".equals(components.getType())) {
                    itemsList.add(components);
                } else if ("shop".equals(components.getType())) {
                    shopsList.add(components);
                } else if ("video".equals(components.getType())) {
                    videoList.add(components);
                }
            }
            if (!ListUtils.isEmpty(itemsList)) {
                for (Components itemTmp : itemsList) {
                    ProductEntity productEntity = itemTmp.getItem();
                    if (productEntity != null) {
                        imagePath = productEntity.getMainImage();
                    }
                    if (!TextUtils.isEmpty(imagePath)) {
                        return imagePath;
                    }
                }
            }
            if (!ListUtils.isEmpty(shopsList)) {
                for (Components shopCom : shopsList) {
                    imagePath = shopCom.getShop().getIcon();
                    if (!TextUtils.isEmpty(imagePath)) {
                        return imagePath;
                    }
                }
            }
            if (!ListUtils.isEmpty(videoList)) {
                for (Components videoCom : videoList) {
                    imagePath = videoCom.getCoverImage();
                    if (!TextUtils.isEmpty(imagePath)) {
                        return imagePath;
                    }
                }
            }
        }
        return imagePath;
    }


    /**
     * Returns the text of the first component of type "text", or null when there are no components
     * or none is text.
     */
    public String getContent(TopicEntity topicEntity) {
        List<Components> componentsList = topicEntity.getComponents();
        if (!ListUtils.isEmpty(componentsList)) {
            for (Components components : componentsList) {
                if ("text".equals(components.getType())) {
                    return components.getText();
                }
            }
        }
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Finishes the deferred setup only for the login request and only if the user is now
        // logged in.
        if (CommonConfig.isLoggedIn() && requestCode == REQUEST_LOGIN) {
            onCreate();
        }
    }
}
