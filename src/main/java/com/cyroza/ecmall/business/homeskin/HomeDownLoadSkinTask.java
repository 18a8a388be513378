/*
 * Downloads one skin archive on a background thread into a temporary file next to the target. Back
 * on the main thread, it either renames that file to the target and reports success, or deletes it
 * and reports failure, through the result callback when one is set. A non-empty result string is
 * the success signal passed from doInBackground to finishDownload. The public running flag is set
 * in onPreExecute and again in download, and it is cleared after the task finishes or is
 * cancelled.
 */
package com.cyroza.ecmall.business.homeskin;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.cyroza.ecmall.business.cms.response.BottomColumnTemplet;
import com.cyroza.ecmall.core.util.LogUtils;
import com.cyroza.ecmall.frame.http.core.GResponse;
import com.cyroza.ecmall.frame.http.utils.GHttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class HomeDownLoadSkinTask extends AsyncTask<String, Integer, String> {
    final String tag = getClass().getSimpleName();
    /**
     * Receives all downloaded bytes and is only renamed to targetFile on success, so the target
     * path is replaced only by a completed download.
     */
    private File tempFile;
    private File targetFile;
    private String url;
    private String unzipDir;
    public boolean running = false;
    private SkinDownLoadResultCallback callback;
    private BottomColumnTemplet templet;
    
    @Override
    protected void onPreExecute() {
        running = true;
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... params) {
        // The params are passed along, but download reads the url stored by the constructor
        // instead.
        return download(params);
    }

    protected String download(String... params) {
        String url = this.url;
        running = true;
        GResponse response = null;
        InputStream is = null;
        OutputStream os = null;
        try {
            response = GHttpUtils.downloadFromUrl(url, true);
            if (response == null) {
                LogUtils.logError(tag, "ResponseBody entity is null!");
                return null;
            }
            is = response.getBodyStream();
            os = new FileOutputStream(tempFile);
            byte[] buffer = new byte[4096];
            int count = 0;
            // 写入本地文件
            while ((count = is.read(buffer)) != -1) {
                // Checked after each read of up to 4096 bytes, so a cancel stops the copy within
                // one buffer; after cancelling, AsyncTask calls onCancelled instead of
                // onPostExecute.
                if(isCancelled()){
                    is.close();
                    return null;
                }
                os.write(buffer, 0, count);
            }
            os.flush();
            long tempFileSize = tempFile.length();
            // A file of 0 or 1 bytes counts as a failure and returns null, so finishDownload
            // deletes it and reports a failure.
            if(tempFileSize>1){
                return "success";
            }else{
                return null;
            }
        } catch (Exception e) {
            LogUtils.logError(tag, e.getMessage());
            return null;
        } finally {
            try {
                if (os != null) {
                    os.close();
                }
                if (is != null) {
                    is.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }

    public HomeDownLoadSkinTask(File targetFile,String url,String unzipDir,BottomColumnTemplet templet) {
        this.targetFile = targetFile;
        this.unzipDir = unzipDir;
        // For example, a target of skin.zip gives skin.zip.tmp in the same directory.
        this.tempFile = new File(targetFile.getPath() + ".tmp");
        this.url = url;
        this.templet = templet;
    }

    @Override
    protected void onPostExecute(String result) {
        finishDownload(result);
    }

    @Override
    protected void onCancelled(String result) {
        // Cancellation skips finishDownload, so the partial temp file is removed here and no
        // callback fires.
        tempFile.delete();
        running = false;
    }

    protected void finishDownload(String result) {
        if (!TextUtils.isEmpty(result)) {
            // The rename happens before the callback, so the path handed over names the finished
            // file.
            tempFile.renameTo(targetFile);
            if(callback != null){
                callback.downLoadSuccess(targetFile.getPath(),unzipDir,templet);
            }
        } else {
            tempFile.delete();
            if(callback != null){
                callback.downLoadFail();
            }
        }
        // running is cleared here, or in onCancelled when the task is cancelled.
        running = false;
    }
    
    public interface SkinDownLoadResultCallback {
        public void downLoadSuccess(String zipPath,String unZipDest,BottomColumnTemplet templet);
        public void downLoadFail();
    }
}
