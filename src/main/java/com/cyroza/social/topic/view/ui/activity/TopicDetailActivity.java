package com.cyroza.social.topic.view.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Lifecycle;

import com.cyroza.mobile.core.callback.ResultSubscriber;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.cyroza.social.R;
import com.cyroza.social.topic.model.TopicService;
import com.cyroza.social.topic.model.bean.FavourRequestBody;
import com.cyroza.social.topic.model.bean.GroupTopicSimpleDeleteBean;
import com.cyroza.social.topic.model.bean.ReplyTopicResponse;
import com.cyroza.social.topic.model.bean.SecondReplyResponse;
import com.cyroza.social.topic.model.bean.TopicDetailRequestBody;
import com.cyroza.social.topic.model.bean.TopicReplyDataBean;
import com.cyroza.social.topic.utils.TopicDetailBuilder;
import com.cyroza.social.topic.utils.TopicRequestHelper;
import com.cyroza.social.topic.utils.TopicVideoPlayerManager;
import com.cyroza.social.topic.view.TopicBarRightView;
import com.cyroza.social.topic.view.TopicDetailBottomView;
import com.cyroza.social.topic.view.TopicDetailCommentDialog;
import com.cyroza.social.topic.view.ui.adapter.TopicDetailAdapter;
import com.cyroza.social.topic.view.ui.holder.topicdetail.TopicBaseViewHolder;
import com.cyroza.social.topic.view.ui.listener.OnDateChangeListener;
import com.cyroza.social.topic.viewmodel.event.DeleteTopicReplyEvent;
import com.cyroza.social.topic.viewmodel.event.DeleteTopicSubReplyEvent;
import com.cyroza.social.topic.viewmodel.event.ReplayPraiseEvent;
import com.cyroza.social.topic.viewmodel.event.SecondReplyBoardEvent;
import com.cyroza.social.topic.viewmodel.viewbean.topicdetail.TopicBaseViewBean;
import com.mx.elnedex.legacy.model.bean.TopicEntity;
import com.mx.brivevel.viewmodel.proxy.PTRRecyclerViewProxy;
import com.mx.ixtero.MApi;
import com.mx.ixtero.MBean;
import com.mx.ixtero.MCallback;
import com.mx.telrozo.common.view.ui.GBaseActivity;

import org.cyroza.widget.GCommonTitleBar;
import org.cyroza.widget.xlistview.GPullRefreshRecycleView;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * A topic of a circle ("topicId"): its rows (TopicDetailAdapter, built by TopicDetailBuilder: the
 * author, title, parts, labels, circle, then its first comments), the title bar's share and more
 * menu (TopicBarRightView) and the bottom bar's praise, comment and collect (TopicDetailBottomView,
 * which hands this screen to the comment dialog as its listener: a comment sent joins the rows).
 */
public class TopicDetailActivity extends GBaseActivity implements TopicDetailCommentDialog.OnSendClickListener, OnDateChangeListener {

    private TopicEntity topic;
    private TopicDetailBottomView bottomView;
    private TopicDetailBuilder builder;
    private TopicDetailAdapter<TopicBaseViewHolder> adapter;
    private final List<TopicBaseViewBean> topicBeans = new ArrayList<>();

