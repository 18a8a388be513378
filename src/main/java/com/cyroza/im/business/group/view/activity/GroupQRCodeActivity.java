/*
 * Shows a group QR code through GroupQRCodeViewModel, and the title bar's right action opens a
 * bottom sheet to share or save it. Both choices run saveBitmap. After a storage permission check,
 * it snapshots the info layout, writes it as a JPEG on an IO thread and handles the result on the
 * main thread. The type argument picks the outcome: 0 forwards the saved image through
 * ChatMsgForwardActivity, and 1 reports the save with a toast. picUrl carries the saved path from
 * onNext to onCompleted.
 */
package com.cyroza.im.business.group.view.activity;

import android.app.Dialog;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import cn.com.cyroza.dalmevan.utils.FileUtils;

import com.cyroza.ecmall.core.common.view.ToastUtil2;
import com.cyroza.ecmall.gpermission.GomePermissionManager;
import com.cyroza.ecmall.gpermission.PermissionCallback;
import com.cyroza.ecmall.gpermission.PermissionItem;
import com.cyroza.im.business.group.viewmodel.GroupQRCodeViewModel;
import com.cyroza.im.chat.forward.ui.ChatMsgForwardActivity;
import com.cyroza.im.chat.utils.ChatWatchImageUtils;
import com.cyroza.mim.R;
import com.cyroza.mim.databinding.ImActivityGroupQrBinding;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.mx.telrozo.common.view.ui.GBaseActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.cyroza.widget.GCommonTitleBar;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 群二维码
 */

