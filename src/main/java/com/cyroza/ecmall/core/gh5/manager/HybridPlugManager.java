/*
 * Manages the hybrid packages on disk under the app-private www folder: p holds plugins, b holds
 * base libraries and t holds zips waiting to be unpacked. A lazily built singleton creates these
 * folders, copies the packages bundled in assets on first launch, and installs each zip by
 * unpacking it from t and checking that the result has a src folder and a parsable config.json.
 * Scans of p and b rebuild the shared native plugin list, and download bookkeeping lives in
 * class-level collections exposed by static getters. Launch urls are file urls into the p folder.
 */
package com.cyroza.ecmall.core.gh5.manager;

import android.content.Context;
import android.content.res.AssetManager;

import androidx.annotation.Keep;

import com.alibaba.fastjson.JSON;
import com.cyroza.ecmall.core.app.AppConfig;
import com.cyroza.ecmall.core.app.GlobalApplication;
import com.cyroza.ecmall.core.gh5.bean.Plugin;
import com.cyroza.ecmall.core.gh5.bean.PluginOperaRequest;
import com.cyroza.ecmall.core.gh5.download.DownloadInfo;
import com.cyroza.ecmall.core.gh5.task.PluginDataTaskManager;
import com.cyroza.ecmall.core.gh5.utils.CollectionUtils;
import com.cyroza.ecmall.core.hybrid.HybridUtils;
import com.cyroza.ecmall.core.hybrid.IPluginManager;
import com.cyroza.ecmall.core.util.LogUtils;
import com.cyroza.ecmall.core.util.prefs.PreferenceUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

@Keep
public class HybridPlugManager extends IPluginManager {
    /**
     * Preference key recording that the bundled assets were installed. It is cleared on a copy
     * failure and after clearPath, so the copy runs again.
     */
    public static final String IS_INIT_ORIGINAL = "is_init";
    private static HybridPlugManager hybridPlugManager;
    private static final String TAG = "HybridPlugManager";

    private FileManager mFileManager;
    /**
     * Static and reused: getNativePlugList clears and refills this same list, so callers holding
     * it see each rescan.
     */
    private static List<Plugin> mNativePlugList = new ArrayList<>();

    private static List<DownloadInfo> mCompleteDownloadList = new ArrayList<>();
    /**
     * Pending downloads grouped by a string key. Entries reach state 3 when done and are then
     * pruned by getNeedDownloadListMapAndCheck.
     */
    private static Map<String, List<DownloadInfo>> mNeedDownloadMap = new HashMap<>();

    /*根路径*/
    private String mHomePath;
    /*插件路径*/
    private String mpPath;
    /*基础库路径path*/
    private String mbPath;
    /*下载到地址 path 方便处理*/
    private String mtPath;


    private HybridPlugManager() {
        mFileManager = FileManager.getInstance();
        // The base path must be set before initPath reads it. The constructor runs on the first
        // getPlugManager call.
        mFileManager.setBasePath(GlobalApplication.mDemoApp.getDir("www", Context.MODE_PRIVATE).getAbsolutePath());
        initPath();
        initSupportSDK();
    }

    private void initPath() {
        mHomePath = mFileManager.getBasePath();
        // Each subfolder is created up front, so later writes into p, b and t find their parent
        // folders.
        mFileManager.createDir(mHomePath, "p/");
        mFileManager.createDir(mHomePath, "b/");
        mFileManager.createDir(mHomePath, "t/");
        mpPath = mHomePath + "p/";
        mbPath = mHomePath + "b/";
        mtPath = mHomePath + "t/";
    }

    public static HybridPlugManager getPlugManager() {
        // Double-checked creation: the lock is taken only while the instance is still null.
        if (hybridPlugManager == null) {
            synchronized (HybridPlugManager.class) {
                if (hybridPlugManager == null) {
                    hybridPlugManager = new HybridPlugManager();
                }
            }
        }
        return hybridPlugManager;
    }

