/*
 * Runs the base share screen. startShare checks a ShareRequest and lays out the window unless the
 * scene code is "00". It then builds one flat list of channel ids with "2"/"3" type markers and
 * lets initProxy pick a ShareActivityProxy subclass from the scene code. That proxy then receives
 * the activity results, new intents, back presses and destruction that this activity forwards. The
 * static ShareProcessIntercept is shared by all instances and is cleared when any of them is
 * destroyed. createShareBuilder reads the share config on every call and registers this activity
 * as the image downloader, whose failure callbacks pick their message from the proxy mode.
 */
package com.cyroza.bus.share.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.cyroza.bus.share.activity.menu.ShareMenuActivityProxy;
import com.cyroza.bus.share.activity.posters.SharePostersActivityProxy;
import com.cyroza.bus.share.activity.puzzle.SharePuzzleActivityProxy;
import com.cyroza.bus.share.activity.shareonly.ShareOnlyActivityProxy;
import com.cyroza.bus.share.bean.ChannelSelect;
import com.cyroza.bus.share.bean.ShareRequest;
import com.cyroza.bus.share.bean.TemplateParam;
import com.cyroza.bus.share.callback.TemplateCallback;
import com.cyroza.ecmall.business.sharebus.R;
import com.cyroza.mcp.share.ShareBuilder;
import com.cyroza.mcp.share.ShareResultCallBack;
import com.cyroza.mcp.share.channel.ShareChannel;
import com.cyroza.mcp.share.config.ShareConfigXmlParser;
import com.cyroza.mcp.share.down.ImageDownLoader;
import com.cyroza.mcp.share.exception.ShareException;
import com.cyroza.mcp.share.exception.UnSupportedException;
import com.cyroza.mcp.share.utils.ShareLog;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.List;

/**
 * 上层分享界面的基类
 */
public abstract class ShareActivityBase extends FragmentActivity implements ShareResultCallBack,ImageDownLoader {
    /**
     * Static, so one interceptor serves every share activity. It must be set before the share
     * starts, and onDestroy of any instance clears it.
     */
    public static ShareProcessIntercept processIntercept;
    protected ShareActivityProxy activityProxy;
    protected ShareChannel currentChannel;
    protected ShareRequest shareRequest;

    public static void setProcessIntercept(ShareProcessIntercept processIntercept) {
        ShareActivityBase.processIntercept = processIntercept;
    }

    public static void clearProcessIntercept() {
        processIntercept = null;
    }

    /**
     * 开启分享
     */
    protected void startShare(ShareRequest shareRequest) throws ShareException {
        //检测Activity 传递的 分享参数 是否合法
        ShareParamFactory.validateShareRequest(this, shareRequest);
        // Stored only after validation succeeds. If validateShareRequest throws, getShareRequest
        // keeps its previous value, null on a first call.
        this.shareRequest = shareRequest;
        //获取渠道分享选择 和 分享类型
        ChannelSelect channelSelect = shareRequest.getUniversalParam().getChannelSelect();
        String mode = channelSelect.getScenceCode();

        //单渠道模式("00")不设置分享界面布局
        if (!"00".equals(mode)) {
            // A subclass may supply its own root view through createContentView. A null result
            // falls back to inflating the default layout by id.
            View childView = createContentView(R.layout.activity_share_layout);
            if (childView != null) {
                setContentView(childView);
            } else {
                setContentView(R.layout.activity_share_layout);
            }
            // The window is stretched to full screen in both width and height after the content is
            // set.
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ImageView iv = (ImageView) findViewById(R.id.iv_share_menu);
        }

        //创建渠道列表
        List<String> channelList = new ArrayList<>();
        // The list always opens with the "2" marker, so base channels get the "channel two" type
        // in createChannels. For example, base [a, b] and internal [c] give ["2", a, b, "3", c].
        // Without internal channels no "3" marker is added.
        channelList.add("2");
        List<String> one = channelSelect.getBaseChannels();
        if (one != null && one.size() > 0) {
            channelList.addAll(one);
        }
        List<String> three = channelSelect.getInternalChannels();
        if (three != null && three.size() > 0) {
            channelList.add("3");
            channelList.addAll(three);
        }
        // An unknown scene code throws from initProxy. In that case the layout has already been
        // set for any mode other than "00".
        initProxy(channelList, mode);

    }

