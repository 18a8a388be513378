/*
 * Shows the About screen: a version header, a list of about entries, and a check-update row whose
 * text, tip icon and tap action follow the state of the shared UpdateActions singleton. onCreate
 * builds the views and, when online, asks the presenter to check for updates. onResume registers a
 * check callback and a download callback with UpdateActions and reports a status to the presenter;
 * onPause unregisters both callbacks. The callbacks call the show* methods, and each of these
 * posts its view changes to mHandler and installs the row's next click action.
 */
package cn.cyroza.staff.buss.mine.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.cyroza.staff.buss.account.R;
import cn.cyroza.staff.buss.base.util.EnvironmentConfig;
import cn.cyroza.staff.buss.base.ui.activity.BaseMvpActivity;
import cn.cyroza.staff.buss.mine.bean.AboutInfo;
import cn.cyroza.staff.buss.mine.ui.adapter.AboutInfoAdapter;
import cn.cyroza.staff.buss.mine.ui.adapter2.BaseListAdapter;
import cn.cyroza.staff.buss.mine.ui.contract.IAboutContract;
import cn.cyroza.staff.buss.mine.ui.presenter.AboutPresenter;
import cn.cyroza.staff.buss.scheme.SchemeJumper;

import com.cyroza.mobile.frame.gutils.AppUtils;
import com.cyroza.mobile.frame.gutils.NetworkUtils;
import com.cyroza.mobile.frame.router.Router;
import com.cyroza.mobile.frame.router.annotation.IActivity;
import com.cyroza.mobile.update.UpdateActions;
import com.cyroza.mobile.update.task.bean.CheckUpdateResponse;
import com.cyroza.mobile.update.task.callback.DefaultDownloadCallback;
import com.cyroza.mobile.update.task.callback.DefaultCheckUpdateCallback;
import com.cyroza.mobile.widget.titlebar.TitleBar;
import com.cyroza.mobile.widget.titlebar.util.StatusBarUtils;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * showAboutList, showChecking and showDownloading override the contract's view interface, while
 * showHasNewVersion, showNoUpdate, showDownloaded and showDownloadFailed are plain public methods
 * reached from the nested update callbacks.
 */
@IActivity("/SAccount/AboutActivity")
public class AboutActivity extends BaseMvpActivity<IAboutContract.IAboutView, IAboutContract.IAboutPresenter> implements IAboutContract.IAboutView {

    private TitleBar mTitle;
    private RelativeLayout mCheckUpdate;
    private TextView mHeaderVersionName;
    private TextView mVersionName;
    private ImageView mImgUpdateTip;
    private RecyclerView mInfoList;
    private BaseListAdapter mAdapter;
    private TextView mTextCopyRight;

    /**
     * Created in init on the thread that runs onCreate, so runnables posted by the show* methods
     * run on that thread's looper, which for an activity is the main thread.
     */
    private Handler mHandler;

    /**
     * Both callback fields are recreated and registered on every onResume and removed in onPause;
     * they must hold the current instances, or onPause would remove the wrong objects and leave
     * the old ones registered.
     */
    private CheckUpdateCallback checkUpdateCallback;
    private DownloadCallback downloadCallback;

    private boolean isShowTip = false;
    private LinearLayout mLayoutTest;
    private Button mTextPageButton;
    private Button mTestWapButton;

    /**
     * Forwards update-check events to the activity, held only through a WeakReference because the
     * callback is registered with the UpdateActions singleton; each method checks for null and
     * does nothing once the activity is gone.
     */
    private static class CheckUpdateCallback extends DefaultCheckUpdateCallback {

        private WeakReference<AboutActivity> activityRef;

        CheckUpdateCallback(AboutActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onStart() {
            super.onStart();
            if (activityRef.get() != null) {
                activityRef.get().showChecking();
            }
        }

        @Override
        public void onFailure(Throwable e) {
            if (activityRef.get() != null) {
                activityRef.get().showNoUpdate();
            }
        }

        @Override
        public boolean onResult(CheckUpdateResponse result) {
            if (activityRef.get() != null && result != null) {
                if ("Y".equals(result.getResult())) {
                    if (UpdateActions.instance.hasNewVersion()) {
                        activityRef.get().showDownloaded();
                    } else {
                        activityRef.get().showHasNewVersion(result);
                    }
                } else {
                    activityRef.get().showNoUpdate();
                }
            }
            return true;
        }
    }

