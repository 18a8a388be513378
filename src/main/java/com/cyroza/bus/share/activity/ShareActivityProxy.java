/*
 * Holds the ShareChannel objects for one share screen, together with the rendering helpers its
 * subclasses use. createChannels turns an id list into channels, treating "1", "2" and "3" as
 * markers that set the type of the ids after them. Subclasses decide readiness and preview
 * preparation. Layout and preview config names are chosen from the template code, the proxy class,
 * the mode and the channel count, and are then handed to ShareViewFactory. destroyProxy nulls both
 * the channel list and the activity, so the activity replaces a destroyed proxy through initProxy
 * instead of reusing it.
 */
package com.cyroza.bus.share.activity;

import android.content.Intent;
import android.view.View;

import androidx.annotation.IdRes;

import com.cyroza.bus.poster.bean.DealShareViewParams;
import com.cyroza.bus.poster.callback.BitmapCallback;
import com.cyroza.bus.poster.shareview.ShareViewDealBase;
import com.cyroza.bus.poster.shareview.ShareViewFactory;
import com.cyroza.bus.share.activity.puzzle.SharePuzzleActivityProxy;
import com.cyroza.bus.share.bean.TemplateParam;
import com.cyroza.bus.share.utils.ShareUtils;
import com.cyroza.ecmall.business.sharebus.R;
import com.cyroza.mcp.share.channel.ShareChannel;
import com.cyroza.mcp.share.constants.ShareMode;
import com.cyroza.mcp.share.down.ImageDownLoader;
import com.cyroza.mcp.share.exception.ShareException;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享界面控制器，分享Activity持有
 */

public abstract class ShareActivityProxy {

    protected List<ShareChannel> channels = new ArrayList<>();
    protected ShareActivityBase activity;
    public  String activityTag;
    protected String mode;

    public ShareActivityProxy(ShareActivityBase proxied, String mode) {
        this.activity = proxied;
        this.mode = mode;
        // The tag is computed once from the activity at construction.
        activityTag = ShareUtils.getActivityTag(activity);
    }

    protected void addChannels(List<String> ids) throws ShareException {
        this.channels.addAll(createChannels(ids));
    }

    // "1"/"2"/"3" 为渠道类型分隔标记, 之后的渠道归入对应类型
    protected final List<ShareChannel> createChannels(List<String> ids) throws ShareException {

        List<ShareChannel> list = new ArrayList<>();
        // Ids that come before any marker get "channel two".
        String type = "channel two";
        // For ["2", a, "3", b], a is typed "channel two" and b "channel three". Markers themselves
        // never become channels.
        for (String id : ids) {
            if ("1".equals(id)) {
                type = "channel one";
                continue;
            } else if ("2".equals(id)) {
                type = "channel two";
                continue;
            } else if ("3".equals(id)) {
                type = "channel three";
                continue;
            }
            // Each channel gets its own builder, so the share config is parsed once per id.
            ShareChannel shareChannel = new ShareChannel(activity, id, activity.createShareBuilder());
            shareChannel.setChannelType(type);
            list.add(shareChannel);
        }
        return list;
    }


    /**
     * Unlike createChannels, marker ids are not recognised here and no channel type is set.
     */
    protected final List<ShareChannel> createPlainChannels(List<String> ids) throws ShareException {
        List<ShareChannel> list = new ArrayList<>();

        for (String id : ids) {
            ShareChannel shareChannel = new ShareChannel(activity, id, activity.createShareBuilder());
            list.add(shareChannel);
        }
        return list;
    }

    public abstract boolean isRenderReady();

    public abstract void prepareShareView(BitmapCallback callback);

    public ShareViewDealBase createShareView(TemplateParam renderParam) {
        // After destroyProxy the activity is null, so this returns null instead of rendering.
        if (null == activity) {
            return null;
        }
        return ShareViewFactory.createDealView(activity, getTemplateLayout(renderParam), getPreviewConfig(), createRenderParams(renderParam, activity));
    }

    public void createShareViewAsync(TemplateParam renderParam,BitmapCallback callback) {
        if (null == activity) {
            return ;
        }
        ShareViewFactory.showDealView(activity, getTemplateLayout(renderParam), getPreviewConfig(), createRenderParams(renderParam, activity),callback);
    }

    public final String getTemplateLayout(TemplateParam renderParam) {
        String layoutCode = getLayoutCode(renderParam);
        // The puzzle proxy swaps the goods layout for its puzzle variant, and only that layout.
        if ("sharelayout_goods".equals(layoutCode)&&this instanceof SharePuzzleActivityProxy) {
            layoutCode = "sharelayout_goods_puzzle";
        }
        return layoutCode;
    }

    public static final String getLayoutCode(TemplateParam renderParam) {
        // A card image URL overrides the template code and selects the server bitmap layout.
        if(renderParam.getRenderParam().isCardImgUrl()){
            return "sharelayout_server_bitmap";
        }
        String templateCode = renderParam.getTemplateCode();
        if ("product01".equals(templateCode)) {
            return "sharelayout_goods";
        }else if("activity02".equals(templateCode)){
            return "sharelayout_activity";
        }else if("coupon03".equals(templateCode)){
            return "sharelayout_coupon";
        }else {
            // An unknown template code falls back to the same layout as activity02.
            return "sharelayout_activity";
        }
    }

    public String getPreviewConfig(){
        if(ShareMode.isPosterMode(mode)||ShareMode.isBBPuzzleMode(mode)){
            // Poster modes with more than five channels use the small preview. Six channels give
            // the small preview, and five give the middle one.
            if(channels.size()>5){
                return "small_preview_config";
            }
            return "middle_preview_config";
        }
        return "backgroud_preview_config";
    }

    public final static DealShareViewParams createRenderParams(TemplateParam renderParam, ImageDownLoader imageDownLoader) {
        DealShareViewParams result = new DealShareViewParams();
        result.renderParam = renderParam.getRenderParam();
        result.iShareViewCallback = imageDownLoader;
        return result;
    }

    public final <T extends View> T findView(@IdRes int id) {
        T ret = null;
        if (null != activity) {
            // Unchecked cast: a view of another type fails only where the caller assigns the
            // result.
            ret = (T) activity.findViewById(id);
        }
        return ret;
    }

    protected void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Every channel sees every result and filters by request code itself.
        for (ShareChannel channel : channels) {
            channel.onActivityResult(requestCode, resultCode, data);
        }
    }

    protected void handleNewIntent(Intent intent) {
        // 默认不处理
    }

    public void finishActivity() {
        if (null != activity) {
            activity.finish();
            // The fade transition is applied right after finish, replacing the default exit
            // animation.
            activity.overridePendingTransition(R.anim.share_sdk_fade_in, R.anim.share_sdk_fade_out);
        }
    }

    public void destroyProxy() {

        for (ShareChannel channel : channels) {
            channel.onActivityDestroy();
        }
        // 释放资源
        channels.clear();
        // With channels null, later calls that walk the list, such as handleActivityResult or
        // getPreviewConfig, would throw.
        channels = null;
        activity = null;
    }
}
