/*
 * Fragment with a shutter button and an album button that both lead to PhotoBuyResultActivity with
 * one image path. A shutter click is handed to a background HandlerThread, which calls the
 * injected CameraManager2. The returned bytes are saved on the io scheduler, and the path comes
 * back on the main thread. The album button first requests WRITE_EXTERNAL_STORAGE, then opens a
 * picker limited to one image. Either path slides the root layout down before launching, using
 * fromPage and previewHeight taken from setBundle. A shutter click does nothing until initCamera
 * has supplied a camera manager.
 */
package com.cyroza.photo.photobuy.ui.page;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyroza.ecmall.gpermission.GomePermissionManager;
import com.cyroza.ecmall.gpermission.PermissionCallback;
import com.cyroza.ecmall.gpermission.PermissionItem;
import com.cyroza.ecmall.gpermission.util.PermissionMessageBuilder;
import com.cyroza.mediaPicker.PhotoPickerLauncher;
import com.cyroza.mediaPicker.PickerBuilder;
import com.cyroza.mediaPicker.listener.OnPhotoPickListener;
import com.cyroza.mobile.frame.util.ListUtils;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.cyroza.photo.R;
import com.cyroza.photo.camera.CameraManager2;
import com.cyroza.photo.photobuy.image.ImageUtils2;
import com.cyroza.photo.photobuy.ui.widget.AbstractOneClickListener;
import com.cyroza.photo.ui.BaseFragment;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * desc : 拍照购分页
 */

public class PhotoBuyFragment extends BaseFragment {

    /**
     * Injected through initCamera; while it is null, shutter messages are consumed without any
     * effect or toast.
     */
    CameraManager2 cameraManager;
    /**
     * Bound to takePhotoThread's looper so takePicture2 runs off the main thread.
     */
    Handler takePhotoHandler;
    /**
     * Stays 0 unless setBundle finds an EXTRA_INTENT parcelable; forwarded to the result page as
     * scanFrom.
     */
    private int fromPage;
    /**
     * Forwarded as IMG_HEIGHT only for camera shots; album picks send 0 instead.
     */
    private int previewHeight;

    /**
     * The inflated root view, slid off-screen before launching the result page and put back in
     * onResume.
     */
    private RelativeLayout layoutBottom;
    private HandlerThread takePhotoThread;

