/*
 * Base activity that subclasses extend for shared screen plumbing. It records itself as mContext
 * in onCreate and hands saved-state save, restore and teardown to the Router singleton. It also
 * owns one lazily built loading dialog, which is reused across shows and dismissed before
 * destruction. Helpers start activities by class, with or without a bundle or request code, read
 * trimmed text from a view, show a toast, and hide or show the soft keyboard. The navigation
 * helpers build their intents from mContext, so they only work once onCreate has run.
 */
package com.cyroza.common.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.cyroza.ecmall.core.common.view.LoadingDialog2;
import com.cyroza.ecmall.core.common.view.ToastUtil2;
import com.mx.framework.view.BaseActivity;
import com.mx.fendarel.Router;

@Deprecated
public abstract class GBaseActivity extends BaseActivity {

    /**
     * 页面提示框 
     */
    private LoadingDialog2 dialogLoading;
    /**
     * 上下文 
     */
    protected Activity mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activitySwitch helpers build their intents from this field, so they need it set
        // before they are called.
        mContext = this;
        // Passing false makes the base version do nothing, so by default the window keeps its
        // normal cutout handling; a subclass must call it with true itself.
        setCutoutScreen(false);
        setStatusBar();
    }

    /**
     * 是否让页面延伸到刘海区域；子类传 true 时内容铺进刘海两侧
     */
    protected void setCutoutScreen(boolean isSupportCutoutScreen) {
        // The cutout mode field exists only from Android P (API 28), so older devices are skipped.
        if (isSupportCutoutScreen && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            // Changing the params alone is not enough; setAttributes is what applies the new
            // cutout mode to the window.
            getWindow().setAttributes(params);
        }
    }

    /**
     * 设置状态栏；默认保持主题的状态栏，子类按需覆盖
     */
    protected void setStatusBar() {
    }

    /**
     * 如果是要手动保存状态，一定要记住在这里调用父类的方法，否则状态丢失 
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the Router store its state for this activity in the same bundle the framework
        // saves.
        Router.getDefault().saveState(this, outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Router state comes back from the same bundle it was saved into.
        Router.getDefault().restoreState(this, savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy, so the dialog window is not still showing on a
        // destroyed activity.
        dismissLoadingDialog();
        super.onDestroy();
        Router.getDefault().onDestroy(this);
    }

    /**
     * 获得view中的文字,如果控件为空则返回空文字 
     */
    protected <T extends TextView> String getTextValue(T v) {
        // A null view yields an empty string; otherwise surrounding whitespace is trimmed, so "
        // 42 " becomes "42".
        return v == null ? "" : v.getText().toString().trim();
    }

    /**
     * 显示吐司
     */
    public void showToast(String msg) {
        ToastUtil2.showToast(this, msg, false, null, 0);
    }


    /**
     * 隐藏软键盘
     */
    public void hideSoftInputKeyboard() {
        InputMethodManager defaultInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View currentFocus = this.getCurrentFocus();
        // Without a focused view there is no window token to hide the keyboard from, so nothing
        // happens.
        if (currentFocus != null) {
            IBinder binder = currentFocus.getWindowToken();
            // Both a token and an active input method are required before asking to hide.
            if (binder != null && defaultInputMethodManager.isActive()) {
                defaultInputMethodManager.hideSoftInputFromWindow(binder, 0);
            }
        }

    }

    /**
     * 显示软键盘
     */
    public void showSoftInputKeyboard(View currentFocus) {
        InputMethodManager defaultInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT marks the request as not made directly by the user, so the system may
        // ignore it.
        defaultInputMethodManager.showSoftInput(currentFocus, InputMethodManager.SHOW_IMPLICIT);

    }

    /**
     * 通过Class跳转界面 
     **/
    public void activitySwitch(Class<?> cls) {
        Intent intent = new Intent(mContext, cls);
        startActivity(intent);
    }

    /**
     * 通过Class跳转界面，并且传递bundle 
     **/
    public void activitySwitchWithBundle(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(mContext, cls);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 通过Class跳转界面 ForResult
     **/
    public void activitySwitchForResult(Class<?> clas, int requestCode) {
        Intent intent = new Intent(mContext, clas);
        // The result comes back through this activity's onActivityResult, carrying the same
        // requestCode.
        startActivityForResult(intent, requestCode);
    }

    /**
     * 通过Class跳转界面,并且传递bundle ForResult
     */
    public void activitySwitchForResultWithBundle(Class<?> clas, int requestCode,
                                                  Bundle bundle) {
        Intent intent = new Intent(mContext, clas);
        intent.putExtras(bundle);
        startActivityForResult(intent, requestCode);
    }


    /**
     * 是否启用浅色状态栏，默认启用 
     */
    @Deprecated
    protected boolean showLightStatusBar() {
        return true;
    }


    @Override
    public void showLoadingDialog() {
        // Shows with an empty message and lets the user cancel by back press or by touching
        // outside.
        showLoadingDialog("", true);
    }

    /**
     * 显示页面圈圈对话框 
     *
     * @param message 提示信息
     */
    public void showLoadingDialog(String message) {
        showLoadingDialog(message, true);
    }

    /**
     * 显示页面圈圈对话框 
     *
     * @param message 提示信息
     */
    @Override
    public void showLoadingDialog(String message, boolean cancel) {
        // A finishing activity cannot host a new dialog window, so the request is dropped.
        if (isFinishing()) {
            return;
        }
        // One dialog instance is built on first use and reused afterwards.
        if (dialogLoading == null) {
            dialogLoading = new LoadingDialog2(this);
        }
        // A dialog that is already showing is closed first, so the new message and cancel flags
        // take effect on a fresh show.
        if (dialogLoading.isShowing()) {
            dialogLoading.dismiss();
        }
        dialogLoading.setCancelable(cancel);
        // The same flag governs both back-press and outside-touch cancellation.
        dialogLoading.setCanceledOnTouchOutside(cancel);
        dialogLoading.show(message);
    }

    /**
     * 关闭页面圈圈对话框 
     */
    @Override
    public void dismissLoadingDialog() {
        // Does nothing when no dialog was ever built or it is already hidden.
        if (dialogLoading != null && dialogLoading.isShowing()) {
            dialogLoading.dismiss();
        }
    }

}
