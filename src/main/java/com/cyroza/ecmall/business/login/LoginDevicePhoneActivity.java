/*
 * Shows a login screen that asks the server for an agreement list each time it is created and
 * shows each entry as a tag; tapping a tag opens that agreement through AgreementUtils. A link to
 * other login methods starts LoginActivity for a result. dispatchLoginResult stores a non-null
 * login result in LoginManager. It then returns result code 1 with action "loginSuccess" and the
 * caller's "className" extra, and closes with a slide-down animation. The Back key closes with the
 * same animation. Any key press sets result 404 first, so Back leaves 404 as the result.
 */
package com.cyroza.ecmall.business.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.cyroza.ecmall.business.login.adapter.AgreementTagAdapter;
import com.cyroza.ecmall.business.login.bean.MyGomeQuickAccountAllBean;
import com.cyroza.ecmall.business.login.bean.MyGomeQuickAccountBean;
import com.cyroza.ecmall.business.login.task.QuickAccountTask;
import com.cyroza.ecmall.business.login.util.AgreementUtils;
import com.cyroza.ecmall.business.login.util.LoginViewUtils;
import com.cyroza.ecmall.core.app.AppState;
import com.cyroza.mobile.widget.view.flowlayout.FlowLayout;
import com.cyroza.mobile.widget.view.flowlayout.TagFlowLayout;
import com.cyroza.ecmall.login.R;
import com.cyroza.mobile.login.LoginManager;
import com.cyroza.mobile.login.LoginResult;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * Description: 设备区分的登录弹框，每次都请求协议列表
 */
public class LoginDevicePhoneActivity extends LoginBaseActivity implements View.OnClickListener, TagFlowLayout.OnTagClickListener {
    public static final String LOGIN_ACTION = "loginSuccess";


    /**
     * Tag view whose positions match contentList, because the adapter is built on that same list.
     */
    private TagFlowLayout loginTagFlow;
    /**
     * Null until the first non-empty response arrives; later responses are appended to it.
     */
    private List<MyGomeQuickAccountBean> contentList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mygome_devicephone_login);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        initView();
        requestGomeServiceAgree();
    }

    private void initView() {
        loginTagFlow = (TagFlowLayout) findViewById(R.id.login_pro_parent);
        loginTagFlow.setOnTagClickListener(this);
        // At most one tag can be selected at a time.
        loginTagFlow.setMaxSelectCount(1);
        findViewById(R.id.other_login_tv).setOnClickListener(this);
        initProtocalLocation();
    }


    private void initProtocalLocation() {
        LoginViewUtils.initProtocolLayout(this, (LinearLayout) findViewById(R.id.login_pro_text));

    }



    @Override
    public boolean onTagClick(View view, int position, FlowLayout parent) {
        // position indexes contentList directly, which holds only because the adapter and this
        // list are the same object.
        AgreementUtils.openAgreement(this,contentList.get(position));
        // Returning true marks the tap as handled.
        return true;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.common_title_btn_back_layout) {
           // Closes without finishWithAnim, so the slide-down animation is not applied here.
           finish();
        } else if (v.getId() == R.id.other_login_tv) {
            Intent intent = new Intent(LoginDevicePhoneActivity.this,LoginActivity.class);
            // Request code 5555 identifies the return from LoginActivity.
            startActivityForResult(intent,5555);
        }
        // Records every click with the analytics helper, whichever branch ran.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void dispatchLoginResult(LoginResult loginResult) {
        if (null != loginResult) {
            // With a null result the login state is left as it was, but success is still reported
            // to the caller.
            LoginManager.getInstance().updateLoginState(loginResult, null, AppState.getInstance().cache);
        }
        // Echoes the caller's "className" extra back so the caller can tell which screen started
        // the login.
        String className = getIntent().getStringExtra("className");
        Intent data = new Intent();
        data.putExtra("className", className);
        data.setAction(LOGIN_ACTION);
        setResult(1, data);
        finishWithAnim();
    }

    public void finishWithAnim() {
        // Calls the superclass finish directly, and overridePendingTransition must follow it to
        // replace the default exit transition.
        super.finish();
        overridePendingTransition(R.anim.login_no_anim, R.anim.from_bottom_out_only);
    }

    @Override
    public void onBackPressed() {
        finishWithAnim();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Runs before the superclass handles the key. A Back press therefore closes with result
        // 404 unless dispatchLoginResult has already set 1.
        setResult(404);
        return super.onKeyDown(keyCode, event);
    }
    private void requestGomeServiceAgree() {

        new QuickAccountTask(this, false, "register") {
            @Override
            public void updateUI(MyGomeQuickAccountAllBean result) {
                super.updateUI(result);
                // A null result means the load failed; the user gets a toast and no tags are
                // shown.
                if (result != null) {
                    LoginDevicePhoneActivity.this.setContenData(result.contentList);
                } else {
                    ToastUtils.showResource(LoginDevicePhoneActivity.this, R.string.data_load_fail_exception);
                }
            }
        }.exec();
    }

    private void setContenData(List<MyGomeQuickAccountBean> contentList) {
        // Null or empty lists are ignored and leave the current tags as they are.
        if (contentList != null && contentList.size() > 0) {
            if(this.contentList == null){
                this.contentList = contentList;
            }else {
                // For example, a first response with 3 entries and a second with 2 give 5 tags,
                // because the second list is appended to the first.
                this.contentList.addAll(contentList);
            }
            // A new adapter is built for each response so the tag view redraws with the full list.
            AgreementTagAdapter mAgreementTagAdapter = new AgreementTagAdapter(this, loginTagFlow, this.contentList);
            loginTagFlow.setAdapter(mAgreementTagAdapter);
        }
    }


}
