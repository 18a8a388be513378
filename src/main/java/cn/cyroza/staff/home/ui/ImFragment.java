/*
 * Hosts an IM web page inside a tab: once the view exists it logs in to the IM service over HTTP,
 * takes the page URL from the response and loads it in the inherited web view. Two flags track
 * view creation and tab visibility, and only when both are set does the fragment restyle the
 * status bar or reload the page. On creation it may ask the user to enable notifications, and each
 * page load may ask for the floating-window permission; both prompts are limited by persistent
 * counters.
 */
package cn.cyroza.staff.home.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.cyroza.staff.R;
import cn.cyroza.staff.buss.base.app.UserSessionManager;
import cn.cyroza.staff.buss.homepage.bean.request.ImMessageRequestBody;
import cn.cyroza.staff.buss.homepage.bean.response.ImMessageData;
import cn.cyroza.staff.buss.homepage.bean.response.ImMessageResp;
import cn.cyroza.staff.buss.videoguide.permission.FloatWindowPermission;
import cn.cyroza.staff.buss.wap.ui.fragment.BaseStaffWapFragment;
import cn.cyroza.staff.home.api.HomeApi;
import cn.cyroza.staff.im.util.ImCallCounter;
import cn.cyroza.staff.im.util.NotificationUtils;
import cn.cyroza.staff.im.util.PushSwitchStatistics;

import com.cyroza.mobile.frame.ghttp.HttpApi;
import com.cyroza.mobile.frame.router.annotation.IFragment;
import com.cyroza.mobile.widget.dialog.builder.DialogBuilder;
import com.cyroza.mobile.widget.titlebar.util.StatusBarUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

@IFragment(ImFragment.IM_FRAGMENT)
public class ImFragment extends BaseStaffWapFragment {

    /**
     * Router path under which the annotation above registers this fragment.
     */
    public static final String IM_FRAGMENT = "/home/ImFragment";