    /**
     * Each case builds its proxy first and then adds the channels. addChannels can throw
     * ShareException, because each channel asks createShareBuilder for a builder.
     */
    protected void initProxy(List<String> channelList, String mode) throws ShareException {
        switch (mode) {
            case "00":
                activityProxy = new ShareOnlyActivityProxy(this, mode);
                activityProxy.addChannels(channelList);
                break;
            case "01":
                activityProxy = new ShareMenuActivityProxy(this, mode);
                activityProxy.addChannels(channelList);
                break;
            case "02":
            // "02" and "03" share the posters proxy. qrCodeDownFail later tells them apart by the
            // stored mode.
            case "03":
                activityProxy = new SharePostersActivityProxy(this, mode);
                activityProxy.addChannels(channelList);
                break;
            case "05":
                activityProxy = new SharePuzzleActivityProxy(this, mode);
                activityProxy.addChannels(channelList);
                break;
            default:
                // Any other scene code, including ones this switch does not list such as "04", is
                // rejected with a localized error.
                throw new UnSupportedException(getString(R.string.err_msg_not_find_mode));
        }
    }

    //销毁当前代理，使用二级渠道列表重新初始化
    protected void showChildChannels(List<String> channelList, String mode) {
        // With a null mode only an error message is shown, and the current proxy stays in place.
        if (mode != null) {
            if(null!=activityProxy){
                // The old proxy's channels are told the activity is gone and its references are
                // dropped before a new proxy takes its place in activityProxy.
                activityProxy.destroyProxy();
                try {
                    initProxy(channelList, mode);
                } catch (ShareException e) {
                    e.printStackTrace();
                    showMessage(e.getMessage());
                }
            }else{
                ShareLog.e("ShareActivityBase","showChildChannels() ---> mActivityProxy is null");
            }

        } else {
            showMessageRes(R.string.err_msg_not_find_second_mode);
        }
    }

    //渠道选择 回调方法
    public void onChannelSelected(ShareChannel shareChannel, String shareMode) {
        // Remembered so that ShareActivityBaseBus.onResume can later ask this channel whether the
        // share came back.
        currentChannel = shareChannel;
    }

    /**
     * 获取模板渲染参数
     * 注意：处理完成后调用{@link TemplateCallback#suc(TemplateParam)}
     * 或 {@link TemplateCallback#fail(String)}
     *
     * @param renderParam 渲染参数
     * @param shareChannelName  用户选择的渠道名称
     * @param templateCallback  回调
     *
     */
    public void onTemplateReady(TemplateParam renderParam, String shareChannelName, TemplateCallback templateCallback) {
    }