    /**
     * One listener shared by both buttons, dispatching on the clicked view's id.
     */
    private final AbstractOneClickListener clickListener = new AbstractOneClickListener() {

        @Override
        public void oneClick(View v) {
            int id = v.getId();
            if (id == R.id.pb_iv_tack_picture) { // 拍照
                // The message content is irrelevant; handleMessage ignores what and simply takes a
                // picture.
                takePhotoHandler.sendEmptyMessage(0);
            } else if (id == R.id.pb_iv_album) { // 从相册读取
                checkPermission((permissions, grantResults) -> {
                    // 系统允许了调用相册权限
                    if (grantResults.length > 0 && grantResults[0] == 0) {
                        choosePicture();
                    } else {
                        ToastUtils.showText(PermissionMessageBuilder.buildPermissionMessage(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE));
                    }
                });
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.photo_buy_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The layout's root must be a RelativeLayout for this cast to succeed.
        layoutBottom = (RelativeLayout) view;

        view.findViewById(R.id.pb_iv_tack_picture).setOnClickListener(clickListener);
        view.findViewById(R.id.pb_iv_album).setOnClickListener(clickListener);

        // Created per view and quit in onDestroyView, so each view gets its own thread.
        takePhotoThread = new HandlerThread("take");
        takePhotoThread.start();
        takePhotoHandler = new Handler(takePhotoThread.getLooper()) {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (cameraManager != null) {
                    try {
                        cameraManager.takePicture2((byte[] data, Camera camera) -> {
                            // A null frame ends the attempt silently, with no failure toast.
                            if (data == null)
                                return;
                            // Saving runs on the io scheduler; the result is observed on the main
                            // thread because the slide animation and startActivity touch the UI.
                            Observable.just(data)
                                    .map((data_) -> ImageUtils2.saveTempPicture(mActivity, data_))
                                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                    .subscribe((file) -> startPhotoBuyResultActivity(file, true), err -> {
                                        err.printStackTrace();
                                        ToastUtils.showResource(R.string.pb_take_failure);
                                    });
                        });
                    } catch (Exception e) {
                        // Exceptions thrown synchronously by takePicture2 get the same failure
                        // toast as save errors.
                        e.printStackTrace();
                        ToastUtils.showResource(R.string.pb_take_failure);
                    }
                }
            }
        };
    }

    @Override
    public void onDestroyView() {
        if (takePhotoThread != null) {
            // quit discards any shutter messages still queued.
            takePhotoThread.quit();
        }
        super.onDestroyView();
    }

    @Override
    public void initCamera(CameraManager2 cameraManager) {
        this.cameraManager = cameraManager;
    }

    @Override
    public void setBundle(Bundle bundle) {
        if (bundle != null) {
            Intent intent = bundle.getParcelable("com.cyroza.photo.photobuy.EXTRA_INTENT");
            if (intent != null) {
                // Falls back to 100 when scanFrom is absent, but only when the intent extra
                // exists.
                fromPage = bundle.getInt("scanFrom", 100);
            }
            // Defaults to 0 when IMG_HEIGHT is missing.
            previewHeight = bundle.getInt("IMG_HEIGHT");
        }
    }

    /**
     * 检测媒体库权限
     */
    final void checkPermission(PermissionCallback callback) {
        PermissionItem[] items = new PermissionItem[1];
        items[0] = new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        GomePermissionManager.Builder builder = new GomePermissionManager.Builder(items)
                .setGomePermissionListener(callback)
                .setDialogCancel(true);
        builder.builder().request(mActivity);
    }

    /**
     * 选择图片
     */
    final void choosePicture() {
        // With a maximum of one, the first entry of resultList is the only selection.
        PickerBuilder pickerBuilder = new PickerBuilder.Builder().setMaxCount(1).builder();
        PhotoPickerLauncher.getInstance().pick(getContext(), pickerBuilder, new OnPhotoPickListener() {

            @Override
            public void onPhotoPick(boolean isCancel, List<String> resultList, boolean isCrop) {
                // Launching waits 200 ms. A cancelled pick, an empty list or an empty first path
                // launches nothing.
                new Handler().postDelayed(() -> {
                    if (!isCancel && !ListUtils.isEmpty(resultList) && !TextUtils.isEmpty(resultList.get(0))) {
                        startPhotoBuyResultActivity(resultList.get(0), false);
                    }
                }, 200);// 延期200毫秒
            }

            public void onPhotoCamer(String s) {

            }

            @Override
            public void onPhotoVedio(String s, long l) {

            }

            @Override
            public void onPhotoCrop(String s) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Undoes the slide-down from startPhotoBuyResultActivity so the buttons are visible again
        // after returning.
        if (layoutBottom.getTranslationY() != 0)
            layoutBottom.setTranslationY(0);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding is handled as a pause; becoming visible again triggers no resume here.
        if (hidden) {
            onPause();
        }
    }

    /**
     * 启动拍照结果页
     *
     * @param imgPath   图片路径
     * @param isFromCam 是否来自相机
     */
    final void startPhotoBuyResultActivity(final String imgPath, final boolean isFromCam) {
        // Slides from 0 to the layout's own height. For example, a 300 px layout moves 0 to 300
        // over 70 ms, ending fully below its start position.
        ObjectAnimator animator = ObjectAnimator.ofFloat(layoutBottom, "translationY", 0, layoutBottom.getHeight());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The launch waits for the animation to end, so the result page opens only after
                // the buttons are out of view.
                Intent intent = new Intent(mActivity, PhotoBuyResultActivity.class);
                intent.putExtra("IMG_PATH", imgPath);
                intent.putExtra("scanFrom", fromPage);
                intent.putExtra("IMG_HEIGHT", isFromCam ? previewHeight : 0);
                mActivity.startActivity(intent);
                // Both transition animations are zero, so the slide is the only visible change.
                mActivity.overridePendingTransition(0, 0);// 不切换动画
            }
        });
        animator.setDuration(70).start();
    }

}
