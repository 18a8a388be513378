/*
 * Shows topics that carry one tag, in a pull-to-refresh list with automatic load-more. Pages of 10
 * are requested from TopicService by tag id, page number and the location's parent division code.
 * Each topic in a response is flattened by translateData into several typed rows. A refresh
 * replaces the adapter data and a load-more appends to it. Every response path ends in
 * finalOperaMethod, which stops the list indicators, clears isRefresh and closes the loading
 * dialog. Topic change events from EventBus are passed on to the adapter.
 */
package com.cyroza.social.topic.view.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import cn.com.cyroza.dalmevan.api.CallbackV2;

import com.cyroza.ecmall.core.util.LogUtils;
import com.cyroza.ecmall.core.util.location.util.LocationHelper;
import com.cyroza.fxbim.domain.entity.im_entity.FavourEntity;
import com.cyroza.im.user.bean.UserEntity;
import com.cyroza.mobile.frame.util.ListUtils;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.cyroza.social.R;
import com.cyroza.fxbim.domain.entity.im_entity.TopicBaseTypeEntity;
import com.cyroza.social.circle.legacy.view.adapter.TopicListAdapter;
import com.cyroza.social.circle.legacy.view.viewbean.TopicListBaseEntity;
import com.cyroza.social.circle.legacy.view.viewbean.TopicListLabelBean;
import com.cyroza.social.circle.legacy.view.viewbean.TopicListMultipleImageBean;
import com.cyroza.social.circle.legacy.view.viewbean.TopicListMultipleStatusBean;
import com.cyroza.social.circle.legacy.view.viewbean.TopicListTextBean;
import com.cyroza.social.circle.legacy.view.viewbean.TopicListUserViewBean;
import com.cyroza.social.databinding.ActivityTopicListWithLabelBinding;
import com.cyroza.social.topic.model.TopicService;
import com.mx.velrivex.event.CircleTopicItemChangeEvent;
import com.mx.velrivex.legacy.model.bean.GroupEntity;
import com.mx.ixtero.MApi;
import com.mx.telrozo.common.view.ui.GBaseActivity;
import com.mx.elnedex.legacy.model.bean.Components;
import com.mx.elnedex.legacy.model.bean.TopicEntity;
import com.mx.elnedex.legacy.model.bean2.TopicList;
import com.mx.zalrefen.GCommonDefaultView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.cyroza.widget.GCommonTitleBar;
import org.cyroza.widget.xlistview.XListView;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 按话题标签展示的话题列表
 */

public class TopicListLabelActivity extends GBaseActivity implements View.OnClickListener, XListView.IXListViewListener {
    private ActivityTopicListWithLabelBinding oBinding;

    private TopicListAdapter adapter;

    private List<TopicListBaseEntity> mList;
    private String tagId, tagName;
    /**
     * Fixed page size sent with every request.
     */
    private final int pageSize = 10;
    /**
     * One-based page number: onLoadMore increments it, onRefresh resets it to 1, and a failed
     * load-more steps it back.
     */
    private int pageNum = 1;
    /**
     * True only from onRefresh until finalOperaMethod. It decides between setData and addData and
     * suppresses the no-more-data toast.
     */
    private boolean isRefresh;

