/*
 * Fetches the server's plugin list, checks its signature and turns it into delete and download
 * work for the hybrid plugin manager. The request body carries an encoded signature hash and the
 * package name. parseResponse fills pluginList only when the payload's signature matches one
 * computed locally. handleResult then removes local plugins the server no longer lists, marks the
 * ones already present and adds download entries keyed by plugin id, before reporting to
 * PluginDataTaskManager's listener. PluginDataTaskManager.needRefresh is cleared only on the path
 * that applies a non-empty plugin list.
 */
package com.cyroza.ecmall.core.gh5.task;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.cyroza.ecmall.core.gh5.bean.Plugin;
import com.cyroza.ecmall.core.gh5.bean.PluginOperaRequest;
import com.cyroza.ecmall.core.gh5.bean.PluginOperaResponse;
import com.cyroza.ecmall.core.gh5.bean.PluginResponseNano;
import com.cyroza.ecmall.core.gh5.config.PluginUrls;
import com.cyroza.ecmall.core.gh5.download.DownloadInfo;
import com.cyroza.ecmall.core.gh5.manager.HybridPlugManager;
import com.cyroza.ecmall.core.gh5.utils.CollectionUtils;
import com.cyroza.ecmall.core.task.ProgressTask;
import com.cyroza.ecmall.core.util.LogUtils;
import com.cyroza.mobile.frame.gsecret.GSecret;
import com.cyroza.mobile.frame.gutils.SignatureUtils;
import com.cyroza.mobile.frame.util.codec.ByteEncoder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PluginDataTask extends ProgressTask<PluginResponseNano> {

    /**
     * Converted server response; handleResult sets it and applyPlugins reads it.
     */
    private PluginOperaResponse response;

    protected PluginDataTask(Context mContext) {
        super(mContext, false);
    }

    @Override
    protected void onExecPost(PluginResponseNano result) {
        handleResult(result);
    }

    @Override
    public PluginResponseNano parser(String json) {
        return parseResponse(json);
    }

    @Override
    public String getServerUrl() {
        String buildUrl = PluginUrls.getPluginDataUrl();
        LogUtils.logDebug("PluginDataTask", buildUrl);
        return buildUrl;
    }

    @Override
    public String builder() {
        String body = buildRequestBody();
        LogUtils.logDebug("PluginDataTask", body);
        return body;
    }

    private String buildRequestBody(){
        PluginOperaRequest request=new PluginOperaRequest();
        // sc is the first SHA1 hash from SignatureUtils.getSignatureHashes for this package,
        // followed by "@" and the package name, then encoded by ByteEncoder.
        request.sc = ByteEncoder.encode((SignatureUtils.getSignatureHashes(mContext,
                mContext.getPackageName(), "SHA1").get(0) + "@" + mContext.getPackageName())
                .getBytes());
        return JSON.toJSONString(request);
    }

    public PluginResponseNano parseResponse(String json) {
        LogUtils.logDebug("PluginDataTask","response："+json);

        PluginResponseNano r = JSON.parseObject(json, PluginResponseNano.class);

        // GSecret signs the raw pl string, and that signature must equal the server's s field;
        // only then is pl parsed into pluginList. On a mismatch, or when s is missing, the
        // response is still returned without pluginList filled in.
        if(r.pl!=null){//校验签名
            String s = r.s;
            String sign = GSecret.getInstance().sign(r.pl);
            if(!TextUtils.isEmpty(s) && !TextUtils.isEmpty(sign) && verifySignature(s, sign)){
                r.pluginList = JSON.parseArray(r.pl, PluginResponseNano.Plugin.class);
            }else{//验证失败
                LogUtils.logDebug("PluginDataTask","签名验证失败");
            }
        }

        return r;
    }

    private boolean verifySignature(String s, String sign) {
        // Whitespace is stripped from both values before comparing, so spaces or line breaks in
        // either one do not cause a mismatch; a value that is empty after stripping never matches.
        // MessageDigest.isEqual compares the bytes in a time that does not depend on where they
        // first differ.
        String expected = sign.replaceAll("\\s", "");
        String actual = s.replaceAll("\\s", "");
        if (expected.isEmpty() || actual.isEmpty()) {
            return false;
        }
        return java.security.MessageDigest.isEqual(actual.getBytes(), expected.getBytes());
    }

    protected void handleResult(PluginResponseNano rsp) {
        LogUtils.logDebug("PluginDataTask","onExecPost - PluginResponseNano："+rsp);
        // A null or unsuccessful response reports failReason, or a fixed fallback message when the
        // response itself is null.
        if(rsp!=null && rsp.isSuccess()){
            response=new PluginOperaResponse();
            response.setValue(rsp);
            // When plugins are present, applyPlugins reports success itself; when there are none,
            // success is reported here and local plugins are left alone.
            if(response.plugList != null && !response.plugList.isEmpty()){
                LogUtils.logDebug("PluginDataTask", "result2："+response);
                applyPlugins();
            }else {
                PluginDataTaskManager.getInstance().notifySuccess();
            }
        }else {
            PluginDataTaskManager.getInstance().notifyError(rsp!=null?rsp.failReason:"获取不到数据");
        }
    }

    @Override
    public void noNetError() {

    }

    private void applyPlugins() {
        // 后台下发的插件列表中不包含该插件，需要将本地插件去删除
        removeStalePlugins(response.pluginList);
        // 下载上报的插件
        queueDownloads(response.pluginList, response.host, response.appKey);

        // Cleared only after deletes and downloads are queued, so later requestPluginData calls
        // report success without a new fetch until reset.
        PluginDataTaskManager.needRefresh = false;
        PluginDataTaskManager.getInstance().notifySuccess();
    }

    /**
     * Stale plugins are the local list minus every listed plugin and every listed component, by
     * Plugin equality. Example: local [A, B, C] and server [A with components [C, D], E] leave [B]
     * to delete. The second loop then trims A's components to [D], the ones not yet local, and
     * sets A's plugOpera to 4 because A is already installed.
     */
    private void removeStalePlugins(List<Plugin> newPlugs) {
        List<Plugin> oldPlugs = HybridPlugManager.getPlugManager().getNativePlugs();
        List<Plugin> stalePlugs = CollectionUtils.deepCopy(oldPlugs);
        stalePlugs.removeAll(newPlugs); // 删除后台无下发的插件
        // 删除缓存中组件
        for (Plugin plugin : newPlugs) {
            if (plugin.componentList != null) {
                stalePlugs.removeAll(plugin.componentList);
            }
        }
        HybridPlugManager.getPlugManager().deletePlugins(stalePlugs);

        // 修正组件的状态，不需要下载依然可用的组件
        for (Plugin plugin : newPlugs) {
            if (plugin.componentList != null) {
                plugin.componentList.removeAll(oldPlugs);
            }
            // plugOpera 4 is the value queueDownloads reads as "skip this plugin's own download".
            if(oldPlugs.contains(plugin)){//插件不需要重新下载只需保存其依赖的组件关系
                plugin.plugOpera = 4;
            }
        }

    }

    private static void queueDownloads(List<Plugin> plugins, String host, String appKey) {

        // Holds one list of DownloadInfo per plugin id; the map is filled in place and not
        // returned.
        Map<String, List<DownloadInfo>> appListMap = HybridPlugManager.getNeedDownloadListMapAndCheck();
        LogUtils.logWarn("PluginDataTask","NeedDownloadListMap Size："+appListMap.size());
        for (Plugin plugin : plugins) {
            if (!appListMap.containsKey(plugin.getPlugId())) {
                appListMap.put(plugin.getPlugId(), new ArrayList<DownloadInfo>());
            }
            // 如果不需要操作，个别信息(组件)依然更新，但默认下面的组件是需要操作的
            if (plugin.plugOpera != 4) {
                DownloadInfo task = createDownloadTask(plugin, true, host, appKey);
                if (task != null) {
                    appListMap.get(plugin.getPlugId()).add(task);
                }
            }
            // Components are queued even when the plugin itself is skipped, and each is tagged
            // with the owning plugin's id as parentId.
            if (plugin.componentList != null && !plugin.componentList.isEmpty()) {
                for (Plugin mPlugList : plugin.componentList) {
                    DownloadInfo task = createDownloadTask(mPlugList, false, host, appKey);
                    if (task != null) {
                        task.parentId=plugin.getPlugId();
                        appListMap.get(plugin.getPlugId()).add(task);
                    }
                }
            }
        }

        LogUtils.logWarn("PluginDataTask","NeedDownloadListMap："+appListMap);
    }

    private static DownloadInfo createDownloadTask(Plugin plugin, boolean isPlugin, String host,
                                                   String appKey) {
        // A patch download whose patch version is 0 yields no task, and callers skip the null.
        if (plugin.isDownloadPatch && plugin.getPatchVersion() == 0) {
            return null;
        }

        DownloadInfo item = new DownloadInfo();
        item.pluginId=plugin.getPlugId();
        item.version = plugin.plugVersion;
        // Patch downloads are checked against smd5, full downloads against md5.
        if (plugin.isDownloadPatch) {
            item.md5 = plugin.smd5;
        } else {
            item.md5 = plugin.md5;
        }
        item.url = buildDownloadUrl(plugin, host, appKey);
        item.isPlugin = isPlugin;
        item.targetFolder= HybridPlugManager.getPlugManager().getDownPath();
        item.isNeedDownLoad = !plugin.isHandDownload();
        // The zip name is the part after the last '/'; for example,
        // ".../3/plugin_core_android-3.zip" gives "plugin_core_android-3.zip".
        if(item.url.contains(File.separator)){
            int lastIndexOf = item.url.lastIndexOf('/');
            item.zipFileName=item.url.substring(lastIndexOf+1);
        }
        return item;
    }

    // host/[appKey/]sdkVersion/plugId/plugVersion/[patchVersion/]plugId-plugVersion.zip
    private static String buildDownloadUrl(Plugin plugin, String host, String appKey) {
        String plugName = plugin.getPlugId();
        if ("plugin_core".equals(plugName)) {
            plugName="plugin_core_android";
        }
        StringBuilder sb = new StringBuilder(host);
        if (host.charAt(host.length() - 1) != '/') {
            sb.append('/');
        }
        if (!TextUtils.isEmpty(appKey)) {
            sb.append(appKey);
            sb.append('/');
        }
        sb.append(PluginOperaRequest.SDK_VERSION).append('/');
        sb.append(plugName).append('/');
        sb.append(plugin.plugVersion).append('/');
        if (plugin.isDownloadPatch) {
            sb.append(plugin.patchVersion).append('/');
        }
        return sb
                .append(plugName)
                .append('-')
                .append(plugin.plugVersion)
                .append(".zip")
                .toString();
    }


}
