/*
 * Plays one friend-circle video full screen from a local cache file, downloading it first when the
 * file is missing, and offers forward, save and privacy actions on long press. onCreate reads the
 * launch extras, derives the cache path from the URL and asks for storage permission; a grant
 * leads to play(), which either plays the cached file or starts a DownLoadTask. The task reports
 * back through the DownLoadResultCallback methods, which switch to the main thread. The flags
 * isDowned, isShowToast and isLocked are shared between the dialog, the download callbacks and
 * onDestroy, and decide what each of them does next.
 */
package com.cyroza.ecmall.friendcircle.view.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import cn.com.cyroza.dalmevan.utils.FileUtils;

import com.cyroza.common.config.CommonConfig;
import com.cyroza.ecmall.business.bridge.im.ImMessageNavigator;
import com.cyroza.ecmall.business.bridge.im.param.ForwardMsgExtra;
import com.cyroza.ecmall.core.app.GlobalApplication;
import com.cyroza.ecmall.friendcircle.R;
import com.cyroza.ecmall.friendcircle.databinding.ActivityFriendCircleVideoPlayBinding;
import com.cyroza.ecmall.friendcircle.model.api.FriendCircleService;
import com.cyroza.ecmall.friendcircle.model.bean.response.DynamicLockBody;
import com.cyroza.ecmall.friendcircle.utils.DownLoadTask;
import com.cyroza.ecmall.friendcircle.utils.DownLoadUtils;
import com.cyroza.ecmall.friendcircle.utils.DynamicDbHelper;
import com.cyroza.ecmall.gpermission.GomePermissionManager;
import com.cyroza.ecmall.gpermission.PermissionCallback;
import com.cyroza.ecmall.gpermission.PermissionItem;
import com.cyroza.ecmall.gpermission.SettingCallback;
import com.cyroza.ecmall.gpermission.util.PermissionMessageBuilder;
import com.cyroza.im.config.config.IMConfigManager;
import com.cyroza.liteav.play.SuperPlayerGlobalConfig;
import com.cyroza.liteav.play.SuperPlayerModel;
import com.cyroza.liteav.play.SuperPlayerView;
import com.cyroza.mobile.core.callback.ResultSubscriber;
import com.mx.obverel.net.converter.GsonConverterFactory;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.google.gson.Gson;
import com.mx.ixtero.MApi;
import com.mx.ixtero.MBean;
import com.mx.ixtero.MCallback;
import com.mx.ixtero.OkHttpClientFactory;
import com.mx.telrozo.common.view.ui.GBaseActivity;

import java.io.File;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

/**
 * Registers itself as the download callback, so every download it starts reports to this activity.
 */
public class FriendCircleVideoPlayActivity extends GBaseActivity implements DownLoadUtils.DownLoadResultCallback {
    private String url;
    private String coverImage;
    private ActivityFriendCircleVideoPlayBinding oBinding;
    private String sourceId;
    private Dialog dialog;
    /**
     * 是否下载成功
     */
    private boolean isDowned;
    /**
     * Holds the most recent download so onDestroy can detach and cancel it; each new download
     * replaces it.
     */
    private DownLoadTask downLoadApkTask;
    /**
     * 视频指定好的地址路径+url
     */
    private String videoPathWithUrl;
    /**
     * Set each time a download starts; downLoadSuccess reads it to choose between the save toast
     * (true) and starting playback (false).
     */
    private boolean isShowToast;
    private long userId;
    private long length;
    private boolean isSilentMode;
    private boolean isLocked;
    private long dynamicId;
    private boolean hasLongClick;
    private SuperPlayerView gomeSuperPlayer;
    /**
     * 保存按钮是否点击了
     */
    private boolean isSaveClicked;

    private int what;

    /**
     * Full entry point used for a dynamic's video: passes owner, dynamic and lock data and enables
     * the long-press menu. The context must be an Activity, because the fade transition is applied
     * through a cast that throws otherwise.
     */
    public static void into(final Context context, long dynamicId, long userId, String url, String sourceId, long length, boolean isSilenMode, final String coverImage, boolean isLocked) {
        Intent intent = new Intent(context, FriendCircleVideoPlayActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("dynamicId", dynamicId);
        intent.putExtra("coverImage", coverImage);
        intent.putExtra("isLocked", isLocked);
        intent.putExtra("userId", userId);
        intent.putExtra("sourceId", sourceId);
        intent.putExtra("length", length);
        intent.putExtra("isSilentMode", isSilenMode);
        intent.putExtra("hasLongClick", true);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.friend_circle_video_fade_in, R.anim.friend_circle_video_fade_out);
    }

