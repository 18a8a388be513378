/*
 * Abstract plugin manager whose H5 implementation is found by class name and obtained through its
 * static getPlugManager method. The instance is cached in a static field, and getManager returns
 * that cached instance. clearPatch and setSupportSDKN call static methods on the same class by
 * reflection, and each returns false on any failure. Subclasses supply plugin install, load,
 * restore and delete.
 */
package com.cyroza.ecmall.core.hybrid;

import androidx.annotation.Keep;

import com.cyroza.ecmall.core.util.LogUtils;

import java.lang.reflect.Method;

@Keep
public abstract class IPluginManager {

    public static final String TYPE_H5 = "h5";
    public static final String TYPE_Native = "native";
    /**
     * The implementation is reached only through this name, so renaming or moving that class
     * breaks every reflective call here.
     */
    private static final String plugin_h5 = "com.cyroza.ecmall.core.gh5.manager.HybridPlugManager";
    private static IPluginManager pluginManager;

    /**
     * Only TYPE_H5 is handled, and any other type yields null. If the lookup or call fails, null
     * is returned and the cached field is left as it was.
     */
    public static IPluginManager createPluginManager(String type) {
        if (TYPE_H5.equals(type)) {
            try {
                Class<?> mClass = Class.forName(plugin_h5);
                Method getManager = mClass.getMethod("getPlugManager");
                pluginManager = (IPluginManager) getManager.invoke(null);
                return pluginManager;
            } catch (Exception e) {
                LogUtils.logDebug("IPluginManager", e.getMessage());
            }
        }
        return null;
    }

    /**
     * 获取管理者对象
     */
    public static IPluginManager getManager(String type) {
        // Once an instance is cached, it is returned whatever type is asked for. While creation
        // keeps failing, each call tries again.
        if (pluginManager == null) {
            pluginManager = createPluginManager(type);
        }
        return pluginManager;
    }

    /**
     * 清除插件补丁包
     */
    public static boolean clearPatch() {
        try {
            Class<?> mClass = Class.forName(plugin_h5);
            Method getManager = mClass.getMethod("clearPath");
            // Calls the static "clearPath" method. A non-boolean or null result throws inside the
            // try and ends as false.
            return (boolean) getManager.invoke(null);
        } catch (Exception e) {
            LogUtils.logDebug("IPluginManager", e.getMessage());
        }
        return false;
    }

    /**
     * 设置插件支持的SDK版本
     *
     * @param version
     *            支持的SDK版本
     */
    public static boolean setSupportSDKN(String version) {
        try {
            Class<?> mClass = Class.forName(plugin_h5);
            Method getManager = mClass.getMethod("setSupportSDK",String.class);
            return (boolean) getManager.invoke(null,version);
        } catch (Exception e) {
            LogUtils.logDebug("IPluginManager", e.getMessage());
        }
        return false;
    }

    /**
     * 初始化插件
     */
    public abstract void initPlugin();

    /**
     * 插件是否存在于宿主 true：已存在 false：不存在
     */
    public abstract boolean isPluginExist(String plugId);

    /**
     * 插件是否可用
     */
    public boolean isPluginAvailable(String plugId) {
        // By default every plugin counts as available, so openPlugin in HybridUtils depends on
        // subclasses overriding this.
        return true;
    }

    /**
     * 添加插件
     *
     * @param isShowLoading
     *            加载插件过程是否显示loading
     * @param url
     *            插件地址
     * @param plugId
     *            所要添加的插件标识
     */
    public abstract boolean addPlugin(boolean isShowLoading, String url, String plugId);

    /**
     * 加载插件
     *
     * @param plugId
     *            所要加载的插件标识
     * @param listener
     *            下载插件监听器
     */
    public abstract void loadPlugin(String plugId, ILoadPluginListener listener);

    /**
     * 恢复插件第一次加载之前的状态
     */
    public abstract void restorePluginState();

    /**
     * 删除插件
     *
     * @param plugId
     *            所要删除的插件标识
     * @param isRollBack
     *            是否删除插件下载的补丁
     */
    public abstract boolean deletePlugin(String plugId, boolean isRollBack);

    /**
     * 请求所有插件
     */
    public void requestAllPlugin() {

    };

    /**
     * The callbacks that loadPlugin reports to.
     */
    public interface ILoadPluginListener {
        public void loadSuccess();

        public void loadSuccessSingle(int i, int size);

        public void loadError(String plugId);
    };

}
