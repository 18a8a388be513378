/*
 * Shows a one-tap login for the third-party account type saved in preferences, along with a masked
 * phone number or nickname and a row of agreement tags. onViewCreated finds the views, then
 * initData reads the saved type and identity to fill the button and text, then
 * requestGomeServiceAgree fetches the agreement list asynchronously. setContenData stores that
 * list and updateLoginTagFlow renders it as tags and rebuilds the text for the "please agree"
 * toast. A login tap needs the checkbox ticked, after which loginThird maps the type code to a
 * channel key and hands off to LoginActivity.
 */
package com.cyroza.ecmall.business.login.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.cyroza.ecmall.business.login.LoginActivity;
import com.cyroza.ecmall.business.login.adapter.AgreementTagAdapter;
import com.cyroza.ecmall.business.login.bean.MyGomeQuickAccountAllBean;
import com.cyroza.ecmall.business.login.bean.MyGomeQuickAccountBean;
import com.cyroza.ecmall.business.login.task.QuickAccountTask;
import com.cyroza.ecmall.business.login.util.AgreementUtils;
import com.cyroza.ecmall.business.login.util.LoginViewUtils;
import com.cyroza.ecmall.core.util.prefs.PreferenceUtils;
import com.cyroza.mobile.widget.view.flowlayout.FlowLayout;
import com.cyroza.mobile.widget.view.flowlayout.TagFlowLayout;
import com.cyroza.ecmall.login.R;
import com.cyroza.mobile.login.LoginTypeMapper;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class DevicePhoneFragment extends Fragment implements View.OnClickListener,
        TagFlowLayout.OnTagClickListener {
    /**
     * Set in onAttach by casting the host, so this fragment only works inside a LoginActivity.
     */
    private LoginActivity mActivity;
    private Button loginButton;
    private TextView otherLoginTextview;
    private TextView devicePhoneTextView;
    private TextView serviceProvideTextview;
    private CheckBox loginArgeeCheckBox;
    private TagFlowLayout loginTagFlow;
    /**
     * Stays null until the first non-empty agreement response arrives, and onTagClick indexes into
     * it by tag position.
     */
    private List<MyGomeQuickAccountBean> contentList;
    /**
     * The codes 0 and 208 mean no stored third-party login, and then the login button does
     * nothing.
     */
    private int loginType = 0;
    /**
     * Holds the agreement titles joined for the toast. It is refilled by updateLoginTagFlow.
     */
    private StringBuffer stringBuffer = new StringBuffer();
    private LinearLayout ll_agree_container;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (LoginActivity) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.mygome_devicephone_login, container, false);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initProtocalLocation(view);
        devicePhoneTextView = (TextView) view.findViewById(R.id.devicephone_tv);
        serviceProvideTextview = (TextView) view.findViewById(R.id.service_provide_cert_tv);
        otherLoginTextview = (TextView) view.findViewById(R.id.other_login_tv);
        otherLoginTextview.setOnClickListener(this);
        loginButton = (Button) view.findViewById(R.id.login_button);
        loginButton.setOnClickListener(this);
        ll_agree_container = view.findViewById(R.id.ll_agree_container);
        ll_agree_container.setOnClickListener(this);
        LoginViewUtils.applyLoginStyle(loginButton);
        loginArgeeCheckBox = (CheckBox) view.findViewById(R.id.login_agree_check);
        LoginViewUtils.applyLoginStyle(loginArgeeCheckBox);
        loginTagFlow = (TagFlowLayout) view.findViewById(R.id.login_pro_parent);
        loginTagFlow.setOnTagClickListener(this);
        loginTagFlow.setMaxSelectCount(1);
        // initData must run after the views are looked up, because it writes into loginButton and
        // devicePhoneTextView.
        initData();
        // Resetting the list makes the next response replace it rather than append to a list left
        // over from an earlier view.
        contentList = null;
        requestGomeServiceAgree();
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    /**
     * 紧邻位置显示:以下各项您已阅读并同意
     */
    private void initProtocalLocation(View view) {
        LinearLayout protocolLayout = (LinearLayout) view.findViewById(R.id.login_pro_text);
        LoginViewUtils.adjustProtocolLayout(getActivity(), protocolLayout);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        if (view.getId() == R.id.other_login_tv) {
            // The "other login" link goes to tab 1 when the activity is in quick-login mode and to
            // tab 0 otherwise.
            if (mActivity.isQuickLogin()) {
                mActivity.changeTabViewPager(1);
            } else {
                mActivity.changeTabViewPager(0);
            }
        } else if (view.getId() == R.id.login_button) {
            // For types 0 and 208 the tap is ignored apart from the tracking call at the end.
            if (loginType != 0 && loginType != 208) {
                if (!loginArgeeCheckBox.isChecked()) {
                    ToastUtils.showText("请勾选并同意 " + stringBuffer.toString());
                    // Tracking runs before the early return so the rejected click is still
                    // recorded.
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                // The unrenamed mapper name is passed on, not the display text set in initData.
                String loginName = LoginTypeMapper.toLoginName(loginType);
                loginThird(loginName);
            }

        } else if (view.getId() == R.id.ll_agree_container) {
            if (loginArgeeCheckBox.isChecked()) {
                loginArgeeCheckBox.setChecked(false);
            } else {
                loginArgeeCheckBox.setChecked(true);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void initData() {
        // A missing preference gives 0, which is the plain-account case.
        loginType = PreferenceUtils.getInt("loginType", 0);
        if (loginType == 0 || loginType == 208) {
            //默认普通账号登录
        } else {
            String loginMobile = PreferenceUtils.getString("loginMobile", "");
            String loginNick = PreferenceUtils.getString("loginNick", "");
            String loginName = LoginTypeMapper.toLoginName(loginType);
            // The renaming only affects the button label, and loginThird still uses the mapper's
            // name.
            if ("微博".equals(loginName)) {
                String xlwb = "新浪微博";
                loginName = xlwb;
            } else if ("国美支付".equalsIgnoreCase(loginName)) {
                loginName = "美付宝";
            }
            loginButton.setText(loginName + "授权登录");
            // The mask keeps the first 3 characters and everything from index 7, e.g.
            // "13812345678" becomes "138****5678" and "12345678" becomes "123****8".
            if (!TextUtils.isEmpty(loginMobile) && loginMobile.length() > 7) {
                String starMobile = loginMobile.substring(0, 3) + "****" + loginMobile.substring(7);
                devicePhoneTextView.setText(starMobile);
            } else if (TextUtils.isEmpty(loginMobile) && !TextUtils.isEmpty(loginNick)) {
                if (loginNick.length() > 4) {
                    StringBuffer starTags = new StringBuffer();
                    // The loop adds at most two stars, one per index below 2. So "abcde" becomes
                    // "ab*de", and "abcdefg" becomes "ab**fg" with its middle characters dropped.
                    for (int i = 0; i < loginNick.length() - 4; i++) {
                        if (i < 2) {
                            starTags.append("*");
                        }
                    }
                    String starNick = loginNick.substring(0, 2) + starTags.toString()
                            + loginNick.substring(loginNick.length() - 2);
                    devicePhoneTextView.setText(starNick);
                } else {
                    devicePhoneTextView.setText(loginNick);
                }
            }

        }
    }

    private void loginThird(String loginName) {
        //根据类型判断
        if (loginType == 201) {
            mActivity.lastTologinThrid("gomestores", loginName);
        } else if (loginType == 202) {
            mActivity.lastTologinThrid("wechart", loginName);
        } else if (loginType == 203) {
            mActivity.lastTologinThrid("qq", loginName);
        } else if (loginType == 204) {
            mActivity.lastTologinThrid("sina", loginName);
        } else if (loginType == 205) {
            mActivity.lastTologinThrid("alipay", loginName);
        } else if (loginType == 206) {
            mActivity.lastTologinThrid("gomepay", loginName);
        } else if (loginType == 207) {
            mActivity.lastTologinThrid("jixintong", loginName);
        } else if (loginType == 209) {
            mActivity.lastTologinThrid("gome", loginName);
        }
    }

    public void updateLoginTagFlow(List<MyGomeQuickAccountBean> contentList) {
        // A fresh adapter is built on every call, so the tags always mirror the list passed in.
        AgreementTagAdapter adapter = new AgreementTagAdapter(mActivity, loginTagFlow, contentList);
        loginTagFlow.setAdapter(adapter);
        // The buffer is cleared first so the titles from earlier calls are not repeated.
        stringBuffer.setLength(0);
        for (MyGomeQuickAccountBean nickNameBean : contentList) {
            // The tab-separated titles feed the "please agree" toast. Every call rebuilds the
            // text from the given list.
            stringBuffer.append(nickNameBean.content);
            stringBuffer.append("\t");
        }
    }

    @Override
    public boolean onTagClick(View view, int position, FlowLayout parent) {
        // Position is taken to match contentList because the adapter was built from that same list
        // in updateLoginTagFlow.
        MyGomeQuickAccountBean nickNameBean = contentList.get(position);
        AgreementUtils.openAgreement(mActivity, nickNameBean);
        return true;
    }

    private void requestGomeServiceAgree() {
        // The result comes back in updateUI after super.updateUI. A null bean shows a load-failure
        // toast and leaves the tags as they were.
        new QuickAccountTask(mActivity, false, "normalLogin") {
            @Override
            public void updateUI(MyGomeQuickAccountAllBean bean) {
                super.updateUI(bean);
                if (bean != null) {
                    setContenData(bean.contentList);
                } else {
                    ToastUtils.showResource(mActivity, R.string.data_load_fail_exception);
                }
            }
        }.exec();
    }

    private void setContenData(List<MyGomeQuickAccountBean> contentList) {
        // A null or empty list is ignored, so the tags already shown stay in place.
        if (null != contentList && contentList.size() > 0) {
            if (null == this.contentList) {
                // The first list is kept by reference, and later responses are appended into that
                // same list object before it is re-rendered.
                this.contentList = contentList;
            } else {
                this.contentList.addAll(contentList);
            }
            updateLoginTagFlow(this.contentList);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        // This override, like onResume and setUserVisibleHint below, only forwards the state
        // change to the analytics helper after the framework call.
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
