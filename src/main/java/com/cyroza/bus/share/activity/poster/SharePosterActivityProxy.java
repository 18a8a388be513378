/*
 * Shows one poster preview with a row of share channels beneath it. After the base class handles
 * the channel names, it asks the activity to load a template for the share mode. On success it
 * runs the static interceptor if one is set, wires the channel row and the close button to one
 * click listener, inserts the poster view, and posts layout tasks that place the bottom container
 * and close button from the preview size. On failure it shows a toast and backs out. render
 * forwards to the poster view made in showPreview, so it fails until a template has loaded.
 */
package com.cyroza.bus.share.activity.poster;

import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cyroza.bus.poster.callback.PosterCallback;
import com.cyroza.bus.poster.puzzle.ShareViewBase;
import com.cyroza.bus.share.activity.ActivityProxy;
import com.cyroza.bus.share.activity.ShareActivityBase;
import com.cyroza.bus.share.bean.TemplateParam;
import com.cyroza.bus.share.callback.TemplateListener;
import com.cyroza.bus.share.util.DimenUtils;
import com.cyroza.bus.share.view.ShareMenuBottomView;
import com.cyroza.ecmall.business.sharebus.R;
import com.cyroza.mcp.share.channel.ShareChannel;
import com.cyroza.mcp.share.constants.ChannelName;
import com.cyroza.mcp.share.exception.ShareException;
import com.cyroza.mcp.share.utils.ShareLog;
import com.cyroza.mcp.share.utils.ViewClickListener;

import java.util.List;

/**
 * 单分享海报页面
 *
 */
public class SharePosterActivityProxy extends ActivityProxy {

    /**
     * Assigned in showPreview only when a poster view exists; PreviewLayoutTask later makes it
     * visible.
     */
    private LinearLayout middleLayout;
    /**
     * Stays null until a template loads and createPosterView returns a view; render checks it
     * before use.
     */
    private ShareViewBase shareView;

    /**
     * 点击监听
     */
    private ViewClickListener clickListener = new ChannelClickListener();

    public SharePosterActivityProxy(ShareActivityBase shareActivity, String shareMode) {
        super(shareActivity, shareMode);
        // Making a ViewStub visible inflates its layout, so the poster views looked up later exist
        // only after this constructor step.
        ViewStub viewStub = (ViewStub) findViewById(R.id.stub_share_poster_root);
        viewStub.setVisibility(View.VISIBLE);
    }

    @Override
    protected void addChannels(List<String> channelNameList) throws ShareException{
        super.addChannels(channelNameList);

        activity.loadTemplate(null, ChannelName.getNameByMode(shareMode), new TemplateListener() {

            @Override
            public void onTemplateLoaded(TemplateParam templateParam) {
                // The template may arrive after the activity reference is gone; in that case
                // nothing is touched.
                if (activity == null){
                    return;
                }
                if (ShareActivityBase.interceptor != null){
                    ShareActivityBase.interceptor.intercept(ChannelName.getNameByMode(shareMode), activity.getShareRequest());
                }

                View container = findViewById(R.id.layout_share_poster_container_bottom);
                ShareMenuBottomView channelLayout = (ShareMenuBottomView) findViewById(R.id.layout_share_poster_channel_container);
                // Channel buttons and the close button share one listener, which tells them apart
                // by tag or by view id.
                channelLayout.setChannels(channels, clickListener);

                View closeBtn = findViewById(R.id.share_poster_close);
                closeBtn.setOnClickListener(clickListener);

                // showPreview has to run before the tasks are posted: it assigns middleLayout,
                // which the bottom-container task makes visible.
                int[] previewSize = showPreview(templateParam);
                //预览图尺寸有效
                if (previewSize != null && previewSize.length == 2){
                    // Posting queues the work until after the current pass, when the container has
                    // been laid out; the margin maths reads target.getHeight(), which is 0 before
                    // layout.
                    container.post(new PreviewLayoutTask(container, previewSize));
                    closeBtn.post(new PreviewLayoutTask(closeBtn, previewSize));
                }else {
                    ShareLog.d("SharePostersActivityProxy", "preview size err");
                }
            }

            @Override
            public void onTemplateFailed(String error) {
                if (activity != null){
                    activity.showToast("数据加载失败，请稍后再试");
                    // handleBack finishes the activity, so a failed template load closes the
                    // screen once the toast is shown.
                    handleBack();
                }
            }
        });
    }

