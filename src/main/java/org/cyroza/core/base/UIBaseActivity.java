/*
 * Keeps every instance registered in ActivityStack from onCreate until it finishes. It pins the
 * font scale to 1 by resetting its resources and prepares a full-screen network dialog whose
 * buttons either close the screen or call refresh. Its finish() first reads the launching intent.
 * For push, browser, launcher, view or remind launches it may start the home or tutorial screen
 * before closing. It also offers navigation helpers that reuse existing activity instances,
 * keyboard hiding, text reading, toasts and image-cache trimming under memory pressure.
 */
package org.cyroza.core.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.cyroza.ecmall.core.app.GlobalApplication;
import com.cyroza.ecmall.core.app.AppConfig2;
import com.cyroza.ecmall.core.common.view.ToastUtil2;
import com.cyroza.ecmall.core.ui.activity.BaseCommonActivity;
import com.cyroza.ecmall.core.util.SchemeIntentHelper;
import com.cyroza.ecmall.core.util.prefs.PreferenceUtils;
import com.cyroza.ecmall.frame.common.ActivityStack;
import com.cyroza.ecmall.frame.image.imageload.ImageLoader2;

import java.lang.reflect.Field;
import java.util.Set;

import org.cyroza.common.R;

/**
 * UI基类
 */
public class UIBaseActivity extends BaseCommonActivity {

    /**
     * getClass() returns the runtime subclass, so each screen's tag is its own simple class name.
     */
    public final String TAG = getClass().getSimpleName();
    protected Activity mContext;
    public Dialog netDialog;

