/*
 * Starts the BBShare activity for a share request and renders poster previews from a fetched
 * template. startShare stores the interceptor statically on BBShare before launching, so it is in
 * place before the activity starts. showPosterPreview requests a template asynchronously and
 * passes the outcome to the bitmap callback.
 */
package cn.cyroza.staff.buss.sharebus;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.cyroza.staff.buss.sharebus.bean.GShareRequest;
import cn.cyroza.staff.buss.sharebus.service.TemplateRequester;

import com.cyroza.bus.poster.shareview.ShareViewFactory;
import com.cyroza.bus.share.activity.ShareActivityProxy;
import com.cyroza.bus.share.activity.ShareProcessIntercept;
import com.cyroza.bus.share.bean.ShareRequest;
import com.cyroza.bus.share.bean.TemplateParam;
import com.cyroza.bus.share.callback.TemplateCallback;
import com.cyroza.bus.share.utils.blurview.BlurViewUtils;
import com.cyroza.mcp.share.down.ImageDownLoader;

public class ShareLauncher {
    public static void startShare(Activity activity, GShareRequest request) {
        // A request code of -1 launches without expecting a result, since Android delivers no
        // result for negative request codes.
        startShare(activity, request, -1, null);
    }

    public static void startShare(Activity activity, GShareRequest request, int requestCode, ShareProcessIntercept intercept) {
        if (request != null
                && request.getUniversalParam() != null
                && request.getUniversalParam().getSource() != null) {
            // Overwrites the source value before the request is put in the intent, but only when
            // the universal param and its source both exist.
            request.getUniversalParam().getSource().setSource("4");
        }

        BlurViewUtils.applyBlur(activity);
        BBShare.setProcessIntercept(intercept);
        Intent intent = new Intent(activity, BBShare.class);
        intent.putExtra("key_intent_share_data", request);
        activity.startActivityForResult(intent, requestCode);
        // The fade transition takes effect because it is applied right after the activity is
        // started.
        activity.overridePendingTransition(com.cyroza.ecmall.business.sharebus.R.anim.share_sdk_fade_in,
                com.cyroza.ecmall.business.sharebus.R.anim.share_sdk_fade_out);
    }

    public static void showPosterPreview(final Context context, ShareRequest shareBean, String reportSymbol
            , ImageDownLoader shareViewCallback, com.cyroza.bus.poster.callback.BitmapCallback createBitmapResult) {
        TemplateRequester requester = new TemplateRequester(shareBean, reportSymbol);
        requester.requestTemplate(new TemplateCallback() {
            @Override
            public void suc(TemplateParam templateParam) {
                ShareViewFactory.showDealView(context, ShareActivityProxy.getLayoutCode(templateParam), "backgroud_preview_config"
                        , ShareActivityProxy.createRenderParams(templateParam, shareViewCallback), createBitmapResult);
            }

            @Override
            public void fail(String msg) {
               // On failure the message reaches the callback only when one was given; the success
               // path passes createBitmapResult on without a null check.
               if(createBitmapResult != null){
                  createBitmapResult.createBitmapFail(msg);
               }
            }
        });
    }
}
