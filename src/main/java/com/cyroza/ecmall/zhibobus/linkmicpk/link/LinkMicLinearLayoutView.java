/*
 * A vertical LinearLayout that holds a fixed column of square link-mic slots and positions itself
 * over the live video. initLinkMicView builds a LinkMicViewManager, and setAllView, after the
 * first layout pass, adds the manager's root views and hides the column. The two setRootViewParams
 * methods recompute slot size and this layout's top and right margins from the current video view
 * size, scaled from a 540 by 960 reference frame. The remaining methods pass slot binding, lookup
 * and recycling to the manager, and return null or do nothing before initialisation.
 */
package com.cyroza.ecmall.zhibobus.linkmicpk.link;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.cyroza.ecmall.zhibo.liteav.lvb.liveroom.MLVBLiveRoom;
import com.cyroza.ecmall.zhibo.liteav.lvb.liveroom.MLVBLiveRoomImpl;
import com.cyroza.ecmall.zhibo.liteav.lvb.liveroom.roomutil.commondef.AnchorInfo;
import com.cyroza.ecmall.zhibobus.linkmicpk.pk.layout.PkLayoutHelper;
import com.cyroza.ecmall.zhibobus.liveroom.app.GZhiboBusConfig;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class LinkMicLinearLayoutView extends LinearLayout {

    private LinkMicViewManager tcVideoViewMgr;
    /**
     * The layout's own top as measured in setAllView. Both positioning methods subtract it, so
     * their offsets are relative to where the layout first sat.
     */
    private float topMarginInit;

    public LinkMicLinearLayoutView(Context context) {
        super(context);
    }

    public LinkMicLinearLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public LinkMicLinearLayoutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Must run before setRootViewParams_PX_full or setRootViewParams_PX_fit, which read the
     * manager directly.
     */
    public void initLinkMicView(Context context,int maxCount, LinkMicView.OnRoomViewListener listener) {
        tcVideoViewMgr = new LinkMicViewManager(context,maxCount, listener);
        setAllView();
    }

    @Override
    protected void onVisibilityChanged(@NonNull @NotNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
    }

    public void setAllView() {
        LinkMicLinearLayoutView tcVideoViewLayout = this;
        // Posted so that getTop and getHeight are read after layout; read any earlier, they can
        // still be 0.
        post(() -> {
            tcVideoViewLayout.topMarginInit = tcVideoViewLayout.getTop();
            int maxCount = tcVideoViewLayout.tcVideoViewMgr.getRootViews().size();

            int topMargin = PkLayoutHelper.dpToPx(tcVideoViewLayout.getContext(), 1.2f);
            // Equal slot height after the gaps: height 900, 3 slots and gap 3 give (900 - 2*3) / 3
            // = 298.
            int height = (tcVideoViewLayout.getHeight() - (maxCount - 1) * topMargin) / maxCount;
            // Stays hidden until applyVideoView shows it for a bound user.
            tcVideoViewLayout.setVisibility(GONE);
            tcVideoViewLayout.addView(topMargin, height);
        });
    }

    /**
     * Private overload that takes sizes; the this.addView(rootView) call inside resolves to
     * ViewGroup.addView(View).
     */
    private void addView(int topMargin, int height) {
        List<View> list = tcVideoViewMgr.getRootViews();

        int maxCount = list.size();
        for (int i = 0; i < maxCount; i++) {
            // A child already at index i is kept, so repeated calls only resize the slots and do
            // not add them again.
            View rootView = getChildAt(i);
            if (rootView == null) {
                rootView = list.get(i);
                this.addView(rootView);
            }

            int topMargin2 = (i == 0) ? 0 : topMargin;
            // Slots are square, with width equal to height, and only slots after the first get a
            // top gap.
            LayoutParams layoutParam = new LayoutParams(height, height);
            layoutParam.topMargin = topMargin2;
            rootView.setLayoutParams(layoutParam);
        }
        setGravity(Gravity.TOP);
    }

    /**
     * 按照像素，填充整个屏幕
     */
    public void setRootViewParams_PX_full() {
        // When filling is not allowed, the width-based fit layout is used instead.
        if (!MLVBLiveRoomImpl.isAllowFill) {
            setRootViewParams_PX_fit();
            return;
        }
        float px_transalte = 3f;//默认
        int maxCount = tcVideoViewMgr.getRootViews().size();

        // The cast assumes the parent is a RelativeLayout; the margins below are written into this
        // same params object.
        RelativeLayout.LayoutParams videoViewParam = (RelativeLayout.LayoutParams) getLayoutParams();
        float visibleWidth = MLVBLiveRoom.sharedInstance(getContext()).getTXCloudViewWidth();
        float visibleHeight = MLVBLiveRoom.sharedInstance(getContext()).getTXCloudViewHeight();
        // Nothing changes until the video view has a size.
        if (visibleWidth == 0 || visibleHeight == 0) {
            return;
        }
        //按照高度缩放
        float heightRatio = visibleHeight / 960;
        float px_top = MLVBLiveRoomImpl.px_top * heightRatio;//上面
        float px_translate = px_transalte * heightRatio;//间距
        float uiTopOffset = GZhiboBusConfig.getInstance().getType();
        float px_top_modify = px_top - uiTopOffset;//上面微调
        int px_right = MLVBLiveRoomImpl.px_right;
        // Scaled right offset minus half the width by which the scaled 540-wide frame overflows
        // the view: ratio 2 and visibleWidth 900 subtract (1080 - 900) / 2 = 90.
        float px_right_modify = px_right * heightRatio - (540 * heightRatio - visibleWidth) / 2;//右边微调

        int px_bgheight = 130;

        int itemTopMargin = PkLayoutHelper.dpToPx(getContext(), px_transalte);
        // Height left for the slots: view height minus the scaled top offset, a 130px reference
        // bottom band and the gaps between slots.
        float height_count = visibleHeight - px_top - px_bgheight * heightRatio - (maxCount - 1) * px_translate;
        float uiHeight = height_count / maxCount;

        addView((int) px_translate, (int) uiHeight);

        // The dp item margin is added to the top margin and taken off the right margin.
        videoViewParam.topMargin = (int) (px_top_modify - topMarginInit) + itemTopMargin;
        videoViewParam.rightMargin = (int) px_right_modify - itemTopMargin;
    }

    /**
     * 按照像素，修改坐标
     */
    public void setRootViewParams_PX_fit() {
        float px_transalte = 3f;//默认
        int maxCount = tcVideoViewMgr.getRootViews().size();
        RelativeLayout.LayoutParams videoViewParam = (RelativeLayout.LayoutParams) getLayoutParams();
        float visibleWidth = MLVBLiveRoom.sharedInstance(getContext()).getTXCloudViewWidth();
        float visibleHeight = MLVBLiveRoom.sharedInstance(getContext()).getTXCloudViewHeight();
        if (visibleWidth == 0 || visibleHeight == 0) {
            return;
        }
        //按照宽度缩放
        float widthRatio = visibleWidth / 540;
        //缩放高度
        float zoomVisibleHeight = 960 * widthRatio;
        float uiTopOffset = GZhiboBusConfig.getInstance().getType();
        float px_top = MLVBLiveRoomImpl.px_top * widthRatio;//上面
        float px_translate = px_transalte * widthRatio;//间距
        float px_right = MLVBLiveRoomImpl.px_right * widthRatio;//右边
        int itemTopMargin = PkLayoutHelper.dpToPx(getContext(), px_transalte);

        float px_bgheight = 130;

        // 每个视频窗口的高度
        float height_castrat = (zoomVisibleHeight - px_top - px_bgheight * widthRatio - (maxCount - 1) * px_translate) / maxCount;


        // Adds half the height gap between the view and the scaled frame, which centres the frame
        // vertically: visibleHeight 2160 and a 1920 frame add 120. This value is used as the top
        // margin.
        int videoLeftMargin = (int) (px_top + (visibleHeight - zoomVisibleHeight) / 2 - uiTopOffset - topMarginInit);
        int videoRightMargin = (int) px_right;

        addView((int) px_translate, (int) height_castrat);

        videoViewParam.topMargin = videoLeftMargin + itemTopMargin;
        videoViewParam.rightMargin = videoRightMargin - itemTopMargin;
    }

    /**
     * 申请显示视频
     */
    public LinkMicView applyVideoView(String userId, boolean isVideo, AnchorInfo accountInfo) {
        if (tcVideoViewMgr != null) {
            // The column is shown before the slot is requested, so it stays visible even when
            // applyView returns null because no slot is free.
            setVisibility(VISIBLE);
            return tcVideoViewMgr.applyView(userId, isVideo, accountInfo);
        }
        return null;
    }

    /**
     * 回收显示视频的view
     */
    public void recycleVideoView(String userId) {
        if (tcVideoViewMgr != null) {
            tcVideoViewMgr.recycleView(userId);
        }
    }

    public LinkMicView getFirstRoomView() {
        if (tcVideoViewMgr != null) {
            return tcVideoViewMgr.getFirstView();
        }
        return null;
    }

    /**
     * Returns null before initialisation or when index is past the last slot.
     */
    public LinkMicView getIndexRoomView(int index) {
        if (tcVideoViewMgr != null) {
            return tcVideoViewMgr.getViewAt(index);
        }
        return null;
    }

    // 回收所有的视频view
    public void recycleVideoView() {
        if (tcVideoViewMgr != null) {
            tcVideoViewMgr.recycleAll();
        }
    }

    public LinkMicView findVideoView(String userId) {
        if (tcVideoViewMgr != null) {
            return tcVideoViewMgr.findView(userId);
        }
        return null;
    }
}
