/*
 * Base screen that joins the event bus when created, hands its saved state to the Router, and
 * offers toasts, keyboard control, one reusable loading dialog and Intent-based screen switches.
 * onCreate sets mContext, which every activitySwitch method uses as the Intent's context, and
 * registers with EventProxy; onDestroy closes the dialog and unregisters. The Router sees the
 * screen on save, on restore and last on destroy, each time after the framework's own handling.
 */
package com.mx.telrozo.common.view.ui;

import com.mx.obverel.event.EventProxy;

import org.greenrobot.eventbus.EventBusException;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cyroza.ecmall.core.common.view.LoadingDialog2;
import com.cyroza.ecmall.core.common.view.ToastUtil2;
import com.mx.brivevel.FrameworkModule;
import com.mx.brivevel.view.ui.BaseActivity;
import com.mx.brivevel.viewmodel.LifecycleViewModel;
import com.mx.fendarel.Router;
import com.mx.telrozo.common.viewmodel.GBaseLifecycleViewModel;


/**
 * 基础Activity封装
 * <p>
 * 保存/恢复路由状态，封装Loading框、Toast、键盘及页面跳转
 */
public abstract class GBaseActivity extends BaseActivity {
    /**
     * Set to this in onCreate and null before it, so the switch methods need onCreate to have run.
     */
    protected Activity mContext;
    /**
     * Created on the first showLoadingDialog call and reused after that.
     */
    private LoadingDialog2 dialogLoading; // 加载控件

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // a screen with @Subscribe handlers takes the events broadcast to it (GBroadcastEvent)
        try {
            // greenrobot EventBus throws EventBusException when the object has no @Subscribe
            // methods, so catching it lets screens without handlers be created normally.
            EventProxy.getDefault().register(this);
        } catch (EventBusException noHandlers) {
            // a screen without handlers takes no events
        }
    }

    /**
     * A screen with event handlers asks to be taken off the event bus when it is destroyed, which
     * onDestroy does for every screen.
     */
    protected void getEventBusUnregister(boolean unregister) {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Router.getDefault().saveState(this, outState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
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
        // The dialog is closed while the window still exists, before super.onDestroy, and the
        // Router is told only after the framework's teardown.
        dismissLoadingDialog();
        EventProxy.getDefault().unregister(this);
        super.onDestroy();
        Router.getDefault().onDestroy(this);
    }

    @Override
    @NonNull
    protected LifecycleViewModel createStartActivityViewModel() {
        // Asks the framework's factory for a GBaseLifecycleViewModel under the fixed key
        // activity_start_view_model, bound to this screen.
        return FrameworkModule.getInstance().getViewModelFactory()
                .createViewModel("activity_start_view_model", GBaseLifecycleViewModel.class, this);
    }

    @Deprecated
    protected boolean showLightStatusBar() {
        return true;
    }

    @Deprecated
    protected boolean showTransparencyStatusBar() {
        return true;
    }

    /**
     * 吐丝
     */
    public void showToast (String str) {
        ToastUtil2.showToast(this, str);
    }

    /**
     * 吐丝
     */
    public void showToast(int resId){
        ToastUtil2.showToast(this, resId);
    }

    /**
     * 获取內容 -- 标签方法
     */
    protected <T extends TextView> String getTextValue(T textView) {
        // A null view gives an empty string; otherwise leading and trailing whitespace is cut, so
        // "  abc " gives "abc".
        return textView == null ? "" : textView.getText().toString().trim();
    }


    public void hideSoftInputKeyboard() {
        InputMethodManager inputMethodManager =
                (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);

        // The keyboard is closed through the focused view's window token; with no focus, or a view
        // not yet attached (null token), nothing happens.
        View view = getCurrentFocus();
        if (view != null) {
            IBinder iBinder = view.getWindowToken();
            if (iBinder != null && inputMethodManager.isActive()) {
                inputMethodManager.hideSoftInputFromWindow(iBinder, InputMethodManager.RESULT_UNCHANGED_SHOWN);
            }
        }
    }

    public void showSoftInputKeyboard(View view) {

        InputMethodManager inputMethodManager =
                (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The request applies to the given view, which usually needs input focus for the keyboard
        // to appear.
        inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);

    }

    /**
     * 显示loading对话框
     */
    public void showLoadingDialog() {
        // Defaults are empty text and cancelable true.
        showLoadingDialog("", true);
    }

    public void showLoadingDialog(String uiContent) {
        showLoadingDialog(uiContent, true);
    }

    public void showLoadingDialog(String uiContent, boolean cancelable) {
        // A finishing screen gets no dialog, since showing one then could leak its window.
        if (isFinishing()) return;
        if (dialogLoading == null) dialogLoading = new LoadingDialog2(this);
        // A dialog already up is dismissed and shown again, so a second call replaces its text and
        // cancel settings; cancelable also decides whether touching outside closes it.
        if (dialogLoading.isShowing()) dialogLoading.dismiss();
        dialogLoading.setCancelable(cancelable);
        dialogLoading.setCanceledOnTouchOutside(cancelable);
        dialogLoading.show(uiContent);
    }

    /**
     * 关闭loading对话框
     */
    public void dismissLoadingDialog() {
        if (dialogLoading != null && dialogLoading.isShowing()) {
            dialogLoading.dismiss();
        }
    }

    public void activitySwitch(Class<?> clazz) {
        startActivity(new Intent(mContext, clazz));
    }

    public void activitySwitchWithBundle(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(mContext, clazz);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    public void activitySwitchForResult(Class<?> clazz, int requestCode) {
        startActivityForResult(new Intent(mContext, clazz), requestCode);
    }

    public void activitySwitchForResultWithBundle(Class<?> clazz, int requestCode, Bundle bundle) {
        Intent intent = new Intent(mContext, clazz);
        intent.putExtras(bundle);
        startActivityForResult(intent, requestCode);
    }
}
