/*
 * Bottom-anchored dialog that first shows the password entry screen and, once a password is
 * entered, swaps a caller-supplied content fragment into the same container. It serves as both
 * callbacks for the entry screen: inputFinish stores the encoded password and timestamp in the
 * content fragment's arguments and replaces the view. The stage field tracks which screen is
 * showing and decides whether back closes the dialog or returns to entry. setContentFragment must
 * be called before a password is finished; otherwise stage becomes 2 while the entry screen stays
 * visible.
 */
package com.cyroza.ecmall.business.passworddialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.cyroza.ecmall.business.yytpassword.R;
import com.cyroza.mobile.frame.gutils.ScreenUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class PassWordDialog extends AppCompatDialogFragment implements InputPassWordFragment.IpassWordInputFinish, ICloseDialog {

    /**
     * Set to 1 by showInputFragment and to 2 by startVerifying; public, so callers can read it.
     */
    public int stage = 1;  // 密码输入框的状态  stage 1:密码输入框，stage 2: 密码输入完成后的业务界面
    private LinearLayout noticeLayout;
    private Fragment contentFragment; //密码输入成功后，去做业务逻辑的fragment


    private String notice; //小黄条提示内容
    private View.OnClickListener noticeClickListener; //小黄条点击关闭事件


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applied in onCreate because setStyle only takes effect if called before the Dialog is
        // created.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.passworddialogstyle);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A window feature must be requested before content is attached, so it is done here rather
        // than in onStart.
        if (getDialog() != null && getDialog().getWindow() != null)
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return inflater.inflate(R.layout.gome_password, container);
    }

    private void initViews(View v) {
        noticeLayout = v.findViewById(R.id.ly_password_notice);
        // notice and noticeClickListener are read only here, so changing them later does not
        // update the bar.
        updateNotice(v);
        v.findViewById(R.id.ly_back).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                onBack();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The entry screen is always the first content shown.
        showInputFragment();
    }

    public void onBack() {
        if (stage == 1) {//当前在密码输入框，则关闭弹框
            close();
        } else {//当前不在密码输入框，点击返回，则显示输入密码的界面
            showInputFragment();
        }
    }

    private void updateNotice(View v) {
        // Both the text and the listener are required; if either is missing the bar is hidden.
        if (noticeClickListener != null && !TextUtils.isEmpty(notice)) {
            noticeLayout.setVisibility(View.VISIBLE);
            TextView clickNoticeTv = v.findViewById(R.id.tv_password_notice);
            clickNoticeTv.setText(notice);
            LinearLayout closeNoticeIv = v.findViewById(R.id.ly_close_notice);
            closeNoticeIv.setOnClickListener(noticeClickListener);
        } else {
            noticeLayout.setVisibility(View.GONE);
        }
    }


    /**
     * 关闭按钮，关闭dialog回调
     */
    public void close() {
        dismiss();
    }

    /**
     * 显示密码输入页面
     */
    private void showInputFragment() {
        // If the host activity is gone or finishing, the dialog closes instead of committing a
        // transaction.
        if (getActivity() == null || getActivity().isFinishing()) {
            dismiss();
            return;
        }
        // Resetting stage makes back close the dialog from here.
        stage = 1;
        // A new entry fragment is built each time, so returning from stage 2 gives an empty field
        // and a fresh timestamp.
        InputPassWordFragment fragment = new InputPassWordFragment();
        fragment.setmIpassWordInputFinish(this);
        fragment.setICloseDialog(this);
        // commitAllowingStateLoss lets the swap run even after state was saved, at the cost that
        // the change may not survive a restore.
        getChildFragmentManager().beginTransaction().replace(R.id.fl_password_container, fragment).commitAllowingStateLoss();
    }


    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null && getDialog().getWindow() != null)
            getDialog().getWindow().setGravity(Gravity.BOTTOM); //可设置dialog的位置
        Dialog dialog = getDialog();
        if (null != dialog && null != dialog.getWindow() && null != dialog.getWindow().getAttributes()) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            double screenHeight = ScreenUtils.getScreenHeight(getContext());
            // Height is 70% of the screen height, truncated toward zero; for example, 2340 px
            // gives 1638 px, while the width fills the screen.
            int height = (int) (screenHeight * 0.7);
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            params.width = LinearLayout.LayoutParams.MATCH_PARENT;
            params.height = height;
            //设置属性
            dialog.getWindow().setAttributes(params);
        }
    }

    public void setContentFragment(Fragment contentFragment) {
        this.contentFragment = contentFragment;
    }

    @Override
    public void dismiss2() {
        dismiss();
    }


    @Override
    public void inputFinish(String password, String timeStamp) {
        startVerifying(password, timeStamp);
    }

    /**
     * 密码加密完毕，跳转到密码验证的界面
     */
    private void startVerifying(String password, String timeStamp) {
        // stage becomes 2 before the checks, so back returns to entry even if no content fragment
        // was shown.
        stage = 2;
        if (null == contentFragment) {
            return;
        }
        // Existing arguments are kept and the two keys are added to them; the key names must match
        // those VerifyingPassWordFragment reads.
        Bundle bundle = contentFragment.getArguments();
        if (null == bundle) {
            bundle = new Bundle();
        }
        bundle.putString("passowrd", password);
        bundle.putString("timestamp", timeStamp);
        contentFragment.setArguments(bundle);
        // When the dialog is not attached, the arguments are still stored but no transaction is
        // made.
        if (!isAdded()) {
            return;
        }
        // The same contentFragment instance is swapped in on every successful entry.
        getChildFragmentManager().beginTransaction().replace(R.id.fl_password_container, contentFragment).commitAllowingStateLoss();
    }

    @Override
    public void passwordFailed(String tip) {
    }

}