    /**
     * 创建分享的Builder,供分享渠道使用
     *
     * @return ShareBuilder
     * @throws ShareException 获取失败
     */
    public final ShareBuilder createShareBuilder() throws ShareException {
        // The config is parsed again on each call. createChannels calls this once per channel id.
        ShareConfigXmlParser parser = ShareConfigXmlParser.parse(this);
        // Passing this activity as downloader sends image download failures to serverBpDownFail
        // and qrCodeDownFail below.
        return new ShareBuilder.Builder(this).setDefaultShareImage(parser.getDefaultImage())
                .setImageCachePath(parser.getImageCachePath())
                .setImageDownloader(this)
                .build();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the current proxy receives results. It forwards them to every channel it holds.
        if(null!=activityProxy){
            activityProxy.handleActivityResult(requestCode, resultCode, data);
        }else{
            ShareLog.e("ShareActivityBase","onActivityResult() ---> activityProxy is null");
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if(null!=activityProxy){
            activityProxy.handleNewIntent(intent);
        }else{
            ShareLog.e("ShareActivityBase","onNewIntent() ---> activityProxy is null");
        }
    }

    @Override
    public void onBackPressed() {
        if(null!=activityProxy){
            // The proxy finishes with the share fade animation. Without a proxy the activity
            // simply finishes.
            activityProxy.finishActivity();
        }else{
            finish();
            ShareLog.e("ShareActivityBase","onBackPressed() ---> activityProxy is null");
        }
    }

    @Override
    protected void onDestroy() {
        //销毁资源
        if(null!=activityProxy){
            // The proxy is destroyed before the interceptor and cache are cleared, so its channels
            // run onActivityDestroy while the activity is still alive.
            activityProxy.destroyProxy();
        }else{
            ShareLog.e("ShareActivityBase","onDestroy() ---> activityProxy is null");
        }
        //清除回调
        clearProcessIntercept();
        // Starts a background thread when the cache directory exists, so onDestroy does not wait
        // for file deletion.
        clearImageCache();
        super.onDestroy();
    }

    /**
     * 提供创建页面内容结构的方法
     *
     * @param layoutResId 内容结点layout的ID
     * @return 内容结点
     * 返回null为使用默认实现 {@link R.layout#activity_share_layout}
     */
    protected View createContentView(int layoutResId) {
        // Default hook: null keeps the standard layout.
        return null;
    }

    /**
     * 显示气泡
     *
     * @param msg 提示信息
     */
    public abstract void showMessage(String msg);

    /**
     * 显示气泡
     *
     * @param resourceID 提示Tip的资源ID
     */
    public void showMessageRes(int resourceID) {
        showMessage(getString(resourceID));
    }

    /**
     * 显示提示框
     */
    public abstract void showDialog(String title, String confirmTitle, String cancelTitle, DialogInterface.OnClickListener cancelClickListener);

    public ShareActivityProxy getActivityProxy() {
        return activityProxy;
    }

    public ShareRequest getShareRequest() {
        return shareRequest;
    }

    public String getProxyMode() {
        if (activityProxy != null) {
            // The mode field is protected in the proxy, but it is reachable here because both
            // classes share a package.
            return activityProxy.mode;
        } else {
            ShareLog.e("ShareActivityBase", "mActivityProxy is null, err");
            // An empty string matches no mode check, so qrCodeDownFail shows nothing when no proxy
            // exists.
            return "";
        }
    }
    @Override
    public void serverBpDownFail(){
        showMessage("二维码/小程序码加载失败，请重新分享生成海报");
    }
    @Override
    public void qrCodeDownFail(){
        // Mode "03" reports a QR code failure and "02" a mini-program code failure. Any other
        // mode, or a missing proxy, shows no message.
        if("03".equals(getProxyMode())){
            showMessage("二维码加载失败，请重新分享生成海报");
        }else if("02".equals(getProxyMode())){
            showMessage("小程序码加载失败，请重新分享生成海报");
        }
    }

    public void clearImageCache(){
        try {
            // A full builder is created only to read the configured cache path. A ShareException
            // from config parsing is printed and no cleanup runs.
            String imagePath = createShareBuilder().getImageCachePath();
            final File cacheFile = new File(imagePath);
            if(cacheFile.exists()){
                // The directory listing and deletes run off the main thread. The anonymous thread
                // holds the final cacheFile reference.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        File[] files = cacheFile.listFiles(new FileFilter() {
                            @Override
                            public boolean accept(File pathname) {
                                try {
                                    // Only files named with the fixed cache prefix followed by a
                                    // millisecond timestamp are candidates.
                                    if(pathname.getName().startsWith("gome_share_sdk_image_")){
                                        long time = Long.valueOf(pathname.getName().replace("gome_share_sdk_image_",""));
                                        // 1000 * 60 * 60 * 24 is 86,400,000 ms, one day. A file
                                        // whose timestamp suffix is 90,000,000 ms behind the
                                        // current time is deleted, and one only 3,600,000 ms
                                        // behind is kept.
                                        return (System.currentTimeMillis() - time) > 1000 * 60 * 60 * 24;
                                    }
                                    return false;
                                } catch (Exception e) {
                                    // A suffix that is not a number makes Long.valueOf throw, so
                                    // that file is kept rather than deleted.
                                    return false;
                                }
                            }
                        });
                        for(File child : files){
                            child.delete();
                        }
                    }
                }).start();
            }
        } catch (ShareException e) {
            e.printStackTrace();
        }
    }

}
