/*
 * Base for the app's activities: registers each instance in ActivityStack, wraps content in a
 * watermark for logged-in users, paints the status bar white, pins font scale to the default and
 * owns one reusable loading dialog. finish() sends push-opened screens to the home page unless a
 * flag or isRuledOut() says not to.
 */
package cn.cyroza.staff.buss.base.ui.activity;

import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import cn.cyroza.staff.buss.base.R;
import cn.cyroza.staff.buss.base.app.AppBuss;
import cn.cyroza.staff.buss.base.app.UserSessionManager;
import cn.cyroza.staff.buss.base.ui.ActivityStack;
import cn.cyroza.staff.buss.base.util.InputMethodLeakFixer;
import cn.cyroza.staff.buss.base.util.KeyboardUtils;
import cn.cyroza.staff.buss.base.util.PermissionResultCallback;
import cn.cyroza.staff.buss.base.util.WaterMarkHelper;
import cn.cyroza.staff.buss.base.widget.WaterMarkFrameLayout;

import com.cyroza.mobile.frame.router.GRouter;
import com.cyroza.mobile.update.UpdateUtils;
import com.cyroza.mobile.widget.dialog.builder.LoadingDialogBuilder;
import com.cyroza.mobile.widget.titlebar.util.StatusBarHelper;

public class BaseActivity extends FragmentActivity
{
	/**
	 * Only read in finish(), where true stops the push redirect to home; nothing here sets it.
	 */
	protected boolean isPidChanged;
	private PermissionResultCallback permissionsResultListener;
	/**
	 * 加载中对话框
	 */
	private Dialog dialog;
	
	private boolean isSetHeader = false;

