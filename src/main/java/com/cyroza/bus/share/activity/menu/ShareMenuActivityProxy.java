/*
 * Runs the share screen in menu mode. It reveals the menu stub, lays out channel rows through
 * ShareMenuViews once the superclass has resolved the channels, and routes every tapped item
 * through one click listener. Ordinary channels go to the activity's channel selection, and custom
 * channels report success with their code. IM groups either open the "more friends" channel or
 * share straight to the group. This mode offers no preview bitmap and never reports render ready.
 */
package com.cyroza.bus.share.activity.menu;

import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;

import com.cyroza.bus.poster.callback.BitmapCallback;
import com.cyroza.bus.share.activity.ShareActivityBase;
import com.cyroza.bus.share.activity.ShareActivityProxy;
import com.cyroza.bus.share.activity.ShareParamFactory;
import com.cyroza.bus.share.bean.CustomChannelDescriptions;
import com.cyroza.bus.share.bean.ShareRequest;
import com.cyroza.ecmall.business.sharebus.R;
import com.cyroza.ecmall.router.im.ImInterface;
import com.cyroza.ecmall.router.im.bean.GroupInfo;
import com.cyroza.mcp.share.channel.ShareChannel;
import com.cyroza.mcp.share.exception.ShareException;
import com.cyroza.mcp.share.params.BaseShareParam;
import com.cyroza.mcp.share.params.ShareParamImage;
import com.cyroza.mcp.share.params.ShareParamWebPage;
import com.cyroza.mcp.share.utils.ShareLog;
import com.cyroza.mcp.share.utils.ViewClickListener;
import com.cyroza.mobile.frame.router.GRouter;

import java.util.List;

public class ShareMenuActivityProxy extends ShareActivityProxy {

    /**
     * Assigned only in addChannels, so it stays null until then; destroyProxy checks for that.
     */
    private LinearLayout menuRoot;

    /**
     * One instance serves channel items, IM group items and the close button, telling them apart
     * by view tag and id.
     */
    private ViewClickListener btnClickListener = new BtnClickListener();

    public ShareMenuActivityProxy(ShareActivityBase shareActivityBase, String showTag) {
        super(shareActivityBase, showTag);
        // The stub is inflated here so that addChannels can find layout_share_menu_root inside it.
        ViewStub vs = (ViewStub) findView(R.id.stub_share_menu_root);
        vs.setVisibility(View.VISIBLE);
    }

    @Override
    protected void addChannels(List<String> channelList) throws ShareException {
        // The superclass call runs first because it fills the channels list that the row builder
        // reads.
        super.addChannels(channelList);
        menuRoot = (LinearLayout) findView(R.id.layout_share_menu_root);
        ShareMenuViews.bindBackOnTouch(activity, menuRoot);
        ShareMenuViews.addShareChannelViews(activity, channels, menuRoot, btnClickListener);
        menuRoot.setClickable(false);
        menuRoot.setEnabled(false);
        findView(R.id.share_menu_close).setOnClickListener(btnClickListener);
    }

    @Override
    public void prepareShareView(BitmapCallback callBack) {
        // Always fails the callback, since menu mode has no preview view to render.
        callBack.createBitmapFail("获取海报失败(本渠道无预览View)");
    }

    @Override
    public void finishActivity() {
        if (activity != null) {
            // The superclass finish is posted to the decor view and runs 500 ms later. With a null
            // activity, nothing is finished and only an error is logged.
            activity.getWindow().getDecorView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ShareMenuActivityProxy.super.finishActivity();
                }
            }, 500);
        } else {
            ShareLog.e("ShareMenuActivityProxy", "share finishActivity，mContext is null");
        }
    }

    @Override
    public void destroyProxy() {
        if (menuRoot != null) {
            // Hidden before the superclass teardown; skipped when addChannels never ran.
            menuRoot.setVisibility(View.GONE);
        }
        super.destroyProxy();
    }

    @Override
    public boolean isRenderReady() {
        return false;
    }

    public class BtnClickListener extends ViewClickListener {
        @Override
        protected void onSingleClick(View v) {
            // The tag type decides the action. A view with none of the three tag types acts only
            // when its id is the close button.
            if (activity != null) {
                Object object = v.getTag();
                if (object instanceof ShareChannel) {
                    ShareChannel channel = (ShareChannel) object;
                    activity.onChannelSelected(channel, mode);
                } else if (object instanceof CustomChannelDescriptions) {
                    CustomChannelDescriptions customChannel = (CustomChannelDescriptions) object;
                    activity.onSuccess(customChannel.getCode());
                } else if (object instanceof GroupInfo) {
                    //处理IM逻辑
                    GroupInfo groupInfo = (GroupInfo) object;
                    // This is the synthetic entry ShareMenuViews appends after 12 groups. Its tag
                    // holds the "gfriend" channel; when no such channel was found, the tap does
                    // nothing.
                    if ("更多好友".equals(groupInfo.getName())) {
                        //跳转渠道分享页
                        Object tagObj = groupInfo.getTag();
                        if (tagObj instanceof ShareChannel) {
                            ShareChannel channel = (ShareChannel) tagObj;
                            activity.onChannelSelected(channel, mode);
                        }
                    } else {
                        //直接分享
                        ShareRequest shareRequest = activity.getShareRequest();
                        // Only link and image message types lead to a group share. For other
                        // types, or when the IM service is missing, nothing is sent and no success
                        // is reported.
                        BaseShareParam baseShareParam = ShareParamFactory.createShareParam(shareRequest);
                        ImInterface imInterface = (ImInterface) GRouter.getInstance().navigationService(activity, "im/getUnreadCount");
                        if (imInterface != null) {
                            if (baseShareParam instanceof ShareParamWebPage) {
                                // createShareParam sets a thumb on every link parameter, so
                                // getThumb() is non-null here.
                                imInterface.startGroupChat(groupInfo, baseShareParam.getTitle(),
                                        baseShareParam.getContent(), baseShareParam.getTargetUrl(), ((ShareParamWebPage) baseShareParam).getThumb().getNetImageUrl());
                                activity.onSuccess("成功");
                            } else if (baseShareParam instanceof ShareParamImage) {
                                imInterface.inviteToGroup(groupInfo, ((ShareParamImage) baseShareParam).getImageUrl());
                                activity.onSuccess("成功");
                            }
                        }
                    }
                } else if (v.getId() == R.id.share_menu_close) {
                    finishActivity();
                }
            }
        }
    }
}
