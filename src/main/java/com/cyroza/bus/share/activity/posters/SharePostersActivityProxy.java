/*
 * Runs the poster share screen: the constructor shows the poster stub, and addChannels asks the
 * activity for a template, then fills the channel menu, wires the close buttons and adds the
 * rendered poster to the middle layout. Once the poster size is known, MarginRunnable tasks posted
 * to views place the close button and the bottom container from measured heights, and only then
 * show the container and preview. cardType, taken from the template, switches to the
 * "isVisitedCard" layout, where the close button inside the poster view is the one shown.
 * prepareShareView later asks that same poster view for its bitmap.
 */
package com.cyroza.bus.share.activity.posters;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cyroza.bus.poster.callback.BitmapCallback;
import com.cyroza.bus.poster.shareview.ShareViewDealBase;
import com.cyroza.bus.share.callback.TemplateCallback;
import com.cyroza.bus.share.activity.ShareActivityBase;
import com.cyroza.bus.share.activity.ShareActivityProxy;
import com.cyroza.bus.share.bean.TemplateParam;
import com.cyroza.bus.share.utils.ShareUtils;
import com.cyroza.bus.share.view.ShareMenuBottomView;
import com.cyroza.ecmall.business.sharebus.R;
import com.cyroza.mcp.share.channel.ShareChannel;
import com.cyroza.mcp.share.constants.ChannelName;
import com.cyroza.mcp.share.exception.ShareException;
import com.cyroza.mcp.share.utils.ShareLog;
import com.cyroza.mcp.share.utils.ViewClickListener;

import java.util.List;

public class SharePostersActivityProxy extends ShareActivityProxy {

    /**
     * Built in addPreviewToLayout; stays null if building fails, which prepareShareView then
     * reports through the callback.
     */
    private ShareViewDealBase shareView;
    private LinearLayout middleLayout;
    /**
     * Compared against "isVisitedCard" in the callback, addPreviewToLayout and MarginRunnable, so
     * it must be set before addPreviewToLayout runs.
     */
    private String cardType;
    /**
     * One listener serves the channel items and every close button; BtnClickListener tells them
     * apart by tag and id.
     */
    private ViewClickListener clickListener = new BtnClickListener();

    public SharePostersActivityProxy(ShareActivityBase activity, String mode) {
        super(activity, mode);
        // Poster ids can only be found after the stub is made visible here.
        ViewStub viewStub = (ViewStub) findView(R.id.stub_share_poster_root);
        viewStub.setVisibility(View.VISIBLE);
    }

    @Override
    protected void addChannels(List<String> channels) throws ShareException {
        super.addChannels(channels);

        // super.addChannels runs first, so the inherited channels list is filled when the callback
        // hands it to the channel menu.
        activity.onTemplateReady(null, ChannelName.getNameByMode(mode, activity.getShareRequest()), new TemplateCallback() {
            @Override
            public void suc(TemplateParam m) {
                if (activity == null)
                    return;
                cardType = m.getRenderParam().isVisitingCard();
                if (ShareActivityBase.processIntercept != null) {
                    ShareActivityBase.processIntercept.onInterceptRequestSuc(ChannelName.getNameByMode(mode, activity.getShareRequest()), activity.getShareRequest());
                }

                final View containerView = findView(R.id.layout_share_poster_container_bottom);
                // 渠道列表
                ShareMenuBottomView channelLayout = (ShareMenuBottomView) findView(R.id.layout_share_poster_channel_container); //横向滚动view
                channelLayout.setShareChannel(SharePostersActivityProxy.this.channels, clickListener);

                View closeBtn1 = findView(R.id.share_poster_close); //圆圈图标
                View closeBtn2 = findView(R.id.share_second_menu_close);//海报页面底部第二排的椭圆关闭按钮
                closeBtn1.setOnClickListener(clickListener);
                closeBtn2.setOnClickListener(clickListener);
                //处理仅展示椭圆形的关闭按钮的情况
                if (!TextUtils.isEmpty(cardType) && cardType.equals("isVisitedCard")) {
                    closeBtn1.setVisibility(View.GONE);
                    closeBtn2.setVisibility(View.GONE);
                } else {
                    closeBtn1.setVisibility(View.GONE);
                    closeBtn2.setVisibility(View.VISIBLE);
                }
                // 预览图
                int[] size = addPreviewToLayout(m);
                // Without a size no margins are applied, and the container and middle layout are
                // not made visible by MarginRunnable.
                if (size != null && size.length == 2) {
                    // Posting defers the margin step until after the pending layout pass so
                    // heights are measured; the bottom container waits a further 50 ms.
                    closeBtn1.post(new MarginRunnable(closeBtn1, size, m));
                    containerView.postDelayed(new MarginRunnable(containerView, size, m), 50);
                } else {
                    ShareLog.d("SharePostersActivityProxy", "preview size err");
                }

            }

            @Override
            public void fail(String message) {
                if (activity != null) {
                    activity.showMessage("数据加载失败，请稍后再试");
                    finishActivity();
                }
            }
        });
    }

