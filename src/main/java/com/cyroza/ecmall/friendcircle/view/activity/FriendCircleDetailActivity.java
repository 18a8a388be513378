/*
 * Shows one friend circle dynamic, with its author's nickname, its text joined from its
 * components, and its replies, fetched by the "dynamicId" intent extra. onCreate wires the title
 * bar and, when "showReplayDialog" is set, opens the shared reply keyboard before the first load.
 * A sent reply goes to the server with the same id, and on success the keyboard is cleared and
 * load runs again, so the new reply appears in the refreshed list. A 410 from the server ends the
 * page with RESULT_OK and "del" set to true, and other errors show a toast.
 */
package com.cyroza.ecmall.friendcircle.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cyroza.ecmall.friendcircle.R;
import com.cyroza.ecmall.friendcircle.model.api.FriendCircleService;
import com.cyroza.ecmall.friendcircle.model.bean.Components;
import com.cyroza.ecmall.friendcircle.model.bean.FriendMynamicDetailBean;
import com.cyroza.ecmall.friendcircle.model.bean.ReplyBean;
import com.cyroza.ecmall.friendcircle.model.bean.ReplysEntity;
import com.cyroza.ecmall.friendcircle.model.bean.response.DynamicReplayRequestBean;
import com.cyroza.ecmall.friendcircle.widget.FriendCircleReplyKeyBoard;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.mx.ixtero.MApi;
import com.mx.ixtero.MCallback;
import com.mx.telrozo.common.view.ui.GBaseActivity;

import org.cyroza.widget.GCommonTitleBar;

import retrofit2.Call;
import retrofit2.Response;

/**
 * One dynamic of the friend circle ("dynamicId"): its author, its text and its replies. A dynamic that
 * is gone (410) closes the page with "del", on which its opener says so. With "showReplayDialog" the
 * reply keyboard opens on it: a reply sent is shown under the dynamic.
 */
public class FriendCircleDetailActivity extends GBaseActivity {
    /**
     * The layout must provide titlebar, tv_nickname, tv_context and tv_replies, since load and the
     * title bar look them up by id.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_circle_detail);
        ((GCommonTitleBar) findViewById(R.id.titlebar)).setListener(new GCommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                // Only title bar action 2 is handled, as a back press; other actions are ignored.
                if (action == 2) {
                    onBackPressed();
                }
            }
        });
        // The keyboard is a shared singleton, so initView binds it to this activity before
        // showReply uses it.
        if (getIntent().getBooleanExtra("showReplayDialog", false)) {
            FriendCircleReplyKeyBoard.getInstance().initView(this);
            FriendCircleReplyKeyBoard.getInstance().showReply(getString(R.string.friend_circle_reply), new FriendCircleReplyKeyBoard.DataSendListener() {
                @Override
                public void onSend(String content) {
                    reply(content);
                }
            });
        }
        // Loads after the keyboard setup; the dynamic's text fills in when the request returns.
        load();
    }

    private void load() {
        // "dynamicId" must be a decimal string extra; parseLong throws on a missing or non-numeric
        // value.
        MApi.instance().getServiceV2(FriendCircleService.class)
                .getDynamicDetail(Long.parseLong(getIntent().getStringExtra("dynamicId")))
                .enqueue(new MCallback<FriendMynamicDetailBean>() {
                    @Override
                    protected void onSuccess(Response<FriendMynamicDetailBean> response, Call<FriendMynamicDetailBean> call) {
                        StringBuilder text = new StringBuilder();
                        // Only components with text add to the body; others, such as media parts,
                        // add nothing.
                        for (Components component : response.body().data.components) {
                            if (component.getText() != null) {
                                text.append(component.getText());
                            }
                        }
                        // A dynamic without a user keeps whatever nickname text the layout shows.
                        if (response.body().data.user != null) {
                            ((TextView) findViewById(R.id.tv_nickname)).setText(response.body().data.user.nickname);
                        }
                        ((TextView) findViewById(R.id.tv_context)).setText(text);
                        StringBuilder replies = new StringBuilder();
                        // Each reply becomes a line "nickname：contents", for example a reply "hi"
                        // from Ann gives "Ann：hi", and a reply without a user starts with the
                        // full-width colon.
                        for (ReplysEntity reply : response.body().data.replys) {
                            replies.append(reply.user == null ? "" : reply.user.nickname).append("：").append(reply.contents).append('\n');
                        }
                        ((TextView) findViewById(R.id.tv_replies)).setText(replies);
                    }

                    @Override
                    protected void onError(int code, String msg, Call<FriendMynamicDetailBean> call) {
                        // 410 means the dynamic is gone, so the page closes and tells its opener
                        // through the "del" extra.
                        if (code == 410) {
                            setResult(RESULT_OK, new Intent().putExtra("del", true));
                            finish();
                        } else {
                            ToastUtils.showText(msg);
                        }
                    }

                    @Override
                    public void onFailure(Call<FriendMynamicDetailBean> call, Throwable t) {
                        // Network failures show a fixed message instead of the throwable's text.
                        ToastUtils.showResource(R.string.comm_request_network_unavaliable);
                    }
                });
    }

    private void reply(String content) {
        DynamicReplayRequestBean bean = new DynamicReplayRequestBean();
        // The entry id is sent as the same string extra, without parsing.
        bean.entryId = getIntent().getStringExtra("dynamicId");
        bean.contents = content;
        MApi.instance().getServiceV2(FriendCircleService.class).replayDynamic(bean).enqueue(new MCallback<ReplyBean>() {
            @Override
            protected void onSuccess(Response<ReplyBean> response, Call<ReplyBean> call) {
                // The input is cleared only after the server accepts the reply, so a failed send
                // keeps the typed text.
                FriendCircleReplyKeyBoard.getInstance().clearInput();
                load();
            }

            @Override
            protected void onError(int code, String msg, Call<ReplyBean> call) {
                ToastUtils.showText(msg);
            }

            @Override
            public void onFailure(Call<ReplyBean> call, Throwable t) {
                ToastUtils.showResource(R.string.comm_request_network_unavaliable);
            }
        });
    }
}
