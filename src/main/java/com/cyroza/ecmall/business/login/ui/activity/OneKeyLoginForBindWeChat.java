/*
 * Runs a one-key phone-number binding flow for a WeChat login and reports each outcome to the
 * launching activity as a result code. exeOneKeyLoginForBind shows a loading dialog and asks the
 * inherited oneKeyLoginWorker to bind. Its callback goes to handleBindSuccess or
 * handleBindFailure. Success may pass through a confirmation dialog and submitBindUuid before
 * handleLoginSuccess. The exit paths shown end in finishWithResult or returnPhoneCode, which set a
 * code (1002, 1003, 1005 or 405) and finish. The forceBind flag, read once in onCreate, goes to
 * the worker and also sets the bind task's login state.
 */
package com.cyroza.ecmall.business.login.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;

import com.cyroza.ecmall.business.login.bean.BindGomeAccountCode;
import com.cyroza.ecmall.business.login.bean.CheckOneKeyLoginValidationResult;
import com.cyroza.ecmall.business.login.bean.MyGomeQuickAccountAllBean;
import com.cyroza.ecmall.business.login.bean.MyGomeQuickAccountBean;
import com.cyroza.ecmall.business.login.bean.SubmitBindPhone;
import com.cyroza.ecmall.business.login.oneKeyLogin.callback.OneKeyLoginBindCallback;
import com.cyroza.ecmall.business.login.task.BindPhoneTask;
import com.cyroza.ecmall.business.login.task.QuickAccountTask;
import com.cyroza.ecmall.business.login.util.CallPhoneDialogUtil;
import com.cyroza.ecmall.business.login.util.LoginBindHelper;
import com.cyroza.ecmall.business.login.util.LoginViewUtils;
import com.cyroza.ecmall.business.login.view.LoadingDialog2;
import com.cyroza.ecmall.core.util.LogUtils;
import com.cyroza.ecmall.core.util.view.DialogUtils;
import com.cyroza.ecmall.login.R;
import com.cyroza.mobile.login.LoginManager;
import com.cyroza.mobile.widget.toast.ToastUtils;

import java.util.List;

public class OneKeyLoginForBindWeChat extends OneKeyLoginForBindActivity {
    /**
     * Created with no Looper argument while the activity is built, so it posts to the main thread.
     * The dialog methods below rely on this to touch views from any calling thread.
     */
    private final Handler handler = new Handler();