    /**
     * Short entry point with only URL and cover. Because onCreate reads hasLongClick with a
     * default of false, this launch has no owner, dynamic or lock data and no long-press menu.
     */
    public static void into(final Context context, String url, final String coverImage) {
        Intent intent = new Intent(context, FriendCircleVideoPlayActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("coverImage", coverImage);
        context.startActivity(intent);
        intent.putExtra("hasLongClick", false);
        ((Activity) context).overridePendingTransition(R.anim.friend_circle_video_fade_in, R.anim.friend_circle_video_fade_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 为视频播放器设置 Retrofit
        SuperPlayerGlobalConfig.getInstance().setRetrofit(getVideoPlayerRetrofit());

        oBinding = DataBindingUtil.setContentView(mContext, R.layout.activity_friend_circle_video_play);
        gomeSuperPlayer = oBinding.playerView;

        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        sourceId = intent.getStringExtra("sourceId");
        coverImage = intent.getStringExtra("coverImage");
        // Missing numeric extras fall back to 0, so a short launch has dynamicId 0 and userId 0.
        dynamicId = intent.getLongExtra("dynamicId", 0L);
        isLocked = intent.getBooleanExtra("isLocked", false);
        userId = intent.getLongExtra("userId", 0L);
        length = intent.getLongExtra("length", 0L);
        isSilentMode = intent.getBooleanExtra("isSilentMode", false);
        hasLongClick = intent.getBooleanExtra("hasLongClick", false);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                FriendCircleVideoPlayActivity.this.onBackPressed();
            }
        });
        // The cache path is derived only for URLs that pass isVideo; otherwise it stays null, and
        // play() later shows the unsupported-format toast.
        if (!TextUtils.isEmpty(url) && isVideo(url)) {
            videoPathWithUrl = FileUtils.getVideoPathWithUrl(url);
        }
        gomeSuperPlayer.hideLayoutBottom();
        gomeSuperPlayer.setPlayerViewCallback(new SuperPlayerView.OnSuperPlayerViewCallback() {
            @Override
            public void onStartFullScreenPlay() {

            }

            @Override
            public void onStopFullScreenPlay() {

            }

            @Override
            public void onClickFloatCloseBtn() {

            }

            @Override
            public void onClickSmallReturnBtn() {

            }

            @Override
            public void onStartFloatWindowPlay() {

            }

            // Closes the page once playback reaches the end.
            @Override
            public void onPlayEnd() {
                finish();
            }

            @Override
            public void onBtnPlayPause() {

            }

            @Override
            public void onBtnPlayResume() {

            }

            @Override
            public void onRequestError(String msg) {

            }

            @Override
            public void onFloatWindowClick() {

            }
        });
        oBinding.getRoot().setOnLongClickListener(new View.OnLongClickListener() {

            // Returns hasLongClick so the press is consumed only when the menu opens. When it
            // returns false, the press is left unconsumed, and on release it still counts as the
            // root click below, which closes the page.
            @Override
            public boolean onLongClick(View arg0) {
                if (hasLongClick)
                    showDialog();
                return hasLongClick;
            }
        });
        oBinding.getRoot().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                FriendCircleVideoPlayActivity.this.finish();
            }
        });
        // isShowToast is still false here. Playback only begins after the permission callback
        // grants storage access.
        checkStoragePermission(isShowToast);
    }

    /**
     * 构建视频播放器使用的 Retrofit
     */
    private Retrofit getVideoPlayerRetrofit() {
        // Builds the client the player uses. The base URL is chosen from the IM debug flag and the
        // app's current IP.
        return new Retrofit
                .Builder()
                .client(OkHttpClientFactory.getInstance().newHttpsV2())
                .baseUrl(SuperPlayerGlobalConfig.getInstance().getBaseUrl(IMConfigManager.getInstance().isDebug(), GlobalApplication.currentIp))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(new Gson()))
                .build();
    }

    /**
     * Plays from disk when the cached file exists and is non-empty, and marks it as downloaded so
     * the dialog offers forward and onDestroy keeps it. A missing or zero-length file triggers a
     * silent download whose success handler starts playback.
     */
    private void play() {
        if (!TextUtils.isEmpty(videoPathWithUrl) && isVideo(videoPathWithUrl)) {
            File file = new File(videoPathWithUrl);
            if (file.exists() && file.isFile() && file.length() > 0) {
                isDowned = true;
                SuperPlayerModel model = new SuperPlayerModel();
                model.videoPath = videoPathWithUrl;
                oBinding.playerView.playWithModel(model);
            } else {
                downLoadVideo(false);
            }
        } else {
            ToastUtils.showText("不支持播放该格式视频!");
        }
    }

    /**
     * Case-sensitive suffix check. For example, "a/b.mp4" and "a/b.3GP" pass, but "a/b.Mp4" does
     * not.
     */
    private boolean isVideo(String url) {
        if (url.endsWith("mp4") || url.endsWith("MP4") || url.endsWith("3gp") || url.endsWith("3GP")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Downloads url into the cache path. It does nothing when that path was never derived.
     */
    private void downLoadVideo(boolean isShowToast) {
        if (!TextUtils.isEmpty(videoPathWithUrl) && isVideo(videoPathWithUrl)) {
            downLoadVideo(url, videoPathWithUrl, true, isShowToast);
        }
    }

    /**
     * 检查存储权限，授权后播放视频，拒绝则关闭页面
     */
    private void checkStoragePermission(boolean isSave) {
        PermissionItem permissionItem = new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PermissionItem[] permissionItems = new PermissionItem[]{permissionItem};
        new GomePermissionManager.Builder(permissionItems)
                .setGomePermissionListener(new PermissionCallback() {
                    @Override
                    public void onGomePermission(@NonNull String[] strings, @NonNull int[] grantResults) {
                        // Index 0 is the only requested permission. The values 0 and -1 are
                        // Android's granted and denied codes; any other value does nothing.
                        if (grantResults != null && grantResults.length > 0) {
                            if (0 == grantResults[0]) {
                                play();
                            } else if (-1 == grantResults[0]) {
                                ToastUtils.showText(PermissionMessageBuilder.buildPermissionMessage(FriendCircleVideoPlayActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE));
                                FriendCircleVideoPlayActivity.this.finish();
                            }
                        }
                    }
                })

                .setGomePermissionSettingListener(new SettingCallback() {
                    @Override
                    public void onGomePermissionSetting() {
                        FriendCircleVideoPlayActivity.this.finish();
                    }
                }).builder()
                .request(FriendCircleVideoPlayActivity.this);

    }


    /**
     * Builds a bottom sheet each time it is called and keeps it in dialog so onRestart can dismiss
     * it.
     */
    public void showDialog() {
        dialog = new Dialog(mContext, R.style.dialog_style);
        //  去掉标题栏，要在setContentView之前调用
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_video_paly);
        TextView forwardBut = (TextView) dialog.findViewById(R.id.tv_forward);
        TextView saveBut = (TextView) dialog.findViewById(R.id.tv_save);
        TextView lockBut = (TextView) dialog.findViewById(R.id.tv_lock);
        TextView cancelBut = (TextView) dialog.findViewById(R.id.tv_cancel);
        // The privacy toggle appears only when the logged-in user ID equals the owner's userId.
        // Its label offers the opposite of the current isLocked state.
        if (CommonConfig.getUserId().equals(String.valueOf(userId))) {
            lockBut.setVisibility(View.VISIBLE);
            lockBut.setText(isLocked ? "设为公开" : "设为私密");
        } else {
            lockBut.setVisibility(View.GONE);
        }
        // Forward is offered only when a complete local file exists, because it sends
        // videoPathWithUrl.
        forwardBut.setVisibility(isDowned ? View.VISIBLE : View.GONE);
        if (lockBut.getVisibility() == View.VISIBLE) {
            lockBut.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    setDynamicLockedOrNot();
                    dialog.dismiss();
                }
            });
        }
        forwardBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                ForwardMsgExtra forwardMsgExtra = new ForwardMsgExtra();
                forwardMsgExtra.setType("video");
                // The duration is narrowed from long to int for the message extra.
                forwardMsgExtra.setLen((int) length);
                forwardMsgExtra.setFileName(url.substring(url.lastIndexOf("/") + 1));
                forwardMsgExtra.setFilePath(videoPathWithUrl);
                forwardMsgExtra.setSourceId(sourceId);
                forwardMsgExtra.setThumbPath(coverImage);
                ImMessageNavigator.openMessageForward(FriendCircleVideoPlayActivity.this.getContext(), forwardMsgExtra);
                dialog.dismiss();
            }
        });

        saveBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                isSaveClicked = true;
                if (isDowned) {
                    ToastUtils.showText("视频已保存！");
                    // Asks the media scanner to index the cached file so it shows up in the
                    // gallery.
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(videoPathWithUrl))));
                } else {
                    // Starts a download with the toast flag, so success reports the save instead
                    // of restarting playback.
                    downLoadVideo(true);
                }
                dialog.dismiss();
            }
        });
        cancelBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);//  设置dialog显示的位置
        window.setLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    /**
     * 设置私密或公开
     */
    public void setDynamicLockedOrNot() {
        // The loading dialog is dismissed in every callback branch, whether success, server error
        // or network failure.
        showLoadingDialog();
        FriendCircleService service = MApi.instance().getServiceV2(FriendCircleService.class);
        DynamicLockBody body = new DynamicLockBody();
        body.setId(dynamicId + "");
        // Sends the inverted state: a locked dynamic is sent 0 and an unlocked one 1.
        body.setIsLocked(isLocked ? 0 : 1);
        Call<MBean> d=service.setDynamicAuthorization(body);
        d.enqueue(new MCallback<MBean>() {
            @Override
            protected void onSuccess(Response<MBean> response, Call<MBean> call) {
                // After the server accepts, the local database copy is updated as well.
                setDynamicLockOrNot();
                dismissLoadingDialog();
            }

            @Override
            protected void onError(int what, String error, Call<MBean> call) {
                ToastUtils.showText(error);
                dismissLoadingDialog();
            }

            @Override
            public void onFailure(Call<MBean> call, Throwable t) {
                t.printStackTrace();
                ToastUtils.showResource(R.string.comm_network_unavaliable_hint);
                dismissLoadingDialog();
            }
        });
    }

    private void setDynamicLockOrNot() {
        // Writes the new state to the local store. isLocked flips only after that write succeeds,
        // so the next dialog's label follows the stored value.
        DynamicDbHelper.getInstance().setDynamicLocked(dynamicId, !isLocked, new ResultSubscriber<Boolean>() {
            @Override
            public void onSuccess(Boolean isSetDynamicLockedOrNotSuccess) {
                isLocked = !isLocked;
            }

            @Override
            public void onFailure(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onError(int resultCode, String errorMessage) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (gomeSuperPlayer != null) {
            gomeSuperPlayer.onResume();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Closes a menu left open when the user returns to the page.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (gomeSuperPlayer != null) {
            gomeSuperPlayer.onPause();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void finish() {
        super.finish();
        // Applies the fade to every close path, including playback end, taps, back and permission
        // denial.
        overridePendingTransition(R.anim.friend_circle_video_fade_in, R.anim.friend_circle_video_fade_out);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (gomeSuperPlayer != null) {
            gomeSuperPlayer.release();
            // Clears the callback before cancelling, so a late result cannot reach this destroyed
            // activity.
            if (downLoadApkTask != null) {
                downLoadApkTask.setDownLoadResultCallback(null);
                downLoadApkTask.cancel(true);
                downLoadApkTask = null;
            }
            //不保存的删除缓存
            if (!isDowned) {
                // isDowned becomes true after any completed download or existing cache hit, so
                // only a partial, failed or never-finished file is removed here.
                FileUtils.delFileWithAbsolutePath(videoPathWithUrl);
            }
        }
    }

    /**
     * isVideo is passed through to DownLoadTask unchanged. The progress bar appears in
     * onPreExecute and is hidden again by each result callback.
     */
    public void downLoadVideo(String downLoadUrl, String dirPath, boolean isVideo, boolean isShowToast) {
        this.isShowToast = isShowToast;
        downLoadApkTask = new DownLoadTask(downLoadUrl, dirPath, isVideo) {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                oBinding.progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
            }
        };
        downLoadApkTask.setDownLoadResultCallback(this);
        downLoadApkTask.execute();
    }

    @Override
    public void downLoadSuccess() {
        // Marks the file as complete whether the download was for saving or for playback.
        isDowned = true;
        if (isShowToast) {
            // UI changes are posted to the main looper so they run on the UI thread, whichever
            // thread reports the result.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    oBinding.progressBar.setVisibility(View.GONE);
                    ToastUtils.showText("视频已保存！");
                }
            });
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    oBinding.progressBar.setVisibility(View.GONE);
                    //视频加载成功播放
                    SuperPlayerModel model = new SuperPlayerModel();
                    model.videoPath = videoPathWithUrl;
                    oBinding.playerView.playWithModel(model);
                }
            });
        }
    }

    @Override
    public void downLoadFail() {
        // A failure leaves isDowned false, so onDestroy deletes the partial file.
        isDowned = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                oBinding.progressBar.setVisibility(View.GONE);
                ToastUtils.showText("视频加载失败！");
            }
        });
    }

    @Override
    public void downLoadStop() {
        // A stopped download is treated like a failure: same flag, same toast, same cleanup in
        // onDestroy.
        isDowned = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                oBinding.progressBar.setVisibility(View.GONE);
                ToastUtils.showText("视频加载失败！");
            }
        });
    }

    @Override
    public void downLoadUpdate(String fileNanme, int progress) {
    }
}
