/*
 * Sends a circle item to a chosen share channel. onCreate reads a TargetMessage from the hosting
 * activity's intent. Each click command builds a channel list for one channel and calls
 * globalShare, which wraps the channels, source fields and message into a ShareRequest for
 * ShareBridge. The context is cast to Activity in both places.
 */
package com.cyroza.social.circle.viewmodel;

import android.app.Activity;
import android.os.Bundle;

import com.cyroza.bus.share.bean.Analysis;
import com.cyroza.bus.share.bean.ChannelSelect;
import com.cyroza.bus.share.bean.ShareRequest;
import com.cyroza.bus.share.bean.Source;
import com.cyroza.bus.share.bean.TargetMessage;
import com.cyroza.bus.share.bean.TemplateParam;
import com.cyroza.bus.share.bean.UniversalParam;
import com.cyroza.common.config.CommonConfig;
import com.cyroza.ecmall.business.share.ShareBridge;
import com.cyroza.mcp.share.constants.ChannelName;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.mx.brivevel.viewmodel.command.OnClickCommand;
import com.mx.telrozo.common.viewmodel.GBaseLifecycleViewModel;

import java.util.ArrayList;
import java.util.List;

public class CircleShareViewModel extends GBaseLifecycleViewModel {

    /**
     * Stays null when there is no context or the intent lacks the extra, and globalShare then only
     * shows a failure toast.
     */
    TargetMessage req = null;
    /**
     * Intent extra key under which the caller must put the parcelable TargetMessage before
     * starting the activity.
     */
    public static final String EXTRA_REQ = "extra_req";

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        if (getContext() != null) {
            // Assumes the context is an Activity. Any other Context makes this cast throw
            // ClassCastException.
            req = ((Activity) getContext()).getIntent().getParcelableExtra(EXTRA_REQ);
        }
    }

    /**
     * Every command follows the same pattern, with a fresh builder and just one channel added, so
     * each tap shares to one channel.
     */
    public OnClickCommand onFollowShareClickCommand() {
        return new OnClickCommand() {
            @Override
            public void execute(int viewId) {
                List<String> arrayList = ChannelName.createChannelNameBuild()
                        .addGfriend()
                        .getChannelNames();
                globalShare(arrayList);
            }
        };
    }

    public OnClickCommand onCopyLinkShareClickCommand() {
        return new OnClickCommand() {
            @Override
            public void execute(int viewId) {
                List<String> arrayList = ChannelName.createChannelNameBuild()
                        .addCopyLink()
                        .getChannelNames();
                globalShare(arrayList);
            }
        };
    }

    public OnClickCommand onQQShareClickCommand() {
        return new OnClickCommand() {
            @Override
            public void execute(int viewId) {
                List<String> arrayList = ChannelName.createChannelNameBuild()
                        .addQQ()
                        .getChannelNames();
                globalShare(arrayList);
            }
        };
    }

    public OnClickCommand onQzoneShareClickCommand() {
        return new OnClickCommand() {
            @Override
            public void execute(int viewId) {
                List<String> arrayList = ChannelName.createChannelNameBuild()
                        .addQZone()
                        .getChannelNames();
                globalShare(arrayList);
            }
        };
    }

    public OnClickCommand onWechatShareClickCommand() {
        return new OnClickCommand() {
            @Override
            public void execute(int viewId) {
                List<String> arrayList = ChannelName.createChannelNameBuild()
                        .addWcFriend()
                        .getChannelNames();
                globalShare(arrayList);
            }
        };
    }

    public OnClickCommand onWechatCommentShareClickCommand() {
        return new OnClickCommand() {
            @Override
            public void execute(int viewId) {
                List<String> arrayList = ChannelName.createChannelNameBuild()
                        .addWcMoments()
                        .getChannelNames();
                globalShare(arrayList);
            }
        };
    }

    public OnClickCommand onWeiboShareClickCommand() {
        return new OnClickCommand() {
            @Override
            public void execute(int viewId) {
                List<String> arrayList = ChannelName.createChannelNameBuild()
                        .addWeibo()
                        .getChannelNames();
                globalShare(arrayList);
            }
        };
    }

    /**
     * Checks req and context on every tap, because onCreate may have left req null.
     */
    private void globalShare(List<String> channelNames) {
        if (req == null || getContext() == null) {
            ToastUtils.showText("分享失败，分享参数异常");
        } else {

            Activity mActivity = (Activity) getContext();

            ShareRequest request = new ShareRequest();
            UniversalParam universalParam = new UniversalParam();
            // The template parameter list is sent empty.
            ArrayList<TemplateParam> templateParams = new ArrayList<>();
            ChannelSelect channelSelect = new ChannelSelect();
            channelSelect.setChannelList(channelNames);
            channelSelect.setScenceCode("00");
            universalParam.setChannelSelect(channelSelect);
            Source source = new Source();
            // The sharing uid is read at tap time, so it follows the currently logged-in user.
            source.setUid(CommonConfig.getUserId());
            source.setSource("1");
            source.setType("circle");
            // The web share URL is copied from the incoming message into the source, and the whole
            // message is also attached as the target.
            source.setWapShareUrl(req.getWapShareUrl());
            universalParam.setSource(source);
            universalParam.setTargetMessage(req);
            // A new, unset Analysis object is attached.
            universalParam.setAnalysis(new Analysis());
            request.setUniversalParam(universalParam);
            request.setTemplateParam(templateParams);
            ShareBridge.startShare(mActivity, request);
        }
    }
}