    /**
     * 显示预览模板
     *
     * @param templateParam 模板参数
     * @return 预览图宽高，正常情况是[width, height]，否则null
     */
    private int[] showPreview(TemplateParam templateParam){
        shareView = createPosterView(templateParam);
        if (shareView != null && shareView.view != null){
            // Width and height come from the layout params that createPosterView gave the view,
            // not from a measured size, and are passed on unchanged.
            int width = shareView.view.getLayoutParams().width;
            int height = shareView.view.getLayoutParams().height;
            ShareLog.e("SharePostersActivityProxy", "preview width: " + width);
            ShareLog.e("SharePostersActivityProxy", "preview height: " + height);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
            layoutParams.gravity = Gravity.CENTER;
            middleLayout = (LinearLayout) findViewById(R.id.layout_share_poster_middle);
            // The poster is centred in the middle layout, which stays hidden until the
            // bottom-container task shows it.
            middleLayout.addView(shareView.view, layoutParams);

            //返回[width, height]
            return new int[]{width, height};
        }
        ShareLog.e("SharePostersActivityProxy", "海报绘制出错");
        return null;
    }

    @Override
    public void render(PosterCallback callback) {
        if (null != shareView){
            shareView.render(callback);
        }else {
            ShareLog.e("SharePostersActivityProxy", "获取海报preView出错，mShareView is null");
            callback.onFailed("获取海报图片失败(mShareView is null)");
        }
    }

    @Override
    public void handleBack() {
        if (null != activity){
            activity.finish();
            activity.overridePendingTransition(R.anim.share_sdk_fade_in, R.anim.share_sdk_fade_out);
        }
    }

    @Override
    public boolean isReady() {
        // Unlike the share-only proxy, this page reports itself ready.
        return true;
    }

    /**
     * 预览图填充到布局后，对目标view做最后的布局调整
     */
    private class PreviewLayoutTask implements Runnable {

        private View target;
        private int[] sizes;

        /**
         * @param target 要layout的目标view
         * @param sizes 海报预览尺寸[width, height]
         */
        public PreviewLayoutTask(View target, int[] sizes){
            this.target = target;
            this.sizes = sizes;
        }

        @Override
        public void run() {

            if (activity == null){
                return;
            }

            // Each task checks its target's id; a view with any other id is left unchanged.
            if (target.getId() == R.id.layout_share_poster_container_bottom){

                int height = sizes[1];
                int screenHeight = DimenUtils.getScreenHeight(activity);
                int childHeight = target.getHeight();
                // A third of the free vertical space becomes the top margin. With a 1920 px
                // screen, a 400 px container and a 1000 px preview, (1920 - 400 - 1000) / 3 = 173
                // px; integer division truncates, and the result goes negative if the two heights
                // exceed the screen.
                int preTop = (screenHeight - childHeight - height) / 3;
                // The cast requires the container's parent to be a RelativeLayout, and the one for
                // the close button below requires a LinearLayout.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) target.getLayoutParams();
                params.setMargins(0, preTop, 0, 0);
                ShareLog.d("SharePostersActivityProxy", "layoutMarginTop" + preTop);
                target.requestLayout();
                //将容器和预览区域设置为可见
                target.setVisibility(View.VISIBLE);
                // The preview area and the container only become visible here, after the margin is
                // set, so neither appears at its unadjusted position.
                middleLayout.setVisibility(View.VISIBLE);
            }else if (target.getId() == R.id.share_poster_close){
                int width = sizes[0];
                // The right margin lines the button up with the preview's right edge, minus the
                // padding. With a 1080 px screen, an 800 px preview and 20 px of padding: (1080 -
                // 800) / 2 - 20 = 120 px.
                int preRight = (DimenUtils.getScreenWidth(activity) - width) / 2 - activity.getResources().getDimensionPixelSize(R.dimen.share_posters_close_btn_padding);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) target.getLayoutParams();
                params.setMargins(0, 0, preRight, 0);
                ShareLog.d("SharePostersActivityProxy", "layoutMarginRight" + preRight);
                target.requestLayout();
            }
        }
    }

    /**
     * 分享渠道点击监听
     */
    public class ChannelClickListener extends ViewClickListener{

        @Override
        protected void onSingleClick(View v) {
            if (activity != null){
                // Views tagged with a ShareChannel are channel buttons; the tag is checked first,
                // so only an untagged view matching the close id backs out.
                if (v.getTag() instanceof ShareChannel){
                    ShareChannel channel = (ShareChannel) v.getTag();
                    activity.onChannelSelected(channel, shareMode);
                }else if (v.getId() == R.id.share_poster_close){
                    handleBack();
                }
            }
        }
    }
}
