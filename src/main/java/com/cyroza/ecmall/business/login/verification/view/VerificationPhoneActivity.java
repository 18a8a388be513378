/*
 * Screen where the user enters a mobile number. initParams reads the type id (default 100), code
 * and tip from the intent and picks the presenter. initView then finds the views, formats the
 * number as it is typed, and enables the commit button only for a valid mobile number. Tapping
 * commit asks the presenter to send a code, and the presenter reads the number back through
 * getVerificationPhone.
 */
package com.cyroza.ecmall.business.login.verification.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyroza.ecmall.business.login.LoginBaseActivity;
import com.cyroza.ecmall.business.login.util.PhoneFormatHelper;
import com.cyroza.ecmall.business.login.verification.contract.ActivityResultPresenter;
import com.cyroza.ecmall.business.login.verification.contract.Presenter;
import com.cyroza.ecmall.business.login.verification.contract.VerificationPhoneView;
import com.cyroza.ecmall.business.login.verification.presenter.BindMobilePresenter;
import com.cyroza.ecmall.business.login.verification.presenter.ResetMobilePresenter;
import com.cyroza.ecmall.business.login.verification.presenter.VerificationUtils;
import com.cyroza.ecmall.business.login.view.StoreLineView;
import com.cyroza.ecmall.core.widget.titleBar.template.TitleLeftTemplateBack;
import com.cyroza.ecmall.core.widget.titleBar.template.TitleRightTemplateImage;
import com.cyroza.ecmall.login.R;
import com.cyroza.mobile.frame.gutils.MobileUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 输入手机号界面，添加或修改手机号use
 */
public class VerificationPhoneActivity extends LoginBaseActivity implements View.OnClickListener, VerificationPhoneView {
    /**
     * Result codes shared with the code screen. VerificationCodeActivity returns
     * ACTIVITY_NOT_CLOSE when left by back with id 100. From its close button with id 1 it returns
     * the literal 10001, equal to ACTIVITY_PHONE_CLOSE.
     */
    public static final int ACTIVITY_PHONE_CLOSE = 10001;
    public static final int ACTIVITY_NOT_CLOSE = -2;

    private Context mContext;
    private EditText mEdittext;
    private Presenter presenter;

    private TextView mVerificationName, mVerificationDes, mTipsDes;
    private ImageView mTipsIcon;
    private int fromId;
    private String mCode;
    public String mTip;
    private StoreLineView verificationEditLineView;

    // 格式化输入的手机号
    private PhoneFormatHelper mPhoneFormatHelper;

    /**
     * True until the first character is typed; it makes the line animation run only once.
     */
    private boolean verificationFirstInput = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.verification_phone);
        initParams();
        initView();
    }

    public void initParams() {
        Intent intent = getIntent();
        fromId = 100;
        if (intent != null) {
            fromId = intent.getIntExtra("EXTRA_TYPE_ID", 100);
            mCode = intent.getStringExtra("code");
            mTip = intent.getStringExtra("tip");
        }
        // Id 101 binds a number and loads card info at once, before initView has found any view;
        // 100 and every other id reset the number using the code and tip.
        switch (fromId) {
            case 101:
                presenter = new BindMobilePresenter(this, this);
                presenter.loadCardInfo();
                break;
            case 100:
                presenter = new ResetMobilePresenter(this, this, mCode, mTip);
                break;
            default:
                presenter = new ResetMobilePresenter(this, this, mCode, mTip);
        }
    }

    private void initView() {
        //添加标题棒
        if (101 == fromId) {//手机号码绑定
            addTitleLeft(new TitleLeftTemplateBack(this));
        }
        this.mContext = this;
        this.setHideLine(true);
        if (101 != fromId) {
            addTitleRight(new TitleRightTemplateImage(this, R.drawable.title_bar_close, new TitleRightTemplateImage.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    VerificationUtils.showUpgradeCancelDialog(mContext);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }));
        }

        mTipsIcon = (ImageView) findViewById(R.id.verification_problem_icon);
        mTipsDes = (TextView) findViewById(R.id.verification_problem_des);
        verificationEditLineView = (StoreLineView) findViewById(R.id.verification_edit_line_view);
        mVerificationName = (TextView) findViewById(R.id.verification_msg_title);
        mVerificationDes = (TextView) findViewById(R.id.verification_msg_des);
        mEdittext = (EditText) findViewById(R.id.verification_edit_parent);
        // Final so the text watcher below can enable and disable it.
        final Button mCommit = (Button) findViewById(R.id.verification_phone_commit);

        mPhoneFormatHelper = new PhoneFormatHelper(mEdittext);
        mEdittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Checks the whole field rather than the change count, so the animation starts the
                // first time the text is exactly one character long.
                if (verificationFirstInput && mEdittext.getText().toString().length() == 1) {
                    verificationFirstInput = false;
                    verificationEditLineView.startAnimation();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Validates the number from the format helper, not the raw field text; the button
                // stays disabled while that number is empty or not accepted by MobileUtils.
                String inputNum = mPhoneFormatHelper.getPhoneNumber();
                if (!TextUtils.isEmpty(inputNum) && MobileUtils.isMobileNumber(inputNum)) {
                    mCommit.setEnabled(true);
                } else {
                    mCommit.setEnabled(false);
                }
            }
        });

        mCommit.setOnClickListener(this);

        // Called last so the presenter starts with all views and the input watcher in place.
        presenter.init();
    }

    @Override
    public void setVerificationName(CharSequence name) {
        mVerificationName.setText(name);
    }

    @Override
    public void setVerificationDesc(CharSequence desc) {
        mVerificationDes.setText(desc);
    }

    @Override
    public String getVerificationPhone() {
        // Returns the helper's number, the same value the commit-button check uses.
        return mPhoneFormatHelper.getPhoneNumber();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.verification_phone_commit) {
            presenter.sendVerificationCode();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setVerificationTips(CharSequence tips) {
        // Shows both the icon and the text, then fills in the tip.
        mTipsIcon.setVisibility(View.VISIBLE);
        mTipsDes.setVisibility(View.VISIBLE);
        mTipsDes.setText(tips);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (presenter instanceof ActivityResultPresenter) {
            ((ActivityResultPresenter) presenter).onActivityResult(requestCode, resultCode, data);
        } else if (presenter instanceof Presenter) {
            presenter.onActivityResult(requestCode, resultCode, data);
        }
    }

}
