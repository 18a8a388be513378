/*
 * Drives a grid of pictures to upload, holding at most maxCount entries, where a non-remote entry
 * with an empty path serves as a plus cell that opens the photo picker. Each bean carries a
 * picStatus (1 uploading, 2 failed, 3 uploaded) that bindHolder reads on every bind. A bean in
 * status 1 whose task has not started has its bitmap loaded from BitmapCache, compressed to JPEG
 * and posted to a URL chosen by uploadType. Upload callbacks write the result back into the bean,
 * redraw the grid and call the commit listener, as a delete also does. The commit listener must
 * therefore be set before a delete or an upload result can happen.
 */
package com.cyroza.ecmall.business.album.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.cyroza.ecmall.business.album.R;
import com.cyroza.ecmall.business.album.bean.ImageItem;
import com.cyroza.ecmall.business.album.bean.UploadPicBean;
import com.cyroza.ecmall.business.album.bean.UploadPicParams;
import com.cyroza.ecmall.business.album.bean.UploadPictureResult;
import com.cyroza.ecmall.business.album.task.PicUploadTask;
import com.cyroza.ecmall.business.album.util.RequestCodeHelper;
import com.cyroza.ecmall.business.album.help.BitmapCache;
import com.cyroza.ecmall.business.album.ui.PreviewActivity;
import com.cyroza.ecmall.business.album.url.AlbumUrls;
import com.cyroza.ecmall.core.ui.adapter.ExBaseAdapter;
import com.cyroza.ecmall.core.util.view.DialogUtils;
import com.cyroza.ecmall.frame.http.task.GTask;
import com.cyroza.ecmall.frame.image.imageload.ImageUtils;
import com.cyroza.mediaPicker.PhotoPickerLauncher;
import com.cyroza.mediaPicker.PickerBuilder;
import com.cyroza.mediaPicker.listener.OnPhotoPickListener;
import com.cyroza.mobile.frame.util.DensityUtils;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 上传图片默认带一个图片上传按钮
 */
public class UploadPicAdapter extends ExBaseAdapter<UploadPicBean> {
    private int maxCount;
    private Activity activity;
    /**
     * Called with no null check after each delete and after each upload result.
     */
    private OnCommitListener commitListener;
    /**
     * Handed straight to the picker; nothing in this adapter adds the picked images to the list.
     */
    private OnPhotoPickListener photoPickListener;
    //适配器可以在一个Activity里被使用两次以上，此时requestCode应该更加细分而且区分开来
    private int requestSeed;
    //删除图片前是否弹出确认框
    private boolean confirmDelete = true;
    //上传类型，决定上传地址
    private int uploadType;
    /**
     * Sent as form fields with each upload; when it is null the task gets no params map.
     */
    private UploadPicParams uploadParams;

    /**
     * Adds no plus entry; refreshPlaceholder is what inserts it.
     */
    public UploadPicAdapter(Activity context, int maxCount) {
        activity = context;
        this.maxCount = maxCount;
    }

    public void setOnCommitListener(OnCommitListener commitListener) {
        this.commitListener = commitListener;
    }

    public void setOnPhotoPickListener(OnPhotoPickListener photoPickListener) {
        this.photoPickListener = photoPickListener;
    }

    /**
     * Entries past maxCount stay in the list but are not drawn: with maxCount 3 and 4 entries,
     * only the first 3 show.
     */
    @Override
    public int getCount() {
        //不超过最大张数
        return Math.min(super.getCount(), maxCount);
    }

    /**
     * A new view and holder are inflated on every call and convertView is ignored, so each bind
     * starts from the layout's defaults and the holder is never stored as a tag.
     */
    @Override
    protected View getExView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = new ViewHolder();
        convertView = View.inflate(activity, R.layout.mygome_goods_appraise_pic_item, null);
        holder.pic = (ImageView) convertView.findViewById(R.id.pic);
        holder.del = (ImageView) convertView.findViewById(R.id.del);
        holder.wave = (ImageView) convertView.findViewById(R.id.wave);
        holder.failed = (ImageView) convertView.findViewById(R.id.upload_fail);

