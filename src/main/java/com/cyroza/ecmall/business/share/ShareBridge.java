/*
 * Static entry points for sharing. The launch methods blur the calling activity, install an
 * optional process intercept on BBShare and start it with the ShareRequest under
 * "key_intent_share_data". showSharePoster opens no activity: it writes a fetched kid into the
 * request URLs, loads a template and renders a poster preview through ShareViewFactory. Its kid
 * request shows no loading dialog and does not keep the kid. On a null request it calls onFailure,
 * where BBShare would stay silent.
 */
package com.cyroza.ecmall.business.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.cyroza.bus.poster.callback.BitmapCallback;
import com.cyroza.bus.poster.shareview.ShareViewFactory;
import com.cyroza.bus.share.callback.TemplateCallback;
import com.cyroza.bus.share.activity.ShareActivityProxy;
import com.cyroza.bus.share.activity.ShareProcessIntercept;
import com.cyroza.bus.share.bean.ShareRequest;
import com.cyroza.bus.share.bean.Source;
import com.cyroza.bus.share.bean.TargetMessage;
import com.cyroza.bus.share.bean.TemplateParam;
import com.cyroza.bus.share.bean.UniversalParam;
import com.cyroza.bus.share.utils.blurview.BlurViewUtils;
import com.cyroza.ecmall.business.share.bean.ShareKidResponseBean;
import com.cyroza.ecmall.business.share.service.ShareService;
import com.cyroza.ecmall.business.share.service.ShareTemplateLoader;
import com.cyroza.ecmall.business.sharebus.R;
import com.cyroza.ecmall.core.app.AppState;
import com.cyroza.mcp.share.down.ImageDownLoader;
import com.cyroza.mcp.share.utils.ShareLog;
import com.mx.ixtero.MApiEmall;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShareBridge {

    /**
     * Log tag used when the kid reply is empty or unsuccessful.
     */
    public static String TAG = "ShareBridge";

    public static void startShare(Activity activity, ShareRequest shareRequest) {
        // Starts sharing with no process intercept.
        startShare(activity, shareRequest, null);
    }

    public static void startShare(Activity activity, ShareRequest shareRequest, ShareProcessIntercept intercept) {
        // The intercept is set through BBShare's static setter before the activity is created.
        BlurViewUtils.applyBlur(activity);
        BBShare.setProcessIntercept(intercept);
        Intent intent = new Intent(activity, BBShare.class);
        // The key must match the one BBShare reads in onCreate and onSaveInstanceState.
        intent.putExtra("key_intent_share_data", shareRequest);
        activity.startActivity(intent);
        // The fade transition applies to this launch.
        activity.overridePendingTransition(R.anim.share_sdk_fade_in, R.anim.share_sdk_fade_out);
    }

    public static void startShareForResult(Activity activity, ShareRequest shareRequest, ShareProcessIntercept intercept, int requestCode) {
        BlurViewUtils.applyBlur(activity);
        BBShare.setProcessIntercept(intercept);
        Intent intent = new Intent(activity, BBShare.class);
        intent.putExtra("key_intent_share_data", shareRequest);
        // The result arrives with requestCode. BBShare's finishWithResult sets RESULT_OK only on
        // success and puts the ShareRsult in the "shareResult" extra.
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.share_sdk_fade_in, R.anim.share_sdk_fade_out);
    }

    /**
     * Fetches the kid first, then loads the template and renders the poster preview.
     */
    public static void showSharePoster(final Context context, final ShareRequest shareRequest, final String channelName, final ImageDownLoader shareViewCallback, final BitmapCallback createBitmapResult) {
        // Both outcomes render the preview; a failed kid request only leaves the URLs unchanged.
        fetchKid(shareRequest, new UpdateKIDListener() {
            @Override
            public void onSuccess() {
                loadTemplateAndShowPreview(context, shareRequest, channelName, shareViewCallback, createBitmapResult);
            }

            @Override
            public void onFailure() {
                loadTemplateAndShowPreview(context, shareRequest, channelName, shareViewCallback, createBitmapResult);
            }
        });

    }

    private static void loadTemplateAndShowPreview(final Context context, ShareRequest shareRequest, final String channelName, final ImageDownLoader shareViewCallback, final BitmapCallback createBitmapResult) {
        // The loader is built without a proxy mode, unlike the one in BBShare.
        ShareTemplateLoader templateLoader = new ShareTemplateLoader(shareRequest, channelName);
        templateLoader.loadTemplate(new TemplateCallback() {
            @Override
            public void suc(TemplateParam templateParam) {
                // The layout code and render parameters both come from the loaded template, and
                // image loading goes through shareViewCallback.
                ShareViewFactory.showDealView(context, ShareActivityProxy.getLayoutCode(templateParam), "backgroud_preview_config", ShareActivityProxy.createRenderParams(templateParam, shareViewCallback), createBitmapResult);
            }

            @Override
            public void fail(String message) {
                // A template failure is reported only when a bitmap callback was given.
                if (createBitmapResult != null) {
                    createBitmapResult.createBitmapFail(message);
                }
            }
        });

    }

    private static void fetchKid(final ShareRequest shareRequest, final UpdateKIDListener listener) {
        // A null request goes straight to onFailure, so the template load is still attempted.
        if (shareRequest == null) {
            listener.onFailure();
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("type", "0");
        // Sends type "0" and the kid currently held in AppState.
        map.put("kid", AppState.getInstance().kid);
        MApiEmall.instance().getServiceV2(ShareService.class).getShareKid(map).enqueue(new Callback<ShareKidResponseBean>() {
            @Override
            public void onResponse(Call<ShareKidResponseBean> call, Response<ShareKidResponseBean> response) {
                // Any failed check, such as a missing body or dataInfo, goes to onFailure with no
                // URL change.
                if (response.isSuccessful() && response.body() != null && response.body().isSuccess() && response.body().dataInfo != null) {
                    ShareKidResponseBean bean = response.body();
                    UniversalParam universalParam = shareRequest.getUniversalParam();
                    Source source = universalParam.getSource();

                    String wapShareUrl = source.getWapShareUrl();
                    // Writes the kid into the same three URLs as BBShare: source wap, source mini
                    // and target message wap.
                    source.setWapShareUrl(appendKidToUrl(bean.dataInfo.kid, wapShareUrl));

                    String miniShareUrl = source.getMiniShareUrl();
                    source.setMiniShareUrl(appendKidToUrl(bean.dataInfo.kid, miniShareUrl));

                    TargetMessage targetMessage = universalParam.getTargetMessage();
                    String wapShareUrl1 = targetMessage.getWapShareUrl();
                    targetMessage.setWapShareUrl(appendKidToUrl(bean.dataInfo.kid, wapShareUrl1));

                    listener.onSuccess();
                } else {
                    ShareLog.e(TAG, "请求Kid返回为空。");
                    listener.onFailure();
                }
            }

            @Override
            public void onFailure(Call<ShareKidResponseBean> call, Throwable t) {
                // Network or conversion failures still let the preview proceed.
                listener.onFailure();
                t.printStackTrace();
            }
        });
    }

    // Adds the kid query parameter to the url, or replaces its value if already present.
    private static String appendKidToUrl(String kid, String url) {
        // Null or empty URLs are returned unchanged.
        if (TextUtils.isEmpty(url)) return url;
        String queryParameter = Uri.parse(url).getQueryParameter("kid");
        if (TextUtils.isEmpty(queryParameter)) {
            // Splitting off the fragment keeps the kid in the query. Example: "a?x=1#f" with kid
            // "k" gives "a?x=1&kid=k#f".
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
            url = replaceQueryParam(url, "kid", kid);
        }
        return url;
    }

    public static String replaceQueryParam(String url, String key, String newValue) {
        // Returns the url unchanged when it or the key is empty. Only occurrences right after '?'
        // or '&' are replaced.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(key)) {
            return url;
        }
        // The old value runs up to the next '&', '#' or the end. Example: "a?kid=1&x=2" with "9" gives
        // "a?kid=9&x=2".
        return url.replaceAll("(?<=[?&])(" + key + "=[^&#]*)", key + "=" + newValue);
    }

    /**
     * Completion callback for the kid request; the poster path treats both methods the same way.
     */
    interface UpdateKIDListener {
        void onSuccess();

        void onFailure();
    }
}
