/*
 * Supplies a green-screen background image path. getFile asks the server through Retrofit and
 * RxJava for the file list; downloadFile takes the first entry's mediaurl. It reports an already
 * downloaded file at once or enqueues it with DownloadManager. The receiver registered in the
 * constructor checks the finished download's status before reporting the recorded path through the
 * callback saved by downloadFile. getDefaultPath works apart from the network and copies a bundled
 * raw image into internal storage. destroy unregisters the receiver and removes the latest
 * download, so it must be called once when the manager is no longer used.
 */
package com.cyroza.rtc.utils;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.cyroza.rtc.R;
import com.cyroza.rtc.api.MeetingApi;
import com.cyroza.rtc.api.bean.GreenScreenParams;
import com.cyroza.rtc.model.GreenScreenResult;
import com.cyroza.smart.net.NetCallBack;
import com.cyroza.smart.utils.FileUtil;
import com.cyroza.smart.utils.Logger;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class GreenScreenManager {
    private BroadcastReceiver downloadReceiver;
    private DownloadManager downloadManager;
    /**
     * Only the latest enqueued download; the receiver ignores completions for other ids.
     */
    private long downloadId;
    /**
     * Download id mapped to the absolute path of the file it writes, read back by the receiver.
     */
    private Map<Long, String> fileKeyValue;
    /**
     * Saved by downloadFile and used later by the receiver, so a newer request replaces the
     * listener of an older one.
     */
    private NetCallBack<String> netCallBack;
    private Context context;
    /**
     * Relative folder used both under the external files directory for downloads and under the
     * internal files directory for the default image.
     */
    private static final String GS_FILENAME = "GoMeRTC" + File.separator + "gs";
    /**
     * Base URL used when islive is false; the other constant is used when it is true.
     */
    private final static String uat ="http://videorecuat.example/";
    private final static String live ="http://videorec.example/";
    private final Retrofit mRetrofit;



    public GreenScreenManager(Context context,boolean islive){
        fileKeyValue=new HashMap<>();
        downloadReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent != null) {
                    long receiveDownloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                    if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
                        if (downloadId == receiveDownloadId && receiveDownloadId != -1) {
                            if (null != downloadManager) {
                                boolean success = false;
                                // The completion broadcast is sent on failure too, so the stored
                                // status decides; a missing row also counts as failure.
                                Cursor cursor = downloadManager.query(new DownloadManager.Query().setFilterById(receiveDownloadId));
                                if (cursor != null) {
                                    if (cursor.moveToFirst()) {
                                        success = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL;
                                    }
                                    cursor.close();
                                }
                                if (!success) {
                                    netCallBack.onFail("绿幕文件下载失败");
                                    return;
                                }
                                Logger.e("green-screen --> onReceive："+"文件 下载成功，获取到的路径："+fileKeyValue.get(downloadId));
                                // Reports the absolute path recorded at enqueue time, which
                                // matches the request's destination.
                                netCallBack.onSuccess("greenscreen", MConstant.WINDOW_BIG,fileKeyValue.get(downloadId));
                            }
                        }
                    }
                }
            }
        };
        this.context=context;
        this.context.registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        Logger.e("green-screen --> GreenScreenManager： "+"下载监听注册成功");
        // Gson converts the response bodies, and the RxJava2 adapter lets MeetingApi methods
        // return observables.
        mRetrofit = new Retrofit.Builder()
                .baseUrl(islive?live:uat)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        // The field is always null at this point, so the system service is fetched on every
        // construction.
        if (downloadManager == null) {
            downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        }
    }

    public void destroy(){
        Logger.e("green-screen --> destroy："+"解下载监听注册");
        context.unregisterReceiver(downloadReceiver);
        if (downloadManager != null) {
            // remove cancels the download if it is still running and deletes its file from the
            // download manager.
            downloadManager.remove(downloadId);
            downloadManager=null;
        }
    }

    public void getFile(NetCallBack<String> netCallBack) {
        // The request runs on the io scheduler and its result is delivered on the main thread,
        // where downloadFile then runs.
        mRetrofit.create(MeetingApi.class).getGreenScreenFile(new GreenScreenParams("1"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GreenScreenResult>() {
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull GreenScreenResult greenScreenResult) {
                        downloadFile(greenScreenResult,netCallBack);
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        Logger.e("green-screen -->getFile --> onError "+e.getMessage());
                        netCallBack.onFail(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    private void downloadFile(GreenScreenResult greenScreenResult,NetCallBack<String> netCallBack){
        // Saved before validation so that the receiver can reach the caller once an enqueued
        // download finishes.
        this.netCallBack=netCallBack;
        if(greenScreenResult==null||greenScreenResult.getData()==null||greenScreenResult.getData().isEmpty()){
            netCallBack.onFail("获取绿幕资源包地址失败");
            return;
        }
        if (!FileUtil.existSdcard()) {
            netCallBack.onFail("no sdcard");
            return;
        }
        String mediaurl="";
        // A null first entry leaves the URL empty, which then fails with the empty-name message
        // below.
        if(greenScreenResult.getData().get(0)!=null){
           mediaurl=greenScreenResult.getData().get(0).mediaurl;
        }
        Logger.e("green-screen --> downloadFile： "+"绿幕文件下载地址:"+mediaurl);
        String lastName = "";
        try {
            // The file name is the text after the last '/', for example "x/y/bg.jpg" gives
            // "bg.jpg".
            lastName = mediaurl.substring(mediaurl.lastIndexOf("/") + 1);
        }catch (Exception e){
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(lastName)) {
            netCallBack.onFail("获取LastName失败");
            return;
        }
        Logger.e("green-screen --> downloadFile： "+"获取绿幕文件名:"+lastName);
        File externalFilesDir = context.getExternalFilesDir(GS_FILENAME);
        if(!externalFilesDir.exists()) {
            externalFilesDir.mkdirs();
            Logger.e("green-screen --> downloadFile："+"生成下载文件的目录："+externalFilesDir.getAbsolutePath());
        }
        try {
            File bgFile=new File(externalFilesDir,lastName);
            // An existing file with the same name is reused without any download, so the name
            // taken from the URL serves as the cache key.
            if(!bgFile.exists()) {
                Logger.e("green-screen --> downloadFile："+"文件不存在,要保存的文件路径为："+bgFile.getAbsolutePath());
                Uri uri = Uri.parse(mediaurl);
                DownloadManager.Request request = new DownloadManager.Request(uri);
                request.setDestinationInExternalFilesDir(context, GS_FILENAME, lastName);
                // Each enqueue replaces downloadId, so only the newest download is watched.
                downloadId = downloadManager.enqueue(request);
                fileKeyValue.put(downloadId, bgFile.getAbsolutePath());
            }else{
                Logger.e("green-screen --> downloadFile："+"文件存在,路径为："+bgFile.getAbsolutePath());
                netCallBack.onSuccess("greenscreen", MConstant.WINDOW_BIG,bgFile.getAbsolutePath());
            }
        }catch (Exception e){
            if(this.netCallBack!=null){
                this.netCallBack.onFail(e.getMessage());
            }
        }
    }

    /**
     * Returns the path of the bundled default background, copying the raw resource into internal
     * storage on the first call and reusing that file afterwards.
     */
    public String getDefaultPath(){
        String path=context.getFilesDir() + File.separator + GS_FILENAME;
        File gsFile=new File(path);
        if(!gsFile.exists()) {
            boolean mkrel = gsFile.mkdirs();
            Logger.e("green-screen --> 文件目录生成："+mkrel+"，"+gsFile.getAbsolutePath());
        }
        File bgFile=new File(path,"ic_green_screen_default.jpg");
        InputStream ins = null;
        FileOutputStream outputStream = null;
        try {
            if(!bgFile.exists()) {
                Logger.e("green-screen --> getDefaultPath："+"默认文件不存在，写入到file中");
                ins = context.getResources().openRawResource(R.raw.ic_green_screen_default);
                outputStream = new FileOutputStream(bgFile);
                // Copies 2048 bytes at a time until read returns -1.
                byte[] bytes = new byte[2048];
                int length = 0;
                while ((length = ins.read(bytes)) != -1) {
                    outputStream.write(bytes, 0, length);
                }
                outputStream.flush();
            }
        }catch (Exception e){
            e.printStackTrace();
            // A partly written file is deleted so the next call copies it again; the path is still
            // returned.
            bgFile.delete();
        }finally {
            // Both streams are closed separately so a failure closing one does not keep the other
            // open.
            if(outputStream!=null){
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (ins != null) {
                try {
                    ins.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        Logger.e("green-screen --> getDefaultPath："+"返回默认文件路径"+bgFile.getAbsolutePath());
        return bgFile.getAbsolutePath();
    }
}
