/*
 * Share channel handler that forwards share content into the in-app chat forward screen.
 * shareOther fills a ShareExtra with the title, content, link, image URL and optional source ids,
 * attaches it and a shareType to the scheme intent, and starts that screen for a result.
 * onActivityResult reports a result code of 0 as cancel and every other code as success, with no
 * error branch.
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
import com.cyroza.mcp.share.params.BaseShareParam;
import com.cyroza.mcp.share.params.ShareParamImage;
import com.cyroza.mcp.share.params.ShareParamWebPage;

@Keep
public class GomeFriendHandler extends BaseGomeShareHandler {
    /**
     * Unique among the three in-app handlers (123, 124, 125), so onActivityResult ignores results
     * started by the others.
     */
    private final static int REQUEST_CODE_SHARE = 123;

    /**
     * Held separately because the screen is started through the Activity's startActivityForResult.
     */
    private Activity activity;

    public GomeFriendHandler(Activity activity, ShareBuilder builder, ChannelConfig channelConfig) {
        super(activity, builder, channelConfig);
        this.activity = activity;
    }

    @Override
    protected void shareOther(BaseShareParam shareParam) {

        Intent intent = SchemeIntentHelper.createViewIntent(getContext(), R.string.im_chat_msg_forward);
        ShareExtra extra = new ShareExtra();
        extra.content = shareParam.getContent();//文案描述
        extra.title = shareParam.getTitle();//文案标题
        extra.targetUrl = shareParam.getTargetUrl();//跳转链接

        // Web pages send their thumbnail's network URL with shareType 1, and images send their URL
        // with shareType 2. Other param types send no image and no shareType.
        if (shareParam instanceof ShareParamWebPage) {
            extra.imageUrl = ((ShareParamWebPage) shareParam).getThumb().getNetImageUrl();//图片
            intent.putExtra("shareType", 1);
        } else if (shareParam instanceof ShareParamImage) {
            extra.imageUrl = ((ShareParamImage) shareParam).getImageUrl();//图片
            intent.putExtra("shareType", 2);
        }

        // stid is copied whenever a Source is present; the sku and product ids are copied only
        // when its source info is non-null.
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

        // Nothing is reported when the request code differs or no callback is registered.
        if (requestCode == REQUEST_CODE_SHARE && getShareResultCallBack() != null) {
            if (resultCode == 0) {
                getShareResultCallBack().onCancel(channelName());
            } else {
                getShareResultCallBack().onSuccess(channelName());
            }
        }


    }
}
