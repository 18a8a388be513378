package com.cyroza.social.topic.view.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cyroza.mobile.widget.toast.ToastUtils;
import com.cyroza.social.R;
import com.cyroza.social.topic.model.TopicService;
import com.cyroza.social.topic.model.bean.TopicDetailRequestBody;
import com.mx.elnedex.legacy.model.bean.Components;
import com.mx.elnedex.legacy.model.bean.TopicEntity;
import com.mx.ixtero.MApi;
import com.mx.ixtero.MCallback;
import com.mx.telrozo.common.view.ui.GBaseActivity;

import org.cyroza.widget.GCommonTitleBar;

import retrofit2.Call;
import retrofit2.Response;

/**
 * A topic of a circle ("topicId"): its name, its author and its text.
 */
public class TopicDetailActivity extends GBaseActivity {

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
        TopicDetailRequestBody body = new TopicDetailRequestBody();
        body.setTopicId(getIntent().getStringExtra("topicId"));
        MApi.instance().getServiceV2(TopicService.class).getTopicDetail(body).enqueue(new MCallback<TopicEntity>() {
            @Override
            protected void onSuccess(Response<TopicEntity> response, Call<TopicEntity> call) {
                TopicEntity topic = response.body();
                titleBar.getCenterTextView().setText(topic.getName());
                if (topic.getUser() != null) {
                    ((TextView) findViewById(R.id.tv_topic_detail_user)).setText(topic.getUser().getNickname());
                }
                StringBuilder text = new StringBuilder();
                if (topic.getComponents() != null) {
                    for (Components component : topic.getComponents()) {
                        if ("text".equals(component.getType()) && component.getText() != null) {
                            text.append(component.getText());
                        }
                    }
                }
                ((TextView) findViewById(R.id.tv_topic_detail_text)).setText(text);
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
}