    protected final int PULL_DOWM = 0;
    protected final int PULL_UP = 0x01;
    protected final int NUM_PER_PAGE = 10;
    protected int currentPage, pullType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pushed here and removed in finish() and finish(boolean).
        ActivityStack.getInstance().push(this);
        mContext = this;
        // mContext must already be set here, because initNetDialog reads it to get the window
        // manager.
        initNetDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 跳转第三方入口
     *
     */
    public void skipThirdAD() {
        try {
            // Any failure, such as no activity being able to handle the URI, is caught and
            // ignored, and the call then does nothing.
            Intent adIntent = new Intent("android.intent.action.VIEW", Uri
                    .parse(GlobalApplication.mThirdAdBackScheme));
            startActivity(adIntent);
        } catch (Exception e) {
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Calling getResources applies its font-scale reset before the superclass handles the
        // configuration change.
        if (newConfig.fontScale != 1.0f) {
            getResources();
        }
        super.onConfigurationChanged(newConfig);

    }

    @Override
    public Resources getResources() {

        Resources res = super.getResources();
        // When the font scale is not 1, the configuration is replaced with defaults, which set
        // fontScale back to 1. For example, a system scale of 1.3 becomes 1.0 on the first call,
        // and later calls skip this branch.
        if (res.getConfiguration().fontScale != 1.0f) {

            Configuration newConfig = new Configuration();
            newConfig.setToDefaults();
            res.updateConfiguration(newConfig, res.getDisplayMetrics());

        }

        return res;

    }

    private void initNetDialog() {
        // The dialog object is created only once, but its content view, size and button listeners
        // are set again on every call.
        if (netDialog == null) {
            netDialog = new Dialog(this, R.style.dialog_dim) {
                @Override
                public void onBackPressed() {
                    // Pressing back while the dialog shows also finishes the activity, and then
                    // the default handling dismisses the dialog.
                    if (isShowing()) {
                        UIBaseActivity.this.finish();
                    }
                    super.onBackPressed();
                }
            };
        }
        View v = View.inflate(this, R.layout.net_dialog_layout, null);
        netDialog.setContentView(v);
        Display display = mContext.getWindowManager().getDefaultDisplay();
        LayoutParams lp = v.getLayoutParams();
        // Sizes the dialog content to the display width and to the display height minus the status
        // bar. When the status bar height cannot be read it is 0, and the full height is used.
        lp.width = display.getWidth();
        lp.height = display.getHeight() - getStatuHight(mContext);
        v.findViewById(R.id.finish_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                netDialog.dismiss();
                UIBaseActivity.this.finish();
            }
        });
        v.findViewById(R.id.refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                netDialog.dismiss();
                refresh();
            }
        });
    }

    public void refresh() {

    }

    /**
     * Reads the status_bar_height dimension id from the platform's internal R class by reflection
     * and converts it to pixels. Any reflection or resource failure returns 0.
     */
    private int getStatuHight(Context context) {
        int result = 0;
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            result = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
    }

    public void startActivity(Intent intent, boolean isAnim) {
        super.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void finish() {

        // The branches are tested in order, and only the first match acts. A push sign wins over
        // any action, and the scheme_from browserSkip case applies only when no listed action
        // matched. Every path ends by removing this screen from the stack and finishing.
        Intent intent = getIntent();
        String action = intent.getAction();
        String pushSign = intent.getStringExtra(SchemeIntentHelper.pushSign);
        String linkFrom = intent.getStringExtra("scheme_from");
        if (SchemeIntentHelper.pushService.equalsIgnoreCase(pushSign)) {
            // In this branch, and in the browser, launcher and remind branches, the home intent is
            // started only while GlobalApplication.isLanch is false.
            if (!GlobalApplication.isLanch) {
                startActivity(getGomeEMallIntent());
            }
        } else if ("browserSkipAction".equalsIgnoreCase(action)) {
            if (TextUtils.isEmpty(AppConfig2.OTHER_APP_SCHEME) && !GlobalApplication.isLanch) {
                startActivity(getGomeEMallIntent());
            }
        } else if ("launchSkipAction".equalsIgnoreCase(action)) {
            // isFirstUse defaults to true, so when that preference was never written, the tutorial
            // intent is started instead of the home intent.
            if (PreferenceUtils.getBoolean("isFirstUse", true)) {
                // go to useCourse Activity
                startActivity(getUserCourseIntent());
            } else {
                if (!GlobalApplication.isLanch) {
                    startActivity(getGomeEMallIntent());
                }
            }
        } else if (android.content.Intent.ACTION_VIEW.equalsIgnoreCase(action)) {
            if (intent != null) {
                String from = intent.getStringExtra("scheme_from");
                Set<String> categorySet = intent.getCategories();
                int skipType = intent.getIntExtra("skipType", -1);
                // All conditions must hold: a non-empty category set that contains the
                // http_scheme_category string, and scheme_from equal to scheme_from_launcher. A
                // skipType other than -1 is forwarded. With -1, meaning the extra was absent,
                // goHome() passes 0.
                if ((null != categorySet) && categorySet.size() > 0
                        && categorySet.contains(getResources().getString(com.cyroza.ecmall.core.R.string.http_scheme_category))
                        && "scheme_from_launcher".equals(from)) {
                    if (skipType != -1) {
                        goHome(skipType, 0);
                    } else {
                        goHome();
                    }
                }
            }
        } else if ("browserSkip".equals(linkFrom)) {
            goHome();
        } else if ("com.cyroza.panic.action.REMIND".equals(action)) {
            if (!GlobalApplication.isLanch) {
                startActivity(getGomeEMallIntent());
            }
        }

        // Removal happens on every branch, after any new activity has already been started.
        ActivityStack.getInstance().remove(this);
        super.finish();

    }

    public Intent getUserCourseIntent() {
        return SchemeIntentHelper.createViewIntent(this, R.string.home_UseCourseActivity);
    }

    public Intent getGomeEMallIntent() {
        return SchemeIntentHelper.createViewIntent(this, R.string.home_GomeEMallActivity);
    }

    public void goHome() {
        goHome(0, 0);
    }

    /**
     * CLEAR_TOP finishes any activities above an existing instance of the target in the task.
     * skipType and tabIndex are sent as the skipType and orderType extras.
     */
    public void goHome(int skipType, int tabIndex) {
        Intent intent = getGomeEMallIntent();
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("skipType", skipType);
        intent.putExtra("orderType", tabIndex);
        startActivity(intent);
    }

    /**
     * Skips the launch-source routing in finish() and only deregisters and finishes.
     */
    public void finish(boolean isAnim) {
        ActivityStack.getInstance().remove(this);
        super.finish();
    }

    public void startActivityBack(Intent intent) {
        // With SINGLE_TOP plus CLEAR_TOP, an existing instance of the target is brought to the
        // front and receives onNewIntent instead of being recreated.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    public void startActivityBack(Context context, Class<?> cls) {
        final Intent i = new Intent(context, cls);
        startActivityBack(i);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        ImageLoader2.checkBuildVersion(this);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 入场效果 左滑入
     */
    protected void animateIn() {
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    }

    /**
     * 退场效果 右滑出
     */
    protected void animateOut() {
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
    }

    public void initViews() {

    }

    public void initParams() {
    }

    public void initDatas() {
    }

    public void showToast(String text) {
        ToastUtil2.showToast(this, text, false, null, 0);
    }

    /**
     * 隐藏键盘
     */
    protected void hideSoftInputKeyboard() {

        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = getCurrentFocus();
        // The keyboard is hidden only when some view has focus, that view is attached to a window,
        // and the input method is active. Otherwise nothing happens.
        if (view != null) {
            IBinder token = view.getWindowToken();
            if ((token != null) && inputManager.isActive()) {
                inputManager.hideSoftInputFromWindow(token, 0);
            }
        }

    }

    /**
     * 获取文本框的值
     *
     * @param textView
     * @return 返回文本框的值，若文本框为null，则返回””
     */
    protected <T extends TextView> String getTextValue(T textView) {
        // The text is trimmed at both ends, so a view showing "  abc " yields "abc".
        return textView == null ? "" : textView.getText().toString().trim();
    }

    /** 跳转Activity，传bundle */
    protected void activitySwitchWithBundle(Class<?> toClass, Bundle param) {
        Intent intent = new Intent(mContext, toClass);
        intent.putExtras(param);
        startActivity(intent);
    }

    /** 跳转Activity,接收返回值 */
    protected void activitySwitchForResult(Class<?> toClass, int requestCode) {
        Intent intent = new Intent(mContext, toClass);
        startActivityForResult(intent, requestCode);
    }

    /** 跳转Activity,接收返回值，传bundle */
    protected void activitySwitchForResultWithBundle(Class<?> toClass, int requestCode, Bundle param) {
        Intent intent = new Intent(mContext, toClass);
        intent.putExtras(param);
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onTrimMemory(int level) {

        super.onTrimMemory(level);
        Log.e("TrimMemory", ">>>>> UIBaseActvity is onTrimMemory");
        // TRIM_MEMORY_RUNNING_LOW and every higher level, such as UI_HIDDEN or the background
        // levels, clear the image cache, while RUNNING_MODERATE does not.
        if (level >= TRIM_MEMORY_RUNNING_LOW) {

            ImageLoader2.trimMemory();

        }

    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Only logs here; no cache is released, unlike in onTrimMemory.
        Log.e("TrimMemory", ">>>>> UIBaseActvity is onLowMemory");

    }
}