    public static void gotoTopicDetailActivity(Context context, String topicId) {
        Intent intent = new Intent(context, TopicDetailActivity.class);
        intent.putExtra("topicId", topicId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_detail);
        final GCommonTitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setListener(new GCommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                if (action == 2) {
                    onBackPressed();
                }
            }
        });
        bottomView = findViewById(R.id.topic_detail_bottom);
        // the pull list with its header row, as the bottom bar's setRecycleView takes it: the adapter
        // names a row at its index plus one
        GPullRefreshRecycleView list = findViewById(R.id.rv_topic_detail);
        list.setPtrMode(PTRRecyclerViewProxy.PTRMode.TOP);
        adapter = new TopicDetailAdapter<>(this);
        list.setAdapter(adapter);
        bottomView.setRecycleView(list);
        builder = new TopicDetailBuilder(this);
        builder.setDateChangeListener(this);
        // the video row sets its player up once a screen
        TopicVideoPlayerManager.getInstance().setEnabled(true);
        final String topicId = getIntent().getStringExtra("topicId");
        TopicDetailRequestBody body = new TopicDetailRequestBody();
        body.setTopicId(topicId);
        MApi.instance().getServiceV2(TopicService.class).getTopicDetail(body).enqueue(new MCallback<TopicEntity>() {
            @Override
            protected void onSuccess(Response<TopicEntity> response, Call<TopicEntity> call) {
                topic = response.body();
                titleBar.getCenterTextView().setText(topic.getName());
                ((TopicBarRightView) titleBar.getRightCustomView()).setmTopicEntity(topic);
                // No file holds the goods drawer that the bar's goods entry opens: no goods count.
                bottomView.seeTopicEntity(topic, 0);
                bottomView.setVisibility(View.VISIBLE);
                topicBeans.clear();
                topicBeans.addAll(builder.build(topic));
                adapter.setItems(new ArrayList<>(topicBeans));
                builder.markTopicLoaded();
                loadReplies(topicId);
            }

            @Override
            protected void onError(int code, String msg, Call<TopicEntity> call) {
                ToastUtils.showText(msg);
            }

            @Override
            public void onFailure(Call<TopicEntity> call, Throwable t) {
                ToastUtils.showResource(R.string.comm_request_network_unavaliable);
            }
        });
    }

    /** The topic's first comments, newest first. */
    private void loadReplies(String topicId) {
        MApi.instance().getServiceV2(TopicService.class).getGroupCircleReplyListV2(topicId, 0, 5, null)
                .enqueue(new MCallback<TopicReplyDataBean>(TopicReplyDataBean.class) {
                    @Override
                    protected void onSuccess(Response<TopicReplyDataBean> response, Call<TopicReplyDataBean> call) {
                        builder.setReplyData(response.body() == null ? null : response.body().getData());
                        builder.markCommentsLoaded();
                    }

                    @Override
                    protected void onError(int code, String msg, Call<TopicReplyDataBean> call) {
                        ToastUtils.showText(msg);
                    }

                    @Override
                    public void onFailure(Call<TopicReplyDataBean> call, Throwable t) {
                        ToastUtils.showResource(R.string.comm_request_network_unavaliable);
                    }
                });
    }

    /** The topic's rows, then the comment rows given. */
    @Override
    public void onDateChange(List<TopicBaseViewBean> beans) {
        List<TopicBaseViewBean> rows = new ArrayList<>(topicBeans);
        rows.addAll(beans);
        adapter.setItems(rows);
    }

    /** The topic is gone (deleted, or its circle dissolved): its rows give way to a notice. */
    public void showLostView() {
        ToastUtils.showResource(R.string.topic_detail_already_delete);
        // the adapter's setItems keeps its rows for an empty list: they are emptied in place
        adapter.getItems().clear();
        adapter.setItems(new ArrayList<TopicBaseViewBean>());
        bottomView.setVisibility(View.GONE);
    }

    /** The more menu changed the topic's essence or upper flag: the topic and its title row follow. */
    public void refreshEssenceOrUpper(boolean essence, boolean upper) {
        topic.setEssence(essence);
        topic.setUpper(upper);
        adapter.updateTitleFlags(upper, essence);
    }

    /**
     * A comment's praise tapped on these rows (type 5, as the comments screen sends it): its row
     * follows at once. The comments screen, when opened over this one, answers its own taps.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receive(final ReplayPraiseEvent event) {
        if (!getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            return;
        }
        ResultSubscriber<MBean> praised = new ResultSubscriber<MBean>() {
            @Override
            public void onSuccess(MBean mBean) {
                adapter.updateReplyLike(event.getReplayId(), event.isLike());
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.showText(msg);
            }

            @Override
            public void onFailure(Throwable throwable) {
                ToastUtils.showResource(R.string.comm_request_network_unavaliable);
            }
        };
        if (event.isLike()) {
            FavourRequestBody request = new FavourRequestBody();
            request.setId(event.getReplayId());
            request.setType(5);
            TopicRequestHelper.getInstance().likeTopic(request, praised);
        } else {
            TopicRequestHelper.getInstance().cancelLikeTopic(5, event.getReplayId(), praised);
        }
    }

    /** A comment's 回复 on these rows opens the comment dialog for it, as the comments screen does. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receive(SecondReplyBoardEvent event) {
        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            TopicDetailCommentDialog.getInstance().show2(event.getTopicId(), event.getReplyId(), event.getCommentId(), event.getNickname(), 2, getSupportFragmentManager());
            TopicDetailCommentDialog.getInstance().setSendClickListener(this);
        }
    }

    /** A comment's 删除 on these rows: deleted, it leaves them, as on the comments screen. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receive(DeleteTopicReplyEvent event) {
        delete(MApi.instance().getServiceV2(TopicService.class).deleteTopicReply(event.getTopicReplyId()), event.getTopicReplyId(), null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receive(DeleteTopicSubReplyEvent event) {
        delete(MApi.instance().getServiceV2(TopicService.class).deleteSubTopicReply(event.getCommentId()), event.getTopicReplyId(), event.getCommentId());
    }

    private void delete(Call<GroupTopicSimpleDeleteBean> call, final String replyId, final String commentId) {
        if (!getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            return;
        }
        call.enqueue(new MCallback<GroupTopicSimpleDeleteBean>() {
            @Override
            protected void onSuccess(Response<GroupTopicSimpleDeleteBean> response, Call<GroupTopicSimpleDeleteBean> call) {
                onDateChange(commentId == null ? builder.removeReply(replyId) : builder.removeSubReply(replyId, commentId));
            }

            @Override
            protected void onError(int code, String msg, Call<GroupTopicSimpleDeleteBean> call) {
                ToastUtils.showText(msg);
            }

            @Override
            public void onFailure(Call<GroupTopicSimpleDeleteBean> call, Throwable t) {
                ToastUtils.showResource(R.string.comm_request_network_unavaliable);
            }
        });
    }

    @Override
    public void onSuccess(ReplyTopicResponse resp) {
        if (resp != null) {
            onDateChange(builder.addReply(resp.getData()));
        }
    }

    @Override
    public void onError(String message, int code, String errorCode, int model, Bundle bundle) {
        ToastUtils.showText(message);
    }

    @Override
    public void onSecondSuccess(SecondReplyResponse response) {
        if (response != null) {
            onDateChange(builder.addSubReply(response.getData()));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TopicVideoPlayerManager.getInstance().releasePlayer();
    }
}