public class GroupQRCodeActivity extends GBaseActivity implements GCommonTitleBar.OnTitleBarListener {
    private ImActivityGroupQrBinding qrBinding;
    /**
     * Path of the last saved snapshot. It is set or cleared only in onNext, read by onCompleted
     * when forwarding, and otherwise keeps its value from the previous save.
     */
    private String picUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        qrBinding = DataBindingUtil.setContentView(this, R.layout.im_activity_group_qr);
        GroupQRCodeViewModel viewModel = new GroupQRCodeViewModel(this);
        qrBinding.setViewModel(viewModel);
        viewModel.onCreate();
        qrBinding.titleBar.setListener(this);
    }


    @Override
    public void onClicked(View view, int action, String extra) {
        // Any action other than the left button, the right one included, opens the sheet.
        if (action == GCommonTitleBar.ACTION_LEFT_BUTTON) {
            onBackPressed();
        }else {
            more();
        }
    }

    private void more() {
        // Bottom sheet built from im_dialog_group_qr; touching outside it dismisses it.
        final Dialog dialog = new Dialog(GroupQRCodeActivity.this, R.style.dialog_style);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(R.layout.im_dialog_group_qr);
        final Button savePicButton = (Button) dialog.findViewById(R.id.savePicBtn);
        final Button repeatGroupQrButton = (Button) dialog.findViewById(R.id.repeatGroupQRBtn);
        Button cancelButton = (Button) dialog.findViewById(R.id.cancelBtn);

        repeatGroupQrButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Type 0: save, then forward the picture.
                saveBitmap(0);
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        savePicButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Type 1: save only, with a toast on either outcome.
                saveBitmap(1);
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        Window window = dialog.getWindow();
        // The sheet is placed at the bottom at full width, and it is shown only when it has a
        // window.
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.show();
        }
    }

    /**
     * Asks for external storage write access first; the snapshot and the file write happen only
     * inside the grant callback.
     */
    private void saveBitmap(final int type) {
        PermissionItem permissionItem = (new PermissionItem("android.permission.WRITE_EXTERNAL_STORAGE"));
        PermissionItem[] permissionItems = {permissionItem,};
        checkPermission(permissionItems, new PermissionCallback() {
            @Override
            public void onGomePermission(@NonNull String[] permissions, @NonNull int[] grantResults) {
                // Only the first result is checked, matching the single item requested.
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    ToastUtils.showResource(R.string.im_get_your_storage_permission);
                } else {
                    try {
                        qrBinding.infoLayout.setDrawingCacheEnabled(true);
                        Bitmap bitmap = qrBinding.infoLayout.getDrawingCache();
                        // Copies the cached bitmap because turning the drawing cache off on the
                        // next line releases the cached one.
                        bitmap = Bitmap.createBitmap(bitmap);
                        qrBinding.infoLayout.setDrawingCacheEnabled(false);
                        // The map runs on an IO thread and the subscriber on the main thread, so
                        // file work stays off the UI thread and views are touched only on it.
                        Observable.just(bitmap)
                                .map(new Func1<Bitmap, String>() {
                                    @Override
                                    public String call(Bitmap bitmap) {
                                        File filePic;
                                        // Creates the temp directory if it is missing; each file
                                        // is named after the current time in milliseconds.
                                        File destDir = new File(ChatWatchImageUtils.tempDir);
                                        if (!destDir.exists()) {
                                            destDir.mkdirs();
                                        }
                                        String fileName = System.currentTimeMillis() + ".jpg";
                                        filePic = new File(destDir, fileName);
                                        FileOutputStream fos = null;
                                        try {
                                            fos = new FileOutputStream(filePic);
                                            // Written as a JPEG at quality 100. On IOException the
                                            // function returns null instead of a path, and onNext
                                            // treats that as a failed save.
                                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                                            fos.flush();
                                            return filePic.getAbsolutePath();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        } finally {
                                            // Once the stream was opened, closing is attempted on
                                            // every path, including after a failed write.
                                            if (fos != null) {
                                                try {
                                                    fos.close();
                                                } catch (IOException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
                                        return null;
                                    }
                                })
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Subscriber<String>() {
                                    @Override
                                    public void onCompleted() {
                                        // onCompleted follows onNext, so picUrl already holds this
                                        // save's path; a failed save left it null, so nothing is
                                        // forwarded.
                                        if (type == 0 && !TextUtils.isEmpty(picUrl)) {
                                            List<String> urlList = new ArrayList<>();
                                            urlList.add(picUrl);
                                            ChatMsgForwardActivity.forwardPic(GroupQRCodeActivity.this, urlList);
                                        }

                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        if (type == 1) {
                                            ToastUtil2.showToast(GroupQRCodeActivity.this, "\u4fdd\u5b58\u5931\u8d25");
                                        }
                                    }

                                    @Override
                                    public void onNext(String path) {
                                        if (!TextUtils.isEmpty(path)) {
                                            // 其次把文件插入到系统图库
                                            MediaScannerConnection.scanFile(GroupQRCodeActivity.this.mContext, new String[]{path}, null, null);
                                            String url = FileUtils.getRealFilePath(GroupQRCodeActivity.this, Uri.parse(path));
                                            picUrl = url;
                                            if (type == 1) {
                                                ToastUtil2.showToast(GroupQRCodeActivity.this, "\u4fdd\u5b58\u6210\u529f");
                                            }
                                        } else {
                                            picUrl = null;
                                            if (type == 1) {
                                                ToastUtil2.showToast(GroupQRCodeActivity.this, "\u4fdd\u5b58\u5931\u8d25");
                                            }
                                        }
                                    }
                                });
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                        if (type == 1) {
                            ToastUtil2.showToast(GroupQRCodeActivity.this, "\u4fdd\u5b58\u5931\u8d25");
                        }
                    }
                }
            }
        });
    }

    /**
     * Builds the permission request with the callback as listener and setDialogCancel(true), then
     * requests it on this activity.
     */
    private void checkPermission(PermissionItem[] permissionItems, PermissionCallback callback) {
        GomePermissionManager.Builder builder = new GomePermissionManager.Builder(permissionItems)
                .setGomePermissionListener(callback)
                .setDialogCancel(true);
        builder.builder().request(this);
    }

}
