/*
 * Android Activity that runs a share flow on top of the share library's base class. onCreate reads
 * the share request from the Intent and asks the server for a kid value, showing a loading dialog
 * meanwhile. On success the kid is written into the request's share URLs. In either outcome
 * startShare runs and the paste text is copied to the clipboard. Later, channel choices arrive
 * through doShare and onTemplateReady, and each outcome callback builds a ShareRsult and ends
 * through finishWithResult. shareRequest2, kid and loadingDialog are state shared by these steps.
 */
package cn.cyroza.staff.buss.sharebus;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import cn.cyroza.staff.buss.base.util.EnvironmentConfig;
import cn.cyroza.staff.buss.base.util.WaterMarkHelper;
import cn.cyroza.staff.buss.base.widget.WaterMarkFrameLayout;
import cn.cyroza.staff.buss.sharebus.bean.GShareRequest;
import cn.cyroza.staff.buss.sharebus.bean.ShareKidResponseBean;
import cn.cyroza.staff.buss.sharebus.bean.ShareRsult;
import cn.cyroza.staff.buss.sharebus.bean.TemplateResponseBean;
import cn.cyroza.staff.buss.sharebus.share.ShareHelper;
import cn.cyroza.staff.buss.sharebus.url.ShareUrlConfig;
import cn.cyroza.staff.buss.tools.ActivityAliveUtils;

import com.cyroza.bus.share.activity.ShareActivityBaseBus;
import com.cyroza.bus.share.activity.ShareParamFactory;
import com.cyroza.bus.share.bean.ShareRequest;
import com.cyroza.bus.share.bean.Source;
import com.cyroza.bus.share.bean.TargetMessage;
import com.cyroza.bus.share.bean.TemplateParam;
import com.cyroza.bus.share.bean.UniversalParam;
import com.cyroza.bus.share.callback.TemplateCallback;
import com.cyroza.mcp.share.channel.ShareChannel;
import com.cyroza.mcp.share.constants.ChannelName;
import com.cyroza.mcp.share.down.ImageDownLoader;
import com.cyroza.mcp.share.exception.ShareException;
import com.cyroza.mcp.share.utils.GThreadPool;
import com.cyroza.mcp.share.utils.ShareLog;
import com.cyroza.mcp.share.utils.Utils;
import com.cyroza.mobile.frame.ghttp.HttpApi;
import com.cyroza.mobile.widget.dialog.builder.ProgressDialogBuilder;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.mx.ixtero.MApiEmall;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * BB版
 */
public class BBShare extends ShareActivityBaseBus {
    /**
     * Set once in onCreate from the Intent extra, and stays null if the extra is missing.
     * fetchShareKid edits it in place and nearly every later step reads it.
     */
    private GShareRequest shareRequest2;
    /**
     * Overwritten by each scheduleInterrupt call, so only the most recently built dialog is held
     * here.
     */
    private Dialog loadingDialog;
    /**
     * Null until fetchShareKid succeeds. doShare then passes it to the result reporter.
     */
    private String kid;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Ties the share library's debug logging to the build type.
        ShareLog.LOG_DEBUG = EnvironmentConfig.isDebugBuild();
        // A missing extra yields null here. fetchShareKid then returns without calling either
        // listener method, so startShare is never reached.
        shareRequest2 = getIntent().getParcelableExtra("key_intent_share_data");

