/*
 * Shows the replies to one topic, with their nested sub-replies, and lets the user post, delete,
 * like and expand them. onCreate reads the topic id, builds the views and requests the first page.
 * Pull-to-refresh and load-more both call initReplyData: mPreRecodeTime is the paging cursor, and
 * isRefresh decides whether the page replaces or extends the list. Subscribed events and the
 * shared TopicDetailCommentDialog's send callbacks change the model held by mTranslate, which
 * returns the rebuilt rows that notifyDateChange pushes to the adapter. Actions that need a login
 * start the login flow with a request code and resume in onActivityResult.
 */
package com.cyroza.social.topic.view.ui.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.cyroza.common.config.CommonConfig;
import com.cyroza.ecmall.business.bridge.login.LoginBridge;
import com.cyroza.ecmall.core.scheme.SchemeHandler;
import com.cyroza.ecmall.core.util.location.util.LocationHelper;
import com.cyroza.mobile.core.callback.ResultSubscriber;
import com.cyroza.mobile.frame.util.ListUtils;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.cyroza.social.R;
import com.cyroza.social.topic.model.TopicService;
import com.cyroza.social.topic.model.bean.FavourRequestBody;
import com.cyroza.social.topic.model.bean.GroupCircleEntity;
import com.cyroza.social.topic.model.bean.GroupCircleResponse;
import com.cyroza.social.topic.model.bean.GroupTopicSimpleDeleteBean;
import com.cyroza.social.topic.model.bean.ReplyTopicResponse;
import com.cyroza.social.topic.model.bean.SecondReplyResponse;
import com.cyroza.social.topic.model.bean.TopicReplayEntity;
import com.cyroza.social.topic.model.bean.TopicReplyData;
import com.cyroza.social.topic.model.bean.TopicReplyDataBean;
import com.cyroza.social.topic.model.bean.TopicSubReplyEntity;
import com.cyroza.social.topic.utils.TopicReplyManager;
import com.cyroza.social.topic.utils.TopicRequestHelper;
import com.cyroza.social.topic.view.TopicDetailCommentDialog;
import com.cyroza.social.topic.view.ui.adapter.TopicCommentListAdapter;
import com.cyroza.social.topic.viewmodel.event.DeleteTopicReplyEvent;
import com.cyroza.social.topic.viewmodel.event.DeleteTopicSubReplyEvent;
import com.cyroza.social.topic.viewmodel.event.GetMoreCommentEvent;
import com.cyroza.social.topic.viewmodel.event.ReplayPraiseEvent;
import com.cyroza.social.topic.viewmodel.event.SecondReplyBoardEvent;
import com.cyroza.social.topic.viewmodel.viewbean.topicdetail.TopicBaseViewBean;
import com.mx.obverel.event.EventProxy;
import com.mx.brivevel.viewmodel.proxy.PTRRecyclerViewProxy;
import com.mx.ixtero.MApi;
import com.mx.ixtero.MBean;
import com.mx.ixtero.MCallback;
import com.mx.telrozo.common.view.ui.GBaseActivity;
import com.mx.zalrefen.GCommonDefaultView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.IOException;
import java.net.SocketException;
import java.util.List;

import org.cyroza.widget.GCommonTitleBar;
import org.cyroza.widget.xlistview.GPullRefreshRecycleView;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Receives the results of posts made through TopicDetailCommentDialog (onSuccess, onSecondSuccess,
 * onError) and subscribes to list events through EventProxy from initView until onDestroy.
 */
public class TopicDetailCommentActivity extends GBaseActivity implements TopicDetailCommentDialog.OnSendClickListener {

