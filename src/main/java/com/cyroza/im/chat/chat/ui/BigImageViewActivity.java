/*
 * Shows a full-screen preview of one chat image given by URL and lets the user forward or save it.
 * onCreate reads the URL, message id and group id from the intent. It then picks the animated
 * drawee for names ending in .gif and the zoomable image view for everything else. A still image
 * is read from a file of the same name under FileUtils.SDPATH if one exists; otherwise
 * getObservable fetches the encoded bytes through the Fresco pipeline, saves them with
 * FileUtils.saveBitmap and emits the saved file. A long press opens a bottom dialog: save copies
 * that file into SD_PATH, and forward starts the forward screen with the ids. A single tap or
 * click closes the preview.
 */
package com.cyroza.im.chat.chat.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Animatable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import cn.com.cyroza.dalmevan.utils.FileUtils;
import cn.com.cyroza.dalmevan.utils.SaveFileListener;

import com.facebook.common.memory.PooledByteBuffer;
import com.facebook.common.memory.PooledByteBufferInputStream;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.DefaultExecutorSupplier;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.cyroza.ecmall.core.util.LogUtils;
import com.cyroza.ecmall.cutout.immersionbar.ImmersionBar;
import com.cyroza.ecmall.gpermission.GomePermissionManager;
import com.cyroza.ecmall.gpermission.PermissionCallback;
import com.cyroza.ecmall.gpermission.PermissionItem;
import com.cyroza.im.chat.forward.ui.ChatMsgForwardActivity;
import com.cyroza.mim.R;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.mx.brivevel.view.ui.BaseActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import me.kareluo.intensify.image.IntensifyImage;
import me.kareluo.intensify.image.IntensifyImageView;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.Observable;
import rx.Observer;
import rx.Subscriber;

/**
 * 大图预览
 *
 */

