/*
 * Loads a plugin through one shared instance. It first refreshes plugin data with
 * PluginDataTaskManager. If the plugin has items still to fetch, it submits them to
 * DownloadManager2 with cancel set to true, then reports per-item progress and overall success or
 * error to loadListener. Otherwise it reports success if the plugin is already downloaded or is
 * native, and an error if not. Every success goes through notifyLoadSuccess, which then queues all
 * other needed downloads without cancelling. The loadedCount field carries the finished-item count
 * between startDownloads and its download callbacks.
 */
package com.cyroza.ecmall.core.gh5.manager;

import com.cyroza.ecmall.core.gh5.bean.Plugin;
import com.cyroza.ecmall.core.gh5.download.DownloadHandler;
import com.cyroza.ecmall.core.gh5.download.DownloadInfo;
import com.cyroza.ecmall.core.gh5.task.PluginDataTaskManager;
import com.cyroza.ecmall.core.hybrid.IPluginManager;
import com.cyroza.ecmall.core.util.LogUtils;

import java.util.List;
import java.util.Map;

public class LoadPluginManager {
    private static LoadPluginManager instance;
    /**
     * Public and nullable; while null, loads still run but report nothing.
     */
    public IPluginManager.ILoadPluginListener loadListener;

    public static LoadPluginManager getInstance() {
        if (instance == null) {
            synchronized (LoadPluginManager.class) {
                if (instance == null) {
                    instance = new LoadPluginManager();
                }
            }
        }
        return instance;
    }

    public void setLoadListener(IPluginManager.ILoadPluginListener loadListener) {
        this.loadListener = loadListener;
    }

    /**
     * 加载插件
     *
     * @param pluginId   插件id
     */
    public void loadPlugin(final String pluginId, boolean forceLoad) {
        final PluginDataTaskManager task = PluginDataTaskManager.getInstance();
        // Each callback clears the listener first, so it fires once for this request.
        task.setListener(new PluginDataTaskManager.IPluginDataListener() {
            @Override
            public void sucCall() {
                task.setListener(null);
                // The map is keyed by plugin id, and each list holds that plugin's items still to
                // download.
                Map<String, List<DownloadInfo>> allDownloadInfoMap = HybridPlugManager.getNeedDownloadListMapAndCheck();//获取App应用插件数据
                if (markDownloadsRequired(allDownloadInfoMap, pluginId)) {
                    List<DownloadInfo> downloadList = allDownloadInfoMap.get(pluginId);//需要下载的数据
                    startDownloads(downloadList, pluginId);
                } else if (isDownloaded(pluginId) || isNativePlugin(pluginId)) {//若本地插件已经下载或者为原生插件
                    notifyLoadSuccess();
                } else {
                    notifyLoadError("不支持的plugin - " + pluginId);
                }
            }

            @Override
            public void errCall(String msg) {
                task.setListener(null);
                notifyLoadSuccess();
            }
        });
        task.requestPluginData();
    }

    private boolean isNativePlugin(String pid) {
        for (Plugin info : HybridPlugManager.getPlugManager().getNativePlugs()) {
            if (pid.equals(info.getPlugId())) {
                return true;
            }
        }
        return false;
    }

    private boolean isDownloaded(String pid) {
        for (DownloadInfo info : HybridPlugManager.getCompleteDownloadList()) {
            if (pid.equals(info.pluginId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 将插件对应的下载数据标记为需要下载
     *
     * @return 是否有需要下载的数据
     */
    private boolean markDownloadsRequired(Map<String, List<DownloadInfo>> allDownloadInfoMap, String pid) {
        // True only when pid maps to a non-empty list; each item is flagged so startDownload
        // accepts it instead of skipping it.
        if (!allDownloadInfoMap.isEmpty() && allDownloadInfoMap.containsKey(pid)) {
            List<DownloadInfo> downloadInfos = allDownloadInfoMap.get(pid);
            if (!allDownloadInfoMap.get(pid).isEmpty()) {
                for (DownloadInfo info : downloadInfos) {
                    info.isNeedDownLoad = true;//添加需要下载标志位
                }
                return true;
            }
        }
        return false;
    }

    private void startDownloads(final List<DownloadInfo> downloads, String pid) {
        // Reset for each load, since the callbacks below compute the total and the current index
        // from it.
        loadedCount = 1;//当前完成的序号，从1开始
        final DownloadManager2 downloadManager = DownloadManager2.getInstance();
        // The handler holds a single listener, so registering here replaces any earlier load's
        // listener.
        downloadManager.addListener(new DownloadHandler.DownloadListener() {

            @Override
            public void onProgress(DownloadInfo downloadInfo) {
            }

            @Override
            public void onFinish(DownloadInfo downloadInfo) {
                // Finishes of other plugins' items are ignored. submitDownloads strips
                // already-complete items from this list, so the total is counted from the items
                // finished here plus those still pending.
                if (loadListener != null && downloads.contains(downloadInfo)/*单个插件下载完成*/) {
                    // Two items: the first finish reports (1-1+2, 1) = (2, 1) and leaves one item
                    // with the count at 2; the second reports (2-1+1, 2) = (2, 2), so the total
                    // stays fixed while the index rises.
                    loadListener.loadSuccessSingle(loadedCount - 1 + downloads.size(), loadedCount); //1/1,(1/2,2/2)...
                    loadedCount++;
                    downloads.remove(downloadInfo);
                }
                // Success is reported only once none of this plugin's items remain, and then the
                // listener is removed.
                if (!downloads.isEmpty()) {
                    return;
                }

                LogUtils.logDebug("LoadPluginManager", "need download :  " + HybridPlugManager.getNeedDownloadListMap().toString());
                notifyLoadSuccess();
                downloadManager.addListener(null);//插件加载完成，移除注册的回调
            }

            @Override
            public void onError(DownloadInfo downloadInfo) {
                // An error counts only if it belongs to this plugin by pluginId; it is reported
                // once and the listener is detached.
                for (DownloadInfo info : downloads) {
                    if (info.pluginId.equals(downloadInfo.pluginId)) {
                        notifyLoadError(downloadInfo.pluginId + ":" + downloadInfo.errMsg);
                        downloadManager.addListener(null);//移除回调
                        break;
                    }
                }
            }
        });
        // False when every item was already complete or already active, so nothing new will finish
        // here and success is reported at once.
        if (!downloadManager.submitDownloads(downloads, true)) {
            downloadManager.addListener(null);//移除回调
            notifyLoadSuccess();
        }
    }

    public void notifyLoadSuccess() {
        if (loadListener != null) {
            loadListener.loadSuccess();
        }
        //将所有需要下载的App应用插件下载下来
        downloadAllNeeded();
    }

    public void notifyLoadError(String msg) {
        if (loadListener != null) {
            loadListener.loadError(msg);
        }
    }

    /**
     * 将所有App应用需要更新的插件下载下来
     */
    public void downloadAllNeeded() {
        // Submitted with cancel false, so running items, including this plugin's, continue, and
        // items already active are not started twice.
        Map<String, List<DownloadInfo>> allDownloadInfoMap = HybridPlugManager.getNeedDownloadListMapAndCheck();//最新的App应用插件原始包数据集合
        for (Map.Entry<String, List<DownloadInfo>> entry : allDownloadInfoMap.entrySet()) {
            DownloadManager2.getInstance().submitDownloads(entry.getValue(), false);
        }
    }

    int loadedCount;
}
