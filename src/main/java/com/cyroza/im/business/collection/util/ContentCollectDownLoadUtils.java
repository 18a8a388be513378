/*
 * Resolves a collected image, voice or video item to a local file, downloading it only when no
 * copy is on disk yet. download picks the URL and target path from the item type. It reports
 * failure for a null item or an empty URL and reports success right away for an existing file;
 * otherwise it runs a DownloadFileTask. Voice files live in a voice folder and are named after the
 * file name in their URL. fileExists derives the path the same way, so it finds the files that
 * download saved.
 */
package com.cyroza.im.business.collection.util;

import android.text.TextUtils;

import cn.com.cyroza.dalmevan.utils.FileUtils;

import com.cyroza.ecmall.business.download.DownloadFileTask;
import com.cyroza.im.business.collection.bean.ContentCollectionBean;
import com.cyroza.im.common.http.util.HttpFileUtils;

import java.io.File;

/**
 * 收藏内容下载下来
 */
public class ContentCollectDownLoadUtils {

    /**
     * download reports each outcome through this interface; a null callback is allowed and simply
     * receives nothing.
     */
    public interface DownLoadCallBack{
        void downLoadSuccess(String filePath);
        void downLoadFail();
    }

    /**
     * 根据url获取语音类型是否存在的
     */
    public static boolean fileExists(String voiceUrl) {
        // True only for a non-empty URL whose derived local voice file is present.
        boolean result = false;
        if (!TextUtils.isEmpty(voiceUrl)) {
            String localVoicePath = getLocalVoicePath(voiceUrl);
            File file = new File(localVoicePath);
            if(file.exists()){
                result = true;
            }
        }
        return result;
    }

    //获取本地语音文件的路径
    public static String getLocalVoicePath(String voiceUrl) {
        // The local name is the file name taken from the URL, so two URLs ending in the same name
        // map to one local file.
        String voiceName = HttpFileUtils.getFileName(voiceUrl);
        if (TextUtils.isEmpty(voiceName)) {
            return "";
        }
        return FileUtils.SDPATHASAVE + "voice/" + voiceName;
    }

    /**
     * 下载内容存入本地路径 调用回调
     */
    public static void download(ContentCollectionBean contentCollectionBean,final DownLoadCallBack downLoadCallBack){
        if(contentCollectionBean == null){
            if(downLoadCallBack != null){
                downLoadCallBack.downLoadFail();
            }
            return;
        }
        String downloadFileUrl = "";
        String downLoadSaveFileName = "";
        // Only types 2, 3 and 4 set a URL; any other type, or a missing sub-bean, leaves it empty
        // and ends in downLoadFail below.
        switch (contentCollectionBean.getItemType()) {

            //图片类型
            case 2:
                ContentCollectionBean.ImageBean imageBean = contentCollectionBean.getImageBean();
                if (imageBean != null) {
                    downloadFileUrl = imageBean.getImageUrl();
                    // Images and videos use FileUtils paths derived from their URLs, while voice
                    // uses getLocalVoicePath so that fileExists can find it later.
                    downLoadSaveFileName = FileUtils.getImgPathWithUrl(imageBean.getImageUrl());
                }
                break;

            //音频类型
            case 3:
                ContentCollectionBean.VoiceBean voiceBean = contentCollectionBean.getVoiceBean();
                if (voiceBean != null) {
                    downloadFileUrl = voiceBean.getVoiceUrl();
                    downLoadSaveFileName = getLocalVoicePath(voiceBean.getVoiceUrl());
                }
                break;

            //视频类型
            case 4:
                ContentCollectionBean.VideoBean videoBean = contentCollectionBean.getVideoBean();
                if (videoBean != null) {
                    downloadFileUrl = videoBean.getVideoUrl();
                    downLoadSaveFileName = FileUtils.getVideoPathWithUrl(videoBean.getVideoUrl());
                }
                break;
            default:
                break;
        }
        //下载地址为空
        if(TextUtils.isEmpty(downloadFileUrl)){
            if(downLoadCallBack != null){
                downLoadCallBack.downLoadFail();
            }
            return;
        }
        File localSaveFile = new File(downLoadSaveFileName);
        //如果文件已经存在了就直接回掉成功
        if(localSaveFile.exists()){
            if(downLoadCallBack != null){
                downLoadCallBack.downLoadSuccess(downLoadSaveFileName);
            }
            return;
        }

        /**
         * 开启下载
         */
        DownloadFileTask downloadFileTask = new DownloadFileTask(null, localSaveFile, downloadFileUrl, null);
        downloadFileTask.setCallback(new DownloadFileTask.DownLoadResultCallback() {
            @Override
            public void downLoadSuccess(String filePath) {
                if(downLoadCallBack != null){
                    // The path reported by the task is checked again, so a success report without
                    // a file on disk reaches the caller as a failure.
                    if(new File(filePath).exists()){
                        downLoadCallBack.downLoadSuccess(filePath);
                    }else{
                        downLoadCallBack.downLoadFail();
                    }
                }
            }

            @Override
            public void downLoadFail() {
                if(downLoadCallBack != null){
                    downLoadCallBack.downLoadFail();
                }
            }
        });
        // After this call, results reach the caller only through the callback set above.
        downloadFileTask.execute();
    }
}