	/**
	 * True from onStop until the next onStart.
	 */
	public boolean isStop;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityStack.getInstance().addActivity(this);
	}

	@Override
	public void setContentView(View view) {
		// Only logged-in users get the watermark; the given view becomes the child of a new
		// WaterMarkFrameLayout.
		if (UserSessionManager.getInstance().loggedIn) {
			WaterMarkHelper waterMarkHelper = new WaterMarkHelper();
			WaterMarkFrameLayout layout = waterMarkHelper.createWaterMarkLayout(this);
			layout.addView(view);
			super.setContentView(layout);
		} else {
			super.setContentView(view);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if (!isSetHeader) {
			isSetHeader = true;
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every start so the colour comes back after returning from another screen;
		// subclasses return false from setStatusBar to keep their own.
		setStatusbarColor();
		isStop = false;
	}

	/**
	 * Shows no dialog: it resets the update helper and restarts the app at the launch screen.
	 */
	private void showPidChangedDialog() {
		UpdateUtils untils = UpdateUtils.INSTANCE;
		untils.reset();
		launch();
	}
	/**
	 * CLEAR_TOP with NEW_TASK drops screens above the launch activity, and is_launch_restart tells
	 * it this is a restart.
	 */
	protected void launch(){
		GRouter.getInstance().build("/GomeStaff/LaunchActivity").withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_NEW_TASK).withBoolean("is_launch_restart",true).navigation(this);
	}

	public void setStatusbarColor(){
		if (setStatusBar()) {
			setStatusbarWhiteColor();
		}
	}
	public void setStatusbarWhiteColor(){
		StatusBarHelper.setStatusBarColor(this, ContextCompat.getColor(this, android.R.color.white), 0, true);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		isStop = true;
	}

	@Override
	protected void onDestroy() {
		if (dialog != null && dialog.isShowing())
		{
			dialog.dismiss();
		}
		//fix input_method 键盘内存泄露
		InputMethodLeakFixer.clearInputMethodReferences(this);
		ActivityStack.getInstance().removeActivity(this);
		super.onDestroy();
	}



	@Override
	public void finish() {
		Intent intent = getIntent();
		String pushSign = "";
		if ((intent.getExtras()!=null)) {
			pushSign = intent.getExtras().getString("pushSign");
		}
		// 如果acitivity从push 打开,重启动主页面
		if ("pushSign".equalsIgnoreCase(pushSign) && !isPidChanged && !AppBuss.isLanch && !isRuledOut() && !AppBuss.isLaunchRestart) {
			GRouter.getInstance().navigation(this,"/home/GomeStaffHomeActivity");
			ActivityStack.getInstance().removeActivity(this);
			super.finish();
		} else {
			// Both branches unregister before super.finish(), so the entry is gone even before
			// onDestroy runs.
			ActivityStack.getInstance().removeActivity(this);
			super.finish();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		if (newConfig.fontScale != 1) {
			getResources();
		}
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public Resources getResources() {
		Resources res = super.getResources();
		// Any system font size other than 1, such as 1.3, is undone by applying a default
		// Configuration, so text keeps its designed size.
		if (res.getConfiguration().fontScale != 1) {//非默认值
			Configuration newConfig = new Configuration();
			newConfig.setToDefaults();//设置默认
			res.updateConfiguration(newConfig, res.getDisplayMetrics());
		}
		return res;
	}

	/**
	 * 活动界面显示设置加载中对话框
	 */
	public void showLoadingDialog()
	{
		showLoadingDialog(R.string.bu_comm_loading);
	}

	public void showLoadingDialog(Object text)
	{
		// isDestroyed() only exists from API 17, hence the version check; a finishing or destroyed
		// activity cannot show a window.
		if (isFinishing() || Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed())
		{
			return;
		}

		// The dialog is built once and reused, so a later text argument is ignored:
		// showLoadingDialog("A"), hide, then showLoadingDialog("B") still shows A.
		if (dialog == null)
		{
			dialog = new LoadingDialogBuilder(BaseActivity.this)
					.setCancelable(false)
					.setMessage(text instanceof Integer ? getText((Integer) text) : (CharSequence) text)
					.build();
			dialog.show();
		} else if (!dialog.isShowing())
		{
			dialog.show();
		}
	}
	
	/**
	 * 隐藏加载中对话框
	 */
	public void hideLoadingDialog()
	{
		if (isFinishing() || Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed())
		{
			return;
		}
		if (dialog != null && dialog.isShowing())
		{
			dialog.dismiss();
		}
	}
	
	/**
     * 隐藏软键盘
     */
    protected void hideSoftKeyboard(View view)
    {
        if (view != null)
        {
            InputMethodManager imm = (InputMethodManager) getSystemService(Service.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
	
	/**
	 * 显示软键盘
	 */
	protected void showSoftKeyboard()
	{
		InputMethodManager inputManager = (InputMethodManager) getSystemService(Service.INPUT_METHOD_SERVICE);
		// Toggles rather than forces: if the keyboard is already up this call can hide it.
		inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}
	
	 @Override
	 public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		 super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		 if(permissionsResultListener != null){
			 permissionsResultListener.onRequestPermissionsResult(requestCode, permissions,grantResults);
		 }
	 }
	 public void setPermissionsResultListener(PermissionResultCallback permissionsResultListener) {
		 this.permissionsResultListener = permissionsResultListener;
	 }

    @Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Only a press start is checked, and only after setIsClearFocusKeyboard(true); the event
		// still goes on to super.
		if (event.getAction() == MotionEvent.ACTION_DOWN && isClearFocusKeyboard()) {
			KeyboardUtils.hideKeyboardOnTouch(this, getCurrentFocus(), event);
		}
		return super.dispatchTouchEvent(event);
	}
    private boolean mIsClearFocusKeyboard = false;
    public boolean isClearFocusKeyboard() {
		return mIsClearFocusKeyboard;
	}
    /**
   	 * 设置是否触碰屏幕软键盘消失
   	 */
	public void setIsClearFocusKeyboard(boolean isClearFocusKeyboard) {
		mIsClearFocusKeyboard = isClearFocusKeyboard;
	}

	/**
	 * 是否排除不需要校验pid的页面
     */
	protected boolean isRuledOut() {
		return false;
	}
	protected boolean setStatusBar(){
		return true;
	}
}
