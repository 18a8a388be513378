/*
 * Wraps one named share channel for an Activity and turns its name into a handler object. init()
 * loads the channel's configuration and picks a handler. A fixed list of name checks chooses the
 * handler, and any other name gets a class built by reflection from the configured class name.
 * After init(), share() and the Activity lifecycle calls pass straight to that handler.
 * ShareException failures reach the caller's callback instead of being thrown. init() must run
 * before share(); otherwise share() reports "not find channel handler" through onError.
 */
package com.cyroza.mcp.share.channel;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.cyroza.mcp.share.ShareBuilder;
import com.cyroza.mcp.share.ShareResultCallBack;
import com.cyroza.mcp.share.channel.base.BaseShareHandler;
import com.cyroza.mcp.share.channel.base.ShareHandler;
import com.cyroza.mcp.share.channel.generic.CopyShareHandler;
import com.cyroza.mcp.share.channel.generic.SaveImageToLocalHandler;
import com.cyroza.mcp.share.channel.gome.GomePostersCommonHandler;
import com.cyroza.mcp.share.channel.gome.GomePostersWcHandler;
import com.cyroza.mcp.share.channel.qq.QQChatShareHandler;
import com.cyroza.mcp.share.channel.qq.QQZoneShareHandler;
import com.cyroza.mcp.share.channel.weibo.SinaShareHandler;
import com.cyroza.mcp.share.channel.weixin.WXWorkMiniprogramShareHandler;
import com.cyroza.mcp.share.channel.weixin.WXWorkShareHandler;
import com.cyroza.mcp.share.channel.weixin.WechatShareHandler;
import com.cyroza.mcp.share.channel.weixin.WxChatShareHandler;
import com.cyroza.mcp.share.channel.weixin.WxMiniprogramShareHandler;
import com.cyroza.mcp.share.channel.weixin.WxMomentShareHandler;
import com.cyroza.mcp.share.config.ChannelConfig;
import com.cyroza.mcp.share.config.ShareConfigXmlParser;
import com.cyroza.mcp.share.constants.ChannelName;
import com.cyroza.mcp.share.exception.InvalidParamException;
import com.cyroza.mcp.share.exception.ShareException;
import com.cyroza.mcp.share.params.BaseShareParam;

import java.lang.reflect.Constructor;

/**
 * 封装渠道（Handler），分享内容，操作动作（对外提供）， 环境
 */
public class ShareChannel {

    /**
     * Null until init() succeeds; every forwarding method checks it and does nothing, or returns
     * false, while it is null.
     */
    private BaseShareHandler mShareHandler;

    private String mName;

    private boolean mEnable;

    /**
     * Optional suffix used to find a more specific config entry; the two-argument constructor
     * leaves it null.
     */
    private String mTag;

    private Activity mContext;

    private ShareBuilder mShareBuilder;

    /**
     * Loaded on the first getChannelConfig() call and reused after that.
     */
    private com.cyroza.mcp.share.config.ChannelConfig mChannelConfig;

    /**
     * Only stored and returned here; nothing in this class reads it.
     */
    private String channelType = ChannelType.CHANNEL_TWO;

    /**
     * Delegates with a null tag, so getChannelConfig() looks up the plain channel name only.
     */
    public ShareChannel(Activity context, String name, ShareBuilder builder) {
        this(context, name, null, builder);
    }

    public ShareChannel(Activity context, String name, String tag, ShareBuilder builder) {
        mContext = context;
        mName = name;
        mTag = tag;
        mShareBuilder = builder;
        // No code shown here sets mEnable to false, so isEnable() returns true for every instance.
        mEnable = true;
    }

    /**
     * getChannelConfig() runs before any name matching, so a channel missing from the config fails
     * here with InvalidParamException before a handler is chosen. A null handler only happens on
     * the reflection path when the configured class name is empty. The handler's own init() runs
     * last, so a handler that fails to initialise is still stored in mShareHandler.
     */
    public void init() throws ShareException {
        mShareHandler = findHandler(mContext, mShareBuilder, getChannelConfig());
        if (mShareHandler == null) {
            throw new ShareException("not find channel handler");
        }
        mShareHandler.init();
    }

    /**
     * A ShareException from the handler goes to callback.onError under this channel's name. Other
     * exception types are not caught and reach the caller. With a null callback, failures are
     * dropped.
     */
    public void share(BaseShareParam piece, ShareResultCallBack callback) {
        try {
            if (mShareHandler != null) {
                mShareHandler.share(piece, callback);
            } else if (callback != null) {
                callback.onError(mName, new ShareException("not find channel handler"));
            }
        } catch (ShareException e) {
            if (callback != null) {
                callback.onError(mName, e);
            }
        }
    }

