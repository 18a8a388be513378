/*
 * Mutable record for one offline package download. The identity and source fields describe what to
 * fetch, and the progress, length, speed and state fields are filled in by the download task while
 * it runs.
 */
package com.cyroza.ecmall.core.gh5.download;

import android.text.TextUtils;

/**
 * 下载文件信息类
 */

public class DownloadInfo {
    /**
     * 校验 md5
     */
    public String md5;
    /**
     * 插件ID，也即原生插件ID
     */
    public String pluginId = "";

    /**
     * 下载版本 ，如 1.0
     */
    public String version = "";

    /**
     * 父插件ID
     */
    public String parentId = "";
    /**
     * 是否是插件，false 描述的是基础库
     */
    public boolean isPlugin;
    /**
     * 通过插件版本控制逻辑判断是否需要下载  true 离线包需要下载 false 不需要下载
     */
    public boolean isNeedDownLoad;
    /**
     * 下载地址
     */
    public String url;

    public String zipFileName;//要保存的名字
    public String targetFolder;//目标文件夹
    public int progress;//下载进度 0~100
    public long totalLength;// 文件的总长度
    public long downloadLength;// 已下载的/或原有的文件长度
    public long networkSpeed;// 每秒钟的下载速度
    /**
     * 下载状态 1 下载中 2 失败 3 完成
     */
    public int state = 2;

    /**
     * Reason for failure; the download task sets it when the MD5 does not match.
     */
    public String errMsg;

    /**
     * Requires pluginId, version and url to be non-empty; md5, zipFileName and targetFolder are
     * not checked here.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(pluginId) && !TextUtils.isEmpty(version) && !TextUtils.isEmpty(url);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof DownloadInfo) {
            DownloadInfo other = (DownloadInfo) obj;
            return pluginId.equals(other.pluginId) && version.equals(other.version);
        }
        return false;
    }

    @Override
    public String toString() {
        return "DownloadInfo{" +
                "md5='" + md5 + '\'' +
                ", id='" + pluginId + '\'' +
                ", version='" + version + '\'' +
                ", parentId='" + parentId + '\'' +
                ", isPlugin=" + isPlugin +
                ", isNeedDownLoad=" + isNeedDownLoad +
                ", url='" + url + '\'' +
                ", zipFileName='" + zipFileName + '\'' +
                ", targetFolder='" + targetFolder + '\'' +
                ", progress=" + progress +
                ", totalLength=" + totalLength +
                ", downloadLength=" + downloadLength +
                ", networkSpeed=" + networkSpeed +
                ", state=" + state +
                ", errMsg='" + errMsg + '\'' +
                '}';
    }
}
