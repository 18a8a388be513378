/*
 * Share channel handler that sends share content to an in-app screen opened from a scheme string
 * resource. shareOther copies the title, content, link, image and optional source identifiers into
 * a ShareExtra, puts it on the intent, and starts the screen for a result under its own request
 * code. onActivityResult then maps the returned code onto the share callback: 0 cancels, 1 is an
 * error, and anything else counts as success. The callback only fires if the host passes its
 * activity result on to onActivityResult.
 */
package com.cyroza.ecmall.business.share.channel;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.Keep;

import com.cyroza.bus.share.bean.Source;
import com.cyroza.ecmall.business.bridge.share.ShareExtra;
import com.cyroza.ecmall.business.share.R;
import com.cyroza.ecmall.core.util.SchemeIntentHelper;
import com.cyroza.mcp.share.ShareBuilder;
import com.cyroza.mcp.share.channel.base.BaseGomeShareHandler;
import com.cyroza.mcp.share.config.ChannelConfig;
import com.cyroza.mcp.share.exception.ShareException;
import com.cyroza.mcp.share.params.BaseShareParam;
import com.cyroza.mcp.share.params.ShareParamImage;
import com.cyroza.mcp.share.params.ShareParamWebPage;

@Keep
public class GomeCircleHandler extends BaseGomeShareHandler {
    /**
     * Differs from the friend (123) and moments (125) handlers, so each result can be matched to
     * the handler that started it.
     */
    private final static int REQUEST_CODE_SHARE = 124;

    /**
     * Kept because startActivityForResult is called on the Activity, so the result comes back to
     * that Activity.
     */
    private Activity activity;
    public GomeCircleHandler(Activity activity, ShareBuilder builder, ChannelConfig channelConfig) {
        super(activity, builder, channelConfig);
        this.activity = activity;
    }

    @Override
    protected void shareOther(BaseShareParam shareParam) {

        Intent intent = SchemeIntentHelper.createViewIntent(getContext(), R.string.ui_activity_MyGroupListActivity);
        ShareExtra extra = new ShareExtra();
        extra.content = shareParam.getContent();//文案描述
        extra.title = shareParam.getTitle();//文案标题
        extra.targetUrl = shareParam.getTargetUrl();//跳转链接

        // shareType 1 marks a web page and uses its thumbnail URL; 2 marks an image. Any other
        // param type leaves both shareType and imageUrl unset.
        if (shareParam instanceof ShareParamWebPage) {
            extra.imageUrl = ((ShareParamWebPage) shareParam).getThumb().getNetImageUrl();//图片
            intent.putExtra("shareType", 1);
        } else if (shareParam instanceof ShareParamImage) {
            extra.imageUrl = ((ShareParamImage) shareParam).getImageUrl();//图片
            intent.putExtra("shareType", 2);
        }

        // Source data is optional. stid is copied whenever a Source is present, but the sku and
        // product ids are copied only when it also has source info.
        Object source = shareParam.getExtra("extra_map_source_key");
        if (source != null && source instanceof Source) {
            Source sourceResult = (Source) source;
            extra.stid = sourceResult.getStid();
            if (sourceResult.getSourceInfo() != null) {
                extra.skuId = sourceResult.getSourceInfoSkuId();
                extra.productId = sourceResult.getSourceInfoProductId();
            }
        }

        intent.putExtra("shareExtra", extra);

        activity.startActivityForResult(intent, REQUEST_CODE_SHARE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The base handling always runs; results with other request codes, or with no callback
        // set, stop there.
        if (requestCode == REQUEST_CODE_SHARE && getShareResultCallBack() != null) {
            if (resultCode == 0) {
                getShareResultCallBack().onCancel(channelName());
                return;
            }
            if (resultCode == 1) {
                getShareResultCallBack().onError(channelName(), new ShareException("分享失败"));
                return;
            }
            getShareResultCallBack().onSuccess(channelName());
        }


    }
}