    private View statusView;
    /**
     * Starts empty rather than null, and TextUtils.isEmpty treats null and "" alike, so "no URL
     * yet" and "server sent none" both skip loading. The field outlives onDestroyView, so a
     * recreated view still holds the last URL.
     */
    private String url = "";
    /**
     * mVisible and mInit must both be true before the status bar is styled or the page reloaded,
     * because setUserVisibleHint can arrive before onViewCreated.
     */
    private boolean mVisible;
    private boolean mInit;
    /**
     * Kept so onDestroyView can cancel a login request that is still running.
     */
    private Disposable loginDisposable;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mInit = true;
        setStatusBar();
        handleNotificationDialog();
        // The request runs on the io scheduler and its callbacks run on the main thread. onNext
        // only stores the URL, and the page is loaded in onComplete or onError.
        HttpApi.getInstance().create(HomeApi.class, BaseHomeActivity.getImNumHost())
                .loginIm(new ImMessageRequestBody(UserSessionManager.getInstance().staffScn, "laigou",
                        "1")).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        loginDisposable = d;
                    }

                    @Override
                    public void onNext(Object o) {
                        // instanceof is already false for null, so any response that is not an
                        // ImMessageResp leaves url unchanged.
                        if (null != o && o instanceof ImMessageResp) {
                            ImMessageData data = ((ImMessageResp) o).getData();
                            if (null != data) {
                                url = data.getUrl();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // On failure the last stored URL is loaded. On a first creation it is
                        // still "", so nothing loads; after a view is recreated the previous URL
                        // is used.
                        if (!TextUtils.isEmpty(url)) {
                            loadUrl(url);
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (!TextUtils.isEmpty(url)) {
                            loadUrl(url);
                        }
                    }
                });
    }

    @Override
    public void onDestroyView() {
        // Disposed before super so that no login callback can call loadUrl on a view that is being
        // torn down.
        if (loginDisposable != null) {
            loginDisposable.dispose();
            loginDisposable = null;
        }
        super.onDestroyView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        mVisible = isVisibleToUser;
        // The status bar belongs to the whole activity window, so it is restyled on each
        // visibility change, and setStatusBar does nothing while the tab is hidden.
        setStatusBar();

        reloadPage();
    }

    /**
     * This only runs when the view is created, the tab is visible and a URL is known. It reloads
     * the page each time the tab is shown.
     */
    private void reloadPage() {
        if (mInit && mVisible) {
            if (!TextUtils.isEmpty(url)) {
                reLoad();
            }
        }
    }


    @Override
    public void loadUrl(String url) {
        // Every load, whether from onComplete or onError, also runs the rate-limited
        // floating-window permission check.
        super.loadUrl(url);
        handleFloatWindowDialog();
    }


    private void setStatusBar() {
        // Re-read on each call because the view can be recreated. If it is null and the default
        // title bar is hidden, neither branch applies.
        statusView = getStatusAndTitleBarLayoutView();
        if (mInit && mVisible) {
            // Custom header: drawable background, a height matched to the status bar, status bar
            // colour 0 and light status bar mode. Default title bar: white background instead.
            if (statusView != null && !isShowDefaultTitleBar()) {
                statusView.setBackgroundResource(R.drawable.app_hometab_wap_statusbarbg);
                setStatusBarHeight(statusView);
                StatusBarUtils.setStatusBarColor(getActivity(), 0, 0, false);
                StatusBarUtils.setLightStatusBar(getActivity(), true);
            } else if (isShowDefaultTitleBar()) {
                getStatusAndTitleBarLayoutView().setBackgroundColor(this.getResources().getColor(android.R.color.white));
                StatusBarUtils.setTitleBar(getActivity(), getDefaultTitleBar());
                StatusBarUtils.setLightStatusBar(getActivity(), true);
            }
        }
    }

    private void setStatusBarHeight(View view) {
        /*
         * 沉浸状态栏设置
         */
        if (StatusBarUtils.isTranslucentSupported()) {
            StatusBarUtils.adjustStatusBarHeight(getContext(), view);
        } else {
            view.getLayoutParams().height = 0;
        }
    }

    private void handleNotificationDialog() {
        // The dialog shows only while notifications are off, today's count is 0 and the total is
        // below 5. For example, with a total of 4 it shows and the count is increased; once the
        // total reaches 5 it never shows again.
        if (!NotificationUtils.isNotificationEnabled(getContext())
                && PushSwitchStatistics.getInstance().getTodayCount() == 0
                && PushSwitchStatistics.getInstance().getTotalCount() < 5) {
            showNotificationDialog();
            PushSwitchStatistics.getInstance().increaseCount();
        }
    }

    private void showNotificationDialog() {
        new DialogBuilder(getContext())
                .setTitle("您现在无法收到新消息通知").setMessage("请到“设置”-“通知”-“小美帮客”中开启")
                .setPositiveText("去设置").setNegativeText("取消")
                .setCancelable(false).setCanceledOnTouchOutside(false)
                .setPositiveListener((dialog, which) -> {
                    // Both buttons dismiss the dialog and report the click to the analytics
                    // tracker; only the positive one opens the notification settings.
                    NotificationUtils.openNotificationSettings(getContext());
                    dialog.dismiss();
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }).setNegativeListener((dialog, which) -> {
                    dialog.dismiss();
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                })
                .create().show();
    }

    private void handleFloatWindowDialog() {
        // Same gating as the notification dialog, but the counts come from ImCallCounter and the
        // check is whether the floating-window permission is missing.
        if (!FloatWindowPermission.getInstance().hasPermission(getContext())//没有悬浮窗权限
                && ImCallCounter.getInstance().getTodayCount() == 0
                && ImCallCounter.getInstance().getTotalCount() < 5) {
            showFloatWindowDialog();
            ImCallCounter.getInstance().increment();
        }
    }

    private void showFloatWindowDialog() {
        new DialogBuilder(getContext())
                .setTitle("您现在无法接听视频导购").setMessage("请点击前往开启悬浮窗权限")
                .setPositiveText("去设置").setNegativeText("取消")
                .setCancelable(false).setCanceledOnTouchOutside(false)
                .setPositiveListener((dialog, which) -> {
                    FloatWindowPermission.getInstance().requestPermission(getContext());
                    dialog.dismiss();
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }).setNegativeListener((dialog, which) -> {
                    dialog.dismiss();
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                })
                .create().show();
    }
}
