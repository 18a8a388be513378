/*
 * Shows an authorization notice screen that is opened for a result and makes the user tick a
 * consent checkbox before an authorization request is sent. The checkbox's checked state controls
 * whether the authorize button is enabled, and a tap on the button checks the box again, showing a
 * toast if it is unticked. Tapping the notice text opens a web page whose address is built from
 * the WAP server base URL. When the response reports success with a non-null body, the activity
 * sets OVERSEA_AUTH_SUCESS_RESULT_CODE as its result and finishes; otherwise it shows the server
 * message and stays open.
 */
package com.cyroza.ecmall.shopping.shopcart.overseaauthentication;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.cyroza.ecmall.business.bridge.hybrid.HybridNavigator;
import com.cyroza.ecmall.core.app.AppConfig2;
import com.cyroza.ecmall.core.task.response.BaseResponse;
import com.cyroza.ecmall.core.ui.activity.AbsSubActivity;
import com.cyroza.ecmall.core.widget.titleBar.template.TitleLeftTemplateBack;
import com.cyroza.ecmall.core.widget.titleBar.template.TitleMiddleTemplate;
import com.cyroza.ecmall.shopping.shopcart.task.OverseasAuthorizeTask;
import com.cyroza.ecmall.shoppingcart.R;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class OverseasAuthActivity extends AbsSubActivity implements View.OnClickListener {

    /**
     * Request code that jump passes to startActivityForResult; the calling activity's
     * onActivityResult should match on it.
     */
    public static final int REQUEST_CODE = 10000;
    /**
     * Set only on a successful response with a non-null bean; leaving the screen any other way,
     * such as with back, keeps Android's default result.
     */
    public static final int OVERSEA_AUTH_SUCESS_RESULT_CODE = 10001;

    private CheckBox mShouQuanCheckbox;
    private Button mShouQuanBtn;
    private TextView mXuzhiText;
    private OverseasAuthorizeTask overseasAuthorizeTask = null;

    /**
     * The context is cast to Activity, so an application or service context throws
     * ClassCastException; the result goes back to that activity's onActivityResult.
     */
    public static void jump(Context context) {
        Intent intent = new Intent(context, OverseasAuthActivity.class);
        ((Activity) context).startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sc_shopcart_overseas_auth);
        initView();
        initListener();
    }

    private void initView() {
        initTitle();
        this.mShouQuanCheckbox = (CheckBox) findViewById(R.id.shouquanxuzhi_checkbox);
        this.mShouQuanBtn = (Button) findViewById(R.id.shouquan_btn);
        this.mXuzhiText = (TextView) findViewById(R.id.tv_oversea_xuzhi);

    }

    private void initTitle() {
        addTitleLeft(new TitleLeftTemplateBack(this));
        addTitleMiddle(new TitleMiddleTemplate(this, "授权须知"));
    }

    private void initListener() {
        this.mShouQuanBtn.setOnClickListener(this);
        this.mXuzhiText.setOnClickListener(this);
        this.mShouQuanCheckbox.setOnClickListener(this);
        this.mShouQuanCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Keeps the button's enabled state in step with the checkbox; until the first
                // change, the button keeps the state the layout gives it.
                OverseasAuthActivity.this.mShouQuanBtn.setEnabled(isChecked);
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();

        if(id == R.id.shouquan_btn){
            // A second guard for taps that reach the button while the box is unticked, for example
            // if the layout starts the button enabled.
            if (!this.mShouQuanCheckbox.isChecked()) {
                ToastUtils.showText(this, "请勾选国美海外购授权须知");
            } else {
                overseasAuthorize();
            }
        } else if(id == R.id.tv_oversea_xuzhi){
            HybridNavigator.openWapSalesWithName(this, "国美海外购授权须知", AppConfig2.URL_WAP_SERVER + "/xuzhi.html", "");
        }
        // The checkbox is also registered as a click listener, so its clicks match neither branch
        // and only reach this tracking call.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void overseasAuthorize() {
        // A previous task that has not reached FINISHED is cancelled before the field is replaced,
        // so repeated taps do not leave an earlier request running that the field no longer refers
        // to.
        if (overseasAuthorizeTask != null && overseasAuthorizeTask.getStatus() != AsyncTask.Status.FINISHED) {
            overseasAuthorizeTask.cancel(true);
        }
        overseasAuthorizeTask = new OverseasAuthorizeTask(this, true) {
            @Override
            public void onPost(boolean isSuccess,
                               BaseResponse bean, String message) {
                // Success needs both the flag and a non-null bean; a true flag with a null bean
                // goes to the toast branch.
                if (isSuccess && bean != null ) {
                    OverseasAuthActivity.this.setResult(OVERSEA_AUTH_SUCESS_RESULT_CODE);
                    OverseasAuthActivity.this.finish();
                } else {
                    ToastUtils.showText(OverseasAuthActivity.this, message);
                }
            }
        };
        overseasAuthorizeTask.exec();
    }
}