    /**
     * Forwards download progress, completion and errors to the activity, held weakly for the same
     * reason as CheckUpdateCallback.
     */
    private static class DownloadCallback extends DefaultDownloadCallback {
        private WeakReference<AboutActivity> activityRef;

        DownloadCallback(AboutActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public boolean onStart(long totalSize) {
            return true;
        }

        @Override
        public void onProgress(int progress) {
            if (activityRef.get() != null) {
                activityRef.get().showDownloading(progress);
            }
        }

        @Override
        public boolean onFinish(String path) {
            if (activityRef.get() != null) {
                activityRef.get().showDownloaded();
            }
            return true;
        }

        @Override
        public void onError(Throwable e) {
            // 表示下载中的任何错误信息
            if (activityRef.get() != null) {
                activityRef.get().showDownloadFailed();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before init, because init looks up every view by id.
        setContentView(R.layout.ac_activity_about);
        StatusBarUtils.setStatusBarColor(this, Color.WHITE, 0, true);
        // init runs before checkNetwork so that the views and mHandler exist before any update
        // callback can reach the show* methods.
        init();
        checkNetwork();
    }

    /**
     * When offline, the update check is skipped and no message is shown.
     */
    private void checkNetwork() {
        if (NetworkUtils.isConnected(this)) {
            presenter.checkUpdate();
        }
    }

    private void init() {
        mTitle = (TitleBar) findViewById(R.id.tb_ac_about_title);
        mTitle.setBackgroundColor(ContextCompat.getColor(this,R.color.ac_color_FFFFFF));
        TitleBar.TitleBuilder titleBuilder = new TitleBar.TitleBuilder()
                .showLine(false)
                .leftClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        onBackPressed();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
        mTitle.setTitleBarBuilder(titleBuilder);

        mHeaderVersionName = (TextView) findViewById(R.id.tv_ac_header_version_name);
        // The header is the localized label followed directly by the installed version name; for
        // example, a label "Version " and a version name "3.2.0" give "Version 3.2.0".
        String versionName = getResources().getString(R.string.ac_version_name) + AppUtils.getVersionName(AboutActivity.this);
        mHeaderVersionName.setText(versionName);
        mCheckUpdate = (RelativeLayout) findViewById(R.id.rl_ac_check_update);
        mVersionName = (TextView) findViewById(R.id.tv_ac_version_name);
        mImgUpdateTip = (ImageView) findViewById(R.id.iv_ac_update_tip);
        mInfoList = (RecyclerView) findViewById(R.id.rv_ac_about_info_list);
        mInfoList.setHasFixedSize(true);
        mInfoList.setNestedScrollingEnabled(false);
        mInfoList.setLayoutManager(new LinearLayoutManager(AboutActivity.this, RecyclerView.VERTICAL, false));
        mAdapter = new AboutInfoAdapter(AboutActivity.this);
        // Stable ids come from BaseListAdapter.getItemId, which returns the position, so they hold
        // only while rows are not reordered.
        mAdapter.setHasStableIds(true);
        mAdapter.setOnItemClickListener(new BaseListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Object url) {
                // The adapter passes the clicked view's tag; it must be a String or null,
                // otherwise this cast throws ClassCastException.
                String uri = (String) url;
                SchemeJumper.jumpToUrl(AboutActivity.this, uri);
            }
        });
        mInfoList.setAdapter(mAdapter);
        mHandler = new Handler();
        mTextCopyRight = (TextView) findViewById(R.id.tv_ac_copy_right);
        mTextCopyRight.setVisibility(View.GONE);
        mLayoutTest = (LinearLayout) findViewById(R.id.layout_test);
        mTextPageButton = (Button) findViewById(R.id.go_weex_test);
        mTestWapButton = (Button) findViewById(R.id.go_wap_test);
        // The test buttons are shown and wired only in debug builds; in other builds the layout is
        // hidden and the buttons get no click listeners.
        if (EnvironmentConfig.isDebugBuild()) {
            mLayoutTest.setVisibility(View.VISIBLE);
            mTextPageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    Router.getInstance().build("/test/weex").navigate(AboutActivity.this);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            mTestWapButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Opens the web container with a fixed test page address passed as the wap_url
                    // extra.
                    Router.getInstance().build("/wap/BaseWapActivity").withString("wap_url","http://203.0.113.81:8000/index.html?p1=loadNoCache").navigate(AboutActivity.this);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            mLayoutTest.setVisibility(View.GONE);
        }
    }

