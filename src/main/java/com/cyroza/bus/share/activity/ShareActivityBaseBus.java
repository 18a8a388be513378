/*
 * Adds the checks that run between a channel tap and the actual share. onChannelSelected asks for
 * storage permission for save-image channels, performShare initialises the channel, and
 * interceptAndShare consults the static ShareProcessIntercept. resolveTemplateAndShare then either
 * shares plain parameters or goes through a template. A template can switch to second-level
 * channels, wait for the subclass's onTemplateReady, or have the proxy render a bitmap that
 * PostersPreViewCreateBitmapResult shares on the UI thread. One second after each resume, channels
 * matched by wcMini, wcFriend, wcMoments, wWork or wechatKey are asked whether the share returned,
 * and onInterrupt is scheduled if it did not.
 */
package com.cyroza.bus.share.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.cyroza.bus.poster.callback.BitmapCallback;
import com.cyroza.bus.share.activity.menu.ShareMenuActivityProxy;
import com.cyroza.bus.share.bean.TemplateParam;
import com.cyroza.bus.share.callback.TemplateCallback;
import com.cyroza.bus.share.utils.ProductMiniProgramViewUtil;
import com.cyroza.ecmall.business.sharebus.R;
import com.cyroza.ecmall.gpermission.GomePermissionManager;
import com.cyroza.ecmall.gpermission.PermissionCallback;
import com.cyroza.ecmall.gpermission.PermissionItem;
import com.cyroza.ecmall.gpermission.util.PermissionMessageBuilder;
import com.cyroza.mcp.share.channel.ShareChannel;
import com.cyroza.mcp.share.constants.ChannelName;
import com.cyroza.mcp.share.constants.ShareMode;
import com.cyroza.mcp.share.exception.ShareException;
import com.cyroza.mcp.share.params.BaseShareParam;
import com.cyroza.mcp.share.params.ShareParamMiniProgram;
import com.cyroza.mcp.share.utils.ShareLog;

import java.util.List;
import java.util.Map;

/**
 * 最外层分享检查类: 权限、拦截及模板渲染处理
 */
public abstract class ShareActivityBaseBus extends ShareActivityBase {
    /**
     * Set by the first delayed resume check in mode "00" and never reset, so each instance skips
     * only that one check.
     */
    private boolean firstResumeDone;

