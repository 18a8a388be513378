/*
 * Hosts a hybrid page identified by a plugin id. onCreate reads the plugin id, the hybrid URL, a
 * fallback wap URL and a full-screen flag from the arguments. onActivityCreated then either shows
 * the empty layout or starts load. load and requestModule check the network, show a loading dialog
 * and ask LoadPluginManager to load the plugin through a LoadListener. On success the hybrid URL
 * is passed to lu. On failure loadWap opens the fallback URL and finishes the host activity. Each
 * step adds an entry to logProcesser, which is flushed when a page finishes and in onDestroy.
 */
package com.cyroza.ecmall.core.gh5.ui.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.ConsoleMessage;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import com.cyroza.ecmall.business.bridge.hybrid.HybridNavigator;
import com.cyroza.ecmall.business.wap.BaseGomeWapFragment;
import com.cyroza.ecmall.core.app.GlobalApplication;
import com.cyroza.ecmall.core.gh5.R;
import com.cyroza.ecmall.core.gh5.bean.Plugin;
import com.cyroza.ecmall.core.gh5.bean.PluginOperaRequest;
import com.cyroza.ecmall.core.gh5.client.HybridWebChromeClient;
import com.cyroza.ecmall.core.gh5.client.HybridWebViewClient;
import com.cyroza.ecmall.core.gh5.manager.HybridPlugManager;
import com.cyroza.ecmall.core.gh5.manager.LoadPluginManager;
import com.cyroza.ecmall.core.gh5.plugins.v.GomeWapTitleController;
import com.cyroza.ecmall.core.gh5.utils.WebPageUtils;
import com.cyroza.ecmall.core.hybrid.IPluginManager;
import com.cyroza.ecmall.core.log.statistics.LogProcessor;
import com.cyroza.ecmall.core.log.statistics.LogProcessorFactory;
import com.cyroza.ecmall.core.log.statistics.bean.Constants;
import com.cyroza.ecmall.core.log.statistics.bean.LogBuilder;
import com.cyroza.ecmall.core.log.statistics.bean.LogEntity;
import com.cyroza.ecmall.core.util.LogUtils;
import com.cyroza.ecmall.core.util.view.LoadingDialog2;
import com.cyroza.mcp.wap.base.GWapTitleController;
import com.cyroza.mcp.wap.util.GWapUtils;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.List;

import org.apache.cordova.engine.SystemWebChromeClient;
import org.apache.cordova.engine.SystemWebViewClient;
import org.apache.cordova.engine.SystemWebViewEngine;

public class GomeHybridFragment extends BaseGomeWapFragment {

    public static String TAG = GomeHybridFragment.class.getSimpleName();
    protected String mPluginId;
    private String mHybridUrl;
    private String mWapUrl;
    protected boolean isFullScreen;
    private LoadingDialog2 mLoadingDialog;
    /**
     * One log processor is shared by the fragment, its web clients and LoadListener. Entries build
     * up here until flush is called.
     */
    private LogProcessor logProcesser = LogProcessorFactory.create(PluginOperaRequest.SDK_VERSION);
    /**
     * Makes sure the no-network failure is logged at most once per fragment instance, however
     * often requestModule runs without a connection.
     */
    private boolean isAddNotNetWorkLog = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle argument = getArguments();
        // Without arguments every field stays null and isFullScreen stays false, so
        // onActivityCreated takes the empty-plugin-id branch.
        if (argument != null) {
            mPluginId = argument.getString("KEY_PLUGIN_ID");
            mHybridUrl = argument.getString("KEY_HYBRID_URL");
            mWapUrl = argument.getString("WAP_URL_DEMOTION");
            isFullScreen = argument.getBoolean("KEY_FULL_SCREEN");
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This "start" entry carries the shortened hybrid URL. setPVForLog and initTitle later
        // find it by its action and add the plugin version and page title.
        LogBuilder logEntity = new LogBuilder().setAction("start").setPlugId(mPluginId).setUrl(checkUrl(mHybridUrl))
                .setLevel(2);
        // An empty plugin id ends here with the empty-data layout, and no plugin is requested.
        if (TextUtils.isEmpty(mPluginId)) {
            logProcesser.addLog(logEntity.setStatus(Constants.STATUS_FAILED).setMsg("pluginId为空").create());
            mAlertView.showNullDataLayout(getString(R.string.wap_url_empty));
        } else {
            logProcesser.addLog(logEntity.setStatus(Constants.STATUS_SUCCEED).setMsg("开始加载").create());
            load();
        }
    }

    private void load() {
        // This branch shows the no-network layout without logging. requestModule makes its own
        // network check and writes the log entry.
        boolean isNetAvailable = GWapUtils.isNetAvailable(getContext());
        if (isNetAvailable) {
            requestModule();
        } else {
            mAlertView.showNoNetConnLayout();
        }
    }


    @Override
    public void reLoad() {
        // Retrying starts again from the network check, so a retry after a lost connection still
        // goes through requestModule.
        load();
    }