    /**
     * Starts nothing when tagId is empty; tagName may be null and is used only as the title.
     */
    public static void jumpToLabelTopicList(Context mContext, String tagId, String tagName) {
        if (!TextUtils.isEmpty(tagId)) {
            Intent intent = new Intent();
            intent.setClass(mContext, TopicListLabelActivity.class);
            intent.putExtra("tagId", tagId);
            intent.putExtra("tagName", tagName);
            mContext.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        oBinding = DataBindingUtil.setContentView(mContext, R.layout.activity_topic_list_with_label);
        getEventBusUnregister(true);
        tagId = getIntent().getStringExtra("tagId");
        tagName = getIntent().getStringExtra("tagName");
        adapter = new TopicListAdapter(mContext, tagId);
        oBinding.lvGroupCircleLabelList.setXListViewListener(this);
        oBinding.lvGroupCircleLabelList.setPullRefreshEnable(true);
        oBinding.lvGroupCircleLabelList.setAutoLoadEnable(true);
        oBinding.lvGroupCircleLabelList.setFooterDividersEnabled(false);
        oBinding.lvGroupCircleLabelList.setAdapter(adapter);
        oBinding.tbarGroupLabelList.setListener(new GCommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                if (action == 2) {
                    onBackPressed();
                }
            }
        });
        // The default view's refresh callback reloads from page 1; its retry callback does
        // nothing.
        oBinding.viewDefaultLabel.setRetryListener(new GCommonDefaultView.OnRetryListener() {
            @Override
            public void onRefresh(int i) {
                TopicListLabelActivity.this.onRefresh();
            }

            @Override
            public void onRetry(int i) {

            }
        });
        oBinding.tbarGroupLabelList.getCenterTextView().setText(tagName);
        // A double tap on the title bar scrolls the list back to the first row.
        oBinding.tbarGroupLabelList.setDoubleClickListener(new GCommonTitleBar.OnTitleBarDoubleClickListener() {

            @Override
            public void onClicked(View v) {
                oBinding.lvGroupCircleLabelList.setSelection(0);
            }
        });
        // The first load runs with isRefresh false, so its rows are appended to the empty adapter,
        // and the loading dialog is shown.
        initData(true);
        mList = new ArrayList<>();
    }


    /**
     * The request is asynchronous, so the dialog opened after enqueue is up before any callback
     * can close it. The flag controls only that dialog.
     */
    private void initData(boolean is) {
        MApi.instance().getServiceV2(TopicService.class)
                .getTopicListByTag(tagId, pageSize, pageNum, LocationHelper.getInstance(mContext).getParentDivisionCode())
                .enqueue(new CallbackV2<TopicList>() {
                    @Override
                    protected void onSuccess(Response<TopicList> response, Retrofit retrofit) {
                        // Any response hides the default view, even if it then yields no rows.
                        if (oBinding.viewDefaultLabel.getVisibility() == View.VISIBLE) {
                            oBinding.viewDefaultLabel.setVisibility(View.GONE);
                        }
                        // Rows are applied only for HTTP 200 with a body, an empty message and a
                        // non-null topic list; otherwise the list is left unchanged and only the
                        // indicators stop.
                        if (response.code() == 200 & response.body() != null) {
                            if (TextUtils.isEmpty(response.body().getMessage())) {
                                if (response.body().getData().getTopics() != null) {
                                    List<TopicEntity> topicModelList = response.body().getData().getTopics();
                                    List<TopicListBaseEntity> list = translateData(topicModelList);
                                    LogUtils.logDebug("TopicListLabelActivity", "list.size():" + list.size());
                                    if (isRefresh) {
                                        adapter.setData(list);
                                    } else {
                                        adapter.addData(list);
                                    }

                                    // A non-empty page keeps load-more on. An empty page turns it
                                    // off, and on load-more only, toasts that there is no more
                                    // data.
                                    if (topicModelList.size() > 0) {
                                        oBinding.lvGroupCircleLabelList.setPullLoadEnable(true);
                                    } else {
                                        oBinding.lvGroupCircleLabelList.setPullLoadEnable(false);
                                        if (!isRefresh) ToastUtils.showResource(R.string.im_circle_no_more_data);
                                    }
                                }
                            }
                        }
                        finalOperaMethod();
                    }

                    @Override
                    protected void onError(int i, String s, Retrofit retrofit) {
                        ToastUtils.showText(s);
                        // Stepping back keeps paging in line. Example: page 3 fails, so pageNum
                        // drops to 2 and the next onLoadMore asks for page 3 again. A refresh
                        // stays on page 1.
                        if (!isRefresh && pageNum > 1) pageNum -= 1;
                        finalOperaMethod();

                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        throwable.printStackTrace();
                        // A network failure shows the default view, whose refresh callback can
                        // reload.
                        oBinding.viewDefaultLabel.setVisibility(View.VISIBLE);
                        if (!isRefresh && pageNum > 1) pageNum -= 1;
                        finalOperaMethod();
                        ToastUtils.showResource(R.string.comm_request_network_unavaliable);
                    }


                });
        if (is)
            showLoadingDialog(null, true);
    }

    @Override
    public void onRefresh() {
        // Page 1 is fetched and replaces all rows, without the loading dialog.
        isRefresh = true;
        pageNum= 1;
        initData(false);


    }

    @Override
    public void onLoadMore() {
        pageNum += 1;
        initData(false);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    /**
     * Called at the end of every callback path, so the refresh and load-more indicators never stay
     * on.
     */
    private void finalOperaMethod() {
        oBinding.lvGroupCircleLabelList.stopRefresh();
        oBinding.lvGroupCircleLabelList.stopLoadMore();
        isRefresh = false;
        dismissLoadingDialog();
    }


    /**
     * Each non-null topic becomes rows in this order: a user row, an optional text row, an
     * optional label row, an optional image row, then a status row. The text, label and image rows
     * need a non-empty component list; null topics produce no rows.
     */
    public List<TopicListBaseEntity> translateData(List<TopicEntity> list) {
        List<TopicListBaseEntity> newList = new ArrayList<>();
        for (TopicEntity topic : list) {
            if (topic != null) {
                TopicListUserViewBean topicListUserViewBean = new TopicListUserViewBean();
                topicListUserViewBean.setTopicName(topic.getName());
                topicListUserViewBean.setTopicId(topic.getId());
                topicListUserViewBean.setEssence(topic.isEssence());
                topicListUserViewBean.setStyle(topic.getStyle());
                UserEntity user = topic.getUser();
                if (user != null) {
                    topicListUserViewBean.setUserName(user.getNickname());
                    topicListUserViewBean.setUserAvatar(user.getFacePicUrl());
                    // The user id is stored as a string.
                    topicListUserViewBean.setUserId(user.getId() + "");
                }
                GroupEntity group = topic.getGroup();
                if (group != null) {
                    topicListUserViewBean.setGroupName(group.getName());
                    topicListUserViewBean.setGroupId(group.getId());
                }
                topicListUserViewBean.setType(TopicBaseTypeEntity.TYPE_LIST_USER);
                newList.add(topicListUserViewBean);
                List<Components> components = topic.getComponents();
                if (!ListUtils.isEmpty(components)) {
                    String textStr = adapter.getFirstTextContent(components);
                    if (!TextUtils.isEmpty(textStr)) {
                        TopicListTextBean topicListTextBean = new TopicListTextBean();
                        topicListTextBean.setContent(textStr);
                        topicListTextBean.setTopicId(topic.getId());
                        topicListTextBean.setType(TopicBaseTypeEntity.TYPE_LIST_TEXT);
                        newList.add(topicListTextBean);

                    }
                    if (!ListUtils.isEmpty(topic.getLabels())) {
                        TopicListLabelBean topicListLabelBean = new TopicListLabelBean();
                        topicListLabelBean.setType(TopicBaseTypeEntity.TYPE_LIST_LABEL);
                        topicListLabelBean.setTopicId(topic.getId());
                        topicListLabelBean.setLabels(topic.getLabels());
                        topicListLabelBean.setPosition(new int[]{0, 0});
                        newList.add(topicListLabelBean);
                    }
                    List<Components> componentsList = adapter.selectPreviewComponents(components);
                    if (!ListUtils.isEmpty(componentsList)) {
                        TopicListMultipleImageBean multipleImageBean = new TopicListMultipleImageBean();
                        multipleImageBean.setTopicId(topic.getId());
                        multipleImageBean.setType(TopicBaseTypeEntity.TYPE_LIST_MULTIPLE_IMAGE);
                        // The count covers all non-text components, while the list holds only the
                        // preview subset chosen by selectPreviewComponents.
                        multipleImageBean.setMultipleCount(adapter.countNonTextComponents(components));
                        multipleImageBean.setMultipleList(adapter.toMultipleEntities(componentsList));
                        newList.add(multipleImageBean);
                    }
                }
                TopicListMultipleStatusBean topicListStatusBean = new TopicListMultipleStatusBean();
                topicListStatusBean.setTopicId(topic.getId());
                topicListStatusBean.setType(TopicBaseTypeEntity.TYPE_LIST_MULTIPLE_STATUS);
                topicListStatusBean.setCollectCount(topic.getCollectionQuantity());
                topicListStatusBean.setPageViews(topic.getPageviewText());
                topicListStatusBean.setCommentCount(topic.getReplyTotalQuantityText());
                // An update time of 0 falls back to the creation time.
                long time = topic.getUpdateTime();
                if (time != 0) {
                    topicListStatusBean.setTime(time);
                } else {
                    topicListStatusBean.setTime(topic.getCreateTime());
                }
                FavourEntity like = topic.getLike();
                // Without like data the like count is not set.
                if (like != null) {
                    topicListStatusBean.setLikeCount(like.getLikeNumText());
                }
                newList.add(topicListStatusBean);

            }
        }
        return newList;
    }

    /**
     * Runs on the main thread. It ignores a null event and any event that arrives before the
     * adapter exists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void receiveEvent(CircleTopicItemChangeEvent event) {
        if (event != null) {
            if (adapter != null) {
                adapter.onTopicItemChanged(event);
            }
        }
    }
}
