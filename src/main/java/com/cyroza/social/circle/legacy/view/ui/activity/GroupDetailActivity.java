package com.cyroza.social.circle.legacy.view.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.com.cyroza.dalmevan.api.CallbackV2;

import com.cyroza.mobile.widget.toast.ToastUtils;
import com.cyroza.social.R;
import com.cyroza.social.circle.legacy.model.bean.GroupPageEntity;
import com.cyroza.social.circle.model.CircleService;
import com.mx.ixtero.MApi;
import com.mx.telrozo.common.view.ui.GBaseActivity;
import com.mx.velrivex.legacy.model.bean.GroupEntity;

import org.cyroza.widget.GCommonTitleBar;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * A circle's details ("groupId"), opened from its home page by a member: its name, introduction,
 * category, creator and member count.
 */
public class GroupDetailActivity extends GBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_detail);
        final GCommonTitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setListener(new GCommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                if (action == 2) {
                    onBackPressed();
                }
            }
        });
        MApi.instance().getServiceV2(CircleService.class).getCircleHomePageInfo(getIntent().getStringExtra("groupId"))
                .enqueue(new CallbackV2<GroupPageEntity>() {
                    @Override
                    protected void onSuccess(Response<GroupPageEntity> response, Retrofit retrofit) {
                        GroupEntity group = response.body().getData();
                        titleBar.getCenterTextView().setText(group.getName());
                        ((TextView) findViewById(R.id.tv_group_detail_intro)).setText(group.getIntroduction());
                        ((TextView) findViewById(R.id.tv_group_detail_category)).setText(group.getCategory() == null ? "" : group.getCategory().getName());
                        ((TextView) findViewById(R.id.tv_group_detail_creator)).setText(group.getUser() == null ? "" : group.getUser().getNickname());
                        ((TextView) findViewById(R.id.tv_group_detail_members)).setText(String.valueOf(group.getMemberQuantity()));
                    }

                    @Override
                    protected void onError(int code, String message, Retrofit retrofit) {
                        ToastUtils.showText(message);
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        ToastUtils.showResource(R.string.comm_request_network_unavaliable);
                    }
                });
    }
}
