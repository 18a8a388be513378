/*
 * Base screen for binding an account through one-key login; subclasses supply the bind itself,
 * back handling, the switch to another login and the agreement request. onCreate inflates the
 * layout and wires the views, picks the logo, takes the OneKeyLoginWorker singleton, then parses
 * LoginManager's prefetched mobile info into the masked number, the operator label and one
 * agreement entry. That list is handed to the abstract agreement request. setContentData and
 * setProtocolTopTip fill the tag flow and the checkbox text, and updateLoginTagFlow also collects
 * agreement names for the toast shown when binding is attempted without consent.
 */
package com.cyroza.ecmall.business.login.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyroza.ecmall.business.login.LoginBaseActivity;
import com.cyroza.ecmall.business.login.adapter.AgreementTagAdapter;
import com.cyroza.ecmall.business.login.bean.MyGomeQuickAccountBean;
import com.cyroza.ecmall.business.login.oneKeyLogin.OneKeyLoginWorker;
import com.cyroza.ecmall.business.login.oneKeyLogin.bean.MobilePreInfoWrapper;
import com.cyroza.ecmall.business.login.util.AgreementUtils;
import com.cyroza.ecmall.business.login.util.LoginTrackUtils;
import com.cyroza.ecmall.business.login.util.LoginViewUtils;
import com.cyroza.ecmall.core.app.AppState;
import com.cyroza.ecmall.core.util.LogUtils;
import com.cyroza.mobile.widget.view.flowlayout.FlowLayout;
import com.cyroza.mobile.widget.view.flowlayout.TagFlowLayout;
import com.cyroza.ecmall.core.widget.titleBar.template.TitleLeftTemplateBack;
import com.cyroza.ecmall.login.R;
import com.cyroza.mobile.frame.util.NetworkUtils;
import com.cyroza.mobile.login.LoginManager;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class OneKeyLoginForBindActivity extends LoginBaseActivity implements View.OnClickListener, TagFlowLayout.OnTagClickListener {

    /**
     * Assigned in onCreate after the views are set up, so it is null until then.
     */
    public OneKeyLoginWorker oneKeyLoginWorker;
    private TextView textTopTips;
    private ImageView ivLoginIcon;
    private TextView tvMobileSecretNum;
    private TextView tvMobileOperatorType;
    private Button oneKeyLoginButton;
    private TextView tvOtherTypeLogin;
    private LinearLayout lvProtocolCheckBoxContainer;
    private CheckBox loginAgreeCheckbox;
    private String from = "";
    private TagFlowLayout loginTagFlow;

    /**
     * Default operator label, kept when telecom is missing or not one of the three recognised
     * values.
     */
    String operatorType = "中国移动提供认证服务";
    /**
     * onTagClick looks up entries here by the tapped tag's position, so the tag flow must be built
     * from a list in the same order.
     */
    private List<MyGomeQuickAccountBean> contentList = new ArrayList<>();
    private String mobilePreInfo;
    /**
     * Recreated empty by handleMobilePreInfo and appended to by updateLoginTagFlow, so
     * handleMobilePreInfo must run before updateLoginTagFlow. Its text is shown in the consent
     * toast.
     */
    private StringBuilder agreementServiceBuilder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_one_key_login_bind_base);
        // initView runs first because the listener and logo setup dereference the views it finds.
        initView();
        initViewClickListeners();
        initLoginIcon();
        oneKeyLoginWorker = OneKeyLoginWorker.getInstance();
        handleMobilePreInfo();
    }

    private void initViewClickListeners() {
        oneKeyLoginButton.setOnClickListener(this);
        tvOtherTypeLogin.setOnClickListener(this);
        lvProtocolCheckBoxContainer.setOnClickListener(this);
        loginTagFlow.setOnTagClickListener(this);
        // Tag clicks open agreements rather than toggle a selection, and at most one tag can be
        // selected.
        loginTagFlow.setMaxSelectCount(1);
    }

    public void handleMobilePreInfo() {
        agreementServiceBuilder = new StringBuilder();
        MobilePreInfoWrapper mobilePreInfoWrapper = LoginManager.getInstance().getMobilePreInfo();
        if (mobilePreInfoWrapper != null) {
            mobilePreInfo = mobilePreInfoWrapper.getMobilePreInfo();
        }
        // For example, {"number":"masked","telecom":"CUCC","protocolName":"X","protocolUrl":"u"}
        // sets the CUCC label and leaves contentList holding one entry "《X》" linked to "u".
        // Malformed JSON is printed and leaves the views and list unchanged. The agreement request
        // is made either way, possibly with an empty list.
        if (!TextUtils.isEmpty(mobilePreInfo)) {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(mobilePreInfo);
                String number = jsonObject.optString("number");
                String protocolName = jsonObject.optString("protocolName");
                String protocolUrl = jsonObject.optString("protocolUrl");
                String telecom = jsonObject.optString("telecom");
                if (!TextUtils.isEmpty(telecom)) {
                    if ("CTCC".equals(telecom)) {
                        operatorType = "天翼账号提供认证服务";
                    } else if ("CUCC".equals(telecom)) {
                        operatorType = "中国联通提供认证服务";
                    } else if ("CMCC".equals(telecom)) {
                        operatorType = "中国移动提供认证服务";
                    }
                }
                tvMobileSecretNum.setText(number);
                tvMobileOperatorType.setText(operatorType);
                if (!TextUtils.isEmpty(protocolName)) {
                    LogUtils.logInfo("LoginDataManager", "protocolName is " + protocolName);
                    MyGomeQuickAccountBean myGomeQuickAccountBean = new MyGomeQuickAccountBean("《" + protocolName + "》", protocolUrl, "");
                    // Clearing before adding keeps at most one entry, the operator agreement from
                    // the latest parse.
                    if (!contentList.isEmpty()) {
                        contentList.clear();
                    }
                    if (!contentList.contains(myGomeQuickAccountBean)) {
                        contentList.add(myGomeQuickAccountBean);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        requestGomeServiceAgree(contentList);
    }

    /**
     * 设置顶部登录协议提示
     */
    public void setProtocolTopTip(CharSequence spannableStringBuilder) {
        loginAgreeCheckbox.setText(spannableStringBuilder);
    }

    public void setContentData(List<MyGomeQuickAccountBean> loginBeans) {
        // Null or empty lists are ignored, leaving the current adapter in place.
        if (loginBeans != null && loginBeans.size() > 0) {
            updateLoginTagFlow(loginBeans);
        }
    }

    public void updateLoginTagFlow(List<MyGomeQuickAccountBean> tags) {
        // Each call installs a new adapter, but the names are appended tab-separated to the
        // existing builder without clearing it, so repeated calls accumulate names.
        AgreementTagAdapter agreementTagAdapter = new AgreementTagAdapter(this, loginTagFlow, tags);
        loginTagFlow.setAdapter(agreementTagAdapter);
        for (MyGomeQuickAccountBean bean : tags) {
            agreementServiceBuilder.append(bean.content);
            agreementServiceBuilder.append("\t");
        }
    }

    @Override
    public boolean onTagClick(View view, int i, FlowLayout flowLayout) {
        AgreementUtils.openAgreement(this, contentList.get(i));
        // Returning true marks the tap as handled.
        return true;
    }

    public void initLoginIcon() {
        // Offline sets the bundled logo first, and the branch below may still replace it. A
        // non-empty logoUrl from LoginManager's validationResult is loaded remotely; otherwise the
        // bundled logo is used.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ivLoginIcon.setImageResource(R.drawable.icon_login_logo);
        }
        if (LoginManager.getInstance() != null && LoginManager.getInstance().validationResult != null) {
            String logoUrl = LoginManager.getInstance().validationResult.logoUrl;
            if (!TextUtils.isEmpty(logoUrl)) {
                LoginViewUtils.initLogoView(this, ivLoginIcon);
                LoginViewUtils.loadLogo(this, logoUrl, ivLoginIcon);
            } else {
                ivLoginIcon.setImageResource(R.drawable.icon_login_logo);
            }
        } else {
            ivLoginIcon.setImageResource(R.drawable.icon_login_logo);
        }
    }

    private void initView() {
        initTitle();
        textTopTips = (TextView) findViewById(R.id.tv_bind_account_tips);
        ivLoginIcon = (ImageView) findViewById(R.id.login_icon_iv);
        tvMobileSecretNum = (TextView) findViewById(R.id.mobile_number_secret_text);
        tvMobileOperatorType = (TextView) findViewById(R.id.mobile_number_operator_type_text);
        oneKeyLoginButton = (Button) findViewById(R.id.onekey_login_submit);
        tvOtherTypeLogin = (TextView) findViewById(R.id.other_login_tv);

        lvProtocolCheckBoxContainer = (LinearLayout) findViewById(R.id.layout_protocol_container);
        loginAgreeCheckbox = (CheckBox) findViewById(R.id.login_agree_check);
        loginTagFlow = (TagFlowLayout) findViewById(R.id.login_pro_parent);

        tvOtherTypeLogin.setText(R.string.change_other_phone);
        oneKeyLoginButton.setText(R.string.one_key_bind);
    }

    private void initTitle() {
        addTitleLeft(new TitleLeftTemplateBack(this, new TitleLeftTemplateBack.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                failBack();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        }));
        setHideLine(true);
        TextView textTitle = (TextView) findViewById(R.id.tv_page_title);
        textTitle.setText(R.string.login_bind_gome_account);
    }

    protected abstract void requestGomeServiceAgree(List<MyGomeQuickAccountBean> personalBeanList);

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        // Tapping anywhere on the agreement row toggles the checkbox.
        if (id == R.id.layout_protocol_container) {//勾选协议

            loginAgreeCheckbox.setChecked(!loginAgreeCheckbox.isChecked());
        } else if (id == R.id.onekey_login_submit) {//点击一键登录
            // Binding needs consent; without it a toast lists the collected agreement names. The
            // click is tracked before the early return because the tracking call at the end is
            // skipped.
            if (!loginAgreeCheckbox.isChecked()) {
                ToastUtils.showText("请勾选并同意\n " + agreementServiceBuilder.toString());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            exeOneKeyLoginForBind();
        } else if (id == R.id.other_login_tv) {//点击其他登录方式
            switchToOriginLoginPage();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Each recognised from value maps to a fixed channel code from 4 to 9, and analysis "Y"
     * selects the call that takes an extra empty argument. Nothing is tracked when the cached
     * DYN_USER_ID is empty or when from matches none of the six values.
     */
    public void analysisCode(String analysis) {
        String customerId = AppState.getInstance().cache.get("DYN_USER_ID");
        if (!TextUtils.isEmpty(customerId)) {
            if ("alipay".equals(from)) {
                if ("Y".equals(analysis)) {
                    LoginTrackUtils.trackAnalysisWithExtra(this, customerId, "9", "");
                } else {
                    LoginTrackUtils.trackAnalysis(this, customerId, "9");
                }
            } else if ("qq".equals(from)) {
                if ("Y".equals(analysis)) {
                    LoginTrackUtils.trackAnalysisWithExtra(this, customerId, "4", "");
                } else {
                    LoginTrackUtils.trackAnalysis(this, customerId, "4");
                }
            } else if ("weixin".equals(from)) {
                if ("Y".equals(analysis)) {
                    LoginTrackUtils.trackAnalysisWithExtra(this, customerId, "5", "");
                } else {
                    LoginTrackUtils.trackAnalysis(this, customerId, "5");
                }
            } else if ("weibo".equals(from)) {
                if ("Y".equals(analysis)) {
                    LoginTrackUtils.trackAnalysisWithExtra(this, customerId, "6", "");
                } else {
                    LoginTrackUtils.trackAnalysis(this, customerId, "6");
                }
            } else if ("gomePay".equals(from)) {
                if ("Y".equals(analysis)) {
                    LoginTrackUtils.trackAnalysisWithExtra(this, customerId, "7", "");
                } else {
                    LoginTrackUtils.trackAnalysis(this, customerId, "7");
                }
            } else if ("jixin".equals(from)) {
                if ("Y".equals(analysis)) {
                    LoginTrackUtils.trackAnalysisWithExtra(this, customerId, "8", "");
                } else {
                    LoginTrackUtils.trackAnalysis(this, customerId, "8");
                }
            }
        }
    }

    /**
     * Invoked by the title-bar back button.
     */
    protected abstract void failBack();

    /**
     * Invoked only after the agreement checkbox is checked.
     */
    protected abstract void exeOneKeyLoginForBind();

    /**
     * Invoked by the "other login" text.
     */
    protected abstract void switchToOriginLoginPage();
}