    /**
     * Subclasses that override this must call it, or save-image channels skip the storage
     * permission step.
     */
    @Override
    public void onChannelSelected(final ShareChannel share, final String mode) {
        // The super call records currentChannel before the permission prompt, so the resume check
        // can see the channel even while permission is pending.
        super.onChannelSelected(share, mode);
        if (ChannelName.saveImage(share.getName())) {
            // Only write access to external storage is requested.
            PermissionItem[] permissionItems = {new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE)};
            GomePermissionManager gomePermissionManager = new GomePermissionManager.Builder(permissionItems)
                    .setGomePermissionListener(new PermissionCallback() {
                        @Override
                        public void onGomePermission(@NonNull String[] permissions, @NonNull int[] grantResults) {
                            // An empty or null result array neither shares nor shows a message.
                            if (grantResults != null && grantResults.length > 0) {
                                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                                    performShare(share, mode);
                                } else {
                                    String message = PermissionMessageBuilder.buildPermissionMessage(ShareActivityBaseBus.this,
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE);
                                    showMessage(message);
                                }
                            }
                        }
                    }).builder();
            // The request is asynchronous, so the share continues only from the callback above
            // once the user grants access.
            gomePermissionManager.request(this);
        } else {
            performShare(share, mode);
        }
    }

    /**
     * Initialises the channel SDK and then runs the interception step. Either one throwing
     * ShareException shows its message and stops this share.
     */
    private void performShare(final ShareChannel share, final String mode) {
        try {
            //初始化分享SDK
            share.init();
            //检查分享控制
            interceptAndShare(share, mode);
        } catch (ShareException e1) {
            e1.printStackTrace();
            showMessage(e1.getMessage());
            // Only in mode "00" is the failure also passed to onError with the channel name.
            if ("00".equals(mode)) {
                // 单渠道分享时回调分享错误
                onError(share.getName(), e1);
            }
        }
    }

    /**
     * 执行分享，默认行为是检查拦截接口，执行分享操作
     *
     * @param share       渠道
     * @param bussinessId 模式
     */
    protected void interceptAndShare(final ShareChannel share, final String bussinessId) {
        if (processIntercept != null) {
            // The GoShare handed over lets an interceptor that returned WAIT resume later with the
            // same doShare then resolveTemplateAndShare sequence as GOON.
            int status = processIntercept.onInterceptShareStart(share.getName(), shareRequest, new ShareProcessIntercept.GoShare() {
                @Override
                public void goon() {
                    doShare(share, bussinessId);
                    resolveTemplateAndShare(share, bussinessId);
                }
            });
            switch (status) {
                // FINISH runs doShare and closes the screen without resolving a template or
                // calling share on the channel here.
                case ShareProcessIntercept.FINISH:
                    doShare(share, bussinessId);
                    finish();
                    break;
                case ShareProcessIntercept.GOON:
                    doShare(share, bussinessId);
                    resolveTemplateAndShare(share, bussinessId);
                    break;
                // WAIT does nothing until the interceptor calls goon on the GoShare it received.
                case ShareProcessIntercept.WAIT:
                    break;
                // Any code other than the three constants shows an error and closes the screen.
                default:
                    showMessage("业务的拦截code错误");
                    finish();
                    break;
            }
        } else {
            // With no interceptor the flow is the same as GOON.
            doShare(share, bussinessId);
            resolveTemplateAndShare(share, bussinessId);
        }
    }

    /**
     * Subclass hook. It runs before template resolution on every path that shares.
     */
    protected abstract void doShare(ShareChannel shareChannel, String mode);

    /**
     * 查找模板信息并且分享
     *
     * @param share 渠道
     * @param mode  模式
     */
    private void resolveTemplateAndShare(final ShareChannel share, final String mode) {
        TemplateParam renderParam = null;
        //文案模式不进行模板查找
        if (ShareMode.isPosterMode(mode) || ShareMode.isBBPuzzleMode(mode)) {
            // Poster and puzzle modes look up the template under the channel name that
            // ChannelName.getNameByMode derives from the mode, not under the tapped channel's
            // name.
            renderParam = ShareParamFactory.findTemplateParam(shareRequest, ChannelName.getNameByMode(mode, shareRequest));
        } else if (ShareMode.isBBTextMode(mode)) {
            //nothing todo
        } else {
            renderParam = ShareParamFactory.findTemplateParam(shareRequest, share.getName());
        }

        // No template, including every text-mode share, goes straight to a parameter-only share.
        if (null == renderParam) {
            shareChannel(share);
        } else {
            //查找二级渠道, 在开启模板渲染的情况下
            Map<String, List<String>> channelMap = renderParam.getChildChannelMap();
            // A template whose child map has an entry for this channel replaces the proxy with
            // that second-level list. The mode comes from the channel name, and a null mode only
            // shows an error.
            if (null != channelMap && channelMap.containsKey(share.getName())) {
                List<String> child = channelMap.get(share.getName());
                showChildChannels(child, ChannelName.getModeByName(share.getName()));
            } else {
                // 如果需要进行渲染, 提交进行渲染
                if (null != activityProxy) {
                    // When the proxy is not ready, the template data is requested through
                    // onTemplateReady. The base version is empty, so a subclass must override it
                    // and call suc or fail for the share to go on.
                    if (activityProxy.isRenderReady()) {
                        shareWithTemplate(share, mode, renderParam);
                    } else {
                        onTemplateReady(renderParam, share.getName(), new TemplateCallback() {
                            @Override
                            public void suc(TemplateParam renderParam) {
                                // 模板数据拿到后，再通知业务进行拦截
                                if (null != processIntercept) {
                                    // The interceptor hears about the template data before
                                    // rendering starts, and only on success.
                                    processIntercept.onInterceptRequestSuc(share.getName(), shareRequest);
                                }
                                // Shares with the parameter delivered to suc, which may differ
                                // from the one looked up before.
                                shareWithTemplate(share, mode, renderParam);
                            }

                            @Override
                            public void fail(String failMsg) {
                                showMessage(failMsg);
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * wcMini channels get mini-program parameters and every other channel gets generic ones, both
     * built from the request. A null result shows the parameter error instead of sharing.
     */
    private void shareChannel(ShareChannel share) {
        BaseShareParam param = null;
        if (ChannelName.wcMini(share.getName())) {
            param = ShareParamFactory.createMiniProgramParamFromRequest(shareRequest);
        } else {
            param = ShareParamFactory.createShareParam(shareRequest);
        }
        if (null != param) {
            share.share(param, this);
        } else {
            showMessageRes(R.string.err_msg_share_param_fail);
        }
    }

    private void shareWithTemplate(final ShareChannel share, final String mode, final TemplateParam renderParam) {

        // Both mini-program channel kinds skip bitmap preview rendering and share mini-program
        // parameters directly.
        if (ChannelName.wcMini(share.getName()) ||
                ChannelName.wWorkMini(share.getName())) {
            // A small card image URL takes priority and is passed as the card image, with no
            // bitmap.
            if (null != renderParam.getRenderParam() && renderParam.getRenderParam().isSmallCardImgUrl()) {
                String smallCardUrl = renderParam.getRenderParam().getSmallCardImgUrl();
                BaseShareParam param = ShareParamFactory.createMiniProgramParam(shareRequest, null, smallCardUrl);
                share.share(param, this);
            }else {
                // A product01 template has a card bitmap rendered from the target title. The share
                // waits for that asynchronous result.
                if ("product01".equals(renderParam.getTemplateCode())) {
                    ProductMiniProgramViewUtil util = new ProductMiniProgramViewUtil(this, this);
                    util.renderCard(shareRequest.getUniversalParam().getTargetMessage().getTitle(), renderParam, new ProductMiniProgramViewUtil.SharePicSavedResult() {
                        @Override
                        public void onResult(Bitmap shareBitmap) {
                            ShareParamMiniProgram param = ShareParamFactory.createMiniProgramParam(shareRequest, shareBitmap, null);
                            share.share(param, ShareActivityBaseBus.this);
                        }
                    });
                } else {
                    String backgroundUrl = null;
                    if ((null != renderParam.getRenderParam() && !renderParam.getRenderParam().isImgUrls())) {
                        backgroundUrl = renderParam.getRenderParam().getImgUrls().get(0);
                    }
                    BaseShareParam param = ShareParamFactory.createMiniProgramParam(shareRequest, null, backgroundUrl);
                    share.share(param, this);
                }
            }
        } else if (ShareMode.isPosterMode(mode) || ShareMode.isBBPuzzleMode(mode)) {
            // Poster and puzzle proxies already show the preview, so they only turn it into a
            // bitmap.
            if (null != activityProxy) {
                activityProxy.prepareShareView(new PostersPreViewCreateBitmapResult(share));
            }
        } else {
            // Other modes render the template off screen through the proxy and receive the bitmap
            // in the same callback.
            if (null != activityProxy) {
                activityProxy.createShareViewAsync(renderParam, new PostersPreViewCreateBitmapResult(share));
            }
        }
    }

    /**
     * A non-static inner class, so it reads the outer activity's current shareRequest when the
     * bitmap arrives.
     */
    class PostersPreViewCreateBitmapResult implements BitmapCallback {
        private ShareChannel share;

        public PostersPreViewCreateBitmapResult(ShareChannel share) {
            this.share = share;
        }

        @Override
        public void createBitmapSuccess(final Bitmap bitmap) {
            // The parameter is built on whatever thread delivers the bitmap. Only the share call
            // and the messages are moved to the UI thread.
            final BaseShareParam param = ShareParamFactory.createImageParam(shareRequest, bitmap);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (null != param) {
                        share.share(param, ShareActivityBaseBus.this);
                    } else {
                        showMessageRes(R.string.err_msg_share_param_fail);
                    }
                }
            });
        }

        @Override
        public void createBitmapFail(final String failReason) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showMessage(failReason);
                }
            });
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The check waits 1000 ms after each resume, so the channel's own return handling has time
        // to run first.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (currentChannel == null) {
                    return;
                }
                String channelName = currentChannel.getName();
                boolean wxMiniFlag = ChannelName.wcMini(channelName)
                        || ChannelName.wcFriend(channelName)
                        || ChannelName.wcMoments(channelName);
                boolean wWorkFlag = ChannelName.wWork(channelName);
                boolean wechatKeyFlag = ChannelName.wechatKey(channelName);
                // Channels outside these five name checks never trigger an interrupt.
                if (!wxMiniFlag && !wWorkFlag && !wechatKeyFlag) {
                    return;
                }
                //单渠道时,跳过第一次回调,下一次回调时再处理
                if ("00".equals(getProxyMode())) {
                    if (!firstResumeDone) {
                        firstResumeDone = true;
                        return;
                    }
                    if (currentChannel != null) {
                        // A false return from the channel's onResume means the share did not
                        // complete, so an interrupt is reported after a further delay.
                        if (!currentChannel.onResume()) {
                            ShareLog.d("ShareActivityBase", "onResume: 单渠道 " + channelName);
                            scheduleInterrupt(channelName);
                        }
                    }
                    return;
                }
                if (currentChannel != null) {
                    if (!currentChannel.onResume()) {
                        scheduleInterrupt(channelName);
                    }
                }
            }
        }, 1000);
    }

    /**
     * Waits 1000 ms, or 1500 ms for the menu proxy, before calling onInterrupt. It is posted on
     * the decor view, so it runs on the UI thread.
     */
    private void scheduleInterrupt(final String channelName) {
        long delayMillis = 1000;
        if (activityProxy instanceof ShareMenuActivityProxy) {
            delayMillis = 1500;
        }
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                onInterrupt(channelName);
            }
        }, delayMillis);
    }

}