        // Success and failure both continue to the share. After a failure the URLs simply lack the
        // kid.
        fetchShareKid(shareRequest2, new UpdateKIDListener() {
            @Override
            public void onSuccess() {
                copyShareLinkToClipboard();
            }

            @Override
            public void onFailure() {
                copyShareLinkToClipboard();
            }
        });
    }

    /**
     * Starts the share UI, then copies the paste text. Any exception from either step, including a
     * null request, shows a toast and closes the Activity.
     */
    private void copyShareLinkToClipboard() {
        try {
            startShare(shareRequest2);
            Utils.copyStringToClipboard(this, shareRequest2.getUniversalParam().getExtendParam4PastePromotion());
        } catch (Exception exception) {
            if (EnvironmentConfig.isDebugBuild()) {
                exception.printStackTrace();
                ToastUtils.showText(exception.getMessage());
            } else {
                ToastUtils.showText("");
            }
            finish();
        }
    }

    /**
     * Requests a kid and, when the reply is usable, appends it to the request's wap and mini
     * source URLs and the target message's wap URL. Every path that reaches a response dismisses
     * the loading dialog before calling the listener.
     */
    private void fetchShareKid(ShareRequest shareRequest, UpdateKIDListener listener) {
        if (shareRequest == null) {
            return;
        }
        // The dialog is shown before the asynchronous call, and each callback branch below
        // dismisses it.
        scheduleInterrupt("");
        Map<String, String> map = new HashMap<>();
        map.put("type", "0");
        MApiEmall.instance().getServiceV2(ShareApi.class).fetchShareKid(map).
                enqueue(new Callback<ShareKidResponseBean>() {
                    @Override
                    public void onResponse(Call<ShareKidResponseBean> call, Response<ShareKidResponseBean> response) {
                        // The kid is used only when the HTTP call succeeded, the body exists, the
                        // body reports success and dataInfo is present. Otherwise the failure path
                        // runs.
                        if (response.isSuccessful() && response.body() != null && response.body().isSuccess() && response.body().dataInfo != null) {
                            ShareKidResponseBean kidResponseBean = response.body();
                            // These objects belong to shareRequest2, so the updated URLs are what
                            // startShare later sees.
                            UniversalParam currentUniversalParam = shareRequest.getUniversalParam();
                            Source source = currentUniversalParam.getSource();
                            String wapShareUrl = source.getWapShareUrl();
                            String newWapShareUrl = appendKidParam(kidResponseBean.dataInfo.kid, wapShareUrl);
                            source.setWapShareUrl(newWapShareUrl);
                            String miniShareUrl = source.getMiniShareUrl();
                            miniShareUrl = appendKidParam(kidResponseBean.dataInfo.kid, miniShareUrl);
                            source.setMiniShareUrl(miniShareUrl);

                            // The target message gets only its wap URL updated; its mini URL is
                            // left unchanged.
                            TargetMessage targetMessage = currentUniversalParam.getTargetMessage();
                            wapShareUrl = targetMessage.getWapShareUrl();
                            wapShareUrl = appendKidParam(kidResponseBean.dataInfo.kid, wapShareUrl);
                            targetMessage.setWapShareUrl(wapShareUrl);
                            // Saved for reporting in doShare.
                            kid = kidResponseBean.dataInfo.kid;
                            dismissLoading();
                            listener.onSuccess();
                        } else {
                            ShareLog.e("ShareActivityBase", "");

                            dismissLoading();
                            listener.onFailure();
                        }
                    }

                    @Override
                    public void onFailure(Call<ShareKidResponseBean> call, Throwable t) {
                        dismissLoading();
                        listener.onFailure();
                        t.printStackTrace();
                    }
                });
    }

    /**
     * Callback for fetchShareKid's outcome. Exactly one of its methods is called per response or
     * failure.
     */
    interface UpdateKIDListener {
        void onSuccess();

        void onFailure();
    }

    /**
     * Returns a null or empty URL unchanged. Otherwise it reads a query parameter. If that
     * parameter is absent or empty, the kid is appended with a suffix chosen by whether the URL
     * already contains "?". If it is present, the existing value is replaced through
     * replaceQueryParam.
     */
    private String appendKidParam(String kid, String shareUrl) {
        if (TextUtils.isEmpty(shareUrl)) {
            return shareUrl;
        }
        String oldShareUrl = Uri.parse(shareUrl).getQueryParameter("");
        if (TextUtils.isEmpty(oldShareUrl)) {
            if (shareUrl.contains("?")) {
                shareUrl += "" + kid;
            } else {
                shareUrl += "" + kid;
            }
        } else {
            shareUrl = replaceQueryParam(shareUrl, "", kid);
        }
        return shareUrl;
    }

    /**
     * Returns the input unchanged when uri or key is empty. The key is concatenated into a regular
     * expression without escaping, so regex metacharacters in it take their regex meaning. In the
     * replacement text, "$" and "\" are special. Every match is replaced, not just the first.
     */
    public static String replaceQueryParam(String uri, String key, String newValue) {
        if (TextUtils.isEmpty(uri) || TextUtils.isEmpty(key)) {
            return uri;
        }

        return uri.replaceAll("(" + key + "", key + "=" + newValue);
    }

    @Override
    protected View createContentView(int layoutId) {
        // Wraps the inflated layout in a watermark frame. Inflating with a null parent means the
        // layout's root layout params are not applied.
        WaterMarkFrameLayout rootLayout = new WaterMarkHelper().createWaterMarkLayout(this);
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        rootLayout.addView(layoutInflater.inflate(layoutId, null));
        return rootLayout;
    }


    @Override
    public void interceptAndShare(ShareChannel shareChannel, String templateCode) {
        // Only delegates to the base class.
        super.interceptAndShare(shareChannel, templateCode);
    }

    @Override
    protected void doShare(ShareChannel shareChannel, String templateCode) {
        // Poster channels do nothing here. Every other channel is shared through ShareHelper, and
        // a share exception is printed but the report below still runs.
        if (ChannelName.postersCommon(shareChannel.getName()) || ChannelName.postersWc(shareChannel.getName())) {

        } else {
            try {
                ShareHelper.share(shareChannel.getName(), shareRequest2);
            } catch (Exception e) {
                e.printStackTrace();
            }
            ShareResultReporter shareResultReporter = new ShareResultReporter(this, shareRequest2, shareChannel.getName());
            // The report carries the kid, which is null if fetchShareKid never succeeded.
            shareResultReporter.setUkid(kid).report(2);
        }
    }

    /**
     * Picks a message prefix by channel name. Any name not listed falls through to the final
     * branch.
     */
    private String toastMessageFor(String channelName) {
        if ("copylink".equals(channelName)) {
            return "";
        } else if ("saveimage".equals(channelName)) {
            return "";
        } else if ("wworkmini".equals(channelName)) {

            return "";
        } else {
            return "";
        }
    }

    @Override
    public void onSuccess(String channelName) {
        // Result code 2 marks success, and the Activity result becomes RESULT_OK.
        ToastUtils.showText(toastMessageFor(channelName) + "");
        ShareRsult shareRsult = new ShareRsult();
        shareRsult.setChannelName(channelName);
        shareRsult.setResult(2);
        finishWithResult(true, shareRsult);
    }


    @Override
    public void onError(String channelName, ShareException exception) {
        // Debug builds add the exception message to the toast, or a separate text when the
        // exception is null. Release builds use one fixed tip.
        String tip = null;
        if (EnvironmentConfig.isDebugBuild()) {
            if (exception != null) {
                tip = "" + exception.getMessage() + "";
            } else {
                tip = "";
            }
        } else {
            tip = "";
        }
        ToastUtils.showText(toastMessageFor(channelName) + tip);
        ShareRsult shareRsult = new ShareRsult();
        shareRsult.setChannelName(channelName);
        // Errors use result code 1 with RESULT_CANCELED.
        shareRsult.setResult(1);
        finishWithResult(false, shareRsult);
    }


    @Override
    public void onCancel(String channelName) {
        ToastUtils.showText("" + toastMessageFor(channelName));
        ShareRsult shareRsult = new ShareRsult();
        shareRsult.setChannelName(channelName);
        // Cancel uses result code 3.
        shareRsult.setResult(3);
        finishWithResult(false, shareRsult);
    }

    @Override
    public void onInterrupt(String channelName) {
        ShareRsult shareRsult = new ShareRsult();
        shareRsult.setChannelName(channelName);
        // An interrupt reports code 1 like an error but shows no toast.
        shareRsult.setResult(1);
        finishWithResult(false, shareRsult);
    }

    @Override
    public void showDialog(String title, String channelName, String message, DialogInterface.OnClickListener onClickListener) {

    }

    @Override
    public void onLoadind(String message) {
        // Loading notices from the share library reuse the same progress dialog as the kid
        // request.
        ShareLog.e("ShareActivityBase", "");
        scheduleInterrupt("");
    }

    @Override
    public void onloaded(String message) {
        dismissLoading();
    }

    /**
     * Builds and shows a non-cancelable progress dialog only while the Activity is alive. When the
     * Activity is not alive, loadingDialog keeps its previous value.
     */
    public void scheduleInterrupt(String message) {
        if (ActivityAliveUtils.Companion.isAlive(this)) {
            loadingDialog = new ProgressDialogBuilder(this).setCancelable(false).setMessage(message).build();
            loadingDialog.show();
        }
    }

    public void dismissLoading() {
        // Skips dismissal when the Activity is dead or finishing. The empty catch also absorbs a
        // null loadingDialog when no dialog was ever built.
        if (ActivityAliveUtils.Companion.isAlive(this) && !isFinishing()) {
            try {
                loadingDialog.dismiss();
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showText(message);
    }

    @Override
    public void downloadFile(final String imageUrl, final String targetFileDirPath, final ImageDownLoader.DownloadFileListener downloadFileListener) {
        // Runs the download on the share library's shared thread pool instead of the calling
        // thread.
        GThreadPool.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                ImageDownloadUtils.downloadFile(imageUrl, targetFileDirPath, downloadFileListener);
            }
        });
    }

    @Override
    public void downloadBitmap(final String imageUrl, final ImageDownLoader.DownloadBitmapListener downloadBitmapListener) {
        // Bitmap downloads also run on the shared pool.
        GThreadPool.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                ImageDownloadUtils.downloadBitmap(imageUrl, downloadBitmapListener);
            }
        });
    }

    /**
     * Resolves the template to render. When none is passed, it looks the template up in
     * shareRequest2 by code, and fails if none is found. A template that does not support
     * self-request is returned as is. Otherwise render parameters are fetched from the server
     * using the source's share URLs.
     */
    @Override
    public void onTemplateReady(TemplateParam templateParam, final String templateCode, final TemplateCallback requestCall) {
        if (templateParam == null) {
            templateParam = ShareParamFactory.findTemplateParam(shareRequest2, templateCode);
        }
        if (templateParam == null) {
            requestCall.fail(getString(R.string.err_msg_not_find_template));
            return;
        }
        if (!templateParam.isSupportSelfRequest()) {
            requestCall.suc(templateParam);
            return;
        }
        final TemplateParam templateParamTemp = templateParam;
        scheduleInterrupt("");
        Source source = null;
        UniversalParam universalParam = shareRequest2.getUniversalParam();
        if (universalParam != null) {
            source = universalParam.getSource();
        }
        Map<String, Object> params = null;
        if (source != null) {
            String wapShareUrl = source.getWapShareUrl();
            String miniShareUrl = source.getMiniShareUrl();
            // Both URLs go through buildShareUrl before being put into the request parameters.
            wapShareUrl = ShareHelper.buildShareUrl(wapShareUrl, "");
            miniShareUrl = ShareHelper.buildShareUrl(miniShareUrl, "");
            params = shareRequest2.getUniversalParam().getSourceRequestParam(shareRequest2, getProxyMode(), templateCode, templateParam.getTemplateCode(), wapShareUrl, miniShareUrl);
        }

        // params stays null when the request has no universal param or no source, so the template
        // request fails without a network call.
        if (params == null) {
            requestCall.fail("");
            return;
        }
        HttpApi.getInstance().create(ShareApi.class, ShareUrlConfig.getBaseUrl()).fetchTemplate(params)
                .enqueue(new Callback<TemplateResponseBean>() {
                    @Override
                    public void onResponse(Call<TemplateResponseBean> call, Response<TemplateResponseBean> response) {
                        // Dismisses the dialog before either branch, so success and failure both
                        // clear it.
                        dismissLoading();
                        if (response.isSuccessful() && response.body() != null && response.body().isSuccess() && response.body().getDataInfo() != null) {
                            TemplateResponseBean.RenderParamResponse renderParamResponse = response.body().getDataInfo();
                            // The render response is written into both the share request and the
                            // template before the template is handed back.
                            ShareParamFactory.fillRenderParam(shareRequest2, renderParamResponse);
                            templateParamTemp.setRenderParam(renderParamResponse);
                            requestCall.suc(templateParamTemp);
                        } else {
                            // Uses the server's failReason when it is present and non-empty;
                            // otherwise a fixed message.
                            String message = response.body() != null && !TextUtils.isEmpty(response.body().failReason) ? response.body().failReason : "";
                            requestCall.fail(message);
                        }
                    }

                    @Override
                    public void onFailure(Call<TemplateResponseBean> call, Throwable t) {
                        dismissLoading();
                        requestCall.fail("");
                    }
                });
    }


    /**
     * Stores the ShareRsult under "shareResult" with RESULT_OK or RESULT_CANCELED. The Activity is
     * closed only through activityProxy; when that is null, the result is set but nothing here
     * finishes the Activity.
     */
    public void finishWithResult(boolean isSuccess, ShareRsult shareRsult) {
        Intent intentResult = new Intent();
        intentResult.putExtra("shareResult", shareRsult);
        setResult(isSuccess ? Activity.RESULT_OK : Activity.RESULT_CANCELED, intentResult);
        if (activityProxy != null) {
            activityProxy.finishActivity();
        }
    }
}
