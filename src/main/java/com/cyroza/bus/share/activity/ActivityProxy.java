/*
 * Base proxy that pairs a share activity with a share mode and the ShareChannel objects built for
 * it. Subclasses add channels from name lists, and the activity forwards results to every channel
 * through dispatchActivityResult. Poster views are created or rendered through ShareViewFactory.
 * The layout is chosen from the TemplateParam, and the preview config from the mode and channel
 * count. destroy releases the channels and the activity, after which the poster methods do
 * nothing.
 */
package com.cyroza.bus.share.activity;

import android.content.Intent;
import android.view.View;

import com.cyroza.bus.poster.callback.PosterCallback;
import com.cyroza.bus.poster.bean.DealShareViewParams;
import com.cyroza.bus.poster.puzzle.ShareViewBase;
import com.cyroza.bus.poster.puzzle.ShareViewFactory;
import com.cyroza.bus.share.activity.puzzle.SharePuzzleProxy;
import com.cyroza.bus.share.bean.TemplateParam;
import com.cyroza.mcp.share.channel.ShareChannel;
import com.cyroza.mcp.share.constants.ShareMode;
import com.cyroza.mcp.share.down.ImageDownLoader;
import com.cyroza.mcp.share.exception.ShareException;

import java.util.ArrayList;
import java.util.List;

/**
 * 代理
 */
public abstract class ActivityProxy {
    protected String shareMode;
    protected List<ShareChannel> channels = new ArrayList<>();
    protected ShareActivityBase activity;

    public ActivityProxy(ShareActivityBase activityBase, String mode) {
        this.activity = activityBase;
        this.shareMode = mode;
    }

    protected void addChannels(List<String> items) throws ShareException {
        List<ShareChannel> shareChannels = createChannels(items);
        this.channels.addAll(shareChannels);
    }

    /**
     * Builds one ShareChannel per name, in order, each with a fresh builder from the activity, so
     * repeated names give separate channels. A ShareException propagates before anything is
     * returned, so addChannels then appends nothing.
     */
    protected final List<ShareChannel> createChannels(List<String> items) throws ShareException {
        List<ShareChannel> shareChannels = new ArrayList<>();
        for (String channel : items) {
            shareChannels.add(new ShareChannel(activity, channel, activity.createShareBuilder()));
        }
        return shareChannels;
    }


    protected void dispatchActivityResult(int requestCode, int resultCode, Intent data) {
        for (ShareChannel channel : channels) {
            channel.onActivityResult(requestCode, resultCode, data);
        }
    }

    protected void dispatchNewIntent(Intent intent) {
    }

    /**
     * Notifies each channel, then drops the list and the activity. Afterwards createPosterView and
     * findViewById return null, and renderPoster returns at once.
     */
    public void destroy() {
        for (ShareChannel channel : channels) {
            channel.onActivityDestroy();
        }
        channels.clear();
        channels = null;
        activity = null;
    }

    public ShareViewBase createPosterView(TemplateParam tp) {
        if (activity == null) {
            return null;
        }
        return ShareViewFactory.create(activity, getLayoutName(tp), getPreviewConfig(),
                buildViewParams(tp, activity));
    }

    public void renderPoster(TemplateParam tp, PosterCallback callback) {
        if (activity == null) {
            return;
        }
        ShareViewFactory.renderPage(activity, getLayoutName(tp), getPreviewConfig(),
                buildViewParams(tp, activity), callback);
    }

    public abstract void render(final PosterCallback callback);

    public abstract boolean isReady();

    public abstract void handleBack();


    /**
     * For example, code product01 maps to sharelayout_goods, which a SharePuzzleProxy swaps for
     * sharelayout_goods_puzzle; every other layout passes through unchanged.
     */
    public final String getLayoutName(TemplateParam tp) {
        String layoutName = getTemplateLayout(tp);
        if ("sharelayout_goods".equals(layoutName)) {
            if (this instanceof SharePuzzleProxy) {
                return "sharelayout_goods_puzzle";
            }
        }
        return layoutName;
    }

    /**
     * A card image URL on the render param wins over the template code, and any code other than
     * product01 yields sharelayout_activity. tp and its render param must be non-null.
     */
    public static final String getTemplateLayout(TemplateParam tp) {
        if (tp.getRenderParam().isCardImgUrl()) {
            return "sharelayout_server_bitmap";
        }
        String code = tp.getTemplateCode();
        if ("product01".equals(code)) {
            return "sharelayout_goods";
        }

        if ("activity02".equals(code)) {
            return "sharelayout_activity";
        }
        return "sharelayout_activity";
    }

    public String getPreviewConfig() {
        if (ShareMode.isPosterMode(shareMode) || ShareMode.isBBPuzzleMode(shareMode)) {
            // In poster or puzzle mode, six or more channels select the small preview and up to
            // five select the middle one; other modes use the background preview whatever the
            // count.
            if (channels.size() > 5) {
                return "small_preview_config";
            }
            return "middle_preview_config";
        }
        return "backgroud_preview_config";
    }

    /**
     * createPosterView and renderPoster pass the activity itself here as the ImageDownLoader.
     */
    public static final DealShareViewParams buildViewParams(TemplateParam tp, ImageDownLoader iShareViewCallback) {
        DealShareViewParams params = new DealShareViewParams();
        params.renderParam = tp.getRenderParam();
        params.iShareViewCallback = iShareViewCallback;
        return params;
    }

    public final <T extends View> T findViewById(int id) {
        if (activity != null) {
            return activity.findViewById(id);
        }
        return null;
    }
}