public class BigImageViewActivity extends BaseActivity implements View.OnClickListener, View.OnLongClickListener,
        IntensifyImage.OnLongPressListener, IntensifyImage.OnScaleChangeListener, IntensifyImage.OnSingleTapListener {

    /**
     * Intent extra keys. Only EXTRA_IMAGE is required, since onCreate finishes at once when it is
     * empty; the message and group ids are only passed on by forwardMessage.
     */
    public static final String EXTRA_IMAGE =        "BigImageViewActivity:image";
    public static final String CURRENT_MSG_ID =     "BigImageViewActivity:msgID";
    public static final String CURRENT_GROUP_ID =   "BigImageViewActivity:groupId";
    public static final String TAG =                "BigImageViewActivity";
    /**
     * Request code for the forward screen, matched again in onActivityResult.
     */
    public static final int    RESULT_CODE_FORWARD =    1;
    /**
     * Static executor provider shared by every instance of the activity; its background executor
     * runs the data-source callbacks in getObservable, off the main thread.
     */
    private static final DefaultExecutorSupplier EXECUTOR_SUPPLIER = new DefaultExecutorSupplier(4);

    private  String                         imageUrl;
    /**
     * Last path segment of imageUrl. Both the lookup under FileUtils.SDPATH and the saved copy
     * under SD_PATH use this name, so the two places must agree on it.
     */
    private  String                         fileName;
    private  ProgressBar                    mImageProgressBar;
    private  String                         mCurrentMsgId;
    private  String                         mCurrentGroupId;
    /**
     * Gallery folder that saveImage copies into, built once at class load from the external
     * storage root.
     */
    public   static String                  SD_PATH = Environment.getExternalStorageDirectory()+File.separator+"GomeShare"+File.separator+"File/";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Makes the window background transparent before the layout is inflated.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.im_activity_big_image_view);

        imageUrl = getIntent().getStringExtra(EXTRA_IMAGE);
        // Without a URL there is nothing to show, so the activity closes. The return stops the
        // rest of setup, which dereferences imageUrl, from running.
        if (TextUtils.isEmpty(imageUrl)) {
            finish();
            return;
        }
        mCurrentMsgId = getIntent().getStringExtra(CURRENT_MSG_ID);
        mCurrentGroupId = getIntent().getStringExtra(CURRENT_GROUP_ID);

        IntensifyImageView mIntensifyImageView = findViewById(R.id.intensify_image);
        SimpleDraweeView mGifView = findViewById(R.id.gif_view);
        mImageProgressBar = findViewById(R.id.pb_img);
        // The scale listener is registered for both branches, but onScaleChange does nothing.
        mIntensifyImageView.setOnScaleChangeListener(this);

        // Keeps everything after the last slash; for example "a/b/photo.jpg" gives "photo.jpg".
        // With no slash, lastIndexOf returns -1, so the substring starts at 0 and the whole URL is
        // kept.
        fileName = imageUrl.substring(imageUrl.lastIndexOf("/") + 1, imageUrl.length());
        // Only a lowercase ".gif" suffix selects the animated view, so "X.GIF" takes the
        // still-image path. Each branch hides the unused view and wires its own long-press and tap
        // handlers.
        if (fileName.endsWith(".gif")) {
            mGifView.setVisibility(View.VISIBLE);
            mIntensifyImageView.setVisibility(View.GONE);
            loadGifView(mGifView);
            mGifView.setOnLongClickListener(this);
            mGifView.setOnClickListener(this);
        } else {
            mGifView.setVisibility(View.GONE);
            mIntensifyImageView.setVisibility(View.VISIBLE);
            loadImage(mIntensifyImageView);
            mIntensifyImageView.setOnLongPressListener(this);
            mIntensifyImageView.setOnSingleTapListener(this);
        }
    }

    /**
     * Fresco loads and auto-plays the GIF straight from the URL, without the local file lookup.
     * The listener only hides the progress bar, once a final image is set or the load fails, and
     * ignores the other stages.
     */
    private void loadGifView(SimpleDraweeView gifView) {
        Uri uri = Uri.parse(imageUrl);
        gifView.setController(Fresco.newDraweeControllerBuilder().setUri(uri).setAutoPlayAnimations(true).setControllerListener(new com.facebook.drawee.controller.BaseControllerListener<ImageInfo>() {

            @Override
            public void onSubmit(String s, Object o) {

            }

            @Override
            public void onFinalImageSet(String s, ImageInfo imageInfo, Animatable animatable) {
                hideProgressBar();
            }

            @Override
            public void onIntermediateImageSet(String s, ImageInfo imageInfo) {

            }

            @Override
            public void onIntermediateImageFailed(String s, Throwable throwable) {

            }

            @Override
            public void onFailure(String s, Throwable throwable) {
                hideProgressBar();
            }

            @Override
            public void onRelease(String s) {

            }
        }).build());
    }

    /**
     * Uses a copy already stored under FileUtils.SDPATH when one exists. The progress bar is
     * hidden in finally whether setImage succeeds or throws.
     */
    private void loadImage(IntensifyImageView mIntensifyImageView) {
        String path = FileUtils.SDPATH + fileName;
        final File file = new File(path);
        if (file.exists()) {
            try {
                mIntensifyImageView.setImage(file);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                hideProgressBar();
            }
        } else {
            // No local file, so download on the io scheduler and deliver results on the main
            // thread, where the view can be updated.
            getObservable().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<File>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // On error a toast is shown and the progress bar is hidden.
                    Toast.makeText(BigImageViewActivity.this, "图片加载失败~", Toast.LENGTH_SHORT).show();
                    hideProgressBar();
                }

                @Override
                public void onNext(File file) {
                    // A downloaded file is shown the same way as a local one, and the bar is again
                    // hidden in finally.
                    try {
                        mIntensifyImageView.setImage(file);
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        hideProgressBar();
                    }
                }
            });
        }
    }

    /**
     * The fetch starts inside call, so every subscriber triggers its own download. onCompleted is
     * never signalled. A save failure is reported through onError.
     */
    private Observable<File> getObservable() {
        return Observable.create(new Observable.OnSubscribe<File>() {
            @Override
            public void call(final Subscriber<? super File> subscriber) {
                // The fetch asks the pipeline for encoded bytes rather than a decoded bitmap, so
                // the file written to disk holds the image as downloaded.
                ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(imageUrl))
                        .setProgressiveRenderingEnabled(true)
                        .build();

                DataSource<CloseableReference<PooledByteBuffer>>
                        dataSource = Fresco.getImagePipeline().fetchEncodedImage(request, this);
                dataSource.subscribe(new BaseDataSubscriber<CloseableReference<PooledByteBuffer>>() {
                    @Override
                    protected void onNewResultImpl(
                            DataSource<CloseableReference<PooledByteBuffer>> dataSource) {
                        // Intermediate results are skipped, so only the finished result reaches
                        // the save step.
                        if (!dataSource.isFinished()) {
                            return;
                        }
                        CloseableReference<PooledByteBuffer> imageReference = dataSource.getResult();
                        if (imageReference != null) {
                            try {
                                PooledByteBuffer imageResult = imageReference.get();
                                if (imageResult != null) {
                                    // Wraps the pooled buffer as an InputStream and passes it to
                                    // FileUtils.saveBitmap under fileName. The listener turns a
                                    // saved path into onNext with a File for it, and a save
                                    // failure into onError.
                                    FileUtils.saveBitmap(new PooledByteBufferInputStream(imageResult), fileName, new SaveFileListener() {
                                        @Override
                                        public void onSaveSuccess(String path) {
                                            LogUtils.logInfo(TAG, "save success:"+path);
                                            subscriber.onNext(new File(path));
                                        }

                                        @Override
                                        public void onSaveFailure(String path) {
                                            LogUtils.logInfo(TAG, "save failure");
                                            subscriber.onError(new Exception("save failure"));
                                        }
                                    });
                                }
                            } finally {
                                // Releases the pooled buffer reference when this callback ends,
                                // whichever way the save branch went.
                                CloseableReference.closeSafely(imageReference);
                            }
                        }
                    }

                    @Override
                    protected void onFailureImpl(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {
                        // A download failure reaches the subscriber as onError; each caller turns
                        // it into its own toast.
                        subscriber.onError(new Exception("download failure"));
                    }
                }, EXECUTOR_SUPPLIER.forBackgroundTasks());
            }
        });
    }

    /**
     * Hides the bar only while it is visible, so a later call, such as from a second load
     * callback, changes nothing.
     */
    private void hideProgressBar() {
        if (mImageProgressBar != null && mImageProgressBar.getVisibility() == View.VISIBLE)
            mImageProgressBar.setVisibility(View.GONE);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the screen hides the progress bar whether or not the load has finished.
        if (mImageProgressBar != null)
            mImageProgressBar.setVisibility(View.GONE);
    }

    @Override
    public boolean onLongClick(View v) {
        showBottomDialog();
        return true;
    }

    /**
     * Copies source to path in 1024-byte chunks; the streams close when the try block ends. The
     * toast and the media scan run only if the copy finishes without an exception. A missing
     * source does nothing, and any exception is only printed.
     */
    public void copyFile(String source, String path) {
        try {
            int byteread ;
            File oldfile = new File(source);
            if (oldfile.exists()) {
                try (InputStream inStream = new FileInputStream(source);
                     FileOutputStream fs = new FileOutputStream(path)) {
                    byte[] buffer = new byte[1024];
                    while ((byteread = inStream.read(buffer)) > 0) {
                        fs.write(buffer, 0, byteread);
                    }
                }
                Toast.makeText(BigImageViewActivity.this, "已保存在手机相册", Toast.LENGTH_SHORT).show();
                MediaScannerConnection.scanFile(BigImageViewActivity.this,
                        new String[]{path}, null, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a new dialog on every long press, with forward, save and cancel options. The decode
     * option in the layout is always hidden.
     */
    private void showBottomDialog() {
        final Dialog dialog = new Dialog(this, R.style.dialog_style);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_watch_photo);
        TextView tv_forward = (TextView) dialog.findViewById(R.id.tv_forward);
        TextView tv_save = (TextView) dialog.findViewById(R.id.tv_save);
        TextView tv_decode = (TextView) dialog.findViewById(R.id.tv_decode);
        TextView tv_cancel = (TextView) dialog.findViewById(R.id.tv_cancle);
        tv_decode.setVisibility(View.GONE);

        // Each option first does its action and closes the dialog, then reports the tap to the
        // analytics helper.
        tv_forward.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                forwardMessage();
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        tv_save.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Save asks for write-storage permission first. The image is saved only when the
                // first grant result is PERMISSION_GRANTED; otherwise a toast asks for the
                // permission. The dialog is dismissed right after the request starts, without
                // waiting for the answer.
                checkPermission(new PermissionItem[]{new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE)}, new PermissionCallback() {
                    @Override
                    public void onGomePermission(@NonNull String[] permissions, @NonNull int[] grantResults) {
                        if (grantResults[0] == PackageManager.PERMISSION_GRANTED)
                            saveImage();
                        else
                            ToastUtils.showResource(R.string.im_get_your_storage_permission);
                    }
                });
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Bottom gravity with full width and wrapped height anchors the dialog along the bottom
        // edge. This is skipped when the dialog has no window.
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    /**
     * Wraps the permission manager: the given items are requested from this activity's context,
     * and the results go to the given callback.
     */
    private void checkPermission(PermissionItem[] permissionItems, PermissionCallback runnable) {
        new GomePermissionManager.Builder(permissionItems)
                .setGomePermissionListener(runnable)
                .setDialogCancel(true)
                .builder()
                .request(getContext());
    }

    /**
     * Copies the file stored under FileUtils.SDPATH when it exists. Otherwise it downloads first
     * with getObservable and copies the emitted file. Either way the destination is SD_PATH +
     * fileName, and a download error only shows a toast.
     */
    private void saveImage() {
        final String path = FileUtils.SDPATH + fileName;
        File file = new File(path);
        if (file.exists() ) {
            copyFile(path, SD_PATH + fileName);
        } else {
            getObservable().subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<File>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            Toast.makeText(BigImageViewActivity.this, "图片下载失败~", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onNext(File file) {
                            copyFile(file.getAbsolutePath(), SD_PATH + fileName);
                        }
                    });
        }
    }

    /**
     * Sends the message and group ids to the forward screen as string extras, plus a listener-type
     * marker. The outcome comes back to onActivityResult under RESULT_CODE_FORWARD.
     */
    private void forwardMessage() {
        Intent intent = new Intent(getContext(), ChatMsgForwardActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("listener_type", "listener_type_for_msg_forwrad");
        bundle.putString("forward_msg_id", mCurrentMsgId);
        bundle.putString("forward_grroup_id", mCurrentGroupId);
        intent.putExtras(bundle);
        startActivityForResult(intent, RESULT_CODE_FORWARD);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful forward with the matching request code is logged; any other result is
        // ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == RESULT_CODE_FORWARD) {
            LogUtils.logInfo(TAG, "转发成功");
        }
    }


    @Override
    public void onScaleChange(float scaleFactor) {

    }

    @Override
    public void onLongPress(boolean isLeftEdge) {
        showBottomDialog();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Only a tap on the GIF view closes the preview, matching what onSingleTap does for still
        // images.
        switch (v.getId()) {
            case R.id.gif_view:
                onBackPressed();
                break;

            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onSingleTap(boolean isOutSide) {
        // Any single tap closes the preview, whether inside or outside the image.
        onBackPressed();
    }

    @Override
    protected void setCutoutScreen(boolean isSupportCutoutScreen) {
        // Always asks the base class for cutout-screen support and ignores the passed flag.
        super.setCutoutScreen(true);
    }

    @Override
    protected void setStatusBar() {
        // Transparent status bar with dark status-bar text over the preview.
        ImmersionBar.with(this)
                .transparentStatusBar()
                .statusBarDarkFont(true)
                .init();
    }
}