    /**
     * Called on every resume. It registers fresh callbacks, then reports a status code: -1 when
     * UpdateActions is ready, -2 when it has failed, and otherwise -3. Only the -3 case also calls
     * getPageInfo.
     */
    private void checkUpdateStatus() {
        checkUpdateCallback = new CheckUpdateCallback(this);
        downloadCallback = new DownloadCallback(this);
        UpdateActions.instance.addTaskCallback(checkUpdateCallback);
        UpdateActions.instance.addCallback(downloadCallback);
        if (UpdateActions.instance.isReady()) {
            presenter.setStatus(-1);
        } else if (UpdateActions.instance.isFailed()) {
            presenter.setStatus(-2);
        } else {
            presenter.setStatus(-3);
            presenter.getPageInfo();
        }
    }

    @Override
    public void showAboutList(ArrayList<AboutInfo> list) {
        // Replaces the adapter contents, and an empty list clears it.
        mAdapter.setItems(list);
    }

    /**
     * Shows the tip icon and the label followed by the response's version name, and makes a row
     * tap open the UpdateActions update dialog. The text changes are posted to mHandler, while the
     * click listener is set at once on the calling thread.
     */
    public void showHasNewVersion(final CheckUpdateResponse response) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mImgUpdateTip.setVisibility(View.VISIBLE);
                String versionName = getResources().getString(R.string.ac_new_version) + response.getVersionName();
                mVersionName.setText(versionName);
            }
        });
        mCheckUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                UpdateActions.instance.showUpdateDialog(AboutActivity.this);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Shows the up-to-date text. A tap sets isShowTip and calls presenter.getPageInfo, so the next
     * showNoUpdate, whenever it comes, also shows a toast.
     */
    public void showNoUpdate() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mImgUpdateTip.setVisibility(View.GONE);
                mVersionName.setText(R.string.ac_is_new_version);
                // The automatic check stays silent; the toast appears only after the user has
                // tapped the row. isShowTip is cleared once the toast is shown, so later automatic
                // results stay silent.
                if (isShowTip) {
                    isShowTip = false;
                    ToastUtils.showText(getResources().getString(R.string.ac_is_new_version), Toast.LENGTH_SHORT);
                }
            }
        });
        mCheckUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                isShowTip = true;
                presenter.getPageInfo();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void showChecking() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mImgUpdateTip.setVisibility(View.GONE);
                mVersionName.setText(R.string.ac_checking);
            }
        });
        mCheckUpdate.setOnClickListener(null);
    }

    @Override
    public void showDownloading(int progress) {
        // The format string is the resource text plus "%d%%", so progress 42 yields that text
        // followed by "42%". It is built on the calling thread before posting.
        String tips = String.format(getResources().getString(R.string.ac_downloading) + "%d%%", progress);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mVersionName.setText(tips);
                mImgUpdateTip.setVisibility(View.GONE);
            }
        });
        mCheckUpdate.setOnClickListener(null);
    }

    /**
     * Shows the downloaded text with the tip icon; a tap calls UpdateActions.installApk with this
     * activity.
     */
    public void showDownloaded() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mImgUpdateTip.setVisibility(View.VISIBLE);
                mVersionName.setText(R.string.ac_downloaded);
            }
        });
        mCheckUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                UpdateActions.instance.installApk(AboutActivity.this);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * Shows the failed text without the tip icon. A tap calls presenter.getPageInfo, the same
     * action as the no-update row, but without setting isShowTip.
     */
    public void showDownloadFailed() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mImgUpdateTip.setVisibility(View.GONE);
                mVersionName.setText(R.string.ac_download_failed);
            }
        });
        mCheckUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                presenter.getPageInfo();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public IAboutContract.IAboutPresenter createPresenter() {
        presenter = new AboutPresenter();
        return presenter;
    }

    /**
     * 跳转到关于界面
     *
     * @param context
     */
    public static void show(Context context) {
        Intent intent = new Intent(context, AboutActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onResume() {
        // Registration on each resume pairs with removal in onPause, so UpdateActions holds these
        // callbacks only between onResume and onPause.
        super.onResume();
        checkUpdateStatus();
    }

    @Override
    protected void onPause() {
        // Removes the two instances registered in the last onResume; after this, update and
        // download events no longer change this screen until the next resume.
        super.onPause();
        UpdateActions.instance.removeTaskCallback(checkUpdateCallback);
        UpdateActions.instance.removeCallback(downloadCallback);
    }

}
