/*
 * Appraisal screen for one consultation. onCreate reads the id from the "currentConsultId" extra,
 * then initView wires the back button, builds the presenter and controller, and starts the fetch.
 * Fetched data is handed to the controller for display. When a save reply carries resCode "Y", the
 * screen returns RESULT_OK with a "msg" extra and closes; any other code shows the server's
 * message.
 */
package com.cyroza.im.customerservice.appraise.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.cyroza.common.config.CommonConfig;
import com.cyroza.ecmall.core.ui.activity.AbsSubActivity;
import com.cyroza.im.customerservice.appraise.bean.ImGroupChatAppraiseResponse;
import com.cyroza.im.customerservice.appraise.bean.ImSaveGroupChatAppraiseResponse;
import com.cyroza.im.customerservice.appraise.controller.CustomerServiceAppraiseController;
import com.cyroza.im.customerservice.appraise.presenter.AppraisePresenter;
import com.cyroza.mim.R;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.cyroza.widget.GCommonTitleBar;

/**
 * 客服评价
 */
public class CustomerServiceAppraiseActivity extends AbsSubActivity implements AppraiseView {

    private GCommonTitleBar titleImChatAppraiseTitleBar;
    private String mConsultId;
    private AppraisePresenter mPresenter;
    private CustomerServiceAppraiseController mController;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_activity_chat_appraise_view);
        // The extra may be absent, which leaves the field null; getmConsultId turns that into "".
        mConsultId = getIntent().getStringExtra("currentConsultId");
        initView();
    }

    /**
     * 初始化界面
     */
    private void initView() {
        // The back arrow in the title bar calls onBackPressed, then records the click for
        // analytics.
        titleImChatAppraiseTitleBar = (GCommonTitleBar) findViewById(R.id.im_chat_apppraise_title);
        titleImChatAppraiseTitleBar.getCenterTextView().setText("评价");
        titleImChatAppraiseTitleBar.getLeftImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                onBackPressed();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The presenter attaches this activity as its view, and the controller is created before
        // the fetch starts so that bindAppraise has a target when the response arrives.
        mPresenter = new AppraisePresenter(this, CustomerServiceAppraiseActivity.this);
        if (mPresenter != null) {
            mController = new CustomerServiceAppraiseController(this, mPresenter);
            mPresenter.getGroupChatAppraise();
        }
    }

    @Override
    public void loadbyGetGroupChatAppraiseSuccess(ImGroupChatAppraiseResponse imGroupChatAppraiseResponses) {
        // The presenter calls this only when dataInfo is non-null.
        mController.bindAppraise(imGroupChatAppraiseResponses);
    }

    @Override
    public void loadbySaveGroupChatAppraiseSuccess(ImSaveGroupChatAppraiseResponse imSaveGroupChatAppraiseResponse) {
        ImSaveGroupChatAppraiseResponse.DataInfoBean dataInfo = imSaveGroupChatAppraiseResponse.dataInfo;
        // Only the exact string "Y" counts as accepted; a null or different resCode goes to the
        // else branch and shows resMsg.
        if ("Y".equals(dataInfo.resCode)) {
            ToastUtils.showText("评价完成");
            Intent intent = new Intent();
            // The message is the current token followed by the completion text. The caller
            // receives it with RESULT_OK before the activity finishes.
            intent.putExtra("msg", CommonConfig.getToken() + "已评价完成");
            CustomerServiceAppraiseActivity.this.setResult(Activity.RESULT_OK, intent);
            CustomerServiceAppraiseActivity.this.finish();
        } else {
            ToastUtils.showText(dataInfo.resMsg);
        }
    }

    @Override
    public void loadGetAppraiseFail() {

    }

    @Override
    public void loadSaveAppraiseFail() {
        ToastUtils.showText("评价失败");
    }

    @Override
    public String getmConsultId() {
        // Null and empty ids both become "", so requests never carry a null consultId.
        return TextUtils.isEmpty(mConsultId) ? "" : mConsultId;
    }

    /**
     * Changes the id used by every request made after this call.
     */
    public void setmConsultId(String mConsultId) {
        this.mConsultId = mConsultId;
    }

}
