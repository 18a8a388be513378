/*
 * Activity base that turns a chosen share channel into an actual share. A selection first passes
 * an optional storage permission check, then reaches shareToChannel, where the interceptor may
 * stop, finish or continue the flow. Continuing calls the subclass's doShare and then
 * prepareAndShare, which looks up a TemplateParam. It then shares default params, opens child
 * channels, or renders a template or poster through activityProxy, whose bitmaps come back through
 * ChannelBitmapCallback. onResume watches returns from several channels to report interrupted
 * shares.
 */
package com.cyroza.bus.share.activity;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.content.pm.PackageManager;
import android.graphics.Bitmap;

import com.cyroza.bus.poster.callback.PosterCallback;
import com.cyroza.bus.share.bean.TemplateParam;
import com.cyroza.bus.share.callback.TemplateListener;
import com.cyroza.bus.share.util.ProductCardRenderer;
import com.cyroza.ecmall.business.sharebus.R;
import com.cyroza.ecmall.gpermission.GomePermissionListener;
import com.cyroza.ecmall.gpermission.PermissionItem;
import com.cyroza.ecmall.gpermission.request.PermissionRequestBuilder;
import com.cyroza.ecmall.gpermission.util.PermissionMessages;
import com.cyroza.mcp.share.channel.ShareChannel;
import com.cyroza.mcp.share.constants.ChannelName;
import com.cyroza.mcp.share.constants.ShareMode;
import com.cyroza.mcp.share.exception.ShareException;
import com.cyroza.mcp.share.params.BaseShareParam;
import com.cyroza.mcp.share.params.ShareParamMiniProgram;
import com.cyroza.mcp.share.utils.ShareLog;

import java.util.List;
import java.util.Map;

public abstract class BasicShareActivity extends ShareActivityBase {

    /**
     * Called with the chosen channel before any share param is built; with interceptor status 0 it
     * is the only sharing step before the activity finishes.
     */
    protected abstract void doShare(ShareChannel channel, String channelName);

