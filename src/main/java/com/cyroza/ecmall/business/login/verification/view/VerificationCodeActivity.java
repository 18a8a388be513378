/*
 * Screen where the user types an SMS verification code, with the work split between this activity
 * and a presenter picked from the EXTRA_TYPE_ID extra. onCreate inflates the layout, builds the
 * presenter in initParams, then wires the views in initView, whose last step is presenter.init().
 * The presenter drives the screen through the CodeInputView methods: titles, digit count and
 * change listener, and the resend countdown. Taps on the resend label and activity results are
 * forwarded back to it. Title bar buttons choose the result code and whether to finish, based on
 * the same type id.
 */
package com.cyroza.ecmall.business.login.verification.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.cyroza.ecmall.business.login.LoginBaseActivity;
import com.cyroza.ecmall.business.login.verification.VerificationBridge;
import com.cyroza.ecmall.business.login.verification.contract.ActivityResultPresenter;
import com.cyroza.ecmall.business.login.verification.contract.CodeInputView;
import com.cyroza.ecmall.business.login.verification.contract.Presenter;
import com.cyroza.ecmall.business.login.verification.presenter.CardBindPresenter;
import com.cyroza.ecmall.business.login.verification.presenter.ModifyMobilePresenter;
import com.cyroza.ecmall.business.login.verification.presenter.ModifyNamePresenter;
import com.cyroza.ecmall.business.login.verification.presenter.VerificationUtils;
import com.cyroza.ecmall.core.util.view.DialogUtils;
import com.cyroza.ecmall.core.widget.titleBar.template.TitleLeftTemplateBack;
import com.cyroza.ecmall.core.widget.titleBar.template.TitleRightTemplateImage;
import com.cyroza.ecmall.login.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.cyroza.widget.verification.VerificationAction;
import org.cyroza.widget.verification.VerificationEditText;

/**
 * 短信验证码界面，添加或修改手机号use
 */
public class VerificationCodeActivity extends LoginBaseActivity implements View.OnClickListener, CodeInputView {

    private VerificationEditText mEdittext;

    private TextView mMsgTime;

    private TextView mVerificationName, mVerificationDes;