    public static List<DownloadInfo> getCompleteDownloadList() {
        return mCompleteDownloadList;
    }

    public static synchronized Map<String, List<DownloadInfo>> getNeedDownloadListMap() {
        return mNeedDownloadMap;
    }

    /**
     * 获取需要下载的离线包信息，并移除其中已下载完成的项
     */
    public static synchronized Map<String, List<DownloadInfo>> getNeedDownloadListMapAndCheck() {
        if (mNeedDownloadMap.isEmpty()) {
            return mNeedDownloadMap;
        }
        for (Map.Entry<String, List<DownloadInfo>> entry : mNeedDownloadMap.entrySet()) {
            List<DownloadInfo> needDownloadList = entry.getValue();
            Iterator<DownloadInfo> iterator = needDownloadList.iterator();
            while (iterator.hasNext()) {
                DownloadInfo downloadInfo = iterator.next();
                // Only finished entries are dropped, through the iterator so the list can be
                // changed while it is being walked; failed and running entries stay.
                if (downloadInfo.state == 3) {
                    iterator.remove();
                }
            }
        }
        return mNeedDownloadMap;
    }

    /**
     * 清空 www 目录
     */
    public static boolean clearPath() {
        // Deletes the whole www folder, including p, b and t. The init flag is reset only when the
        // delete reports success.
        boolean deleteFile = FileManager.getInstance().deleteFile(GlobalApplication.mDemoApp.getDir("www", Context.MODE_PRIVATE).getAbsolutePath());
        if (deleteFile) {
            PreferenceUtils.putBoolean(IS_INIT_ORIGINAL, false);
        }
        return deleteFile;
    }

    /**
     * 设置支持的最新的 SDK版本
     *
     * @param supportSDK 最新的SDK版本
     */
    public static void setSupportSDK(String supportSDK) {
        // Stored for initSupportSDK, which reads it only in debug builds and only when the
        // singleton is created.
        PreferenceUtils.putString("supportSDK", supportSDK);
    }

    private void initSupportSDK() {
        if (AppConfig.isDebug) {
            /**获取最新的 SDK版本**/
            PluginOperaRequest.SDK_VERSION = PreferenceUtils.getString("supportSDK", PluginOperaRequest.SDK_VERSION);
            LogUtils.logDebug("==supportSDK===", PluginOperaRequest.SDK_VERSION);
        }
    }

    /* 获取离线包下载保存路径*/
    public String getDownPath() {
        return mHomePath + "t/";
    }

    @Override
    public void initPlugin() {
        // Copying must come first, so the scan that follows sees the bundled packages on a fresh
        // install.
        copyMainPluginToApp();
        getNativePlugList();
    }

    /**
     * 第一次使用安装 拷贝 asset原生主包到应用包里
     */
    public void copyMainPluginToApp() {
        //判断是不是第一次启动
        PreferenceUtils.getPreferences(GlobalApplication.mDemoApp);
        boolean isInit = PreferenceUtils.getBoolean(IS_INIT_ORIGINAL, false);
        // Returning here once installed keeps packages already on disk from being replaced by the
        // bundled ones, since copyAssets deletes the target folder.
        if (isInit) {
            return;
        }
        //获取AssetManager
        AssetManager mAssetManager = GlobalApplication.mDemoApp.getAssets();
        try {
            // 读取配置文件
            InputStream inputStream = mAssetManager.open("www/config.json");
            ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
            byte[] buf = new byte[2048];
            int len;
            try {
                while ((len = inputStream.read(buf)) != -1) {
                    byteStream.write(buf, 0, len);
                }
            } finally {
                inputStream.close();
            }
            // 拼接config的字符串
            String result = byteStream.toString();
            List<Plugin> plugins = JSON.parseArray(result, Plugin.class);
            if (!CollectionUtils.isEmpty(plugins)) {
                for (Plugin plugin : plugins) {
                    String fileName = "";
                    // Example: id plugin_core with version 2.0 maps to
                    // plugin_core_android-2.0.zip, while id shop with version 1.3 maps to
                    // shop-1.3.zip; both are read from www/ in assets.
                    if ("plugin_core".equals(plugin.getPlugId())) {
                        fileName = "plugin_core_android-" + plugin.plugVersion + ".zip";
                    } else {
                        fileName = plugin.getPlugId() + "-" + plugin.plugVersion + ".zip";
                    }
                    /* 拷贝文件*/
                    String assetPath = "www/" + fileName;
                    // Components go to b and everything else to p. The first failure returns
                    // without setting the flag, so the whole copy is retried on the next launch.
                    boolean flag = copyAssets(plugin.getPlugId(), !plugin.isComponent(), fileName, assetPath, mAssetManager);
                    /**拷贝失败*/
                    if (!flag) {
                        return;
                    }
                }
            }
            // if copy succeeds, mark as initialized
            isInit = true;
            PreferenceUtils.putBoolean(IS_INIT_ORIGINAL, isInit);
        } catch (IOException e) {
            // A missing or unreadable config.json is only logged and leaves the flag unset.
            LogUtils.logDebug("tag", e.getMessage());
        }
    }

