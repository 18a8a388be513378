/*
 * Collects a password through a secure keyboard widget and hands the encrypted result to a
 * listener. initView schedules the keyboard setup for 800 ms later and wires the forgot-password
 * link. Once the keyboard is ready, finishing input reads the SM4 ciphertext, Base64-encodes it
 * and passes it on with the timestamp taken at setup time. Both callbacks are set by the owner
 * through the two setters and are checked for null before use, so either may be left unset.
 */
package com.cyroza.ecmall.business.passworddialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import com.cyroza.ecmall.business.bridge.currency.BankListBridge;
import com.cyroza.ecmall.business.ui.fragment.BaseFragment;
import com.cyroza.ecmall.business.yinyingtong.PassGuardUtils;
import com.cyroza.ecmall.business.yinyingtong.YYTPasswordEditText;
import com.cyroza.ecmall.business.yytpassword.R;
import com.cyroza.ecmall.core.widget.utils.WeakHandler;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class InputPassWordFragment extends BaseFragment {
    private IpassWordInputFinish mIpassWordInputFinish;
    private ICloseDialog mICloseDialog;
    private Context mContext;


    private YYTPasswordEditText mEt_password;
    /**
     * Captured when the keyboard is set up; it seeds the keyboard key via doubleMd5 and is also
     * sent with the password, so both come from the same setup call.
     */
    private String mTimeStamp;

    public InputPassWordFragment() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.gome_inputpassowrd_fragment;
    }

    @Override
    protected void initData(boolean isFirstVisible, boolean isVisible) {

    }

    @Override
    protected void initView(final View parentView) {
        mContext = getContext();
        // The callback only acts on what == 1, the message sent just below; returning false leaves
        // the message unconsumed so the Handler's own handling still runs.
        WeakHandler weakHandler=new WeakHandler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg != null && 1 == msg.what){
                    initPassKeyboard(parentView);
                }
                return false;
            }
        });
        // 延迟初始化密码键盘
        weakHandler.sendEmptyMessageDelayed(1,800L);
        parentView.findViewById(R.id.tv_password_forget).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Closes the owning dialog first, then opens the bank list; if no closer is set
                // the bank list still opens.
                if (mICloseDialog != null)
                    mICloseDialog.dismiss2();
                BankListBridge.openBankList(mContext, "", -1);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public void setICloseDialog(ICloseDialog iCloseDialog) {
        this.mICloseDialog = iCloseDialog;
    }

    public void setmIpassWordInputFinish(IpassWordInputFinish ipassWordInputFinish) {
        this.mIpassWordInputFinish = ipassWordInputFinish;
    }

    /**
     * 键盘初始化
     */
    private void initPassKeyboard(View parentView) {
        // mEt_password is only assigned here, so inputPasswordFinish depends on this delayed setup
        // having run.
        mEt_password = parentView.findViewById(R.id.et_password);
        mEt_password.requestFocus();

        mEt_password.setLineColor(Color.parseColor("#FF999999"));
        mEt_password.setSplitLineColor(Color.parseColor("#FFDADADA"));
        mTimeStamp = PassGuardUtils.currentTimestamp();
        mEt_password.setOnEditFinishListener(new YYTPasswordEditText.OnEditFinishListener() {
            @Override
            public void onFinish() {//点击完成后，开始调用接口
                inputPasswordFinish();
            }

            @Override
            public void onBack() {
            }
        });
        // The keyboard is configured with the double MD5 of the timestamp taken above, then
        // started on the next line.
        PassGuardUtils.setupKeyboard(mEt_password, PassGuardUtils.doubleMd5(mTimeStamp));
        mEt_password.StartPassGuardKeyBoard();
    }

    private void inputPasswordFinish() {
        String mEncryptPassword = mEt_password.getSM4Ciphertext();
        // Empty ciphertext, e.g. when nothing was entered, is dropped and no callback fires.
        if (!TextUtils.isEmpty(mEncryptPassword)) {
            // The ciphertext string's bytes in the platform default charset are Base64-encoded;
            // Base64.DEFAULT wraps long output and ends it with a line break.
            mEncryptPassword = Base64.encodeToString(mEncryptPassword.getBytes(), Base64.DEFAULT);
            if (mIpassWordInputFinish != null)
                mIpassWordInputFinish.inputFinish(mEncryptPassword, mTimeStamp);
        }
    }

    /**
     * Receives the encoded password together with the timestamp that belongs to it.
     */
    interface IpassWordInputFinish {
        public void inputFinish(String password, String timeStamp);
    }
}