    /**
     * Taken from the "forceBind" extra and false when that extra is absent. It is read by
     * exeOneKeyLoginForBind and submitBindUuid.
     */
    private boolean forceBind;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        forceBind = getIntent().getBooleanExtra("forceBind", false);
    }

    /**
     * Assigned only inside a runnable posted to handler. exeOneKeyLoginForBind reads it directly
     * to reject a second request while one is loading.
     */
    private LoadingDialog2 loadingDialog;

    /**
     * Posting lets the bind callbacks call this from any thread. Nothing happens when no dialog
     * was created or it is already hidden.
     */
    public void dismissLoadingDialog() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (null != loadingDialog && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });
    }

    /**
     * The field is assigned later, when the handler runs, not during this call. Two quick calls to
     * exeOneKeyLoginForBind can therefore both pass its guard before the first dialog shows.
     */
    public void showLoadingDialog() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                loadingDialog = LoadingDialog2.showLoading(OneKeyLoginForBindWeChat.this, "", false, null);
            }
        });
    }

    @Override
    public void exeOneKeyLoginForBind() {
        // Drops the request while an earlier one still shows its loading dialog.
        if (null != loadingDialog && loadingDialog.isShowing()) {
            return;
        }
        showLoadingDialog();

        // Forwards the "from" extra and forceBind. Both callbacks dismiss the loading dialog
        // before handling the result, so it never stays over a result dialog.
        oneKeyLoginWorker.oneKeyLoginForBind(new OneKeyLoginBindCallback() {

            @Override
            public void oneKeyLoginBindSuccess(BindGomeAccountCode bindGomeAccountCode) {
                dismissLoadingDialog();

                handleBindSuccess(bindGomeAccountCode);
            }

            @Override
            public void oneKeyLoginBindFailed(String failCode, String failReason, String shanyanMobileNumber) {
                dismissLoadingDialog();

                handleBindFailure(failCode, failReason, shanyanMobileNumber);

            }
        }, getIntent().getStringExtra("from"), forceBind);
    }

    @Override
    protected void requestGomeServiceAgree(final List<MyGomeQuickAccountBean> contentList) {
        showProtocolTip();
        if (LoginManager.getInstance() != null && LoginManager.getInstance().validationResult != null) {
            List<CheckOneKeyLoginValidationResult.AgreementBean> agreeMentList = LoginManager.getInstance().validationResult.agreementList;
            if (agreeMentList != null && !agreeMentList.isEmpty()) {
                for (CheckOneKeyLoginValidationResult.AgreementBean agreement : agreeMentList) {
                    MyGomeQuickAccountBean account = new MyGomeQuickAccountBean(agreement.content, agreement.url, "");
                    contentList.add(account);
                    LogUtils.logInfo("LoginDataManager", "MyGomeQuickAccountBean protocolName is " + agreement.content);
                }
                setContentData(contentList);
            } else {
                loadAgreements(contentList);
            }
        } else {
            loadAgreements(contentList);
        }
    }

    /**
     * Runs a QuickAccountTask of type "register" and appends its entries, so anything already in
     * contentList stays in front. On a null or empty response it shows a toast and leaves the
     * content unset.
     */
    private void loadAgreements(final List<MyGomeQuickAccountBean> contentList) {
        new QuickAccountTask(OneKeyLoginForBindWeChat.this, false, "register") {

            @Override
            public void updateUI(MyGomeQuickAccountAllBean allBean) {
                super.updateUI(allBean);
                if (allBean != null && allBean.contentList != null && !allBean.contentList.isEmpty()) {
                    contentList.addAll(allBean.contentList);
                    OneKeyLoginForBindWeChat.this.setContentData(contentList);
                } else {
                    ToastUtils.showResource(R.string.data_load_fail_exception);
                }
            }
        }.exec();
    }

    /**
     * Colours and underlines the characters from index 12 up to, but not including, 28. The string
     * resource must be at least 28 characters long, or setSpan throws IndexOutOfBoundsException.
     */
    private void showProtocolTip() {
        SpannableString ss = new SpannableString(getResources().getString(R.string.login_upgrage_login_account_agree));
        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.login_gray_front)), 12, 28, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new UnderlineSpan(), 12, 28, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setProtocolTopTip(ss);

    }

    @Override
    protected void failBack() {
        finishWithResult(1005);
    }

    /**
     * failCode picks one outcome, testing in order: a call-phone dialog, a bind-phone dialog when
     * failReason is non-empty, a toast that finishes with 1002, and otherwise a toast of the
     * reason.
     */
    protected void handleBindFailure(String failCode, String failReason, String shanyanMobileNumber) {
        if ("".equalsIgnoreCase(failCode)) {
            showCallPhoneDialog(this, failReason);
        } else if ("".equalsIgnoreCase(failCode)){
            if (!TextUtils.isEmpty(failReason)) {
                showBindPhoneDialog(this, failReason, shanyanMobileNumber);
            } else {
                ToastUtils.showText("");
            }
        } else if ("".equalsIgnoreCase(failCode)) {
            ToastUtils.showText("获取token失败，请选用其他方式");
            finishWithResult(1002);
        } else {
            if (!TextUtils.isEmpty(failReason)) {
                ToastUtils.showText(failReason);
            } else {
                ToastUtils.showText("");
            }
        }

    }

    /**
     * The first button dismisses the dialog and finishes with 1002. The second pulls a number out
     * of errorStr with LoginViewUtils.getPhoneNumber and opens the call dialog. That dialog's
     * listener methods are empty, so the activity stays open afterwards.
     */
    private void showCallPhoneDialog(final Context activity, final String errorStr) {
        DialogUtils.showDialog(activity, "", errorStr, "", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                finishWithResult(1002);
            }
        }, "", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                CallPhoneDialogUtil callPhoneDialogUtil = new CallPhoneDialogUtil();
                String phone = LoginViewUtils.getPhoneNumber(errorStr);
                callPhoneDialogUtil.showCallPhoneDialog(activity, phone, new CallPhoneDialogUtil.ClickListener() {
                    @Override
                    public void onClickCallPhone() {

                    }

                    @Override
                    public void onClickCancel() {

                    }

                    @Override
                    public void onClickCopy() {

                    }
                });

            }
        }, "");
    }

    /**
     * One button finishes with 1002. The other passes showMobileNumber back through
     * returnPhoneCode.
     */
    public void showBindPhoneDialog(final Context context, String errorStr, final String showMobileNumber) {
        DialogUtils.showDialog(context, "", errorStr, "", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                finishWithResult(1002);
            }
        }, "", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                returnPhoneCode(showMobileNumber);
            }
        }, "");
    }

    /**
     * Returns code 405 with a new Intent, so none of the launch extras go back, unlike
     * finishWithResult. "phoneCode" is added only for a non-empty number, so the caller must cope
     * with it missing.
     */
    public void returnPhoneCode(String bindPhone) {
        Intent intent = new Intent();
        if (!TextUtils.isEmpty(bindPhone)) {
            intent.putExtra("phoneCode", bindPhone);
        }
        setResult(405, intent);
        this.finish();
    }

    /**
     * A null result does nothing. The loading dialog is already gone, and the activity stays open.
     * bindUser decides between asking for confirmation first and completing the login at once.
     */
    protected void handleBindSuccess(BindGomeAccountCode bindGomeAccountCode) {
        if (null != bindGomeAccountCode) {
            if ("".equals(bindGomeAccountCode.bindUser)) {
                showBindConfirmDialog(bindGomeAccountCode);
            } else {
                handleLoginSuccess(bindGomeAccountCode.isNewUser);
            }
        }
    }

    /**
     * "Change number" sends 1002 back to the caller. "Continue" submits the bind UUID carried by
     * this result.
     */
    private void showBindConfirmDialog(final BindGomeAccountCode result) {
        LoginBindHelper.showBindAccountDialog(this, result, new LoginBindHelper.DialogCallBack() {
            @Override
            public void onChangeNumButtonClicked() {
                finishWithResult(1002);
            }

            @Override
            public void onContinueButtonClicked() {
                Log.e("LoginBaseActivity", "onContinueButtonClicked # current thread is main thread = " + (Looper.myLooper() == Looper.getMainLooper()));
                submitBindUuid(result.shanyanBindUUid);
            }
        });
    }


    /**
     * Posts the bind for the given UUID. In onPost, a null result only shows a toast, and success
     * completes the login. A failure either opens the bind-phone dialog, when failCode matches and
     * a reason exists, or shows a toast.
     */
    private void submitBindUuid(final String shanyanBindUUid) {
        BindPhoneTask bindPhoneTask = new BindPhoneTask(this, true, "", "", "", "", getIntent().getStringExtra("from")) {
            @Override
            public void onPost(boolean isSuccess, SubmitBindPhone result, String errorMsg) {
                super.onPost(isSuccess, result, errorMsg);
                if (result == null) {
                    ToastUtils.showResource(R.string.data_load_fail_exception);
                    return;
                }
                if (isSuccess) {
                    handleLoginSuccess(result.isNewUser);
                } else {
                    if ("".equalsIgnoreCase(result.failCode)) {
                        if (!TextUtils.isEmpty(result.failReason)) {
                            showBindPhoneDialog(OneKeyLoginForBindWeChat.this, result.failReason, result.shanyanMobileNumber);
                        } else {
                            ToastUtils.showText("");
                        }
                    } else {
                        if (!TextUtils.isEmpty(result.failReason)) {
                            ToastUtils.showText(result.failReason);
                        } else {
                            ToastUtils.showText("");
                        }
                    }
                }
            }
        };
        // These setters must run before exec, because exec starts the request with whatever the
        // task holds.
        bindPhoneTask.setOperateType("");
        bindPhoneTask.setShanyanBindUUid(shanyanBindUUid);
        // forceBind selects which login state string the server receives.
        bindPhoneTask.setLoginState(forceBind ? "" : "");
        bindPhoneTask.exec();
    }


    /**
     * analysisCode receives isNewUser before the activity closes with 1003.
     */
    private void handleLoginSuccess(String isNewUser) {
        ToastUtils.showText("");
        analysisCode(isNewUser);
        finishWithResult(1003);
    }

    @Override
    public void onBackPressed() {
        finishWithResult(1005);
    }

    // Hands the result code back to the caller together with the original intent.
    private void finishWithResult(int result) {
        // Returns getIntent() itself, so extras such as "from" and "forceBind" travel back with
        // the code.
        setResult(result, getIntent());
        this.finish();
    }

    @Override
    protected void switchToOriginLoginPage() {
        finishWithResult(1002);
    }
}
