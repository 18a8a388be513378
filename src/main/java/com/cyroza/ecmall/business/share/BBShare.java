/*
 * Share-panel activity built on ShareActivityBaseBus. On create it takes the ShareRequest from
 * saved state or the launch intent and asks the server for a kid. It writes that kid into the
 * request's share URLs, then filters channels, starts the share and copies the promotion text to
 * the clipboard. On a channel selection it either redirects to login or shares; non-poster
 * channels also send a link request and a statistics report. The success, cancel, error and
 * interrupt callbacks toast a channel label and build a ShareRsult with codes 2, 3, 1 and 1. They
 * then finish through the activity proxy. The loadingDialog field is shared: the kid request,
 * template loading and onLoadind set it, and dismissLoading closes it.
 */
package com.cyroza.ecmall.business.share;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.cyroza.account.AccountManager;
import com.cyroza.bus.share.activity.ShareActivityBaseBus;
import com.cyroza.bus.share.callback.TemplateCallback;
import com.cyroza.bus.share.bean.ShareRequest;
import com.cyroza.bus.share.bean.Source;
import com.cyroza.bus.share.bean.TargetMessage;
import com.cyroza.bus.share.bean.TemplateParam;
import com.cyroza.bus.share.bean.UniversalParam;
import com.cyroza.ecmall.business.bridge.login.LoginBridge;
import com.cyroza.ecmall.business.share.loading.LoadingDialog;
import com.cyroza.ecmall.business.share.loading.MessageLoadingDialog;
import com.cyroza.ecmall.business.share.loading.TaskLoadingDialog;
import com.cyroza.ecmall.business.share.bean.ShareCountResponseBean;
import com.cyroza.ecmall.business.share.bean.ShareKidResponseBean;
import com.cyroza.ecmall.business.share.bean.ShareRsult;
import com.cyroza.ecmall.business.share.sucess.ShareSuccessUtils;
import com.cyroza.ecmall.business.share.service.ShareService;
import com.cyroza.ecmall.business.share.service.ShareTemplateLoader;
import com.cyroza.ecmall.business.share.utils.ShareLinkUtils;
import com.cyroza.ecmall.core.app.AppConfig;
import com.cyroza.ecmall.core.app.AppState;
import com.cyroza.ecmall.core.util.view.DialogUtils;
import com.cyroza.mcp.share.channel.ShareChannel;
import com.cyroza.mcp.share.constants.ChannelName;
import com.cyroza.mcp.share.down.ImageDownLoader;
import com.cyroza.mcp.share.exception.ShareException;
import com.cyroza.mcp.share.utils.GThreadPool;
import com.cyroza.mcp.share.utils.ShareLog;
import com.cyroza.mcp.share.utils.Utils;
import com.cyroza.mobile.core.http.BaseCallback;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.mx.ixtero.MApiEmall;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BBShare extends ShareActivityBaseBus {

    /**
     * Holds only the most recent dialog from scheduleInterrupt; each new call overwrites the
     * reference.
     */
    protected LoadingDialog loadingDialog;
    /**
     * The request being shared. fetchKid and prepareAndCopyShare change it in place, and
     * onSaveInstanceState stores it under the same key onCreate reads.
     */
    private ShareRequest shareRequest3;
    /**
     * Kid from the server response. It stays null when the kid request fails, and doShare passes
     * it to the statistics reporter.
     */
    private String kid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Turns on share-library debug logging only in debug builds.
        ShareLog.LOG_DEBUG = AppConfig.isDebug;
        // Saved state wins over the intent, so a recreated activity keeps the kid-rewritten URLs.
        // Those URLs are rewritten again by the next kid fetch, which replaces the existing kid
        // value.
        if (savedInstanceState != null) {
            shareRequest3 = savedInstanceState.getParcelable("key_intent_share_data");
        } else {
            shareRequest3 = getIntent().getParcelableExtra("key_intent_share_data");
        }
        // Both outcomes go on to share. A failed kid request only leaves the URLs and the kid
        // field unchanged.
        fetchKid(shareRequest3, new UpdateKIDListener() {
            @Override
            public void onSuccess() {
                prepareAndCopyShare();
            }

            @Override
            public void onFailure() {
                prepareAndCopyShare();
            }
        });
    }

    /**
     * Any exception here, such as a null UniversalParam or channel selection, is caught below. It
     * ends with a toast and finish().
     */
    private void prepareAndCopyShare() {
        try {
            // When the account asks to hide them, the Gome friend, circle and moments channels are
            // dropped before the panel starts.
            if (AccountManager.getInstance().hideGomeChannels) {
                List<String> baseChannels = shareRequest3.getUniversalParam().getChannelSelect().getBaseChannels();
                List<String> channels = new ArrayList<>();
                for (String channelName : baseChannels) {
                    if (!ChannelName.gfriend(channelName) && !ChannelName.gcircle(channelName) && !ChannelName.gmoments(channelName)) {
                        channels.add(channelName);
                    }
                }
                // Stores a new list rather than editing the one read from the request.
                shareRequest3.getUniversalParam().getChannelSelect().setBaseChannels(channels);
            }
            startShare(shareRequest3);
            // Request-level paste text has priority; the UniversalParam value is the fallback when
            // it is null.
            String extendParam4PastePromotion = shareRequest3.getExtendParam4PastePromotion();
            if (extendParam4PastePromotion == null) {
                extendParam4PastePromotion = shareRequest3.getUniversalParam().getExtendParam4PastePromotion();
            }
            Utils.copyStringToClipboard(this, extendParam4PastePromotion);
        } catch (Exception e) {
            // Debug builds show the exception message, other builds a fixed message; the activity
            // closes in both cases.
            if (AppConfig.isDebug) {
                e.printStackTrace();
                ToastUtils.showText(e.getMessage());
            } else {
                ToastUtils.showText("调用分享异常，请检查分享数据是否完整");
            }
            finish();
        }
    }

    private void fetchKid(final ShareRequest shareRequest, final UpdateKIDListener listener) {
        // With a null request neither listener method is called, so prepareAndCopyShare never
        // runs.
        if (shareRequest == null) return;
        // An empty message makes createLoadingDialog choose TaskLoadingDialog.
        scheduleInterrupt("");
        Map<String, String> map = new HashMap<>();
        // The request sends type "0" and the kid currently held in AppState.
        map.put("type", "0");
        map.put("kid", AppState.getInstance().kid);
        MApiEmall.instance().getServiceV2(ShareService.class).getShareKid(map).enqueue(new Callback<ShareKidResponseBean>() {
            @Override
            public void onResponse(Call<ShareKidResponseBean> call, Response<ShareKidResponseBean> response) {
                // All four checks must pass; a missing body, a server-side failure flag or absent
                // dataInfo goes to onFailure.
                if (response.isSuccessful() && response.body() != null && response.body().isSuccess() && response.body().dataInfo != null) {
                    ShareKidResponseBean bean = response.body();
                    UniversalParam universalParam = shareRequest.getUniversalParam();
                    Source source = universalParam.getSource();

                    String wapShareUrl = source.getWapShareUrl();
                    // Three URLs get the kid: the source wap URL, the source mini URL and the
                    // target message wap URL. Null or empty URLs pass through unchanged.
                    source.setWapShareUrl(appendKidToUrl(bean.dataInfo.kid, wapShareUrl));

                    String miniShareUrl = source.getMiniShareUrl();
                    source.setMiniShareUrl(appendKidToUrl(bean.dataInfo.kid, miniShareUrl));

                    TargetMessage targetMessage = universalParam.getTargetMessage();
                    String wapShareUrl1 = targetMessage.getWapShareUrl();
                    targetMessage.setWapShareUrl(appendKidToUrl(bean.dataInfo.kid, wapShareUrl1));

                    kid = bean.dataInfo.kid;
                    // On every path the dialog is dismissed before the listener runs.
                    dismissLoading();
                    listener.onSuccess();
                } else {
                    ShareLog.e("BBShare", "请求Kid返回为空。");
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

    // Adds the kid query parameter to the url, or replaces its value if already present.
    private String appendKidToUrl(String kid, String url) {
        // Null or empty URLs are returned as given.
        if (TextUtils.isEmpty(url)) return url;
        String queryParameter = Uri.parse(url).getQueryParameter("kid");
        if (TextUtils.isEmpty(queryParameter)) {
            // The kid goes before any fragment. Example: "p.html#top" with kid "k1" gives
            // "p.html?kid=k1#top", and "p?a=1" gives "p?a=1&kid=k1".
            int hashIndex = url.indexOf('#');
            String fragment = hashIndex < 0 ? "" : url.substring(hashIndex);
            url = hashIndex < 0 ? url : url.substring(0, hashIndex);
            if (url.contains("?")) {
                url = url + "&kid=" + kid;
            } else {
                url = url + "?kid=" + kid;
            }
            url += fragment;
        } else {
            // A non-empty kid already in the query is overwritten in place instead of being added
            // a second time.
            url = replaceQueryParam(url, "kid", kid);
        }
        return url;
    }

    public static String replaceQueryParam(String url, String key, String newValue) {
        // A null or empty url or key returns the url unchanged. The lookbehind requires '?' or '&'
        // right before the key, so "a?xkid=1" is left alone. replaceAll rewrites every matching
        // occurrence.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(key)) {
            return url;
        }
        // The old value runs up to the next '&', '#' or the end. Example: "a?kid=1&x=2" with "9" gives
        // "a?kid=9&x=2".
        return url.replaceAll("(?<=[?&])(" + key + "=[^&#]*)", key + "=" + newValue);
    }

    /**
     * Receives the result of fetchKid; for each kid request sent, one of the two methods is called
     * once.
     */
    interface UpdateKIDListener {
        void onSuccess();

        void onFailure();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("key_intent_share_data", shareRequest3);
    }

    @Override
    public void onChannelSelected(ShareChannel channel, String shareText) {
        if (shouldBlockChannel(channel.getName())) {
            LoginBridge.jumpToLogin(this, 101);
        } else {
            super.onChannelSelected(channel, shareText);
        }
    }

    @Override
    protected void doShare(ShareChannel channel, String shareText) {
        /* Poster channels are skipped here */
        if (!ChannelName.postersCommon(channel.getName()) && !ChannelName.postersWc(channel.getName())) {
            try {
                // A failure of the link request is only logged, and the statistics report below
                // still runs.
                ShareLinkUtils.sendShareRequest(channel.getName(), shareRequest3);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reports result code 2 with the fetched kid, which is null if the kid request failed.
            new ShareStatisticsReporter(this, shareRequest3, channel.getName()).setUkid(kid).reportShareResult(2);
        }
    }

    /**
     * Maps action channels to their toast labels; any other name gets the default label.
     * "blacklisted", "unblacklisted" and "report" map to an empty label, which suppresses the
     * toasts in showSuccessMessage, onCancel and onError.
     */
    private String channelLabel(String channelName) {
        if ("copylink".equals(channelName)) {
            return "复制";
        } else if ("saveimage".equals(channelName)) {
            return "保存";
        } else if ("attention".equals(channelName)) {
            return "关注";
        } else if ("cancelattention".equals(channelName)) {
            return "取消关注";
        } else if ("sendgift".equals(channelName)) {
            return "送礼物";
        } else if ("cancelsendgift".equals(channelName)) {
            return "取消送礼物";
        } else if ("blacklisted".equals(channelName)) {
            return "";
        } else if ("unblacklisted".equals(channelName)) {
            return "";
        } else if ("delete".equals(channelName)) {
            return "删除";
        } else if ("report".equals(channelName)) {
            return "";
        }
        return "分享";
    }

    @Override
    public void onSuccess(final String channelName) {
        // The request-level statistic object has priority over the UniversalParam one.
        JSONObject shareStatistic = shareRequest3.getShareStatistic();
        if (shareStatistic == null) {
            shareStatistic = shareRequest3.getUniversalParam().getShareStatistic();
        }
        if (shareStatistic != null) {
            // With statistics present, the toast waits for the share-count reply so that a
            // server-supplied message can be shown instead of the label.
            MApiEmall.instance().getServiceV2(ShareService.class).getShareCount(shareStatistic).enqueue(new BaseCallback<ShareCountResponseBean>() {
                @Override
                protected void onSuccess(Response<ShareCountResponseBean> response, Call<ShareCountResponseBean> call) {
                    // Only a successful reply with a message shows it. Other replies, errors and
                    // network failures fall back to the channel-label toast.
                    if (response.isSuccessful() && response.body() != null && response.body().isSuccess() && !TextUtils.isEmpty(response.body().successMessage)) {
                        showSuccessMessage(channelName, response.body().successMessage);
                    } else {
                        notifySuccess(channelName);
                    }
                }

                @Override
                protected void onError(int errorcode, String msg, Call<ShareCountResponseBean> call) {
                    notifySuccess(channelName);
                }

                @Override
                public void onFailure(Call<ShareCountResponseBean> call, Throwable t) {
                    notifySuccess(channelName);
                }
            });
        } else {
            // Without statistics, the label toast is shown at once.
            notifySuccess(channelName);
        }

    }

    private void notifySuccess(String channelName) {
        // A null message makes showSuccessMessage fall back to the channel label.
        showSuccessMessage(channelName, null);
    }

    private void showSuccessMessage(String channelName, String message) {
        // With no server message, the toast is the label plus a success suffix, and nothing is
        // shown when the label is empty.
        if (TextUtils.isEmpty(message)) {
            if (!TextUtils.isEmpty(channelLabel(channelName))) {
                ToastUtils.showText(channelLabel(channelName) + "成功");
            }
        } else {
            ToastUtils.showText(message);
        }
        ShareRsult result = new ShareRsult();
        result.setChannelName(channelName);
        // Result code 2 marks success, as opposed to 3 for cancel and 1 for error or interrupt.
        result.setResult(2);

        // With attached business, the request's own flag decides whether the success page is
        // shown; otherwise the UniversalParam flag decides.
        if (shareRequest3.getAttachedBusiness() != null) {
            if (!shareRequest3.unShowSuccessPage()) {
                ShareSuccessUtils.showShareSuccess(this);
            }
        } else {
            if (!shareRequest3.getUniversalParam().unShowSuccessPage()) {
                ShareSuccessUtils.showShareSuccess(this);
            }
        }

        // Success is the only outcome that sets RESULT_OK.
        finishWithResult(true, result);
    }

    @Override
    public void onCancel(String channelName) {
        if (!TextUtils.isEmpty(channelLabel(channelName))) {
            ToastUtils.showText("取消" + channelLabel(channelName));
        }

        ShareRsult result = new ShareRsult();
        result.setChannelName(channelName);
        // Code 3 marks a cancel, and the activity finishes with RESULT_CANCELED.
        result.setResult(3);
        finishWithResult(false, result);
    }

    @Override
    public void onError(String channelName, ShareException e) {
        String toastContent = "";
        if (AppConfig.isDebug) {
            // The exception text is appended only in debug builds and only when e is not null.
            toastContent = e != null ? "（" + e.getMessage() + "）" : "";
        }
        if (!TextUtils.isEmpty(channelLabel(channelName))) {
            ToastUtils.showText(channelLabel(channelName) + "失败" + toastContent);
        }

        ShareRsult result = new ShareRsult();
        result.setChannelName(channelName);
        // Errors use the same code 1 as onInterrupt.
        result.setResult(1);
        finishWithResult(false, result);
    }

    @Override
    public void onInterrupt(String channelName) {
        ShareLog.d("BBShare", "gomeshare ~~~ onInterrupt");
        ShareRsult result = new ShareRsult();
        result.setChannelName(channelName);
        result.setResult(1);
        finishWithResult(false, result);
    }

    @Override
    public void onLoadind(String channelName) {
        ShareLog.e("BBShare", "分享耗时任务处理中");
        // Starts a new loading dialog for the long-running share task; onloaded dismisses it.
        scheduleInterrupt("");
    }

    @Override
    public void onloaded(String channelName) {
        ShareLog.e("BBShare", "分享耗时任务处理完");
        dismissLoading();
    }

    public static LoadingDialog createLoadingDialog(final Context context, final String message, final boolean cancelable, final DialogInterface.OnCancelListener listener) {
        LoadingDialog dialog;
        // A null or empty message selects TaskLoadingDialog; any other text selects
        // MessageLoadingDialog with that text.
        if (TextUtils.isEmpty(message)) {
            dialog = TaskLoadingDialog.create(context, message, cancelable, listener);
        } else {
            dialog = MessageLoadingDialog.createWithMessage(context, message, cancelable, listener);
        }
        return dialog;
    }

    public void scheduleInterrupt(String message) {

        // The dialog is cancelable; cancelling it dismisses it and finishes the whole activity.
        loadingDialog = createLoadingDialog(this,
                message, true, new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        dialog.dismiss();
                        finish();
                    }
                });

    }

    public void dismissLoading() {
        // Does nothing once the activity is finishing.
        if (isFinishing()) {
            return;
        }
        try {
            // Any exception is swallowed, including the NullPointerException thrown when no dialog
            // was ever created.
            loadingDialog.dismiss();
        } catch (Exception e) {
        }
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showText(message);
    }

    @Override
    public void showDialog(String message, String buttonText, String title, DialogInterface.OnClickListener listener) {
        // Only message, buttonText, listener and title are passed; the remaining DialogUtils
        // arguments are null.
        DialogUtils.showDialog((Context) this,
                (String) null,
                message,
                (String) null,
                (DialogInterface.OnClickListener) null,
                buttonText,
                listener,
                title);
    }

    @Override
    public void downloadFile(final String imageUrl, final String targetFileDirPath, final ImageDownLoader.DownloadFileListener listener) {
        // The file download runs on a GThreadPool worker, not on the calling thread.
        GThreadPool.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                ShareImageDownloader.downloadImageToFile(BBShare.this, imageUrl, targetFileDirPath, listener);
            }
        });

    }

    @Override
    public void downloadBitmap(final String imageUrl, final ImageDownLoader.DownloadBitmapListener listener) {
        // The bitmap download also runs on a GThreadPool worker.
        GThreadPool.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                ShareImageDownloader.downloadBitmap(BBShare.this, imageUrl, listener);
            }
        });

    }

    @Override
    public void onTemplateReady(TemplateParam templateParam, String channel, final TemplateCallback requestCall) {
        // The templateParam passed in is not used. A fresh template is loaded for this request,
        // proxy mode and channel.
        ShareTemplateLoader templateLoader = new ShareTemplateLoader(shareRequest3, getProxyMode(), channel);
        // The loading dialog covers the template load and is dismissed before the result is passed
        // to requestCall.
        scheduleInterrupt("");
        templateLoader.loadTemplate(new TemplateCallback() {
            @Override
            public void suc(TemplateParam templateParam) {
                dismissLoading();
                requestCall.suc(templateParam);
            }

            @Override
            public void fail(String message) {
                dismissLoading();
                requestCall.fail(message);
            }
        });

    }

    public void finishWithResult(boolean isSuccess, ShareRsult result) {
        Intent intent = new Intent();
        // The caller reads the ShareRsult from the "shareResult" extra.
        intent.putExtra("shareResult", result);
        setResult(isSuccess ? Activity.RESULT_OK : Activity.RESULT_CANCELED, intent);
        // The activity is finished only through activityProxy; if the proxy is null, the result is
        // set but nothing finishes here.
        if (activityProxy != null) {
            activityProxy.finishActivity();
        }
    }

    /**
     * Whether the channel must go through the login page (request code 101) before sharing.
     */
    private boolean shouldBlockChannel(String channelName) {
        // While AppState.isUpdating is true, no channel is redirected to login.
        return isProductShare(channelName) && !AppState.isUpdating;
    }

    /**
     * True for the Gome friend, circle and moments channels; otherwise true only for product shares
     * when the account manager reports a login.
     */
    private boolean isProductShare(String channelName) {
        if (ChannelName.gcircle(channelName) || ChannelName.gfriend(channelName) || ChannelName.gmoments(channelName)) {
            return true;
        }
        String type = "";
        // A missing request, UniversalParam or source leaves the type empty, so non-Gome channels
        // return false.
        UniversalParam universalParam = shareRequest3 != null ? shareRequest3.getUniversalParam() : null;
        Source source = universalParam != null ? universalParam.getSource() : null;
        if (source != null) {
            type = source.getType();
        }
        return AccountManager.getInstance().isLogin() && ("product".equals(type));
    }
}
