package com.cyroza.ecmall.core.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.cyroza.ecmall.core.widget.EmptyViewBox;
import com.cyroza.ecmall.core.widget.titleBar.TitleBar;
import com.cyroza.ecmall.frame.common.ActivityStack;
import com.cyroza.ecmall.frame.common.event.EventUtils;
import com.cyroza.mobile.widget.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The mall modules' second-level screen: a title bar above the content that the subclass sets,
 * filled through addTitleLeft/Middle/Right; goback closes the screen, goHome returns to the app's
 * start. The screen is on the ActivityStack while it is open.
 */
public class AbsSubActivity extends BaseCommonActivity {
    //错误表示为正常返回但数据异常
    public static final int ERROR_NO_DATA = 11;//无数据
    public static final int ERROR_NO_NET = 12;//无网络
    public static final int ERROR_LOAD_FAIL = 13;//加载失败

    protected TitleBar mTitleBar;
    protected EmptyViewBox mEmptyView;
    /** The page that opened this one (its analytics name), when the opener hands it on. */
    protected String mPrePageName;
    private boolean addReloadMonitor = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.getInstance().push(this);
        EventUtils.register(this, needEventBus());
        setCutoutScreen(false);
        setStatusBar();
    }

    /** True: the screen is registered on the EventBus from onCreate to onDestroy. */
    public boolean needEventBus() {
        return false;
    }

    /**
     * Keeps at most remain open screens of the given class (subclasses counted) on the stack:
     * the oldest ones beyond that are finished.
     */
    protected void handleActivityRemain(Class<? extends Activity> type, int remain) {
        List<Activity> open = new ArrayList<>();
        for (Activity activity : ActivityStack.getInstance().activities) {
            if (type.isInstance(activity) && !activity.isFinishing()) {
                open.add(activity);
            }
        }
        for (int i = 0; i < open.size() - remain; i++) {
            open.get(i).finish();
        }
    }

    /** Lets the content draw into a display cutout when isCutout is true. */
    protected void setCutoutScreen(boolean isCutout) {
        if (isCutout && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(params);
        }
    }

    /** Hook for subclasses that colour the status bar; the default keeps the theme's. */
    protected void setStatusBar() {
    }

    @Override
    public void setContentView(int layoutResID) {
        setContentView(getLayoutInflater().inflate(layoutResID, null, false));
    }

    /** The content goes below the title bar, which shows once the screen puts something in it. */
    @Override
    public void setContentView(View view) {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mTitleBar = new TitleBar(this);
        mTitleBar.setVisibility(View.GONE);
        root.addView(mTitleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        super.setContentView(root);
    }

    public void addTitleLeft(View view) {
        mTitleBar.setVisibility(View.VISIBLE);
        mTitleBar.setLeft(view);
    }

    public void addTitleMiddle(View view) {
        mTitleBar.setVisibility(View.VISIBLE);
        mTitleBar.setMiddle(view);
    }

    public void addTitleRight(View view) {
        mTitleBar.setVisibility(View.VISIBLE);
        mTitleBar.setRight(view);
    }

    public void setHideLine(boolean hide) {
        mTitleBar.setHideLine(hide);
    }

    /** A short message in the middle of the screen. */
    public void showMiddleToast(String message) {
        ToastUtils.showWithGravity(message, Gravity.CENTER, 0, 0);
    }

    public void goback() {
        finish();
    }

    /** Back to the app's start screen, closing the screens above it. */
    public void goHome() {
        Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        finish();
    }

    /** Starts the screen with the push mark that the target's base screen reads ("pushSign"). */
    public void startActivity(Intent intent, String pushSign) {
        intent.putExtra("pushSign", pushSign);
        startActivity(intent);
    }

    /**
     * 异常页面的操作: the empty view over parentview, built on the first call; with
     * addReloadListener its retry button calls repeatRequestCallback.
     */
    public void setErrorView(Activity activity, View parentview, boolean addReloadListener) {
        if (mEmptyView == null) {
            mEmptyView = new EmptyViewBox(activity, parentview);
        }
        addReloadMonitor = addReloadListener;
        mEmptyView.setOnEmptyClickListener(new EmptyViewBox.OnEmptyClickListener() {
            @Override
            public void reload(View view) {
                if (addReloadMonitor) repeatRequestCallback();
            }
        });
    }

    /** Shows the empty view's state for ERROR_NO_DATA, ERROR_NO_NET or ERROR_LOAD_FAIL. */
    public void showErrorView(int errorType) {
        if (mEmptyView == null) {
            return;
        }
        switch (errorType) {
            case ERROR_NO_DATA:
                mEmptyView.showEmpty();
                break;
            case ERROR_NO_NET:
                mEmptyView.showNetError();
                break;
            case ERROR_LOAD_FAIL:
                mEmptyView.showError();
                break;
        }
    }

    /** The content stays; only a no-network notice shows. */
    public void showNoNetWorkView() {
        ToastUtils.showText(this, "网络不可用");
    }

    public void showContent() {
        if (mEmptyView != null) {
            mEmptyView.showContent();
        }
    }

    /** 重复请求回调: the empty view's retry. */
    public void repeatRequestCallback() {
    }

    @Override
    protected void onDestroy() {
        ActivityStack.getInstance().remove(this);
        EventUtils.unregister(this, needEventBus());
        super.onDestroy();
    }
}
