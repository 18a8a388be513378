/*
 * Shows a circle's details, loaded by the circle id from the "groupId" extra each time the screen
 * resumes. onSuccess fills the title, introduction, category, creator and member count. It also
 * wires the members row to the member list with the circle's id, name, icon and whether the user
 * created it. Only when the creator id matches the signed-in user id does it show the name row and
 * make the name and introduction rows open their edit screens. Request errors show the server's
 * message, and failures show a network text.
 */
package com.cyroza.social.circle.legacy.view.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.com.cyroza.dalmevan.api.CallbackV2;

import com.cyroza.common.config.CommonConfig;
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
 * category, creator and member count. Its members row opens the member list; its creator may
 * change the name and the introduction from their rows.
 */
public class GroupDetailActivity extends GBaseActivity {
    private GCommonTitleBar titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_detail);
        titleBar = findViewById(R.id.title_bar);
        // Action 2 of the title bar leads back; every other action is ignored.
        titleBar.setListener(new GCommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                if (action == 2) {
                    onBackPressed();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        // Loading here, not in onCreate, makes the page reload each time it returns to the front,
        // so a name or introduction changed in the edit screens shows on return.
        super.onResume();
        // A missing "groupId" extra makes getStringExtra return null, which is then sent as the
        // circle id.
        MApi.instance().getServiceV2(CircleService.class).getCircleHomePageInfo(getIntent().getStringExtra("groupId"))
                .enqueue(new CallbackV2<GroupPageEntity>() {
                    @Override
                    protected void onSuccess(Response<GroupPageEntity> response, Retrofit retrofit) {
                        // The circle comes from the answer's data and is final so the click
                        // listeners below can capture it.
                        final GroupEntity group = response.body().getData();
                        titleBar.getCenterTextView().setText(group.getName());
                        ((TextView) findViewById(R.id.tv_group_detail_intro)).setText(group.getIntroduction());
                        ((TextView) findViewById(R.id.tv_group_detail_category)).setText(group.getCategory() == null ? "" : group.getCategory().getName());
                        ((TextView) findViewById(R.id.tv_group_detail_creator)).setText(group.getUser() == null ? "" : group.getUser().getNickname());
                        ((TextView) findViewById(R.id.tv_group_detail_members)).setText(String.valueOf(group.getMemberQuantity()));
                        // The creator id is turned into a string before the compare; e.g. creator
                        // 1024 and user id "1024" make the user the admin.
                        final boolean isAdmin = String.valueOf(group.getCreaterId()).equals(CommonConfig.getUserId());
                        // The members row opens for every viewer, and isAdmin travels along in the
                        // "isAdmin" extra.
                        findViewById(R.id.ll_group_detail_members).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startActivity(new Intent(GroupDetailActivity.this, GroupMemberListActivity.class)
                                        .putExtra("groupId", group.getId()).putExtra("groupName", group.getName())
                                        .putExtra("groupAvatarUrl", group.getIcon()).putExtra("isAdmin", isAdmin));
                            }
                        });
                        // For anyone else, the name row is not made visible here, and neither the
                        // name row nor the introduction row gets a listener from this code.
                        if (isAdmin) {
                            ((TextView) findViewById(R.id.tv_group_detail_name)).setText(group.getName());
                            findViewById(R.id.ll_group_detail_name).setVisibility(View.VISIBLE);
                            // The edit screen is told which field to change through the "type"
                            // extra, and it receives the current name as "oldGroupName".
                            findViewById(R.id.ll_group_detail_name).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    startActivity(new Intent(GroupDetailActivity.this, GroupInfoModifyActivity.class)
                                            .putExtra("type", GroupInfoModifyActivity.MODIFY_GROUP_NAME)
                                            .putExtra("groupId", group.getId()).putExtra("oldGroupName", group.getName()));
                                }
                            });
                            findViewById(R.id.ll_group_detail_intro).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The introduction has its own edit screen, which receives the
                                    // current text as "oldIntro".
                                    startActivity(new Intent(GroupDetailActivity.this, GroupDetailIntroModifyActivity.class)
                                            .putExtra("groupId", group.getId()).putExtra("oldIntro", group.getIntroduction()));
                                }
                            });
                        }
                    }

                    @Override
                    protected void onError(int code, String message, Retrofit retrofit) {
                        // onError shows the message the server sent.
                        ToastUtils.showText(message);
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        // A request that fails outright shows the common network-unavailable text.
                        ToastUtils.showResource(R.string.comm_request_network_unavaliable);
                    }
                });
    }
}