    private GPullRefreshRecycleView mRecyclerView;
    private GCommonTitleBar mTitleBar;
    private TopicService mService;
    private GCommonDefaultView mDefaultView;
    private TopicCommentListAdapter mAdapter;
    private String topicId;
    /**
     * Paging cursor sent with each reply-list request. It starts at the current time, is reset to
     * now on pull-to-refresh, and after each page moves to the createTime of the last loaded
     * reply.
     */
    private long mPreRecodeTime;
    /**
     * When true, the next successful page clears mTranslate's lists before appending. Load-more
     * sets it false so pages accumulate.
     */
    private boolean isRefresh = true;
    /**
     * Used for top-level pages and for sub-reply pages. A returned page shorter than this turns
     * load-more off.
     */
    private  static final int pageSize = 10;
    /**
     * Reply id from the last praise event, kept so that a like interrupted by login (request code
     * 1002) can be retried in onActivityResult.
     */
    private String replayId;
    /**
     * Owns the reply model. Each mutating call returns the full row list that is then handed to
     * the adapter.
     */
    private TopicReplyManager mTranslate;
    private String areaCode;
    private RelativeLayout mCommentContent;
    /**
     * Last sub-reply request, kept so the reply dialog can be reopened after a login started with
     * request code 1006.
     */
    private SecondReplyBoardEvent secondReplyBoardEvent;
    private boolean topicUnApprove;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topicdetail_comment);
        getWindow().setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        // Runs first so that topicId and areaCode are set before initReplyData sends them.
        // initView must then create mService, mTranslate and mAdapter before the request's
        // callback uses them.
        initIntentData();
        initView();
        initListener();
        initReplyData();
    }

    private void initIntentData() {
        try {
            // A deep-link URI takes priority over the "topicId" extra. The extra is read only when
            // the intent carries no data.
            Uri uri = getIntent().getData();
            if (uri != null) {
                topicId = SchemeHandler.getQueryParam(uri, "");
                if (TextUtils.isEmpty(topicId)){
                    topicId = SchemeHandler.getQueryParam(uri, "");
                }
            } else {
                topicId = getIntent().getStringExtra("topicId");
            }
            // A missing id becomes an empty string, so the list request receives "" instead of
            // null.
            if (topicId == null)
                topicId = "";
            areaCode = LocationHelper.getInstance(getContext()).getParentDivisionCode();
            // The dialog is a shared instance, so its state is reset here before this screen uses
            // it.
            TopicDetailCommentDialog.getInstance().resetState(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView(){
        mRecyclerView = (GPullRefreshRecycleView)findViewById(R.id.recycler_view_topic_detail_comment);
        mDefaultView = (GCommonDefaultView)findViewById(R.id.view_empty_topic_comment_list);
        mTitleBar = (GCommonTitleBar)findViewById(R.id.tbar_topic_detail_comment);
        mCommentContent = (RelativeLayout) findViewById(R.id.rl_bottom_commtent);
        mService = MApi.instance().getServiceV2(TopicService.class);
        mTranslate = new TopicReplyManager(mContext);
        mAdapter = new TopicCommentListAdapter(mContext);
        // Starts with pull-down only. Load-more is enabled only after a full page arrives in
        // initReplyData.
        mRecyclerView.setPtrMode(PTRRecyclerViewProxy.PTRMode.TOP);
        mRecyclerView.setAdapter(mAdapter);
        mPreRecodeTime = System.currentTimeMillis();
        // Registration lets the @Subscribe receive methods get events on the main thread. It is
        // undone in onDestroy.
        EventProxy.getDefault().register(this);
        // The loading state stays until the first response: isShowNoData replaces it on success,
        // and the network view replaces it on failure.
        showLoadingView();
    }

    private void initListener(){
        mTitleBar.setListener(new GCommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View view, int i, String s) {
                // Index 2 is the title-bar button this screen treats as back.
                if(i == 2){
                    onBackPressed();
                }
            }
        });
        mRecyclerView.setmRefreshListener(new GPullRefreshRecycleView.GPullRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh resets the cursor to now, so the first page is fetched again and
                // replaces the current list.
                isRefresh = true;
                mPreRecodeTime = System.currentTimeMillis();
                initReplyData();
            }

            @Override
            public void onLoadMore() {
                // Load-more keeps the cursor at the last reply's createTime, so the next page
                // continues after it.
                isRefresh = false;
                initReplyData();
            }
        });
        mDefaultView.setRetryListener(new GCommonDefaultView.OnRetryListener() {
            @Override
            public void onRetry(int i) {
            }

            @Override
            public void onRefresh(int i) {
                // Retry reruns the request with whatever cursor and isRefresh state remain from
                // the failed attempt.
                initReplyData();
            }
        });
        mCommentContent.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Posting needs a login. Request code 1004 brings the flow back through
                // onActivityResult, which opens this same dialog.
                if (CommonConfig.isLoggedIn()) {
                    // The final argument 1 marks a top-level reply. The dialog reports it back as
                    // Type in onError.
                    TopicDetailCommentDialog.getInstance().show2(topicId, "", "", "", 1, getSupportFragmentManager());
                    // The listener is set again on each show because the dialog instance is
                    // shared.
                    TopicDetailCommentDialog.getInstance().setSendClickListener(TopicDetailCommentActivity.this);
                } else {
                    LoginBridge.startLogin(getContext(), 1004);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Requests one page of top-level replies after the cursor, merges it into mTranslate, and
     * updates the paging mode, title count, adapter and empty state. Refresh and load-more differ
     * only through isRefresh and mPreRecodeTime.
     */
    public void initReplyData(){
        mService.getGroupCircleReplyListV2(topicId, mPreRecodeTime, pageSize, areaCode)
                .enqueue(new MCallback<TopicReplyDataBean>(TopicReplyDataBean.class) {
                    @Override
                    protected void onSuccess(Response<TopicReplyDataBean> response, Call<TopicReplyDataBean> call) {
                        // Stops both pull indicators and the loading dialog before any content
                        // check, so they end even when the body is empty.
                        finalOperation();
                        TopicReplyDataBean replyDataBean = response.body();
                        if (replyDataBean != null) {
                            TopicReplyData data = replyDataBean.getData();
                            if (data != null) {
                                List<TopicReplayEntity> topicReplyEntities = data.getTopicReplys();
                                if(!ListUtils.isEmpty(topicReplyEntities)) {
                                    // A short page means no more data. For example, 7 replies
                                    // keeps pull-down only, while exactly 10 enables load-more,
                                    // which may then return an empty page that resets the mode to
                                    // TOP.
                                    if (topicReplyEntities.size()<pageSize){
                                        mRecyclerView.setPtrMode(PTRRecyclerViewProxy.PTRMode.TOP);
                                    }else{
                                        mRecyclerView.setPtrMode(PTRRecyclerViewProxy.PTRMode.BOTH);
                                    }
                                    // Takes the entity list and the row list from mTranslate. On
                                    // refresh both are emptied so the new page replaces the old
                                    // content.
                                    List<TopicReplayEntity> dataList = mTranslate.addUserInfo();
                                    List<TopicBaseViewBean> mTopicBaseList = mTranslate.addTitle();
                                    if (isRefresh) {
                                        mTopicBaseList.clear();
                                        dataList.clear();
                                    }
                                    // The stored quantity counts both levels. For example, 12
                                    // top-level replies plus 30 sub-replies stores 42, which
                                    // setTitileNum then reads back.
                                    int replyQuantity = data.getTotal();
                                    int subReplyQuantity = data.getSubReplyTotal();
                                    replyQuantity = replyQuantity + subReplyQuantity;
                                    mTranslate.setReplyQuantity(replyQuantity);
                                    setTitileNum();
                                    dataList.addAll(topicReplyEntities);
                                    // appendReplies returns the row list that becomes the
                                    // adapter's full content.
                                    mTopicBaseList = mTranslate.appendReplies(topicReplyEntities, mTopicBaseList);
                                    mAdapter.setItems(mTopicBaseList);
                                    // Advances the cursor to the oldest loaded reply, so the next
                                    // load-more asks for replies after it.
                                    if (dataList.size() > 0)
                                        mPreRecodeTime = dataList.get(dataList.size()-1).getCreateTime();
                                } else {
                                    mRecyclerView.setPtrMode(PTRRecyclerViewProxy.PTRMode.TOP);
                                }
                            }
                            // The bottom reply bar appears once any body arrives, even an empty
                            // one.
                            mCommentContent.setVisibility(View.VISIBLE);
                        }
                        // Runs even for a null body, so the loading state is replaced by either
                        // the list or the no-comment view.
                        isShowNoData();
                    }

                    @Override
                    protected void onError(int errCode, String msg, Call<TopicReplyDataBean> call) {
                        // Only a toast and the stopped indicators: the view shown before the call
                        // stays in place.
                        ToastUtils.showText(msg);
                        finalOperation();
                    }

                    @Override
                    public void onFailure(Call<TopicReplyDataBean> call, Throwable t) {
                        t.printStackTrace();
                        // A transport failure switches to the network view. Its retry calls
                        // initReplyData again.
                        ToastUtils.showResource(R.string.comm_request_network_unavaliable);
                        finalOperation();
                        showDefaultNetWorkUnAvailableView();
                    }

                    @Override
                    protected void onResponseWithCode400(Response<TopicReplyDataBean> response, String msg, Call<TopicReplyDataBean> call) {
                       // 403 shows the un-approved topic state and 404 shows the deleted-topic
                       // state. Any other 4xx code only shows its message.
                       if (response.code() == 403){
                            showLostView();
                       }else if (response.code() == 404){
                           showTopicDeleteView();
                       }else{
                           ToastUtils.showText(msg);
                       }
                        finalOperation();
                    }
                });
    }
    /**
     * Uses the count from mTranslate.addBanner() as the emptiness test. At zero or below it hides
     * the list and shows a custom no-comment state without a retry button; otherwise it shows the
     * list.
     */
    private void isShowNoData() {
        if (mTranslate.addBanner() <= 0) {
            mRecyclerView.setVisibility(View.GONE);
            mDefaultView.setVisibility(View.VISIBLE);
            mDefaultView.setMode(GCommonDefaultView.Plusmode.CUSTOM);
            mDefaultView.setRetryButtonVisiable(false);
            mDefaultView.setCustomImageResource(R.drawable.gt_emptyview_default);
            mDefaultView.setCustomCenterTitle(getResources().getString(R.string.topic_detail_no_comment));
        }else {
            mRecyclerView.setVisibility(View.VISIBLE);
            mDefaultView.setVisibility(View.GONE);
        }

    }

    /**
     * Called after a login started with 1004 returns. It opens the top-level reply dialog, exactly
     * as the bottom bar click does.
     */
    private void onActivityResultUpdateView() {
        if (CommonConfig.isLoggedIn()) {
            TopicDetailCommentDialog.getInstance().show2(topicId, "", "", "", 1, getSupportFragmentManager());
            TopicDetailCommentDialog.getInstance().setSendClickListener(this);
        } else {
            LoginBridge.startLogin(getContext(), 1004);
        }
    }

    public void setTitileNum(){
        // The title shows the count from mTranslate.addBanner() only when it is positive;
        // otherwise the title is cleared.
        if (mTranslate.addBanner() > 0){
            mTitleBar.getCenterTextView().setText(String.format(getString(R.string.topic_detail_comment_count), mTranslate.addBanner()));  //一级评论数目+二级评论数目
        }else{
            mTitleBar.getCenterTextView().setText("");
        }
    }

    /**
     * Ends both the refresh and the load-more indicator whichever one started the request, and
     * closes the loading dialog.
     */
    private void finalOperation(){
        mRecyclerView.onRefreshComplete();
        mRecyclerView.onLoadMoreComplete();
        dismissLoadingDialog();
    }
    /**
     * Hides the list, the bottom bar and the title count, and puts the default view in NETWORK
     * mode. Its onRefresh callback reruns initReplyData.
     */
    public void showDefaultNetWorkUnAvailableView(){
        mRecyclerView.setVisibility(View.GONE);
        hideBootomandTitle();
        if(mDefaultView != null){
            mRecyclerView.setVisibility(View.GONE);
            mDefaultView.setVisibility(View.VISIBLE);
            mDefaultView.setMode(GCommonDefaultView.Plusmode.NETWORK);
        }
    }

    /**
     * Shows the default view in LOADING mode in place of the list.
     */
    public void showLoadingView(){
        mRecyclerView.setVisibility(View.GONE);
        if(mDefaultView != null){
            mRecyclerView.setVisibility(View.GONE);
            mDefaultView.setVisibility(View.VISIBLE);
            mDefaultView.setMode(GCommonDefaultView.Plusmode.LOADING);
        }
    }

    /**
     * Terminal state for a topic the server reports as 404: hides the list, bottom bar and title
     * count, with no retry button.
     */
    public void showTopicDeleteView(){
        mRecyclerView.setVisibility(View.GONE);
        hideBootomandTitle();
        if(mDefaultView != null){
            mDefaultView.setVisibility(View.VISIBLE);
            mDefaultView.setMode(GCommonDefaultView.Plusmode.CUSTOM);
            mDefaultView.setRetryButtonVisiable(false);
            mDefaultView.setCustomCenterTitle(getString(R.string.topic_detail_already_delete));
            mDefaultView.setCustomImageResource(R.drawable.gt_emptyview_default);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventProxy.getDefault().unregister(this);
        // The dialog instance is shared, so it is cleared when this screen is destroyed.
        TopicDetailCommentDialog.getInstance().clearInstance();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receive(final SecondReplyBoardEvent event) {
        // The event is stored before the login check so that request code 1006 can replay it from
        // onActivityResult.
        secondReplyBoardEvent = event;
        onSecondReplyActivityResult(event);
    }

    private void onSecondReplyActivityResult(SecondReplyBoardEvent event) {
        if (CommonConfig.isLoggedIn()) {
            // Type 2 opens the dialog as a reply to a sub-thread, carrying the reply id, comment
            // id and the nickname being answered.
            TopicDetailCommentDialog.getInstance().show2(event.getTopicId(), event.getReplyId(), event.getCommentId(), event.getNickname(), 2, getSupportFragmentManager());
            TopicDetailCommentDialog.getInstance().setSendClickListener(this);
        } else {
            LoginBridge.startLogin(getContext(), 1006);
        }
    }

    @Override
    public void onSuccess(ReplyTopicResponse entity) {
        if (entity != null) {
            List<TopicBaseViewBean> mTopicBaseList = mTranslate.addReply2(entity.getData());
            notifyDateChange(mTopicBaseList);
        }
    }

    @Override
    public void onError(String msg, int errCode, String errSubCode, int Type, Bundle bundle) {
        if (Type == 2) {
            //二级评论
            secondCommentError(msg, errCode, errSubCode, bundle);
        } else {
            //一级评论
            oneCommentError(msg, errCode, errSubCode);
        }
    }

    private void oneCommentError(String msg, int errCode, String errSubCode) {
        // 403 means the topic can no longer be replied to, so the un-approved state is shown. A
        // 422 shows its message only for sub-code "1" and is silent otherwise; every other code
        // shows its message.
        if (errCode == 403) {
            ToastUtils.showText(msg);
            showLostView();
        } else if (errCode == 422) {
            if (!TextUtils.isEmpty(errSubCode)) {
                if ("1".equals(errSubCode)) {
                    ToastUtils.showText(msg);
                }
            }
        } else {
            ToastUtils.showText(msg);
        }
    }

    private void secondCommentError(String msg, int errCode, String errSubCode, Bundle bundle) {
        if (errCode == 403) {
            // The dialog's bundle supplies the ids of the reply target. Only sub-codes "3" and "4"
            // use them to drop stale items locally.
            String replyId = bundle.getString("replyId");
            String commentId = bundle.getString("commentId");
            if (!TextUtils.isEmpty(errSubCode)) {
                if ("2".equals(errSubCode)) {
                    //失效
                    showLostView();
                } else if ("3".equals(errSubCode)) {//原评论已被删除
                    deleteTopicReplayById(replyId);
                } else if ("4".equals(errSubCode)) {
                    //二级评论的发言被删除
                    deleteSubReplayById(replyId, commentId);
                }
            }
            // Shown for every 403, after any local cleanup, including sub-codes that trigger no
            // action.
            ToastUtils.showText(msg);
        } else if (errCode == 422) {
            if (!TextUtils.isEmpty(errSubCode)) {
                if ("1".equals(errSubCode)) {
                    ToastUtils.showText(msg);
                }
            }
        } else {
            ToastUtils.showText(msg);
        }
    }

    /**
     * 二级发言已失效
     *
     * @param replyId
     * @param commentId
     */
    private void deleteSubReplayById(String replyId, String commentId) {
        // Removes one sub-reply from the model and redraws. deleteComment's success path uses the
        // same model call.
        List<TopicBaseViewBean> mTopicBaseList = mTranslate.removeSubReply2(replyId, commentId);
        notifyDateChange(mTopicBaseList);
        // Closes the loading dialog if one is showing; this path can be reached without one.
        dismissLoadingDialog();
    }

    @Override
    public void onSecondSuccess(SecondReplyResponse entity) {
        if (entity != null) {
            List<TopicBaseViewBean> mTopicBaseList = mTranslate.addSubReply2(entity.getData());
            notifyDateChange(mTopicBaseList);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receive(GetMoreCommentEvent event) {
        // The event carries the parent reply id and that thread's own cursor. The page size is the
        // same 10 used for top-level pages.
        getMoreComment(event.getReplyId(), event.getPreRecodeTime(), pageSize);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receive(DeleteTopicReplyEvent event) {
        deleteReply(event.getTopicReplyId());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receive(final DeleteTopicSubReplyEvent event) {
        deleteComment(event.getTopicReplyId(), event.getCommentId());
    }

    /**
     * Deletes a top-level reply on the server, then updates the model. A loading dialog is shown
     * first, and every callback path closes it.
     */
    public void deleteReply(final String replyId) {
        showLoadingDialog();
        mService.deleteTopicReply(replyId).enqueue(new MCallback<GroupTopicSimpleDeleteBean>() {

            @Override
            protected void onSuccess(Response<GroupTopicSimpleDeleteBean> response, Call<GroupTopicSimpleDeleteBean> call) {
                ToastUtils.showText("");
                // After a successful delete, the rows returned by mTranslate.addText(replyId)
                // replace the adapter content.
                List<TopicBaseViewBean> mTopicBaseList = mTranslate.addText(replyId);
                notifyDateChange(mTopicBaseList);
                dismissLoadingDialog();
            }

            @Override
            protected void onError(int errCode, String msg, Call<GroupTopicSimpleDeleteBean> call) {
                ToastUtils.showText(msg);
                dismissLoadingDialog();
            }

            @Override
            public void onFailure(Call<GroupTopicSimpleDeleteBean> call, Throwable t) {
                t.printStackTrace();
                onFailureOperator(t);
                dismissLoadingDialog();

            }

            @Override
            protected void onResponseWithCode400(Response<GroupTopicSimpleDeleteBean> response, String msg, Call<GroupTopicSimpleDeleteBean> call) {
                // A 403 body error code "2" shows the un-approved state, and "3" drops the reply
                // locally. The message is shown for every 4xx response.
                if (response.code() == 403){
                    if (response.body() != null && response.body().getError() != null) {
                        String errorCode = response.body().getError().getCode();
                        if ("2".equals(errorCode)) {
                            showLostView();
                        } else if ("3".equals(errorCode)) {
                            deleteTopicReplayById(replyId);
                        }
                    }
                }
                ToastUtils.showText(msg);
                dismissLoadingDialog();
            }

        });
    }

    /**
     * Sets topicUnApprove and shows the un-approved state. It is used by the list request, post
     * errors, deletes and sub-reply paging.
     */
    public void showLostView(){
        topicUnApprove = true;
        showTopicUnApproveView();
    }

    /**
     * Removes a top-level reply from the model, redraws, and closes the loading dialog. Error
     * handlers use it when the server says the reply is gone.
     */
    private void deleteTopicReplayById(String replyId){
        List<TopicBaseViewBean> mTopicBaseList = mTranslate.removeReplyById(replyId);
        notifyDateChange(mTopicBaseList);
        dismissLoadingDialog();
    }

    /**
     * Only the default view is changed: the list and the bottom bar keep their current visibility.
     */
    private void showTopicUnApproveView() {
        if (mDefaultView != null) {
            mDefaultView.setVisibility(View.VISIBLE);
            mDefaultView.setMode(GCommonDefaultView.Plusmode.CUSTOM);
            mDefaultView.setRetryButtonVisiable(false);
            mDefaultView.setCustomCenterTitle(getString(R.string.topic_detail_un_approve_delete));
            mDefaultView.setCustomImageResource(R.drawable.gt_emptyview_default);
        }
    }
    /**
     * Used by the network and deleted states so the reply bar and the comment count disappear with
     * the list.
     */
    public void hideBootomandTitle(){
        mCommentContent.setVisibility(View.GONE);
        mTitleBar.getCenterTextView().setText("");
    }

    /**
     * The server call needs only commentId; replyId is kept to find the parent thread when
     * removing the sub-reply from the model.
     */
    public void deleteComment(final String replyId, final String commentId) {
        showLoadingDialog();
        mService.deleteSubTopicReply(commentId).enqueue(new MCallback<GroupTopicSimpleDeleteBean>() {

            @Override
            protected void onSuccess(Response<GroupTopicSimpleDeleteBean> response, Call<GroupTopicSimpleDeleteBean> call) {
                ToastUtils.showText("");
                List<TopicBaseViewBean> mTopicBaseList = mTranslate.removeSubReply2(replyId, commentId);
                notifyDateChange(mTopicBaseList);
                dismissLoadingDialog();
            }

            @Override
            protected void onError(int errCode, String msg, Call<GroupTopicSimpleDeleteBean> call) {
                ToastUtils.showText(msg);
                dismissLoadingDialog();
            }

            @Override
            public void onFailure(Call<GroupTopicSimpleDeleteBean> call, Throwable t) {
                onFailureOperator(t);
                dismissLoadingDialog();
            }

            @Override
            protected void onResponseWithCode400(Response<GroupTopicSimpleDeleteBean> response, String msg, Call<GroupTopicSimpleDeleteBean> call) {
                if (response.code() == 403){
                    if (response.body() != null && response.body().getError() != null) {
                        String errorCode = response.body().getError().getCode();
                        // Error code "2" shows the un-approved state. For the other codes only the
                        // message is shown.
                        if ("2".equals(errorCode)) {
                            showLostView();
                        } else if ("3".equals(errorCode)) {

                        }
                    }

                }
                dismissLoadingDialog();
                ToastUtils.showText(msg);
            }

        });
    }

    /**
     * Loads the next page of sub-replies under one reply. updateSubReplies2 merges them with the
     * server's remaining count and returns the rows to display.
     */
    public void getMoreComment(final String replayId, long preRecodeTime, int pageSize) {
        showLoadingDialog();
        mService.getMoreCommentData(replayId, preRecodeTime, pageSize)
                .enqueue(new MCallback<GroupCircleResponse>(GroupCircleResponse.class) {
                    @Override
                    protected void onSuccess(Response<GroupCircleResponse> response, Call<GroupCircleResponse> call) {
                        GroupCircleEntity  entity = response.body().getData();
                        List<TopicBaseViewBean> mTopicBaseList;
                        if (entity != null){
                            List<TopicSubReplyEntity> mTopicSubReply = entity.getTopicSubReplys();
                            if(mTopicSubReply != null){
                                mTopicBaseList = mTranslate.updateSubReplies2(mTopicSubReply, entity.getLeftCount());
                                notifyDateChange(mTopicBaseList);
                            }
                        }
                        dismissLoadingDialog();
                    }

                    @Override
                    protected void onError(int i, String s, Call<GroupCircleResponse> call) {
                        ToastUtils.showText(s);
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onFailure(Call<GroupCircleResponse> call, Throwable t) {
                        t.printStackTrace();
                        onFailureOperator(t);
                        dismissLoadingDialog();
                    }

                    @Override
                    protected void onResponseWithCode400(Response<GroupCircleResponse> response, String msg, Call<GroupCircleResponse> call) {
                        if (response.code() == 403){
                            if (response.body() != null && response.body().getError() != null) {
                                String errorCode = response.body().getError().getCode();
                                // This endpoint uses error codes "6" and "7" for the cases that
                                // deleteReply receives as "2" and "3".
                                if ("6".equals(errorCode)) {
                                    showLostView();
                                } else if ("7".equals(errorCode)) {
                                    //主发言被删除
                                    deleteTopicReplayById(replayId);
                                }
                            }
                        }
                        ToastUtils.showText(msg);
                        dismissLoadingDialog();
                    }
                });
    }

    /**
     * Checks the empty state, replaces every adapter row with the given list, then refreshes the
     * title count. This is the common tail of every local model change.
     */
    private void notifyDateChange( List<TopicBaseViewBean> mTopicBaseList){
        isShowNoData();
        mAdapter.clearItems();
        mAdapter.appendItems(mTopicBaseList);
        setTitileNum();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receive(final ReplayPraiseEvent event) {
        // The id is saved before the login check so that request code 1002 can retry the like
        // after login.
        replayId =  event.getReplayId();
        if (CommonConfig.isLoggedIn()) {
            if (event.isLike()) {
                // requestCode 0 makes replayLike toast errors. The retry from onActivityResult
                // passes 1002 instead.
                replayLike(replayId, 0);
            } else {
                cancelReplayLike(replayId);
            }
        } else {
            LoginBridge.startLogin(getContext(), 1002);
        }
    }

    private void cancelReplayLike(final String replayId) {
        // Type 5 is sent with the reply id. On success the adapter row and the model are both
        // updated, so a later rebuild keeps the unliked state; errors are ignored.
        TopicRequestHelper.getInstance().cancelLikeTopic(5, replayId, new ResultSubscriber<MBean>() {
            @Override
            public void onSuccess(MBean mBean) {
                mAdapter.updateReplyLikeCount(replayId, false);
                mTranslate.updateLike(replayId, false);
            }

            @Override
            public void onError(int errCode, String message) {

            }

            @Override
            public void onFailure(Throwable e) {
                onFailureOperator(e);
            }
        });
    }

    private void replayLike(final String replayId, final int requestCode) {
        FavourRequestBody request = new FavourRequestBody();
        request.setId(replayId);
        request.setType(5);
        // Both the adapter row and mTranslate are updated on success, so the like survives the
        // next notifyDateChange.
        TopicRequestHelper.getInstance().likeTopic(request, new ResultSubscriber<MBean>() {
            @Override
            public void onSuccess(MBean mBean) {
                mAdapter.updateReplyLikeCount(replayId, true);
                mTranslate.updateLike(replayId, true);
            }

            @Override
            public void onError(int errCode, String message) {
                // On the retry after login, an error marks the row as liked instead of toasting.
                // Otherwise the server's message is shown.
                if (requestCode == 1002) {
                    mAdapter.updateReplyLiked(replayId, true);
                } else {
                    ToastUtils.showText(message);
                }
            }

            @Override
            public void onFailure(Throwable e) {
                onFailureOperator(e);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (CommonConfig.isLoggedIn()) {
            mAdapter.notifyDataSetChanged();
            if (requestCode == 1004) {
                onActivityResultUpdateView();
            } else if (requestCode == 1002) {
                // Skipped when no praise event has stored an id yet.
                if (!TextUtils.isEmpty(replayId)) {
                    replayLike(replayId, requestCode);
                }
            } else if (requestCode == 1006) {
                // Replays the stored sub-reply request. If the stored event is null,
                // onSecondReplyActivityResult reads its getters on null.
                onSecondReplyActivityResult(secondReplyBoardEvent);
            }
        }
    }

    /**
     * Prints the throwable and shows the network toast, except for an IOException with message
     * "Canceled" or a SocketException with message "Socket closed". Classes are compared by exact
     * name, so a subclass with the same message still produces the toast.
     */
    private void onFailureOperator(Throwable e) {
        e.printStackTrace();
        if ((e.getClass().getName().equals(IOException.class.getName()) && e.getLocalizedMessage().equals("Canceled"
        )) || (e.getClass().getName().equals(SocketException.class.getName())) && e.getLocalizedMessage().equals("Socket closed")) {
        } else {
            ToastUtils.showResource(R.string.comm_request_network_unavaliable);
        }
    }
}