    @Override
    public boolean isRenderReady() {
        return true;
    }

    /**
     * Builds the poster view, adds it centred in the middle layout at the size from its own layout
     * params, and returns {width, height}, or null when no view was built.
     */
    private int[] addPreviewToLayout(TemplateParam templateParam) {
        shareView = createShareView(templateParam);

        if (shareView == null || shareView.rootView == null) {
            ShareLog.e("SharePostersActivityProxy", "海报绘制出错");
            return null;
        }

        int width = shareView.rootView.getLayoutParams().width;
        int height = shareView.rootView.getLayoutParams().height;
        ShareLog.e("SharePostersActivityProxy", "preview width: " + width);
        ShareLog.e("SharePostersActivityProxy", "preview height: " + height);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
        layoutParams.gravity = Gravity.CENTER;
        middleLayout = (LinearLayout) findView(R.id.layout_share_poster_middle);

        // In card mode the poster's own close button takes the shared listener and is made
        // visible.
        if (!TextUtils.isEmpty(cardType) && cardType.equals("isVisitedCard")) {
            View closeBtn = shareView.rootView.findViewById(R.id.share_poster_close);
            closeBtn.setOnClickListener(clickListener);
            closeBtn.setVisibility(View.VISIBLE);
        }
        middleLayout.addView(shareView.rootView, layoutParams);
        return new int[]{width, height};
    }

    /**
     * Sets one margin after layout; the view id picks the branch, so it acts only on the bottom
     * container or the outer close button.
     */
    private class MarginRunnable implements Runnable {
        private View view;
        private int[] preViewWH;
        private TemplateParam templateParam;

        public MarginRunnable(View view, int[] preViewWH, TemplateParam templateParam) {
            this.view = view;
            this.preViewWH = preViewWH;
            this.templateParam = templateParam;
        }

        @Override
        public void run() {
            if (activity == null)
                return;

            // The space above the container gets a third of the free height. Example: screen 2000,
            // bottom 400, preview 1200, status bar 80 give left 320 and margin 106; a close button
            // 240 high cuts it to 320 - 240 = 80 so the button still fits. A zero button height
            // skips the limit.
            if (view.getId() == R.id.layout_share_poster_container_bottom) {
                int previewHeight = preViewWH[1];
                int bottomHeight = view.getHeight();
                int left = ShareUtils.getScreenHeight(activity) - bottomHeight - previewHeight - ShareUtils.getStatusBarHeight(activity);
                int layoutMarginTop = left / 3;//上方留出总剩余总高度的1/3
                int closeBtnHeight = findView(R.id.share_poster_close).getHeight();
                if (closeBtnHeight > 0) {
                    if (left - closeBtnHeight < layoutMarginTop) {
                        layoutMarginTop = left - closeBtnHeight;
                    }
                }
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                layoutParams.setMargins(0, layoutMarginTop, 0, 0);
                ShareLog.d("SharePostersActivityProxy", "layoutMarginTop" + layoutMarginTop);
                view.requestLayout();
                // Container and preview appear only after the margin is set.
                view.setVisibility(View.VISIBLE);
                middleLayout.setVisibility(View.VISIBLE);
            } else if (view.getId() == R.id.share_poster_close) {
                //isVisitedCard状态时不调整关闭按钮的边距
                if (TextUtils.isEmpty(cardType) || !cardType.equals("isVisitedCard")) {
                    int posterPrevieWidth = preViewWH[0];
                    int actWidth = ShareUtils.getScreenWidth(activity);
                    int left = (actWidth - posterPrevieWidth) / 2;
                    int layoutMarginRight = left - activity.getResources().getDimensionPixelSize(R.dimen.share_posters_close_btn_padding);
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
                    layoutParams.setMargins(0, 0, layoutMarginRight, 0);
                    ShareLog.d("SharePostersActivityProxy", "layoutMarginRight" + layoutMarginRight);
                    view.requestLayout();
                }
            }
        }
    }

    @Override
    public void prepareShareView(BitmapCallback callback) {
        if (shareView != null) {
            shareView.requestBitmap(callback);
        } else {
            ShareLog.e("SharePostersActivityProxy", "获取海报preView出错，mShareView is null");
            callback.createBitmapFail("获取海报图片失败(mShareView is null)");
        }
    }

    public class BtnClickListener extends ViewClickListener {

        @Override
        protected void onSingleClick(View view) {
            if (activity == null)
                return;

            // Channel items carry their ShareChannel as tag; both close ids close the screen.
            if (view.getTag() instanceof ShareChannel) {
                ShareChannel channel = (ShareChannel) view.getTag();
                activity.onChannelSelected(channel, mode);
            } else if (view.getId() == R.id.share_poster_close) {
                finishActivity();
            } else if (view.getId() == R.id.share_second_menu_close) {//海报页面底部第二排的椭圆形关闭按钮
                finishActivity();
            }
        }
    }
}