    /**
     * The name checks run in order and the first match wins. Only names that match none of them
     * read the class name from channelConfig. That class must be assignable to ShareHandler and
     * declare an (Activity, ShareBuilder, ChannelConfig) constructor. The result is then cast to
     * BaseShareHandler. Any failure, such as an unknown class, a missing constructor, or a class
     * that is a ShareHandler but not a BaseShareHandler (ClassCastException), becomes a
     * ShareException. An empty class name returns null.
     */
    private BaseShareHandler findHandler(Activity context, ShareBuilder builder, ChannelConfig channelConfig)
            throws ShareException {
        BaseShareHandler shareHandler = null;
        // 微博
        if (ChannelName.weiBo(mName)) {
            shareHandler = new SinaShareHandler(context, builder, channelConfig);
        } else if (ChannelName.wechatKey(mName)) {
            shareHandler = new WechatShareHandler(context, builder, channelConfig);
        }// 微信好友
        else if (ChannelName.wcFriend(mName)) {
            shareHandler = new WxChatShareHandler(context, builder, channelConfig);
        } else if (ChannelName.wcMoments(mName)) {
            shareHandler = new WxMomentShareHandler(context, builder, channelConfig);
        } else if (ChannelName.wcMini(mName)) {
            shareHandler = new WxMiniprogramShareHandler(context, builder, channelConfig);
        } else if (ChannelName.wWork(mName)) {
            shareHandler = new WXWorkShareHandler(context, builder, channelConfig);
        } else if (ChannelName.wWorkMini(mName)) {
            shareHandler = new WXWorkMiniprogramShareHandler(context, builder, channelConfig);
        } else if (ChannelName.qq(mName)) {
            shareHandler = new QQChatShareHandler(context, builder, channelConfig);
        } else if (ChannelName.qZone(mName)) {
            shareHandler = new QQZoneShareHandler(context, builder, channelConfig);
        } else if (ChannelName.copyLink(mName)) {
            shareHandler = new CopyShareHandler(context, builder, channelConfig);
        } else if (ChannelName.saveImage(mName)) {
            shareHandler = new SaveImageToLocalHandler(context, builder, channelConfig);
        } else if (ChannelName.postersWc(mName)) {
            shareHandler = new GomePostersWcHandler(context, builder, channelConfig);
        } else if (ChannelName.postersCommon(mName)) {
            shareHandler = new GomePostersCommonHandler(context, builder, channelConfig);
        } else {
            // 其余渠道按配置中的类名反射创建
            try {
                String cls = channelConfig.getCls();
                if (!TextUtils.isEmpty(cls)) {
                    Class clz = Class.forName(cls);
                    if (clz != null && ShareHandler.class.isAssignableFrom(clz)) {
                        // getDeclaredConstructor throws NoSuchMethodException rather than
                        // returning null, and the catch below turns that into a ShareException.
                        Constructor<ShareHandler> con = clz.getDeclaredConstructor(Activity.class, ShareBuilder.class,
                                ChannelConfig.class);
                        if (con != null) {
                            shareHandler = (BaseShareHandler) con.newInstance(context, builder, channelConfig);
                        }
                    }
                }
            } catch (Exception e) {
                throw new ShareException("not find channel handler");
            }
        }
        return shareHandler;
    }

    /**
     * 读取渠道配置文件
     * 
     * @return
     * @throws ShareException
     */
    public final ChannelConfig getChannelConfig() throws ShareException {
        // The tagged key is the name and tag joined with nothing between them; for example, name
        // "qq" and tag "_b" look up "qq_b". When that key is absent, the plain name "qq" is tried.
        // The config is read through loadChannelConfig on each lookup that is still missing. A
        // config that is found is cached, but a miss throws again on the next call.
        if (mChannelConfig == null) {
            if (!TextUtils.isEmpty(mTag)) {
                mChannelConfig = ShareConfigXmlParser.loadChannelConfig(mContext).get(mName + mTag);
            }
            if (mChannelConfig == null) {
                mChannelConfig = ShareConfigXmlParser.loadChannelConfig(mContext).get(mName);
            }
        }
        if (mChannelConfig == null) {
            throw new InvalidParamException("没有找到ChannelConfig");
        }
        return mChannelConfig;
    }

    /**
     * Returns false when init() has not succeeded; otherwise returns whatever the handler's
     * onResume() returns.
     */
    public boolean onResume() {
        return mShareHandler != null ? mShareHandler.onResume() : false;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mShareHandler != null) {
            mShareHandler.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onActivityDestroy() {
        if (mShareHandler != null) {
            mShareHandler.onDestroy();
        }
    }

    public String getName() {
        return mName;
    }

    public boolean isEnable() {
        return mEnable;
    }

    public ShareBuilder getShareBuilder() {
        return mShareBuilder;
    }

    public String getChannelType() {
        return channelType;
    }

    public void setChannelType(String channelType) {
        this.channelType = channelType;
    }

}