    @Override
    protected void loadUrl(String url) {
        LogBuilder logBuilder = new LogBuilder().setAction("loadUrl");
        // Only URLs accepted by WebPageUtils.checkUrl reach super.loadUrl. Rejected ones show the
        // verify message and are logged as failed.
        if (WebPageUtils.checkUrl(url)) {
            logProcesser.addLog(logBuilder.setStatus(Constants.STATUS_SUCCEED).setMsg("start load").create());
            super.loadUrl(url);
        } else {
            mAlertView.showNullDataLayout(getString(R.string.wap_url_verify));
            logProcesser.addLog(logBuilder.setStatus(Constants.STATUS_FAILED).setMsg(getString(R.string.wap_url_verify)).create());
        }
    }


    public void requestModule() {
        // The dialog is shown and the alert layouts are hidden before the network check, so the
        // no-network branch must dismiss the dialog again.
        showLoadingDialog();
        getAlertView().hideAll();
        LogBuilder logBuilder = new LogBuilder().setAction("reqComponent").setPlugId(mPluginId);
        boolean isNetAvailable = GWapUtils.isNetAvailable(GlobalApplication.mDemoApp);
        if (isNetAvailable) {
            logProcesser.addLog(logBuilder.setMsg("start load").create());
            // Each request installs a new LoadListener on the shared manager. The listener holds
            // this fragment only through a weak reference.
            LoadPluginManager.getInstance().setLoadListener(new LoadListener(this));
            LoadPluginManager.getInstance().loadPlugin(mPluginId, true);
        } else {
            getAlertView().showNoNetConnLayout();
            dismissLoadingDialog();
            if (!isAddNotNetWorkLog) {
                logProcesser.addLog(logBuilder.setStatus(Constants.STATUS_FAILED).setMsg("network not available").create());
                isAddNotNetWorkLog = true;
            }
        }
    }


    /**
     * Finds the native plugin whose id equals mPluginId and copies its plugVersion into the first
     * "start" log entry. The loops stop at the first match of each.
     */
    private void setPVForLog() {
        //更新插件版本
        List<Plugin> list = HybridPlugManager.getPlugManager().getNativePlugList();
        for (Plugin plugin : list) {
            if (mPluginId.equals(plugin.getPlugId())) {
                for (LogEntity en : logProcesser.getProcessorLogs()) {
                    if ("start".equals(en.getAction())) {
                        en.setPlugVersion(plugin.plugVersion);
                        break;
                    }
                }
                break;
            }
        }
    }

    @Override
    public void onReceivedError(int errorCode, String description, String failingUrl) {
        // The message joins the shortened failing URL, the error code and the description,
        // separated by " || ".
        LogEntity logEntity = new LogBuilder().setAction("loadErr")
                .setMsg(checkUrl(failingUrl) + " || errorCode:" + errorCode + " || " + description)
                .setStatus(Constants.STATUS_FAILED).create();
        logProcesser.addLog(logEntity);
        super.onReceivedError(errorCode, description, failingUrl);
    }

    @Override
    public void onLoadError(String pluginId, int error) {
        // pluginId and error are not used. Every plugin load error falls back to the wap URL.
        loadWap();
    }


    /**
     * With no fallback URL, the load-failed layout is shown. Otherwise mWapUrl opens through
     * HybridNavigator and the host activity finishes, with zero transition animations before and
     * after finish.
     */
    private void loadWap() {
        LogBuilder logBuilder = new LogBuilder().setAction("loadUrl");
        if (TextUtils.isEmpty(mWapUrl)) {
            logProcesser.addLog(logBuilder.setStatus(Constants.STATUS_FAILED).setMsg("降级url为空").create());
            getAlertView().showLoadFailedLayout();
        } else {
            logProcesser.addLog(logBuilder.setStatus(Constants.STATUS_SUCCEED).setMsg("马上降级：" + mWapUrl).create());
            HybridNavigator.openWapSales(activity(), mWapUrl);
            activity().overridePendingTransition(0, 0);
            activity().finish();
            activity().overridePendingTransition(0, 0);
        }
    }

    @Override
    public boolean isShowDefaultTitleBar() {
        // Full-screen pages hide the default title bar.
        return !isFullScreen;
    }


    @Override
    public GWapTitleController createTitleModifyController() {
        return new GomeWapTitleController(this) {
            @Override
            public void setTitleFromWebViewTitle(String titleName, String href) {
                // Titles that WebPageUtils treats as error pages are dropped, so the title bar
                // keeps its earlier text.
                if (WebPageUtils.isNotErrorPage(titleName)) {
                    super.setTitleFromWebViewTitle(titleName, href);
                }
            }
        };
    }


