/*
 * Fetches the plugin list from the update server, verifies it, then downloads and unpacks the
 * listed plugins one at a time. checkUpdate posts the caller's params as JSON on a pool thread.
 * onHttpFinish parses the response, rejects empty or wrongly signed lists, hands the raw bytes to
 * PluginListModelHandler to prune and save the local list, and calls startDownload. startDownload
 * seeds mDownloadList; each plugin's outcome (skipped, extracted, failed or mismatched) calls
 * downloadNext, which pops the next entry until the queue is empty and the watcher log is synced.
 * mReadyList holds ids this singleton has unpacked, so repeats are skipped.
 */
package com.cyroza.mobile.weex.update.service;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.cyroza.ecmall.core.log.statistics.bean.Constants;
import com.cyroza.mobile.frame.gsecret.GSecret;
import com.cyroza.mobile.weex.core.bean.PluginInfo;
import com.cyroza.mobile.weex.core.bean.PluginListModel;
import com.cyroza.mobile.weex.core.cache.CachePaths;
import com.cyroza.mobile.weex.core.thread.GWeexThreadPool;
import com.cyroza.mobile.weex.core.utils.FileUtil;
import com.cyroza.mobile.weex.core.utils.MD5Util;
import com.cyroza.mobile.weex.core.watcher.WatcherBuilder;
import com.cyroza.mobile.weex.core.watcher.WatcherUtil;
import com.cyroza.mobile.weex.update.GWeexUpdate;
import com.cyroza.mobile.weex.update.constants.UpdateConstatns;
import com.cyroza.mobile.weex.update.handler.PluginListModelHandler;
import com.cyroza.mobile.weex.update.tasks.DownloadTask;
import com.cyroza.mobile.weex.update.tasks.WXHttpTask;
import com.cyroza.mobile.weex.update.utils.ZipUtil;
import com.taobao.weex.adapter.IWXHttpAdapter;
import com.taobao.weex.common.WXRequest;
import com.taobao.weex.common.WXResponse;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class UpdateService {

    private static final String TAG = UpdateService.class.getName();
    private static final String POST = "POST";
    private static final String GET = "GET";
    /**
     * Lazily created singleton; the context from the first getService call is the only one ever
     * kept.
     */
    private static UpdateService SREVICE;

    private static final String KEY_BODY = "body";

    //all plugin list
    public List<PluginInfo> mPluginList;

    /**
     * Queue of plugins still to process in the current run; startDownload refills it and
     * downloadNext pops from the front.
     */
    private List<PluginInfo> mDownloadList = new ArrayList<>();
    /**
     * Plugin ids unpacked during this instance's lifetime. It is never cleared, so an id extracted
     * in one checkUpdate run is skipped in later runs, as are duplicates within a run.
     */
    private HashSet<String> mReadyList = new HashSet<>();

    private Context mContext;

    private UpdateService(Context context) {
        mContext = context;
    }

    public static UpdateService getService(Context context) {
        if (SREVICE == null) {
            synchronized (UpdateService.class) {
                if (SREVICE == null) {
                    SREVICE = new UpdateService(context);
                }
            }
        }
        return SREVICE;
    }

    /**
     * 请求获取更新最新插件列表，并开始下载最新的插件列表
     */
    public void checkUpdate(HashMap<String, String> params, String envPrefix) {

        final String url = UpdateConstatns.getPluginListUrl(envPrefix, GWeexUpdate.DEBUG);
        WXRequest request = new WXRequest();
        request.url = url;
        request.method = POST;
        HashMap<String, String> paramMap = new HashMap<String, String>();

        // The whole params map, app key included, goes as one JSON string under the key body, so
        // {"ak":"k"} is sent as body={"ak":"k"}.
        paramMap.put(KEY_BODY, JSON.toJSONString(params));
        request.paramMap = paramMap;

        // The request runs on a pool thread, and onHttpFinish, with the whole download chain after
        // it, starts from there.
        GWeexThreadPool.getThreadPool().execute(new WXHttpTask(request, new IWXHttpAdapter.OnHttpListener() {
            @Override
            public void onHttpStart() {
                WatcherUtil.watcher().addInitLog(new WatcherBuilder().setStatus(Constants.STATUS_SUCCEED ).setUrl(url ).setMsg("request update list" ).setLevel(1).build("reqData"));
            }

            @Override
            public void onHttpFinish(WXResponse response) {
                if (response == null || response.originalData == null) {
                    WatcherUtil.watcher().addInitLog(new WatcherBuilder().setStatus(Constants.STATUS_FAILED ).setUrl(url ).setMsg("responseNull" ).setLevel(2).build("reqData"));
                    // Every exit from the response path syncs the watcher log, whether it ends in
                    // failure or in an empty list.
                    WatcherUtil.getWatcher().sync(1);
                    return;
                }

                try {
                    PluginListModel versionData = JSON.parseObject(response.originalData, PluginListModel.class);

                    Log.i(TAG, "versionData is " + versionData);
                    if (versionData == null) {
                        Log.i(TAG, "versionData is null");
                        WatcherUtil.watcher().addInitLog(new WatcherBuilder().setStatus(Constants.STATUS_FAILED ).setUrl(url ).setMsg("responseNull" ).setLevel(1).build("reqData"));
                        WatcherUtil.getWatcher().sync(1);
                        return;
                    }

                    // The list arrives as a JSON string inside the response, so it is parsed a
                    // second time below.
                    String results = versionData.pl;
                    if (results == null || TextUtils.isEmpty(results)) {
                        Log.i(TAG, "list is empty");
                        WatcherUtil.watcher().addInitLog(new WatcherBuilder().setStatus(Constants.STATUS_SUCCEED ).setUrl(url ).setMsg("responseEmpty" ).setLevel(1).build("reqData"));
                        WatcherUtil.getWatcher().sync(1);
                        return;
                    }

                    mPluginList = JSON.parseArray(versionData.pl, PluginInfo.class);
                    if (mPluginList == null || mPluginList.size() == 0) {
                        Log.i(TAG, "list size is 0");
                        WatcherUtil.watcher().addInitLog(new WatcherBuilder().setStatus(Constants.STATUS_SUCCEED ).setUrl(url ).setMsg("responseEmpty" ).setLevel(1).build("reqData"));
                        WatcherUtil.getWatcher().sync(1);
                        return;
                    }
                    // Stored so that startDownload reads the parsed entries from the model it
                    // receives.
                    versionData.pList = mPluginList;

                    //validate sign
                    String sign = GSecret.getInstance().sign(versionData.pl);
                    // The signature is computed over the pl string exactly as received and must
                    // equal s. An empty result, a missing s or a mismatch stops before anything is
                    // saved or downloaded.
                    if (TextUtils.isEmpty(sign) || TextUtils.isEmpty(versionData.s) || !TextUtils.equals(sign, versionData.s)) {
                        WatcherUtil.watcher().addInitLog(new WatcherBuilder().setStatus(Constants.STATUS_FAILED ).setUrl(url ).setMsg("data sign mismatch" ).setLevel(2).build("verfySign"));
                        WatcherUtil.getWatcher().sync(1);
                        return;
                    }

                    //get response data
                    PluginListModelHandler.getHandler().update(mContext, response.originalData);
                    // Runs after the handler has pruned and saved the local list. An exception
                    // from the handler, or from this call before its first download is queued,
                    // lands in the catch below.
                    startDownload(versionData);
                } catch (Exception e) {
                    String msg = e.getMessage();
                    WatcherUtil.watcher().addInitLog(new WatcherBuilder().setStatus(Constants.STATUS_FAILED ).setUrl(url ).setMsg("response handle error" ).setLevel(2).setMsg(e.getCause()).build("reqData"));
                    WatcherUtil.getWatcher().sync(1);
                    Log.e(TAG, "exception: " + msg);
                }
            }

            @Override
            public void onHeadersReceived(int statusCode, Map<String, List<String>> headers) {

            }

            @Override
            public void onHttpUploadProgress(int uploadProgress) {

            }

            @Override
            public void onHttpResponseProgress(int loadedLength) {

            }
        }));
    }

    /**
     * 开始下载数据
     *
     * @param versionData
     */
    private void startDownload(PluginListModel versionData) {

        // pList was filled in checkUpdate before this call, so the size check sees the parsed
        // entries.
        if (versionData == null || versionData.pl == null || versionData.pList.size() == 0) {
            WatcherUtil.getWatcher().sync(1);
            return;
        }

        // Clearing drops entries left over from an earlier run before the new list is queued.
        mDownloadList.clear();
        mDownloadList.addAll(versionData.pList);
        if (mDownloadList.size() > 0) {
            // The first entry is taken here, and each later one is popped by downloadNext when the
            // previous plugin finishes, so the downloads of one run happen one after another.
            final PluginInfo info = mDownloadList.get( 0 );
            mDownloadList.remove(info);
            downloadWeexPlugin(info);
        }
    }

    /**
     * 开始下载具体的某个plugin
     *
     * @param info
     */
    private void downloadWeexPlugin(final PluginInfo info) {
        String pluginId = info.getI();
        // Each skip below calls downloadNext on the same thread, so a run of skipped plugins is
        // handled by nested calls.
        if (hasReady(pluginId)) {
            //判断插件名是否已下载过,若已下载，获取下个最新的下载
            downloadNext();
            return;
        }

        //判断plugin下载地址是否为空,若为空，获取下个最新的下载
        String url = info.getU();
        if (TextUtils.isEmpty(url)) {
            downloadNext();
            return;
        }

        //只处理类型为"a"的插件
        if (!TextUtils.equals("a",info.getE())){
            downloadNext();
            return;
        }

        // The zip path combines the h field with a name derived from the URL; the unpacked
        // directory depends on h alone.
        final String zipFilePath = CachePaths.getInstance().getZipDir(
                mContext, info.getH(), CachePaths.getInstance().getZipFileName(url));
        final String cacheDir = CachePaths.getInstance().getHostDir(mContext, info.getH());

        // Only existence is checked, so a directory already present for this h skips the plugin
        // whatever its contents.
        if (FileUtil.fileExists(cacheDir)) {
            //判断plugin缓存解压文件夹是否存在,若存在，获取下个最新的下载
            Log.d(TAG, "cacheDir exists");
            downloadNext();
            return;
        } else {
            // The local zip is reused only when its MD5 equals m exactly, case included; otherwise
            // the download below writes to the same path.
            String localMD5 = MD5Util.fileMD5(zipFilePath);
            if (FileUtil.fileExists(zipFilePath) && TextUtils.equals(localMD5, info.getM())){
                //判断plugin下载文件夹是否存在,若存在，解压到缓存文件夹，获取下个最新的下载
                Log.d(TAG, "zipFilePath exists");
                extractPlugin(zipFilePath, cacheDir, pluginId);
                downloadNext();
                return;
            }
        }


        //开始下载
        GWeexThreadPool.getThreadPool().execute(new DownloadTask(info.getU(), zipFilePath, new DownloadTask.DownloadListener() {
            @Override
            public void onStart() {
                WatcherUtil.watcher().addInitLog(new WatcherBuilder().setPluginId(info.getI()).setPluginVersion(info.getV()).setStatus(Constants.STATUS_SUCCEED).setUrl(info.getU()).setMsg("start download plugin").setLevel(0).build("downloadPlugin-s"));
            }

            @Override
            public void onCompleted() {
                String downloadFileMD5 = MD5Util.fileMD5(zipFilePath);
                // Here the MD5 comparison ignores case, so an uppercase hex value in m still
                // matches.
                if (!TextUtils.isEmpty(downloadFileMD5) && downloadFileMD5.equalsIgnoreCase(info.getM())) {
                    WatcherUtil.watcher().addInitLog(new WatcherBuilder().setPluginId(info.getI()).setPluginVersion(info.getV()).setStatus(Constants.STATUS_SUCCEED).setUrl(info.getU()).setMsg("plugin md5 checked").setLevel(0).build("verifyZip"));
                    extractPlugin(zipFilePath, cacheDir, info.getI());
                } else {
                    // A mismatched zip is left on disk and is not unpacked; the chain still moves
                    // on.
                    WatcherUtil.watcher().addInitLog(new WatcherBuilder().setPluginId(info.getI()).setPluginVersion(info.getV()).setStatus(Constants.STATUS_FAILED).setUrl(info.getU()).setMsg("plugin md5 mismatch").setLevel(1).build("verifyZip"));
                }

                //完成一个下载流程
                downloadNext();
            }

            @Override
            public void onError(Throwable e) {
                WatcherUtil.watcher().addInitLog(new WatcherBuilder().setPluginId(info.getI()).setPluginVersion(info.getV()).setStatus(Constants.STATUS_FAILED).setUrl(info.getU()).setMsg("plugin download failed").setLevel(1).build("downloadPlugin-s"));
                // A failed download is logged and skipped, so the rest of the queue still runs.
                downloadNext();
            }
        }));
    }

    /**
     * 获取下个插件
     */
    private void downloadNext() {
        // The lock is held while the next plugin is dispatched, including any nested skips that
        // dispatch triggers.
        synchronized (mDownloadList) {
            if (mDownloadList.size() > 0) {
                final PluginInfo info = mDownloadList.get( 0 );
                mDownloadList.remove(0);
                downloadWeexPlugin(info);
            } else {
                // An empty queue ends the run: the finish entry is logged and the watcher log is
                // synced.
                WatcherUtil.watcher().addInitLog(new WatcherBuilder().setStatus(Constants.STATUS_SUCCEED).setMsg("plugin update finish").setLevel(1).build("end"));
                WatcherUtil.getWatcher().sync(1);
            }
        }
    }


    /**
     * 解压插件
     *
     * @param zipPath
     * @param cacheDir
     */
    private void extractPlugin(String zipPath, String cacheDir, String n) {
        try {
            File file = new File(zipPath);
            if (!file.exists()) {
                // A missing zip returns quietly, and the plugin is not marked ready.
                return;
            }
            file = new File(cacheDir);
            if (!file.exists()) {
                file.mkdirs();
            }
            ZipUtil.unzip(new File(zipPath), new File(cacheDir));
            // The id is marked ready only after unzip returns without an exception.
            updateReadyList(n);
        } catch (Exception e) {
            WatcherUtil.watcher().addInitLog(new WatcherBuilder().setStatus(Constants.STATUS_FAILED).setMsg("unzip plugin failed").setLevel(1).build("unZip"));
            Log.e(TAG, "exception: " + (e != null ? e.getMessage() : "unknown exception"));
            // Removing the partly filled directory matters because an existing cache directory
            // makes downloadWeexPlugin skip the plugin on a later run.
            FileUtil.deleteDir(new File(cacheDir));
        }
    }

    /**
     * 判断是都已下载
     *
     * @param pluginName
     * @return
     */
    private boolean hasReady(String pluginName) {
        return mReadyList.contains(pluginName);
    }

    /**
     * 将插件名加入缓存集合
     *
     * @param pluginName
     */
    private void updateReadyList(String pluginName) {
        // Empty ids are never recorded.
        if (!TextUtils.isEmpty(pluginName) && !mReadyList.contains(pluginName)) {
            mReadyList.add(pluginName);
        }
    }

}
