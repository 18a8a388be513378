/*
 * Presents the one-key login sheet. It shows a masked phone number and a provider label parsed
 * from LoginManager's mobile info, a logo, and agreement tags. The tags combine the provider
 * protocol with agreements from the validation result. The constructor binds views first, then
 * listeners, then the window, and only then loads the logo and agreements, so every field is set
 * before it is read. Submitting requires the agree box to be checked; it then shows a
 * LoadingDialog2, starts OneKeyLoginWorker, and routes success or failure back to
 * OneKeyLoginActivity. UI work from the callbacks and the 8-second loading timeout is posted onto
 * one Handler.
 */
package com.cyroza.ecmall.business.login.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cyroza.ecmall.business.login.adapter.AgreementTagAdapter;
import com.cyroza.ecmall.business.login.bean.CheckOneKeyLoginValidationResult;
import com.cyroza.ecmall.business.login.bean.MyGomeQuickAccountBean;
import com.cyroza.ecmall.business.login.bean.UserProfile;
import com.cyroza.ecmall.business.login.listener.DialogDismissListener;
import com.cyroza.ecmall.business.login.oneKeyLogin.OneKeyLoginWorker;
import com.cyroza.ecmall.business.login.oneKeyLogin.bean.MobilePreInfoWrapper;
import com.cyroza.ecmall.business.login.oneKeyLogin.callback.OneKeyLoginResultCallback;
import com.cyroza.ecmall.business.login.ui.activity.OneKeyLoginActivity;
import com.cyroza.ecmall.business.login.util.AgreementUtils;
import com.cyroza.ecmall.business.login.util.LoginTrackUtils;
import com.cyroza.ecmall.business.login.util.LoginViewUtils;
import com.cyroza.ecmall.core.app.AppState;
import com.cyroza.ecmall.core.util.LogUtils;
import com.cyroza.mobile.widget.view.flowlayout.FlowLayout;
import com.cyroza.mobile.widget.view.flowlayout.TagFlowLayout;
import com.cyroza.ecmall.login.R;
import com.cyroza.mobile.frame.util.NetworkUtils;
import com.cyroza.mobile.login.LoginManager;
import com.cyroza.mobile.login.LoginResult;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OneKeyLoginDialog extends Dialog implements View.OnClickListener, TagFlowLayout.OnTagClickListener {
    private ImageView closeImage;
    private ImageView logoImage;
    private TextView secretNumberText; // 脱敏手机号，取自mobilePreInfo的number字段
    private TextView operatorTypeText; // 服务提供商，取自mobilePreInfo的telecom字段
    private LinearLayout protocolContainer; // 整个协议的容器，点击整行数据后去check 选中
    private CheckBox agreeCheckBox; // 同意协议的勾选框
    private TagFlowLayout agreementTagLayout; // 协议标签列表
    private Button submitButton; // 提交按钮
    private TextView otherLoginText; // 切换到其他登录方式
    /**
     * Recreated by parseMobilePreInfo and filled by showAgreements with each agreement's content
     * followed by a tab. It is shown in the toast when submit is tapped while the box is
     * unchecked.
     */
    private StringBuilder agreementNames; // 协议名称集合，未勾选同意时用于提示

    private LoadingDialog2 loadingDialog; // 弹框Loading
    private DialogDismissListener dismissListener; // dismiss监听
    private OneKeyLoginActivity activity;
    private OneKeyLoginWorker oneKeyLoginManager;
    /**
     * This default label is kept when telecom is empty or holds an unrecognised code.
     */
    String operatorProtocolName  = "中国移动提供认证服务"; // 服务提供商名称
    private String mobilePreInfo;
    /**
     * onTagClick indexes this list by tag position; the same list is given to the adapter, so
     * positions line up.
     */
    private List<MyGomeQuickAccountBean> agreementList = new ArrayList<>(); // 协议列表
    /**
     * The no-arg constructor binds this handler to the Looper of the thread that constructs the
     * dialog, so every post below runs on that thread.
     */
    private Handler handler = new Handler();
    /**
     * Posted 8 seconds after a login starts, it dismisses the loading dialog if no callback has
     * done so. It is removed when a later login starts or when this dialog is dismissed.
     */
    private final Runnable loadingTimeout = new Runnable() {
        @Override
        public void run() {
            dismissLoading();
        }
    };
    public OneKeyLoginDialog(@NonNull OneKeyLoginActivity activity) {
        super(activity);
        this.activity = activity;
        View view = LayoutInflater.from(activity).inflate(R.layout.one_key_login_dialog, null, false);
        bindViews(view);
        bindClickListeners();

        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.color.transparent);
            WindowManager.LayoutParams windowAttribute = window.getAttributes();
            windowAttribute.gravity = Gravity.CENTER;
            windowAttribute.width = WindowManager.LayoutParams.MATCH_PARENT;
            windowAttribute.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(windowAttribute);
        }

        setContentView(view);
        // removeCallbacksAndMessages clears only what is queued at dismiss time. Posts made later
        // by a login callback still run.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                handler.removeCallbacksAndMessages(null);
                if(null != dismissListener){
                    dismissListener.onDialogDismiss();
                }
            }
        });
        setCanceledOnTouchOutside(false);
        updateLogo();
        // The views are bound by this point. parseMobilePreInfo then fills the texts and the
        // agreement tags.
        oneKeyLoginManager = OneKeyLoginWorker.getInstance();
        parseMobilePreInfo();
    }

    /**
     * 绑定点击事件
     */
    private void bindClickListeners() {
        closeImage.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        otherLoginText.setOnClickListener(this);
        protocolContainer.setOnClickListener(this);
        agreementTagLayout.setOnTagClickListener(this);
        // A tag click is handled by onTagClick, which opens the agreement at that position.
        agreementTagLayout.setMaxSelectCount(1);
    }

    /**
     * 绑定布局的view
     */
    private void bindViews(View view) {
        closeImage = view.findViewById(R.id.iv_close);
        logoImage = view.findViewById(R.id.login_icon_iv);
        secretNumberText = view.findViewById(R.id.mobile_number_secret_text);
        operatorTypeText = view.findViewById(R.id.mobile_number_operator_type_text);
        protocolContainer = view.findViewById(R.id.layout_protocol_agreement_container_dialog);
        agreeCheckBox = view.findViewById(R.id.login_agree_check);
        agreementTagLayout = view.findViewById(R.id.login_pro_parent);
        submitButton = view.findViewById(R.id.onekey_login_submit);
        LoginViewUtils.applyTheme(submitButton);
        otherLoginText = view.findViewById(R.id.other_login_tv);
        LoginViewUtils.applyTheme(agreeCheckBox);
        // A non-empty login page title from LoginManager replaces the submit button's layout text.
        if(!TextUtils.isEmpty(LoginManager.getInstance().getLoginPageTitle())){
            submitButton.setText(LoginManager.getInstance().getLoginPageTitle());
        }
    }


    /**
     * 更新Logo
     */
    public void updateLogo() {
        // The checks below still run even offline, so a non-empty logoUrl is still loaded.
        // Otherwise every path ends with the bundled logo.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            logoImage.setImageResource(R.drawable.icon_login_logo);
        }
        if(LoginManager.getInstance() != null && LoginManager.getInstance().validationResult != null){
            String url = LoginManager.getInstance().validationResult.logoUrl;
            if(!TextUtils.isEmpty(url)){
                LoginViewUtils.prepareImageView(activity, logoImage);
                LoginViewUtils.loadLogo(activity, url, logoImage);
            }else{
                logoImage.setImageResource(R.drawable.icon_login_logo);
            }
        }else{
            logoImage.setImageResource(R.drawable.icon_login_logo);
        }
    }

    /**
     * 解析服务提供商协议
     */
    public void parseMobilePreInfo() {
        // Recreated on each call; showAgreements then rebuilds it from the full list.
        agreementNames = new StringBuilder();
        MobilePreInfoWrapper mobilePreInfoWrapper = LoginManager.getInstance().getMobilePreInfo();
        if(mobilePreInfoWrapper!=null){
            mobilePreInfo = mobilePreInfoWrapper.getMobilePreInfo();
        }
        // Reads the keys number, protocolName, protocolUrl and telecom; optString yields an empty
        // string for a missing key. A parse failure skips all text and protocol setup, but
        // loadAgreements still runs.
        if (!TextUtils.isEmpty(mobilePreInfo)) {
            try {
                JSONObject mobilePreObject = new JSONObject(mobilePreInfo);
                String number = mobilePreObject.optString("number"); // 脱敏后的手机号
                String protocolName = mobilePreObject.optString("protocolName");
                String url = mobilePreObject.optString("protocolUrl");
                String operator = mobilePreObject.optString("telecom");
                // Maps the telecom code to a provider label. For example, "CUCC" picks the second
                // label, while an unknown code keeps the current value.
                if (!TextUtils.isEmpty(operator)) {
                    if ("CTCC".equals(operator)) {
                        operatorProtocolName = "天翼账号提供认证服务";
                    } else if ("CUCC".equals(operator)) {
                        operatorProtocolName = "中国联通提供认证服务";
                    } else if ("CMCC".equals(operator)) {
                        operatorProtocolName = "中国移动提供认证服务";
                    }
                }
                // 设置掩码手机号展示、展示协议类型和协议文字
                secretNumberText.setText(number);
                operatorTypeText.setText(operatorProtocolName);
                // The provider protocol is wrapped in title brackets and becomes the first entry,
                // because any earlier entries are cleared before it is added.
                if (!TextUtils.isEmpty(protocolName)) {
                    LogUtils.logInfo("LoginDataManager", "protocolName is " + protocolName);
                    MyGomeQuickAccountBean  agreement = new MyGomeQuickAccountBean("《" + protocolName + "》", url, "");
                    if (!agreementList.isEmpty()) {
                        agreementList.clear();
                    }
                    if (!agreementList.contains(agreement)) {
                        agreementList.add(agreement);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        loadAgreements();
    }

    /**
     * 加载协议
     */
    public void loadAgreements() {
        //从接口获取
        if(LoginManager.getInstance() != null && LoginManager.getInstance().validationResult != null){
            // Validation-result agreements are appended after the provider protocol in their given
            // order, without clearing the list.
            List<CheckOneKeyLoginValidationResult.AgreementBean> agreementBeanList = LoginManager.getInstance().validationResult.agreementList;
            if(null!=agreementBeanList && !agreementBeanList.isEmpty()){
                for(CheckOneKeyLoginValidationResult.AgreementBean agreement: agreementBeanList){
                    agreementList.add(new MyGomeQuickAccountBean(agreement.content, agreement.url, ""));
                    LogUtils.logInfo("LoginDataManager",
                            "MyGomeQuickAccountBean protocolName is " + agreement.content);
                }
            }
        }
        showAgreementsIfAny(agreementList);
    }

    /**
     * 加载协议项
     */
    private void showAgreementsIfAny(List<MyGomeQuickAccountBean> beans) {
        // With an empty list no adapter is set and agreementNames stays empty, so the
        // unchecked-submit toast lists no names.
        if (beans != null && beans.size() > 0) {
            showAgreements(beans); // 展示协议项
        }
    }

    /**
     * 展示协议
     */
    public void showAgreements(List<MyGomeQuickAccountBean> beans) {
        // The adapter receives the same list that onTagClick indexes.
        AgreementTagAdapter adapter = new AgreementTagAdapter(activity, agreementTagLayout, beans);
        agreementTagLayout.setAdapter(adapter);
        for (MyGomeQuickAccountBean myGomeQuickAccountBean : beans) {
            agreementNames.append(myGomeQuickAccountBean.content);
            agreementNames.append("\t");
        }
    }

    @Override
    public boolean onTagClick(View view, int position, FlowLayout parent) {
        // position indexes agreementList, which is the list backing the adapter.
        MyGomeQuickAccountBean accountBean = agreementList.get(position);
        AgreementUtils.openAgreement(activity, accountBean);
        return true;
    }

    public void setDialogDismissListener(DialogDismissListener listener){
        this.dismissListener = listener;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_close) {
            dismiss();
        } else if (id == R.id.login_agree_check
                || id == R.id.layout_protocol_agreement_container_dialog) {
            // Either id flips the check box's current state.
            agreeCheckBox.setChecked(!agreeCheckBox.isChecked());
        } else if (id == R.id.onekey_login_submit) {
            // An unchecked box shows the agreement names and returns early. It calls
            // trackViewOnClick itself because the return skips the call at the end.
            if (!agreeCheckBox.isChecked()) {
                ToastUtils.showText("请勾选并同意\n " + agreementNames.toString());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // 执行一键登录
             startOneKeyLogin();
        } else if (id == R.id.other_login_tv) {
            if (activity != null) {
                activity.switchToOriginLoginPage();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * dismiss登录等待框
     */

    public void dismissLoading() {
        // Posting routes every dismissal, whether from the timeout, a callback or the UI, through
        // the handler's thread. The isShowing check makes a second call do nothing.
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 显示登录等待框
     */

    public void showLoading() {
        // The loading dialog is created inside the posted runnable, so loadingDialog still holds
        // the previous value when startOneKeyLogin returns. It becomes null if LoadingDialog2
        // refuses or fails to show.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (activity != null && !activity.isFinishing()) {
                    loadingDialog = LoadingDialog2.showLoading(activity, "", false, null );
                }
            }
        });
    }

    /**
     * 执行一键登录，并处理结果回调
     */

    private void startOneKeyLogin() {
        // Ignores a tap while a loading dialog is visible.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            return;
        }
        LogUtils.logWarn("OneKeyLoginActivity", "exeOneKeyLogin called");
        // 展示等待框
        showLoading();
        // 发起一键登录
        oneKeyLoginManager.oneKeyLogin(new OneKeyLoginResultCallback() {
            @Override
            public void oneKeyLoginSuccess(UserProfile profile) {
                dismissLoading();
                onOneKeyLoginSuccess(profile);
            }

            @Override
            public void oneKeyLoginFailed(String error) {
                dismissLoading();
                showLoginFailed(error);
            }
        });
        // 防止调取接口出现假死，8s没返回后，dismiss 弹窗
        handler.removeCallbacks(loadingTimeout);
        // Removing before posting keeps one pending timeout for each attempt, lasting 8 × 1000 =
        // 8000 ms. The timeout only hides the loading dialog; it does not cancel the login.
        handler.postDelayed(loadingTimeout, 8 * 1000);
    }

    /**
     * 展示一键登录失败Toast提示
     */
    public void showLoginFailed(String errorMsg) {
        // Forwards the worker's error text unchanged to the activity's toast, on the handler's
        // thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (activity != null) {
                    activity.showTipOneKeyLoginFailedToast(errorMsg);
                }
            }
        });
    }

    /**
     * 登录成功和埋点
     */
    public void onOneKeyLoginSuccess(UserProfile profile) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // 根据是否新注册区分埋点，并回调登录结果
                if("Y".equals(profile.isReg)){
                    LoginTrackUtils.trackLogin(activity, AppState.sessionToken, "12", profile.mobile);
                }else{
                    LoginTrackUtils.trackLogin(activity, AppState.sessionToken, "12");
                }
                if(activity != null){
                    // The LoginResult is built from the profile with the fixed value 210 and
                    // handed to the activity.
                    activity.dispatchLoginResult(LoginResult.fromUserProfile(profile, 210));
                }
            }
        });
    }
}