    private boolean copyAssets(String plugId, boolean isPlugin, String zipFile, String assetPath, AssetManager assetManager) {

        // The old package folder is removed before copying, so a failed copy leaves no folder for
        // that id.
        String path = isPlugin ? mpPath : mbPath;

        /*1、直接删除文件夹*/
        mFileManager.deleteFile(path + plugId);
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            inputStream = assetManager.open(assetPath);
            // The zip is written into t, where addPlugin expects it, replacing any earlier file
            // with the same name.
            File file = new File(mtPath + zipFile);
            if (file.exists()) {
                file.delete();
            }
            outputStream = new FileOutputStream(file);
            byte[] buffer = new byte[1024];
            int read;
            while ((read = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, read);
            }
            inputStream.close();
            outputStream.flush();
            outputStream.close();
            if (!addPlugin(isPlugin, plugId, zipFile)) {
                return false;
            }
        } catch (IOException e) {
            LogUtils.logDebug("tag", "Failed to copy asset file: " + zipFile);
            /**清楚标志位**/
            PreferenceUtils.putBoolean(IS_INIT_ORIGINAL, false);
            // Either stream may still be null here; the resulting exception is caught and printed,
            // so cleanup cannot change the false result.
            try {
                inputStream.close();
                outputStream.flush();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            try {
                outputStream.close();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            return false;
        }
        return true;
    }

    @Override
    public void restorePluginState() {
        // Finished entries are dropped first, then the map is cleared anyway, leaving no pending
        // downloads.
        getNeedDownloadListMapAndCheck().clear();
        /* 清除下载战时状态*/
        PluginDataTaskManager.reset();
    }

    public List<Plugin> getNativePlugs() {
        return mNativePlugList;
    }

    /**
     * 获取 www/p 和 www/b 下的所有插件
     */
    public List<Plugin> getNativePlugList() {
        // Plugins from p are read before base libraries from b, so the list keeps that order.
        mNativePlugList.clear();

        File[] plugFiles = new File(mpPath).listFiles();
        if (plugFiles != null) {
            getPlugins(plugFiles, false);
        }

        File[] baseFileList = new File(mbPath).listFiles();
        if (baseFileList != null) {
            getPlugins(baseFileList, true);
        }
        return mNativePlugList;
    }

    private void getPlugins(File[] fileList, boolean isBase) {
        for (File file : fileList) {
            // Only folders count. Each must contain a config.json that parses and passes sign;
            // otherwise it is left on disk but not listed.
            if (file.isDirectory()) {
                String configPath = file.getPath() + File.separator + "config.json";
                Plugin plugin = getNativePlugin(file.getName(), configPath, isBase);

                if (plugin != null) {
                    // Packages flagged by isDeletePluginBaseSDK are removed from disk instead of
                    // being listed.
                    if (plugin.isDeletePluginBaseSDK()) {
                        mFileManager.deleteFile(file.getPath());
                    } else {
                        mNativePlugList.add(plugin);
                    }
                }
            }
        }
    }

    private Plugin getNativePlugin(String name, String configPath, boolean isBase) {
        Plugin plugin = null;
        String json = FileManager.getInstance().readFile(configPath);
        try {
            String basePath = isBase ? mbPath : mpPath;
            File file = new File(basePath + name + "/src");

            // A missing or malformed config makes parsing fail or return null, and the catch turns
            // either case into a null result.
            Plugin localPlugin = JSON.parseObject(json, Plugin.class);
            localPlugin.isNetPlugin = false;
            if (sign(file, localPlugin.sign)) {
                plugin = localPlugin;
            }
        } catch (Exception e) {

        }
        return plugin;
    }

    @Override
    public synchronized boolean addPlugin(boolean isPlugin, String pluginId, String fileName) {
        return unZipToTarget(isPlugin, pluginId, fileName, isPlugin ? mpPath : mbPath);
    }

    private boolean unZipToTarget(boolean isPlugin, String pluginId, String fileName, String unZipPath) {
        // The zip is deleted whether or not unzip succeeded, so a failed install needs a fresh
        // download or copy.
        boolean isUnZip = mFileManager.unzipFrom(fileName, mtPath, unZipPath + pluginId);
        mFileManager.deleteFile(mHomePath + "t/" + fileName);

        boolean result;
        if (isUnZip) {
            // Example: id shop installed as a plugin succeeds only if p/shop/src exists and
            // p/shop/config.json yields a Plugin.
            result = new File(unZipPath + pluginId + "/src").exists() && getNativePlugin(pluginId, unZipPath + pluginId + File.separator + "config.json", !isPlugin) != null;
        } else {
            result = false;
        }
        return result;
    }

    @Override
    public boolean deletePlugin(String pluginId, boolean isParent) {
        // isParent true selects p and false selects b; deletePlugins passes !isComponent, so
        // components are removed from b.
        String path = isParent ? mpPath : mbPath;
        return mFileManager.deleteFile(path + pluginId);
    }

    /* 删除插件*/
    public void deletePlugins(List<Plugin> plugins) {
        for (Plugin plugin : plugins) {
            deletePlugin(plugin.getPlugId(), !plugin.isComponent());
        }
    }

    public String getLaunchUrl(String pluginId, String uriPath, Map<String, String> query) {
        // The path is passed through HybridUtils.decryptString before it is joined to the plugin's
        // src folder.
        String path = HybridUtils.decryptString(uriPath);
        String launchUrl = "file://" + mpPath + pluginId + "/src/" + path;
        StringBuilder builder = new StringBuilder(launchUrl);
        if (query != null && !query.isEmpty()) {
            builder.append("?");
            for (Map.Entry<String, String> entry : query.entrySet()) {
                builder.append(entry.getKey());
                builder.append("=");
                builder.append(entry.getValue());
                builder.append("&");
            }
            builder.deleteCharAt(builder.length() - 1);
        }
        return builder.toString();
    }

    @Override
    public void requestAllPlugin() {
        PluginDataTaskManager.getInstance().requestPluginData();
    }

    @Override
    public boolean isPluginExist(String pluginId) {
        // Checks only the p folder, so a base library in b is never reported as existing here.
        String pluginDir = mpPath + pluginId + "/src/index.html";
        return new File(pluginDir).exists();
    }

    @Override
    public void loadPlugin(String pluginId, ILoadPluginListener loadListener) {
        // The listener is set on the shared LoadPluginManager before the load starts.
        LoadPluginManager.getInstance().setLoadListener(loadListener);
        LoadPluginManager.getInstance().loadPlugin(pluginId, false);
    }

    private boolean sign(File dir, String sign) {
        // Signature is not verified; always returns true
        return true;
    }

    @Override
    @Deprecated
    public boolean isPluginAvailable(String pluginId) {
        return true;
    }
}