    @Override
    public SystemWebChromeClient createWebChromeClient() {
        return new HybridWebChromeClient((SystemWebViewEngine) appView.getEngine(), new HybridWebChromeClient.ErrorMsgListener() {
            @Override
            public void onMsg(ConsoleMessage consoleMessage) {
                // The whole console message is turned into JSON with Gson and logged as a failure.
                LogEntity logEntity = new LogBuilder().setAction("consoleMessage")
                        .setStatus(Constants.STATUS_FAILED).setMsg(new Gson().toJson(consoleMessage)).create();
                logProcesser.addLog(logEntity);
            }
        });
    }


    @Override
    public SystemWebViewClient createWebViewClient() {
        return new HybridWebViewClient((SystemWebViewEngine) appView.getEngine()) {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Each finished page closes the log sequence with an "end" entry before the logs
                // are passed to flush.
                LogEntity logEntity = new LogBuilder().setAction("end").create();
                logProcesser.addLog(logEntity);
                logProcesser.flush();
            }
        };
    }


    public static class LoadListener implements IPluginManager.ILoadPluginListener {

        private WeakReference<GomeHybridFragment> weakReference;
        /**
         * Lets loadError fall back to the wap URL only once per listener. Later errors are still
         * logged and still dismiss the dialog.
         */
        private boolean can_load;

        public LoadListener(GomeHybridFragment fragment) {
            this.weakReference = new WeakReference<>(fragment);
            this.can_load = true;
        }

        @Override
        public void loadSuccessSingle(int total, int current) {
            LogUtils.logDebug(TAG, "loadSuccessSingle: " + current + "/" + total);
            // The dialog closes only when current equals total. For example, at 3/3 it closes, but
            // at 1/3 and 2/3 it stays open.
            if (total == current) {
                GomeHybridFragment fragment = weakReference.get();
                if (fragment != null) {
                    fragment.dismissLoadingDialog();
                }
            }
        }


        @Override
        public void loadSuccess() {
            LogUtils.logError(TAG, "plugin load success, lu start");
            // Each callback gets the fragment from the weak reference and does nothing if the
            // fragment has been collected.
            GomeHybridFragment fragment = weakReference.get();
            if (fragment != null) {
                // Order: the plugin version goes into the log, success is logged, the dialog
                // closes, and then mHybridUrl is passed to lu.
                fragment.setPVForLog();
                LogEntity logEntity = new LogBuilder().setAction("reqComponent")
                        .setStatus(Constants.STATUS_SUCCEED).setMsg("load suc").create();
                fragment.logProcesser.addLog(logEntity);
                fragment.dismissLoadingDialog();
                fragment.lu(fragment.mHybridUrl);
            }
        }


        @Override
        public void loadError(String error) {
            GomeHybridFragment fragment = weakReference.get();
            if (fragment != null) {
                LogEntity logEntity = new LogBuilder().setAction("reqComponent")
                        .setStatus(Constants.STATUS_FAILED).setMsg("load error || " + error).create();
                fragment.logProcesser.addLog(logEntity);
                fragment.dismissLoadingDialog();

                // The first error clears can_load and goes on to loadWap. Any later error returns
                // here after logging.
                if (!can_load) {
                    return;
                } else {
                    can_load = false;
                }
                fragment.loadWap();
            }
        }
    }


    /**
     * Copies a non-null title into the first "start" entry. A null title leaves the logs
     * unchanged.
     */
    public void initTitle(String title) {
        if (title != null) {
            for (LogEntity logEntity : logProcesser.getProcessorLogs()) {
                if ("start".equals(logEntity.getAction())) {
                    logEntity.setTitle(title);
                    break;
                }
            }
        }
    }


    /**
     * 请求服务器加载框
     */
    public void showLoadingDialog() {
        showLoadingDialog(null);
    }

    /**
     * 显示带有提示文字的请求服务器加载框
     *
     * @param prompt 提示文字
     */
    public void showLoadingDialog(String prompt) {
        // The result replaces mLoadingDialog, and its owner activity is recorded so
        // dismissLoadingDialog can check whether that activity is finishing.
        mLoadingDialog = LoadingDialog2.showLoading(activity(), prompt, true, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });
        if (mLoadingDialog != null)
            mLoadingDialog.setOwnerActivity(activity());
    }


    /**
     * 关闭请求服务器加载框
     */
    public void dismissLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            Activity activity = mLoadingDialog.getOwnerActivity();
            // If the owner activity is gone or finishing, dismiss is skipped and mLoadingDialog
            // keeps its reference.
            if (activity == null || activity.isFinishing()) {
                return;
            }
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
    }


    @Override
    public void synCookie(String mWapUrl) {
        //不同步cookie
    }


    @Override
    public int createProgressDrawable() {
        return -1;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passes any entries added since the last onPageFinished flush, such as load errors, to
        // flush.
        if (logProcesser != null) {
            logProcesser.flush();
        }
    }


    private String checkUrl(String url) {
        String targetUrl = url;
        if (url != null) {
            String[] argument = url.split("app_www");
            if (argument != null && argument.length > 1) {
                targetUrl = argument[1];
            }
        }
        return targetUrl;
    }
}
