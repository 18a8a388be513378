/*
 * Opens the image behind a chat image bean in IMGEditActivity. Inside ChatActivity, editImage
 * hands the bean to that screen's ChatRecycleViewModel. In any other Activity, resolveImageSource
 * chooses a source. A plain local path is edited directly. An http path or a remote URL is first
 * fetched by ImageDownloadTask, and the downloaded file is edited. startImageEdit builds a save
 * path next to the source and starts the editor for a result, so the held Context must be an
 * Activity.
 */
package com.cyroza.im.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.cyroza.im.chat.chat.ui.ChatActivity;
import com.cyroza.im.chat.chat.viewbean.ImageViewBean;
import com.cyroza.im.chat.chat.viewmodel.ChatRecycleViewModel;
import com.cyroza.im.common.callback.ResultCallback;
import com.cyroza.im.common.utils.image.ImageDownloadTask;
import com.cyroza.imageedit.IMGEditActivity;
import com.cyroza.mobile.widget.toast.ToastUtils;

import java.io.File;

public class ImageEditor {

    /**
     * Used as an Activity for startActivityForResult and as the Context for downloads; a
     * non-Activity context makes editImage do nothing.
     */
    private final Context context;

    public ImageEditor(Context context) {
        this.context = context;
    }

    public void editImage(ImageViewBean imageViewBean) {

        // ChatActivity is tested before the general Activity case because it is also an Activity;
        // without this order, chat screens would skip their view model.
        if (context instanceof ChatActivity) {
            ChatRecycleViewModel recycleViewModel = ((ChatActivity) context).getViewModelManager().getViewModel(ChatRecycleViewModel.class);
            recycleViewModel.editImageMessage(imageViewBean);
        } else if (context instanceof Activity) {
            resolveImageSource(imageViewBean);
        }
    }

    public void resolveImageSource(ImageViewBean imageViewBean) {
        String remoteUrl = imageViewBean.getRemoteUrl();
        String localUrl = imageViewBean.getLocalUrl();
        if (TextUtils.isEmpty(remoteUrl) && !TextUtils.isEmpty(localUrl)) {
            String imgUrl = localUrl.replace("file://", "");
            if (imgUrl.startsWith("http")) {
                downloadAndEdit(imgUrl, imageViewBean);
            } else {
                startImageEdit(imgUrl, imageViewBean);
            }
        } else {
            // Every "_Small" is removed from the remote URL before downloading, e.g.
            // ".../pic_Small.jpg" becomes ".../pic.jpg".
            String imageUrl = remoteUrl.replace("_Small", "");
            downloadAndEdit(imageUrl, imageViewBean);
        }
    }

    private void downloadAndEdit(String imgUrl, final ImageViewBean imageViewBean) {
        ImageDownloadTask task = new ImageDownloadTask(context, new ResultCallback<File>() {
            @Override
            public void onError(Throwable e) {
                ToastUtils.showText("图片下载失败");
            }

            @Override
            public void onNext(File file) {
                // A null, missing or zero-length file is handled like onError, with the same
                // failure toast, and the editor is not opened.
                if (file != null && file.exists() && 0 != file.length()) {
                    startImageEdit(file.getAbsolutePath(), imageViewBean);
                } else {
                    ToastUtils.showText("图片下载失败");
                }
            }
        });
        // The editor receives the downloaded file's absolute path, not the URL.
        task.execute(imgUrl);
    }

    /**
     * Requires a dot in imgUrl, since both substrings use lastIndexOf("."); with no dot the index
     * is -1 and substring throws.
     */
    private void startImageEdit(String imgUrl, ImageViewBean imageViewBean) {
        StringBuffer buffer = new StringBuffer();
        // Example: "/sdcard/a.PNG" gives base "/sdcard/a" and suffix ".png", so the save path is
        // "/sdcard/a_myedit_<millis>.png" and the source is never overwritten.
        buffer.append(imgUrl.substring(0, imgUrl.lastIndexOf(".")));
        buffer.append("_myedit_" + System.currentTimeMillis());
        String suffix = imgUrl.substring(imgUrl.lastIndexOf(".")).toLowerCase();
        // The suffix is lowercased before comparing, so ".JPG" is kept as ".jpg"; any other
        // suffix, such as ".heic", is replaced by ".jpg".
        if (suffix.equals((".jpg"))
                || suffix.equals(".jpeg") || suffix.equals(".png") || suffix.equals(".gif") || suffix
                .equals(".bmp") || suffix.equals(".tif") || suffix.equals((".webp"))) {
            buffer.append(suffix);
        } else {
            buffer.append(".jpg");
        }
        Intent intent = new Intent(context, IMGEditActivity.class);

        intent.putExtra("IMAGE_URI", imgUrl);

        String savePath = buffer.toString();

        // The source goes under IMAGE_URI and the target under IMAGE_SAVE_PATH; the result returns
        // to the Activity's onActivityResult with request code 88.
        intent.putExtra("IMAGE_SAVE_PATH", savePath);

        ((Activity) context).startActivityForResult(intent, 88);
    }
}