    private CountDownTimer mTimer;
    private boolean mIsCountDown;
    /**
     * Type id from the launching intent; besides choosing the presenter, it decides which title
     * buttons exist and what result is set on close.
     */
    private int fromId;
    private Context mContext;
    private Presenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.verification_code);
        mContext = this;
        initParams();
        initView();
    }

    public void initParams() {
        Intent intent = getIntent();
        fromId = 0;//默认修改手机号
        VerificationBridge.JumpParams mJumpParams = null;
        if (intent != null) {
            fromId = intent.getIntExtra("EXTRA_TYPE_ID", 0);
            mJumpParams = (VerificationBridge.JumpParams) intent.getSerializableExtra("EXTRA_JUMP_PARAMS");
        }
        // Ids 1 and 2 get their own presenters; 0, 100, 101 and any other value fall to
        // ModifyMobilePresenter, which also receives the id.
        switch (fromId) {
            case 1:
                presenter = new ModifyNamePresenter(this, this, mJumpParams);
                break;
            case 2:
                presenter = new CardBindPresenter(this, this, mJumpParams);
                break;
            default:
                presenter = new ModifyMobilePresenter(this, this, mJumpParams, fromId);
        }
    }

    private void initView() {
        //添加标题栏
        addTitleLeft(new TitleLeftTemplateBack(this, new TitleLeftTemplateBack.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // For id 100 the back button reports ACTIVITY_NOT_CLOSE to the caller before
                // finishing; other ids finish without setting a result here.
                if (100 == fromId) {
                    setResult(VerificationPhoneActivity.ACTIVITY_NOT_CLOSE);
                }
                VerificationCodeActivity.this.finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        }));
        setHideLine(true);
        // The close button exists only for ids 1, 2, 100 and 101. For 1 it returns 10001, the same
        // value as VerificationPhoneActivity.ACTIVITY_PHONE_CLOSE, and for 100 it opens the cancel
        // dialog instead of finishing.
        if (2 == fromId
                || 1 == fromId
                || 100 == fromId
                || 101 == fromId) {
            addTitleRight(new TitleRightTemplateImage(this, R.drawable.title_bar_close, new TitleRightTemplateImage.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (2 == fromId) {
                        VerificationCodeActivity.this.finish();
                    } else if (1 == fromId) {
                        setResult(10001);
                        VerificationCodeActivity.this.finish();
                    } else if (101 == fromId) {
                        VerificationCodeActivity.this.finish();
                    } else {
                        VerificationUtils.showUpgradeCancelDialog(mContext);
                    }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }));
        }

        mVerificationName = (TextView) findViewById(R.id.verification_msg_title);
        mVerificationDes = (TextView) findViewById(R.id.verification_msg_des);

        mEdittext = (VerificationEditText) findViewById(R.id.verification_edit_parent);
        mMsgTime = (TextView) findViewById(R.id.verification_edit_reLoad);
        mVerificationDes.setHighlightColor(Color.TRANSPARENT);
        //实现超级链接需要设置TextView的事件
        mVerificationDes.setMovementMethod(LinkMovementMethod.getInstance());
        mMsgTime.setOnClickListener(this);

        // Runs after every view field is assigned, so any calls the presenter makes back into this
        // activity find their views set.
        presenter.init();
    }

    @Override
    public void onBackPressed() {
        // The back key matches the title back button: id 100 reports ACTIVITY_NOT_CLOSE.
        if (100 == fromId) {
            setResult(VerificationPhoneActivity.ACTIVITY_NOT_CLOSE);
        }
        super.onBackPressed();
    }

    /**
     * 更新发送验证码界面
     *
     * @param time 短信发送的倒计时
     */
    public void updatePhoneCodeUI(int time) {
        // Zero or a negative time means resending is allowed now, so no timer is created.
        if (time <= 0) {//可以重新发送
            mIsCountDown = false;
            mMsgTime.setText("重新获取");
            setCodeEnable();
        } else {
            mIsCountDown = true;
            mMsgTime.setEnabled(false);
            mMsgTime.setText(String.format(Locale.CHINA, "%ds", time));
            // Example with time 60: the label first shows 60s, then a 60000 ms timer ticks every
            // second. Each tick lowers count by one and shows it in the resend text, and onFinish
            // re-enables the label.
            mTimer = new CountDownTimer(time * 1000, 1000) {
                private int count = time;

                @Override
                public void onTick(long millisUntilFinished) {
                    // The shown number comes from this counter rather than from
                    // millisUntilFinished, so it depends on how many ticks the timer delivers.
                    count--;
                    mMsgTime.setText(String.format(Locale.CHINA, "重新发送(%d)", count));
                }

                @Override
                public void onFinish() {
                    mIsCountDown = false;
                    mMsgTime.setText("重新发送");
                    setCodeEnable();
                }
            };
            mTimer.start();
        }
    }

    /**
     * Enables the resend label only while no countdown is running, as tracked by mIsCountDown.
     */
    public void setCodeEnable() {
        mMsgTime.setEnabled(!mIsCountDown);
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
    public void setEditCount(int key, VerificationAction.OnVerificationCodeChangedListener editCount) {
        // The presenter sets how many digits the code field takes and is notified as the code
        // changes.
        mEdittext.setFigures(key);
        mEdittext.setOnVerificationCodeChangedListener(editCount);
    }

    @Override
    public String getVerificationCode() {
        return mEdittext.getEditableText().toString();
    }

    @Override
    public void setSendMsgTime(int sendMsgTimeSeconds) {
        updatePhoneCodeUI(sendMsgTimeSeconds);
    }

    @Override
    public void showDialog(List<String> vCodeRTipList) {
        ListView mListView = (ListView) View.inflate(this, R.layout.verification_tips_list,
                null);
        List<Map<String, String>> mTipList = new ArrayList<Map<String, String>>();
        // Each tip becomes a one-entry map under the key value, which the adapter binds to the
        // verification_tips_value text view of each row.
        for (int i = 0; i < vCodeRTipList.size(); i++) {
            Map<String, String> item = new HashMap<String, String>();
            item.put("value", vCodeRTipList.get(i));
            mTipList.add(item);
        }
        SimpleAdapter mTipAdapter = new SimpleAdapter(VerificationCodeActivity.this, mTipList,
                R.layout.verification_tips_list_item, new String[]{"value"},
                new int[]{R.id.verification_tips_value});
        mListView.setAdapter(mTipAdapter);
        DialogUtils.showViewDialog(this, mListView, true);
    }

    public void showDialog(String msg) {
        TextView mDialogView = new TextView(this);
        // The text is set after the dialog is shown; it still appears because the dialog was given
        // this same TextView object.
        DialogUtils.showViewDialog(this, mDialogView, true);
        mDialogView.setText(Html.fromHtml(msg));
    }

    public TextView getVerificationDesc() {
        return mVerificationDes;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Only the resend label registers this listener; a tap asks the presenter to send a new
        // code.
        if (v.getId() == R.id.verification_edit_reLoad) {
            presenter.sendVerificationCode();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a running countdown so its callbacks no longer update the label after the activity
        // is gone.
        if (mTimer != null) {
            mTimer.cancel();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results reach the presenter only when it implements ActivityResultPresenter; otherwise
        // they stop here.
        if (presenter instanceof ActivityResultPresenter) {
            ((ActivityResultPresenter) presenter).onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void verifyFail() {
        // Reopens the soft keyboard on the code field after a failed check so a new code can be
        // typed.
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(mEdittext, 0);
    }
}