    @Override
    public final void onChannelSelected(final ShareChannel channel, final String channelName) {
        super.onChannelSelected(channel, channelName);
        // Only channels matching ChannelName.saveImage need write storage permission, and their
        // init and share run inside the grant callback, so they wait for the user's answer.
        if (ChannelName.saveImage(channel.getName())) {
            PermissionItem[] permissionItems = {new PermissionItem(WRITE_EXTERNAL_STORAGE)};
            new PermissionRequestBuilder(permissionItems)
                    .setListener(new GomePermissionListener() {
                                     @Override
                                     public void onGomePermission(String[] permissions, int[] grantResults) {
                                         // A null or empty result array does nothing, and only the
                                         // first entry is checked because one permission was
                                         // requested.
                                         if (grantResults != null && grantResults.length > 0) {
                                             if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                                                 try {
                                                     channel.init();
                                                     shareToChannel(channel, channelName);
                                                 } catch (ShareException e) {
                                                     e.printStackTrace();
                                                     showToast(e.getMessage());
                                                 }
                                             } else {
                                                 String message = PermissionMessages.buildMessageForPermissions(BasicShareActivity.this, WRITE_EXTERNAL_STORAGE);
                                                 showToast(message);
                                             }
                                         }
                                     }
                                 }
                    ).build()
                    .start(this);
        } else {
            try {
                channel.init();
                shareToChannel(channel, channelName);
            } catch (ShareException e) {
                e.printStackTrace();
                showToast(e.getMessage());
            }
        }
    }

    protected void shareToChannel(final ShareChannel channel, final String channelName) {
        if (interceptor != null) {
            // Interceptor status codes: 0 runs doShare and then finishes, and 1 runs doShare then
            // prepareAndShare, like the path with no interceptor. 2 does nothing further here, and
            // any other value shows an error toast and finishes.
            int status = interceptor.handleShare(channel.getName(), shareRequest, new ShareHandler.ShareCallback() {
            });
            if (status == 0) {
                doShare(channel, channelName);
                finish();
            } else if (status == 2) {
            } else if (status == 1) {
                doShare(channel, channelName);
                prepareAndShare(channel, channelName);
            } else {
                showToast("业务的拦截code错误");
                finish();
            }
        } else {
            doShare(channel, channelName);
            prepareAndShare(channel, channelName);
        }
    }

    private void prepareAndShare(final ShareChannel channel, final String channelName) {
        TemplateParam tP;
        // Poster and puzzle modes look the template up by the channel name mapped from the mode,
        // text mode has none, and all other modes use the channel's own name.
        if (ShareMode.isPosterMode(channelName) || ShareMode.isBBPuzzleMode(channelName)) {
            tP = ShareParamFactory.findTemplateParam(shareRequest, ChannelName.getNameByMode(channelName));
        } else if (ShareMode.isBBTextMode(channelName)) {
            tP = null;
        } else {
            tP = ShareParamFactory.findTemplateParam(shareRequest, channel.getName());
        }
        // Without a template the share uses default params built from shareRequest.
        if (tP == null) {
            shareDefault(channel);
        } else {
            Map<String, List<String>> childChannelMap = tP.getChildChannelMap();
            // A channel listed in the child channel map opens its children in a second picker
            // instead of sharing now.
            if (childChannelMap != null && childChannelMap.containsKey(channel.getName())) {
                List<String> childList = childChannelMap.get(channel.getName());
                showChildChannels2(childList, ChannelName.getModeByName(channel.getName()));
            } else {
                if (activityProxy != null) {
                    // If the proxy is not ready, the template is prepared first; on load the
                    // interceptor's prepareShare runs before sharing, and on failure only the
                    // message is shown. With no activityProxy nothing is shared.
                    if (activityProxy.isReady()) {
                        shareWithTemplate(channel, channelName, tP);
                    } else {
                        prepareTemplate(tP, channel.getName(),
                                new TemplateListener() {
                                    @Override
                                    public void onTemplateLoaded(TemplateParam templateParam) {
                                        if (interceptor != null) {
                                            interceptor.prepareShare(channel.getName(), shareRequest);
                                        }
                                        shareWithTemplate(channel, channelName, templateParam);
                                    }

                                    @Override
                                    public void onTemplateFailed(String message) {
                                        showToast(message);
                                    }
                                });
                    }
                }
            }
        }
    }

    private void shareDefault(ShareChannel shareChannel) {
        BaseShareParam param;
        // wcMini channels need mini program params built by createMiniProgramFromBigImage; a null
        // param from either factory shows the share-param error string.
        if (ChannelName.wcMini(shareChannel.getName())) {
            param = ShareParamFactory.createMiniProgramFromBigImage(shareRequest);
        } else {
            param = ShareParamFactory.createShareParam(shareRequest);
        }
        if (param != null) {
            shareChannel.share(param, this);
        } else {
            showMessageRes(R.string.err_msg_share_param_fail);
        }
    }

    private void shareWithTemplate(final ShareChannel channel, String mode, TemplateParam tP) {
        // For wcMini, the cover comes from the small card image URL if present, otherwise from a
        // bitmap drawn locally for product01 templates. Failing both, it is a path from the render
        // param's image URL list, or null.
        if (ChannelName.wcMini(channel.getName())) {
            ShareParamMiniProgram param;
            if (tP.getRenderParam() != null && tP.getRenderParam().isSmallCardImgUrl()) {
                String mPath = tP.getRenderParam().getSmallCardImgUrl();
                param = ShareParamFactory.createMiniProgram(shareRequest, null, mPath);
                channel.share(param, this);
            } else if ("product01".equals(tP.getTemplateCode())) {
                String title = shareRequest.getUniversalParam().getTargetMessage().getTitle();
                new ProductCardRenderer(this, this).render(title, tP, new ProductCardRenderer.RenderCallback() {
                    @Override
                    public void onBitmapReady(Bitmap bitmap) {
                        ShareParamMiniProgram param = ShareParamFactory.createMiniProgram(shareRequest, bitmap, null);
                        channel.share(param, BasicShareActivity.this);
                    }
                });
            } else {
                String cuPath = null;
                if (tP.getRenderParam() != null && !tP.getRenderParam().isImgUrls()) {
                    cuPath = tP.getRenderParam().getImgUrls().get(0);
                }
                param = ShareParamFactory.createMiniProgram(shareRequest, null, cuPath);
                channel.share(param, this);
            }
        } else if (ShareMode.isPosterMode(mode) || ShareMode.isBBPuzzleMode(mode)) {
            if (activityProxy != null) {
                activityProxy.render(new ChannelBitmapCallback(channel));
            }
        } else {
            if (activityProxy != null) {
                activityProxy.renderPoster(tP, new ChannelBitmapCallback(channel));
            }
        }
    }

    /**
     * Turns a rendered bitmap into an image share param for one channel. Results go through
     * runOnUiThread, so sharing and toasts happen on the UI thread whichever thread calls back.
     */
    class ChannelBitmapCallback implements PosterCallback {
        private ShareChannel channel;

        public ChannelBitmapCallback(ShareChannel channel) {
            this.channel = channel;
        }

        @Override
        public void onSuccess(Bitmap bm) {
            // The param is built on the calling thread; a null result shows the share-param error
            // instead of sharing.
            final BaseShareParam param = ShareParamFactory.createImageParam(shareRequest, bm);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (param != null) {
                        channel.share(param, BasicShareActivity.this);
                    } else {
                        showMessageRes(R.string.err_msg_share_param_fail);
                    }
                }
            });
        }

        @Override
        public void onFailed(final String exception) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showToast(exception);
                }
            });
        }
    }

    /**
     * Stays false until the first qualifying resume in single-channel mode.
     */
    private boolean resumed;//是否回过活动
    @Override
    protected void onResume() {
        super.onResume();
        // No channel has been chosen yet, so there is no share to check.
        if (currentChannel == null) {
            return;
        }
        String name = currentChannel.getName();
        boolean bWeChatMini = ChannelName.wcMini(name);
        boolean bWeChat = bWeChatMini || ChannelName.wcFriend(name) || ChannelName.wcMoments(name);
        boolean bWWork = ChannelName.wWork(name);
        boolean bOpenId = ChannelName.wechatOpen(name);
        // Only wcMini, wcFriend, wcMoments, wWork and wechatOpen channels are checked. In mode 00,
        // the first resume only sets resumed, and a later resume where currentChannel.onResume()
        // returns false calls onInterrupt. Other modes run that check on every resume.
        if (bWeChat || bWWork || bOpenId) {
            //单渠道分享时，回到app弹窗提示
            if ("00".equals(getShareMode())) {
                if (resumed) {
                    if (currentChannel != null && !currentChannel.onResume()) {
                        ShareLog.d(ShareActivityBase.class.getSimpleName(), "onResume: 单渠道 " + name);
                        onInterrupt(name);
                    }
                } else {
                    resumed = true;
                }
            } else {
                if (currentChannel != null && !currentChannel.onResume()) {
                    onInterrupt(name);
                }
            }
        }
    }
}
