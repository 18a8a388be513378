/*
 * Common base for share handlers. It keeps the context, builder, channel config and image helper
 * that each handler needs. share() only records the caller's callback. Subclasses call
 * super.share() first so that later failures, including ones on worker threads, can reach that
 * callback. Worker-thread exceptions are posted back to the main thread as onError with a
 * WorkThreadException. File paths are turned into content URIs under an authority built from the
 * app's package name.
 */
package com.cyroza.mcp.share.channel.base;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.cyroza.mcp.share.R;
import com.cyroza.mcp.share.ShareBuilder;
import com.cyroza.mcp.share.ShareResultCallBack;
import com.cyroza.mcp.share.config.ChannelConfig;
import com.cyroza.mcp.share.exception.ShareException;
import com.cyroza.mcp.share.exception.WorkThreadException;
import com.cyroza.mcp.share.helper.ShareImageHelper;
import com.cyroza.mcp.share.params.BaseShareParam;
import com.cyroza.mcp.share.utils.ThreadManager;

import java.io.File;
import java.util.concurrent.Executors;

/**
 * 分享渠道处理器的基类
 * 
 * 屏蔽掉异常，CallBack的不同来源 初始化
 */
public abstract class AbsShareHandler extends ShareHandler {

    private Context mContext;

    private ShareBuilder mShareBuilder;

    /**
     * Set by share() and read by doOnWorkThread when reporting failures; it stays null until the
     * first share() call.
     */
    private ShareResultCallBack mShareResultCallBack;

    protected ChannelConfig mChannelConfig;

    protected String mName;

    protected ShareImageHelper mImageHelper;

    /**
     * The context is set first and the name, builder and config next, because the ShareImageHelper
     * built last reads mContext, getShareBuilder() and channelName(). An empty configured name
     * stops construction with IllegalArgumentException before any of that.
     */
    public AbsShareHandler(Activity context, ShareBuilder shareBuilder, ChannelConfig channelConfig) {
        initContext(context);
        mName = channelConfig.getName();
        if (TextUtils.isEmpty(mName)) {
            throw new IllegalArgumentException("请查看channel_config.xml中的渠道名称配置！");
        }
        mShareBuilder = shareBuilder;
        mChannelConfig = channelConfig;
        mImageHelper = new ShareImageHelper(mContext, getShareBuilder(), channelName());
    }

    public final String channelName() {
        return mName;
    }

    public ShareBuilder getShareBuilder() {
        return mShareBuilder;
    }

    public ShareResultCallBack getShareResultCallBack() {
        return mShareResultCallBack;
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Runs inside the superclass constructor, so an overriding isNeedActivityContext() runs before
     * the subclass's own field initialisers. The override must therefore not depend on those
     * fields.
     */
    private void initContext(Activity context) {
        if (isNeedActivityContext()) {
            mContext = context;
        } else {
            mContext = context.getApplicationContext();
        }
    }

    /**
     * By default only the application context is kept, so the handler does not hold the Activity.
     * Subclasses that need the Activity override this to return true.
     */
    protected boolean isNeedActivityContext() {
        return false;
    }

    /**
     * 返回分享应用AndroidManifest.xml中对应的provider的authority属性的值
     * 这里由调用方来处理
     * 
     * @return
     */
    protected String getFileProviderAuthority() {
        // For a package "com.example.app" this returns "com.example.app.fileprovider". That value
        // has to match the authority of the FileProvider declared in the app manifest, or
        // getUriForFile throws.
        return mContext.getApplicationContext().getPackageName() + ".fileprovider";
    }

    protected Uri getFileProviderUri(File file) {
        return FileProvider.getUriForFile(mContext, getFileProviderAuthority(), file);
    }

    protected Uri getFileProviderUri(String path) {
        File file = new File(path);
        return getFileProviderUri(file);
    }

    @Override
    public void share(BaseShareParam piece, ShareResultCallBack callback) throws ShareException {
        // Only records the callback for this share. Subclasses call this first and then do the
        // channel-specific work.
        mShareResultCallBack = callback;
    }

    /**
     * 应用内异步处理--对外开放的接口
     * 
     * @param runnable
     */
    protected void doOnWorkThread(final Runnable runnable) {
        // Each call creates a new cached thread pool and runs the task on it. Any exception is
        // printed, and if a callback has been registered, onError is posted to the main thread.
        // With no callback, a failure is only logged.
        Executors.newCachedThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    runnable.run();
                } catch (Exception e) {
                    e.printStackTrace();
                    if (mShareResultCallBack != null) {
                        doOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                mShareResultCallBack.onError(channelName(), new WorkThreadException(getContext()
                                        .getString(R.string.share_sdk_thread_work__failed)));
                            }
                        });

                    }
                }
            }
        });
    }

    /**
     * 应用内回调到主线程--对外开放的接口
     * 
     * @param runnable
     */
    protected void doOnMainThread(Runnable runnable) {
        // Posts through ThreadManager's main-thread handler, so the runnable runs later and never
        // inside the caller's stack.
        ThreadManager.getMainHandler().post(runnable);
    }

}
