package com.cyroza.ecmall.friendcircle.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cyroza.ecmall.friendcircle.R;
import com.cyroza.ecmall.friendcircle.model.api.FriendCircleService;
import com.cyroza.ecmall.friendcircle.model.bean.Components;
import com.cyroza.ecmall.friendcircle.model.bean.FriendMynamicDetailBean;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.mx.ixtero.MApi;
import com.mx.ixtero.MCallback;
import com.mx.telrozo.common.view.ui.GBaseActivity;

import org.cyroza.widget.GCommonTitleBar;

import retrofit2.Call;
import retrofit2.Response;

/**
 * One dynamic of the friend circle ("dynamicId"): its author and its text. A dynamic that is gone
 * (410) closes the page with "del", on which its opener says so.
 */
public class FriendCircleDetailActivity extends GBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_circle_detail);
        ((GCommonTitleBar) findViewById(R.id.titlebar)).setListener(new GCommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                if (action == 2) {
                    onBackPressed();
                }
            }
        });
        MApi.instance().getServiceV2(FriendCircleService.class)
                .getDynamicDetail(Long.parseLong(getIntent().getStringExtra("dynamicId")))
                .enqueue(new MCallback<FriendMynamicDetailBean>() {
                    @Override
                    protected void onSuccess(Response<FriendMynamicDetailBean> response, Call<FriendMynamicDetailBean> call) {
                        StringBuilder text = new StringBuilder();
                        for (Components component : response.body().data.components) {
                            if (component.getText() != null) {
                                text.append(component.getText());
                            }
                        }
                        if (response.body().data.user != null) {
                            ((TextView) findViewById(R.id.tv_nickname)).setText(response.body().data.user.nickname);
                        }
                        ((TextView) findViewById(R.id.tv_context)).setText(text);
                    }

                    @Override
                    protected void onError(int code, String msg, Call<FriendMynamicDetailBean> call) {
                        if (code == 410) {
                            setResult(RESULT_OK, new Intent().putExtra("del", true));
                            finish();
                        } else {
                            ToastUtils.showText(msg);
                        }
                    }

                    @Override
                    public void onFailure(Call<FriendMynamicDetailBean> call, Throwable t) {
                        ToastUtils.showResource(R.string.comm_request_network_unavaliable);
                    }
                });
    }
}
