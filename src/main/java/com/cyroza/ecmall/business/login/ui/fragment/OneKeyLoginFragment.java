/*
 * Runs the one-tap phone login screen. It reads the prefetched number JSON from LoginManager to
 * fill the masked number and carrier label. It then builds the agreement list: the carrier's
 * agreement first, then the ones QuickAccountTask fetches. The tag flow and the toast text both
 * come from that same list. Tapping login requires the checkbox, shows a loading dialog with an 8
 * second timeout and calls OneKeyLoginWorker. The dialog and the result are handled through posts
 * to one Handler, and the result goes to the host LoginActivity.
 */
package com.cyroza.ecmall.business.login.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.cyroza.ecmall.business.login.LoginActivity;
import com.cyroza.ecmall.business.login.adapter.AgreementTagAdapter;
import com.cyroza.ecmall.business.login.bean.MyGomeQuickAccountAllBean;
import com.cyroza.ecmall.business.login.bean.MyGomeQuickAccountBean;
import com.cyroza.ecmall.business.login.bean.UserProfile;
import com.cyroza.ecmall.business.login.oneKeyLogin.OneKeyLoginWorker;
import com.cyroza.ecmall.business.login.oneKeyLogin.bean.MobilePreInfoWrapper;
import com.cyroza.ecmall.business.login.oneKeyLogin.callback.OneKeyLoginResultCallback;
import com.cyroza.ecmall.business.login.task.QuickAccountTask;
import com.cyroza.ecmall.business.login.util.AgreementUtils;
import com.cyroza.ecmall.business.login.util.LoginTrackUtils;
import com.cyroza.ecmall.business.login.util.LoginViewUtils;
import com.cyroza.ecmall.core.app.AppState;
import com.cyroza.ecmall.core.util.LogUtils;
import com.cyroza.ecmall.core.util.view.LoadingDialog2;
import com.cyroza.mobile.widget.view.flowlayout.FlowLayout;
import com.cyroza.mobile.widget.view.flowlayout.TagFlowLayout;
import com.cyroza.ecmall.login.R;
import com.cyroza.mobile.login.LoginManager;
import com.cyroza.mobile.login.LoginResult;
import com.cyroza.mobile.widget.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OneKeyLoginFragment extends Fragment implements View.OnClickListener, TagFlowLayout.OnTagClickListener {

    /**
     * Log tag for the exe and agreement debug messages below.
     */
    private final String TAG = "OneKeyLoginFragment";
    /**
     * Set in onAttach by a cast, so the host activity must be a LoginActivity or attaching throws
     * ClassCastException.
     */
    private LoginActivity mActivity;

    //协议的集合
    private List<MyGomeQuickAccountBean> contentList = new ArrayList<MyGomeQuickAccountBean>();

    private Button oneKeyLoginButton;

    /**
     * Null until the first posted showLoading runs; a showing dialog blocks a second login in
     * exeOneKeyLogin.
     */
    private LoadingDialog2 loadingDialog;

    /**
     * 一键登录的工具类
     */
    private OneKeyLoginWorker oneKeyLoginWorker;

    /**
     * Raw JSON string from the prefetch wrapper; stays null when LoginManager has no wrapper, and
     * then no labels or carrier agreement are set.
     */
    private String mobilePreInfo;
    /**
     * 隐藏的手机号
     */
    private TextView mobileNumSecret;

    /**
     * 运营商信息
     */
    private TextView mobileOperatorFactory;

    /**
     * 同意协议的复选框
     */
    private CheckBox loginAgreeCheckbox;

    /**
     * 注册协议
     */
    private TagFlowLayout loginTagFlow;

    /**
     * 注册协议布局
     */
    private LinearLayout loginProLL;

    private TextView otherTypeLogin;

    /**
     * Recreated on each handleMobilePreInfo call; updateLoginTagFlow appends every agreement name
     * plus a tab to it, and the login toast shows it.
     */
    private StringBuilder agreementServiceBuilder;

    /**
     * Default carrier label, kept when the telecom field is empty or not one of the three codes
     * checked below.
     */
    String operatorType = "中国移动提供认证服务";

    /**
     * Every dialog change and result handling is posted to this handler; onDestroy empties its
     * queue.
     */
    private Handler handler = new Handler();
    /**
     * Only closes the dialog; it does not cancel the login request, so a later callback can still
     * post a result.
     */
    private final Runnable loadingTimeout = new Runnable() {
        @Override
        public void run() {
            //登录超过8s之后，取消
            dismissLoading();
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (LoginActivity) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.login_onekey_fragment,container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before handleMobilePreInfo, which writes into the TextViews and tag flow that
        // initViews looks up.
        initViews(view);
        oneKeyLoginWorker = OneKeyLoginWorker.getInstance();
        handleMobilePreInfo();
    }




    /**
     * Finds the views and registers this fragment as click listener for the login button, the
     * other-login text and the agreement row, and as tag listener for the agreement tags.
     */
    private void initViews(View currentView) {
        //UI配置
        initProtocalLocation(currentView);
        //登录按钮
        oneKeyLoginButton = (Button) currentView
                .findViewById(R.id.onekey_login_submit);
        oneKeyLoginButton.setOnClickListener(this);
        LoginViewUtils.styleLoginButton(oneKeyLoginButton);

        //隐藏后的手机号
        mobileNumSecret = (TextView) currentView.findViewById(R.id.mobile_number_secret_text);
        //运营商信息
        mobileOperatorFactory = (TextView) currentView
                .findViewById(R.id.mobile_number_operator_type_text);

        //我已阅读并同意协议的CheckBox
        loginAgreeCheckbox = (CheckBox) currentView
                .findViewById(R.id.login_agree_check);
        //其他方式登录
        otherTypeLogin = (TextView) currentView.findViewById(R.id.other_login_tv);
        otherTypeLogin.setOnClickListener(this);
        LoginViewUtils.styleAgreeCheckbox(loginAgreeCheckbox);
        //协议
        loginTagFlow = (TagFlowLayout) currentView.findViewById(R.id.login_pro_parent);
        //协议tag点击事件
        loginTagFlow.setOnTagClickListener(this);

        // At most one tag can be selected at a time.
        loginTagFlow.setMaxSelectCount(1);

        loginProLL = (LinearLayout) currentView.findViewById(R.id.layout_protocol_agreement_container);
        loginProLL.setOnClickListener(this);


        // A non-empty page title from LoginManager replaces the button's layout text.
        if (!TextUtils.isEmpty(LoginManager.getInstance().getLoginPageTitle())) {
            oneKeyLoginButton.setText(LoginManager.getInstance()
                    .getLoginPageTitle());
        }
    }

    private void initProtocalLocation(View currentView) {
        //协议的容器
        LinearLayout mContainer = (LinearLayout) currentView.findViewById(R.id.llProtocalContainer);
        // Hands the agreement container to LoginViewUtils to position it for the activity.
        LoginViewUtils.adjustProtocolLocation(getActivity(), mContainer);
    }

    /**
     * 处理预取的手机号信息
     */
    public void handleMobilePreInfo() {
        // A fresh builder per call keeps agreement names from an earlier call out of the toast
        // text.
        agreementServiceBuilder = new StringBuilder();

        MobilePreInfoWrapper mobilePreInfoWrapper = LoginManager.getInstance().getMobilePreInfo();

        if (mobilePreInfoWrapper != null) {
            mobilePreInfo = mobilePreInfoWrapper.getMobilePreInfo();
        }

        if (!TextUtils.isEmpty(mobilePreInfo)) {
            try {
                JSONObject jsonObject = new JSONObject(mobilePreInfo);
                // optString gives "" for a missing key, so absent fields come through as empty
                // strings, not null.
                String mobileNum = jsonObject.optString("number"); //处理的手机号码
                String protocalName = jsonObject.optString("protocolName");
                String protocalJumpUrl = jsonObject.optString("protocolUrl");
                String operatorName = jsonObject.optString("telecom");

                // Maps the carrier code to its label, e.g. telecom "CUCC" sets the China Unicom
                // text; any other value keeps the previous label.
                if (!TextUtils.isEmpty(operatorName)) {
                    if ("CTCC".equals(operatorName)) {
                        operatorType = "天翼账号提供认证服务";
                    } else if ("CUCC".equals(operatorName)) {
                        operatorType = "中国联通提供认证服务";
                    } else if ("CMCC".equals(operatorName)) {
                        operatorType = "中国移动提供认证服务";
                    }
                }
                //运营商隐藏的手机号码
                mobileNumSecret.setText(mobileNum);
                //运营商信息
                mobileOperatorFactory.setText(operatorType);
                // A carrier agreement is added only when protocolName is non-empty, shown with its
                // name wrapped in 《》, with the URL from protocolUrl.
                if (!TextUtils.isEmpty(protocalName)) {
                    MyGomeQuickAccountBean onKeyProtocolBean =
                            new MyGomeQuickAccountBean("《" + protocalName + "》", protocalJumpUrl, "");
                    // Emptying the list first leaves the carrier agreement as the only entry, at
                    // index 0, before fetched agreements are appended.
                    if (!contentList.isEmpty()) {
                        contentList.clear();
                    }
                    //保存到集合里面
                    if (!contentList.contains(onKeyProtocolBean)) {
                        contentList.add(onKeyProtocolBean);
                    }
                }
            } catch (JSONException e) {
                // On malformed JSON the stack trace is printed and the labels keep their current
                // text; the agreement request below still runs.
                e.printStackTrace();
            }
        }
        // Runs whether or not pre-info was found, so the service agreements are always requested.
        requestGomeServiceAgree(); //获取国美内部的登录协议
    }


    /**
     * 请求执行一键登录的操作
     */
    private void exeOneKeyLogin() {

        // Ignores repeat taps while the loading dialog is visible.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            return;
        }
        LogUtils.logWarn(TAG, "exeOneKeyLogin called");
        //显示loading
        showLoading();

        // Both callbacks close the dialog first and then hand off to a handler method, which posts
        // the work to the handler.
        oneKeyLoginWorker.oneKeyLogin(new OneKeyLoginResultCallback() {
            @Override
            public void oneKeyLoginSuccess(UserProfile userProfile) {
                //取消loading
                dismissLoading();
                handleOneKeyLoginSuccess(userProfile);
            }

            @Override
            public void oneKeyLoginFailed(String msg) {
                //取消loading
                dismissLoading();
                handleOneKeyLoginFailed(msg);
            }
        });

        //执行8s的延时，超过限时之后自动取消loading
        handler.removeCallbacks(loadingTimeout);
        handler.postDelayed(loadingTimeout, 1000 * 8);

    }

    public void handleOneKeyLoginFailed(final String errorMessage) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The failure dialog is skipped if the activity is gone or finishing.
                if (mActivity != null && !mActivity.isFinishing()) {
                    mActivity.showTipOneKeyLoginFailedDialog(errorMessage);
                }
            }
        });
    }

    /**
     * 登录成功
     */

    public void handleOneKeyLoginSuccess(final UserProfile userProfile) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // A profile with isReg "Y" is tracked with its mobile number, any other value
                // without it.
                if ("Y".equals(userProfile.isReg)) {
                    //跟踪
                    LoginTrackUtils.trackLoginWithMobile(getActivity(), AppState.sessionToken, "12",userProfile.mobile);
                } else {
                    //跟踪
                    LoginTrackUtils.trackLogin(getActivity(), AppState.sessionToken, "12");
                }
                // The result is dispatched only when a host activity is attached.
                if (mActivity != null) {
                    mActivity.dispatchLoginResult(LoginResult.fromUserProfile(userProfile, 210));
                }
            }
        });
    }

    public void dismissLoading() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Checked inside the posted runnable because showLoading may not have created the
                // dialog yet.
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });
    }

    public void showLoading() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (mActivity != null && !mActivity.isFinishing()) {
                    // Replaces the field with a new dialog each time, with an empty message and no
                    // cancel listener.
                    loadingDialog = LoadingDialog2.showLoading(mActivity, "", false, null);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.onekey_login_submit) { // 一键登录
            // Without the box ticked, the toast lists every agreement name collected in
            // agreementServiceBuilder and login does not start.
            if (!loginAgreeCheckbox.isChecked()) { //没有选中
                ToastUtils.showText("请勾选并同意\n " + agreementServiceBuilder.toString());
                return;
            }
            exeOneKeyLogin();
        } else if (id == R.id.login_agree_check //选中框
                || id == R.id.layout_protocol_agreement_container) {
            // Tapping the agreement row flips the checkbox state.
            loginAgreeCheckbox.setChecked(!loginAgreeCheckbox.isChecked());
        } else if (id == R.id.other_login_tv) { // 其它方式登录
            if (mActivity != null) {
                mActivity.switchToOriginLoginPage();
            }
        }
    }


    /**
     * 获取国美自家的协议
     */
    public void requestGomeServiceAgree() {
        // Fetches the "register" agreements; a null result shows a load-failure toast and leaves
        // the list as it is.
        new QuickAccountTask(mActivity, false, "register") {
            @Override
            public void updateUI(MyGomeQuickAccountAllBean resultBean) {
                super.updateUI(resultBean);
                if (resultBean != null) {
                    setContentData(resultBean.contentList);
                } else {
                    ToastUtils.showResource(mActivity, R.string.data_load_fail_exception);
                }
            }
        }.exec();
    }

    //初始化数据
    private void setContentData(List<MyGomeQuickAccountBean> cList) {
        // A null or empty fetch result is ignored; otherwise its items are appended after the
        // carrier agreement.
        if (cList != null && cList.size() > 0) {
            if (contentList == null) {
                contentList = cList;
            } else {
                contentList.addAll(cList);
            }

            //更新协议的布局
            updateLoginTagFlow(contentList);
        }
    }

    public void updateLoginTagFlow(List<MyGomeQuickAccountBean> list) {
        // The adapter is rebuilt over the whole list, so tag positions match contentList indexes.
        AgreementTagAdapter tagFlowAdapter = new AgreementTagAdapter(mActivity, loginTagFlow, list);
        loginTagFlow.setAdapter(tagFlowAdapter);
        // Appends each item's content and a tab, so the toast text includes the carrier agreement
        // as well as the fetched ones.
        for (MyGomeQuickAccountBean accountBean : list) {
            agreementServiceBuilder.append(accountBean.content);
            LogUtils.logDebug(TAG, "协议 content is :" + accountBean.content);
            LogUtils.logDebug(TAG, "协议 url is :" + accountBean.url);
            LogUtils.logDebug(TAG, "协议 serviceIntroduce is :" + accountBean.serviceIntroduce);
            agreementServiceBuilder.append("\t");
        }
    }

    /**
     * 协议的点击事件
     */
    @Override
    public boolean onTagClick(View view, int position, FlowLayout parent) {
        // The tag position is used directly as an index into contentList, which relies on the
        // adapter being built from that same list.
        MyGomeQuickAccountBean myGomeQuickAccountBean = contentList.get(position);
        AgreementUtils.openAgreement(mActivity, myGomeQuickAccountBean);
        return true;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears every pending post, including the 8 second timeout and any queued result
        // handling, so none runs after destroy.
        handler.removeCallbacksAndMessages(null);
    }

}
