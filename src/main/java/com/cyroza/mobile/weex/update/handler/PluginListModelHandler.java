/*
 * Replaces the saved plugin list with a newly fetched one. Before saving, it deletes the version
 * and zip directories of local plugins that the new list no longer contains. update parses the raw
 * response bytes and compares them against PluginListCache, which must already be loaded. It logs
 * each step to the watcher and saves the remote list last.
 */
package com.cyroza.mobile.weex.update.handler;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.cyroza.ecmall.core.log.statistics.bean.Constants;
import com.cyroza.mobile.weex.core.bean.PluginInfo;
import com.cyroza.mobile.weex.core.bean.PluginListModel;
import com.cyroza.mobile.weex.core.cache.CachePaths;
import com.cyroza.mobile.weex.core.cache.PluginListCache;
import com.cyroza.mobile.weex.core.utils.FileUtil;
import com.cyroza.mobile.weex.core.watcher.WatcherBuilder;
import com.cyroza.mobile.weex.core.watcher.WatcherUtil;

import java.io.File;

public class PluginListModelHandler {

    private static final String TAG = PluginListModelHandler.class.getName();
    private static PluginListModelHandler HANDLER;

    /**
     * Holds the list most recently parsed by update; it is overwritten on every call and is what
     * gets saved.
     */
    private PluginListModel mRemotePluginList;

    private PluginListModelHandler() {

    }

    public static PluginListModelHandler getHandler() {
        if (HANDLER == null) {
            synchronized (PluginListModelHandler.class) {
                if (HANDLER == null) {
                    HANDLER = new PluginListModelHandler();
                }
            }
        }
        return HANDLER;
    }

    public void update(final Context context, byte[] data) {
        if (context == null) {
            return;
        }

        // Parsed from the raw bytes on every call, independently of any model the caller built.
        mRemotePluginList = JSON.parseObject(data, PluginListModel.class);

        //local plugins missing from the remote list are useless, so delete their zip and cache files
        PluginListModel local = PluginListCache.getInstance().getPluginList();
        WatcherUtil.watcher().addInitLog(new WatcherBuilder().setStatus(Constants.STATUS_SUCCEED).setMsg("read local plugin list file").setLevel(0).build("readLocalConfig"));
        // With no local list there is nothing to prune, and the remote list is still saved below.
        if (local == null || local.pList == null) {
            WatcherUtil.watcher().addInitLog(new WatcherBuilder().setStatus(Constants.STATUS_SUCCEED).setMsg("local plugin list file empty").setLevel(0).build("readLocalConfig"));
        } else {
            for (PluginInfo info : local.pList) {
                // Membership uses List.contains, so it depends on PluginInfo.equals; matching
                // entries are kept on disk.
                if (mRemotePluginList.pList.contains(info)) {
                    continue;
                } else {
                    // An empty version maps to -1, while v "2.1" becomes 2.1f. A non-numeric
                    // version throws, which ends update before the list is saved.
                    float local_v = -1;
                    if (TextUtils.isEmpty(info.getV())) {
                        local_v = -1;
                    } else {
                        local_v = Float.parseFloat(info.getV());
                    }
                    // Both directories are computed through CachePaths from the plugin id and the
                    // parsed version.
                    String fp = CachePaths.getInstance().getVersionedPath(context, info.getI(), "", local_v);
                    String zp = CachePaths.getInstance().getWeexVersionDir(context, info.getI(), local_v);
                    FileUtil.deleteDir(new File(zp));
                    FileUtil.deleteDir(new File(fp));
                    WatcherUtil.watcher().addInitLog(new WatcherBuilder().setPluginId(info.getI()).setPluginVersion(info.getV()).setStatus(Constants.STATUS_SUCCEED).setUrl(info.getU()).setMsg("delete local plugin zip and cache").setLevel(0).build("deleteUselessPlugins"));
                }
            }
        }
        // Saved after pruning completes, so the remote list becomes the local list for the next
        // comparison.
        PluginListCache.getInstance().savePluginList(mRemotePluginList);
    }
}