        final UploadPicBean uploadPicBean = mList.get(position);
        bindHolder(position, holder, uploadPicBean);
        return convertView;
    }

    /**
     * Tells the plus cell from a picture cell by the same test refreshPlaceholder uses; a picture
     * cell gets preview and delete handlers and the overlay for its upload status.
     */
    private void bindHolder(final int position, final ViewHolder holder, final UploadPicBean uploadPicBean) {
        if (TextUtils.isEmpty(uploadPicBean.getPicPath()) && !uploadPicBean.isFromRemote) {
            //显示加号图标
            holder.pic.setImageResource(R.drawable.mygome_album_take_camera);
            holder.pic.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    // The picker may return as many images as there are free slots, counting the
                    // plus cell's own slot: with maxCount 5 and two pictures plus the plus cell,
                    // getCount is 3, so 5 - 3 + 1 = 3.
                    PickerBuilder builder = new PickerBuilder.Builder()
                            .setMaxCount(maxCount - getCount() + 1)
                            .setShowCamera(true)
                            .builder();
                    PhotoPickerLauncher.getInstance().pick(activity, builder, photoPickListener);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            // The plus cell has no delete button and no status overlay.
            holder.del.setVisibility(View.GONE);
            holder.wave.setVisibility(View.GONE);
            holder.failed.setVisibility(View.GONE);
        } else {
            //显示图片
            if (uploadPicBean.isFromRemote) {
                loadRemotePic(holder, uploadPicBean);
            } else {
                loadLocalPic(holder, uploadPicBean);
            }
            holder.pic.setVisibility(View.VISIBLE);
            holder.pic.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    Intent intentPreview = new Intent(activity, PreviewActivity.class);
                    ArrayList<ImageItem> arrayList = new ArrayList<ImageItem>();
                    for (int i = 0; i < mList.size(); i++) {
                        if (mList.get(i).imageItem != null) {
                            arrayList.add(mList.get(i).imageItem);
                        }
                    }
                    intentPreview.putExtra("request_preview_big_pic_name", arrayList);
                    intentPreview.putExtra("request_preview_big_pic_position", position);
                    // 预览大图的请求码
                    int requestCode = 4;
                    if (requestSeed > 0)
                        requestCode = RequestCodeHelper.buildRequestCode(4, requestSeed);
                    activity.startActivityForResult(intentPreview, requestCode);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            holder.del.setVisibility(View.VISIBLE);
            holder.del.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    // With confirmDelete on, removal runs only from the dialog's confirm button;
                    // the cancel button only dismisses the dialog.
                    if (confirmDelete) {
                        String title = "确认要删除图片?";
                        DialogUtils.showDialog(activity, title, activity.getString(R.string.cancel),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    @SensorsDataInstrumented
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                                    }
                                }, activity.getString(R.string.confirm), new DialogInterface.OnClickListener() {
                                    @Override
                                    @SensorsDataInstrumented
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        removePicture();
                                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                                    }
                                });
                    } else {
                        removePicture();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }

                // Cancels the bean's upload task if one was created, removes the entry at the
                // position captured at bind time, lets refreshPlaceholder restore the plus cell
                // now that there is room, and reports the change to the commit listener.
                private void removePicture() {
                    UploadPicBean bean = mList.get(position);
                    if (bean.uploadTask != null) {
                        bean.uploadTask.cancel(true);
                    }
                    mList.remove(position);
                    refreshPlaceholder();
                    commitListener.onCommit();
                }
            });
            // Statuses other than 1, 2 and 3 leave the overlays as they were inflated.
            switch (uploadPicBean.picStatus) {
                case 1: // 上传中
                    // Views are rebound on every notifyDataSetChanged, so this flag keeps a bean
                    // from starting a second load and upload; a failure, a cancel, a finish and a
                    // missing network all clear it again, which lets a retry start a new one.
                    if (!uploadPicBean.isTaskStarted) {
                        uploadPicBean.isTaskStarted = true;
                        loadBitmapAndUpload(position, uploadPicBean);
                    }
                    if (holder.wave.getAnimation() == null) {
                        // The wave slides 54dp to the right and back, 3000 ms each way, repeating
                        // until status 2 or 3 clears it.
                        TranslateAnimation alphaAnimation = new TranslateAnimation(0, DensityUtils.dip2px(activity, 54), 0, 0);
                        alphaAnimation.setDuration(3000);
                        alphaAnimation.setRepeatCount(Integer.MAX_VALUE);
                        alphaAnimation.setRepeatMode(Animation.REVERSE);
                        alphaAnimation.setFillAfter(false);
                        holder.wave.setAnimation(alphaAnimation);
                    }
                    holder.wave.setVisibility(View.VISIBLE);
                    holder.failed.setVisibility(View.GONE);
                    break;
                case 2: // 上传失败
                    holder.wave.clearAnimation();
                    holder.wave.setVisibility(View.GONE);
                    holder.failed.setVisibility(View.VISIBLE);
                    holder.failed.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View view) {
                            // Setting the status back to 1 makes the next bind start a new upload,
                            // because the failure paths have already cleared isTaskStarted.
                            uploadPicBean.picStatus = 1;
                            notifyDataSetChanged();
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        }
                    });
                    break;
                case 3: // 上传成功
                    holder.wave.clearAnimation();
                    holder.wave.setVisibility(View.GONE);
                    holder.failed.setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * Loads the full-size bitmap through BitmapCache, then looks the bean up again with indexOf
     * because the list may have changed during the load; a bean removed in the meantime gets no
     * upload. The created task is kept on the bean so that a delete can cancel it. A null bitmap
     * marks the bean failed and clears isTaskStarted so the retry button can restart it.
     */
    private void loadBitmapAndUpload(final int position, final UploadPicBean uploadPicBean) {
        BitmapCache.getInstance().loadBitmap(uploadPicBean.getPicPath(), new BitmapCache.LoadCallback() {
            @Override
            public void onGetResult(Bitmap bitmap) {
                if (bitmap != null) {
                    //加载到了图片，启动上传任务
                    int index = mList.indexOf(uploadPicBean);
                    if (index >= 0) {
                        uploadPicBean.uploadTask = createUploadTask(index, bitmap);
                    }
                } else {
                    //没加载到图片，异常
                    uploadPicBean.picStatus = 2;
                    uploadPicBean.isTaskStarted = false;
                    notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Draws into the holder captured at bind time, and shows the default grid image if the load
     * fails.
     */
    private void loadRemotePic(final ViewHolder holder, final UploadPicBean bean) {
        ImageUtils.getInstance(activity).loadBitmap(bean.picUrl, new ImageUtils.OnBitmapLoadListener() {
            @Override
            public void onBitmapLoadSuccess(Bitmap bitmap) {
                holder.pic.setImageDrawable(new BitmapDrawable(activity.getResources(), bitmap));
            }

            @Override
            public void onBitmapLoadFailurel(Throwable throwable) {
                holder.pic.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.album_default_album_grid_image));
            }
        });
    }

    private void loadLocalPic(final ViewHolder holder, UploadPicBean bean) {
        BitmapCache.getInstance().displayBitmap(holder.pic, bean.getThumbnailPath(), bean.getPicPath(), R.drawable.album_default_album_grid_image, true, null);
    }

    /**
     * 没有加号且不到最大张数时加入加号,供提交图片用
     */
    public void refreshPlaceholder() {
        // Any non-remote entry with an empty path counts as the plus entry, so at most one is added. The grid
        // is refreshed even when nothing changes.
        boolean hasMyGomePlaceholder = false;
        for (UploadPicBean bean : mList) {
            if (TextUtils.isEmpty(bean.getPicPath()) && !bean.isFromRemote) {
                hasMyGomePlaceholder = true;
                break;
            }
        }
        if (!hasMyGomePlaceholder && mList.size() < maxCount) {
            mList.add(new UploadPicBean());
        }
        notifyDataSetChanged();
    }

    /**
     * Positive values switch preview requests to seed-derived codes; 0, the default, keeps code 4.
     */
    public void setRequestSeed(int requestSeed) {
        this.requestSeed = requestSeed;
    }

    public void setConfirmDelete(boolean confirmDelete) {
        this.confirmDelete = confirmDelete;
    }

    /**
     * Fired, with no argument, after a picture is deleted and after each upload result.
     */
    public interface OnCommitListener {
        void onCommit();
    }

    public static class ViewHolder {
        public ImageView del, wave, failed;
        public ImageView pic;
    }

    /**
     * Upload types 1 and 2 share the return URL, 0 (the field's default) uses the appraise URL and
     * 3 uses the supply URL; any other value leaves serverUrl null. The bean is read from mList at
     * index, so index must be its current position.
     */
    public PicUploadTask createUploadTask(int index, Bitmap bitmap) {
        String serverUrl = null;
        switch (uploadType) {
            case 1:
            case 2:
                serverUrl = AlbumUrls.RETURN_PIC_UPLOAD_URL;
                break;
            case 0:
                serverUrl = AlbumUrls.APPRAISE_PIC_UPLOAD_URL;
                break;
            case 3:
                serverUrl = AlbumUrls.SUPPLY_PIC_UPLOAD_URL;
                break;
        }
        return buildUploadTask(mList.get(index), bitmap, uploadParams, serverUrl);
    }

    /**
     * Compresses the bitmap to JPEG at quality 100 in memory and sends those bytes, starting the
     * task at once through exec before returning it; the returned task is only stored for
     * cancelling. The lifecycle overrides keep isTaskStarted in step with the task: set before it
     * runs, cleared after it finishes or is cancelled.
     */
    private PicUploadTask buildUploadTask(final UploadPicBean uploadPicBean, Bitmap bitmap, final UploadPicParams uploadParams, final String serverUrl) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] compressBytes = baos.toByteArray();
        PicUploadTask task = new PicUploadTask(activity, false, compressBytes) {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                uploadPicBean.isTaskStarted = true;
            }

            @Override
            protected void onPostExecute(UploadPictureResult uploadPictureResult) {
                super.onPostExecute(uploadPictureResult);
                uploadPicBean.isTaskStarted = false;
            }

            @Override
            protected void onCancelled() {
                super.onCancelled();
                uploadPicBean.isTaskStarted = false;
            }

            @Override
            public String getServerUrl() {
                return serverUrl;
            }

            @Override
            public HashMap<String, String> getParams() {
                // Each field of uploadParams is sent under its own name even when its value is
                // null; with no params set the task gets null.
                if (uploadParams != null) {
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("commerceItemDetailId", uploadParams.commerceItemDetailId);
                    params.put("md5str", uploadParams.md5str);
                    params.put("commerceItemId", uploadParams.commerceItemId);
                    params.put("orderId", uploadParams.orderId);
                    params.put("shippingGroupId", uploadParams.shippingGroupId);
                    params.put("uploadImageBusiness", uploadParams.uploadImageBusiness);
                    params.put("returnRequestId", uploadParams.returnRequestId);
                    params.put("userId", uploadParams.userId);
                    return params;
                }
                return null;
            }

            @Override
            public void onPost(boolean isSuccess, UploadPictureResult uploadPictureResult, String s) {
                // An upload counts as successful only when the server reports success and returns
                // a non-empty picUrl; anything else marks the bean failed and shows the returned
                // message as a toast.
                if (isSuccess && !TextUtils.isEmpty(uploadPictureResult.picUrl)) {
                    // 返回成功赋值成功状态.
                    uploadPicBean.picUrl = uploadPictureResult.picUrl;
                    uploadPicBean.picStatus = 3;
                } else {
                    uploadPicBean.picStatus = 2;
                    ToastUtils.showText(mContext, s);
                }
                // The grid is redrawn and the commit listener told in both outcomes.
                notifyDataSetChanged();
                commitListener.onCommit();
            }
        };
        // When there is no network this listener runs instead; resetting the bean to status 2
        // shows the retry button.
        task.exec(true, new GTask.OnNoNetWorkListener() {
            @Override
            public void onNoNetWork() {
                //无网络，也要复位状态
                uploadPicBean.picStatus = 2;
                uploadPicBean.isTaskStarted = false;
                notifyDataSetChanged();
            }
        });
        return task;
    }

    /**
     * Read when each upload task is created, so a change affects only uploads that start
     * afterwards.
     */
    public void setUploadType(int uploadType) {
        this.uploadType = uploadType;
    }

    /**
     * Captured into each task when it is built, so later calls leave tasks that already exist
     * unchanged.
     */
    public void setUploadParams(UploadPicParams uploadParams) {
        this.uploadParams = uploadParams;
    }
}
