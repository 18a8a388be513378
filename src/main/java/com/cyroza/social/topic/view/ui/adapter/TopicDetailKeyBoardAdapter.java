/*
 * Shows a grid of selected elements followed by one trailing add cell, and can save every
 * element's image to local storage. The host replaces the list with setElements or updateElements
 * and hears about size changes, removals and add taps through onDataChangeListener. saveAllImages
 * first asks for storage permission, then saves the images on a worker thread and hands the
 * outcome to messageHandler, which reports it through OnCompressImageListener. setNineLimit
 * decides which position is hidden and travels with each size report, so it should be set before
 * the list is filled.
 */
package com.cyroza.social.topic.view.ui.adapter;

import android.Manifest;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.cyroza.dalmevan.utils.FileUtils;

import com.facebook.imagepipeline.common.ResizeOptions;
import com.cyroza.ecmall.frame.image.imageload.ImageLoader2;
import com.cyroza.ecmall.gpermission.GomePermissionManager;
import com.cyroza.ecmall.gpermission.PermissionCallback;
import com.cyroza.ecmall.gpermission.PermissionItem;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.cyroza.social.R;
import com.cyroza.social.databinding.ItemKeyboardShowPhotoBinding;
import com.cyroza.social.topic.utils.BitmapUtils;
import com.cyroza.ecmall.business.circletopic.topicproduct.TopicElementBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class TopicDetailKeyBoardAdapter extends RecyclerView.Adapter {

    private final Context context;
    /**
     * Holds the entries shown; the cell count is always one more than its size.
     */
    private final List<TopicElementBean> elements = new ArrayList<>();
    private onDataChangeListener dataChangeListener;
    private OnCompressImageListener compressListener;
    /**
     * Chooses the hidden cell: when set, the cell at position 9 is hidden, otherwise the cell at
     * position 1.
     */
    private boolean nineLimit;


    public interface onDataChangeListener {
        /**
         * Receives the list, its size and the current nine-limit flag each time the list is
         * replaced or cleared.
         */
        void onSizeChange(List<TopicElementBean> items, int total, boolean nineLimit);

        void onRemove(TopicElementBean elementBean, int position);

        /**
         * Fired both by the trailing add cell and by tapping an element of type 1.
         */
        void onAddClickListener(View view, boolean nineLimit);
    }

    public interface OnCompressImageListener {
        void compressSuccess(boolean isSuccess);
    }

    public void setDataChangeListener(onDataChangeListener dataChangeListener) {
        this.dataChangeListener = dataChangeListener;
    }

    public void setCompressListener(OnCompressImageListener compressListener) {
        this.compressListener = compressListener;
    }

    public TopicDetailKeyBoardAdapter(Context context) {
        super();
        this.context = context;
    }

    public void setElements(List<TopicElementBean> list) {
        updateElements(list, true);
    }

    /**
     * Copies the caller's entries and notifies the listener before any redraw. Pass false only
     * when the caller refreshes the RecyclerView itself; otherwise the grid keeps showing the old
     * cells.
     */
    public void updateElements(List<TopicElementBean> list, boolean isNotifyDataSetChanged) {
        elements.clear();
        elements.addAll(list);
        if (dataChangeListener != null) {
            dataChangeListener.onSizeChange(list, list.size(), nineLimit);
        }
        if (isNotifyDataSetChanged) {
            notifyDataSetChanged();
        }
    }

    /**
     * Reports a size of zero with the emptied list, which leaves only the add cell.
     */
    public void clearElements() {
        elements.clear();
        dataChangeListener.onSizeChange(elements, 0, nineLimit);
        notifyDataSetChanged();
    }

    /**
     * Changes no cells by itself; the new flag applies from the next bind and the next size
     * report.
     */
    public void setNineLimit(boolean limit) {
        this.nineLimit = limit;
    }

    @NonNull
    public TopicRecycleHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        ItemKeyboardShowPhotoBinding binding =
                DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_keyboard_show_photo, parent, false);
        return new TopicRecycleHolder(binding);
    }

    public void bindHolder(@NonNull TopicRecycleHolder holder, int position) {
        // The add cell sits at index elements.size(); with two elements it is position 2.
        if (position == elements.size()) {
            // trailing "add" cell
            holder.oDataBinding.deleteImage.setVisibility(View.GONE);
            holder.oDataBinding.itemFlag.setVisibility(View.GONE);
            ImageLoader2.loadResourceImage(context, holder.oDataBinding.itemGridImage, R.drawable.icon_addpic_unfocused);
            holder.oDataBinding.itemGridImage.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (dataChangeListener != null) {
                        dataChangeListener.onAddClickListener(v, nineLimit);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // Clears any delete listener left over from an element this recycled holder showed
            // before.
            holder.oDataBinding.deleteImage.setOnClickListener(null);
        } else {
            TopicElementBean bean = elements.get(position);
            // Type 1 elements load their URL directly and show the flag badge, and tapping one
            // behaves like tapping the add cell.
            if (bean.getType() == 1) {
                holder.oDataBinding.deleteImage.setVisibility(View.VISIBLE);
                holder.oDataBinding.itemFlag.setVisibility(View.VISIBLE);
                ImageLoader2.loadImage(context, holder.oDataBinding.itemGridImage, bean.getUrl());
                holder.oDataBinding.itemGridImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        if (dataChangeListener != null) {
                            dataChangeListener.onAddClickListener(v, nineLimit);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            } else {
                holder.oDataBinding.itemFlag.setVisibility(View.GONE);
                holder.oDataBinding.deleteImage.setVisibility(View.VISIBLE);
                // Other elements are treated as local paths: they are loaded with the file scheme
                // and decoded at 50 by 50 to keep the thumbnails small.
                String url = bean.getUrl();
                ResizeOptions resizeOptions = new ResizeOptions(50, 50);
                ImageLoader2.loadImageWithSize(context, holder.oDataBinding.itemGridImage, "file://" + url, resizeOptions);
                // Removes a tap handler that a recycled holder may still carry.
                holder.oDataBinding.itemGridImage.setOnClickListener(null);
            }
            // At tap time, the element is looked up by the position captured at bind time.
            holder.oDataBinding.deleteImage.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (dataChangeListener != null) {
                        dataChangeListener.onRemove(elements.get(position), position);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        // Hides the whole cell at the cap position. With nineLimit set and nine elements, the add
        // cell lands at position 9 and vanishes, leaving nine images and no add cell. Without the
        // flag, a single element pushes the add cell to position 1, where it is hidden.
        if (nineLimit) {
            if (position == 9) {
                holder.oDataBinding.deleteImage.setVisibility(View.GONE);
                holder.oDataBinding.itemGridImage.setVisibility(View.GONE);
                holder.oDataBinding.itemFlag.setVisibility(View.GONE);
            } else {
                // Restores the image that a recycled holder may have hidden at the cap position;
                // the flag and delete icons were already set above.
                holder.oDataBinding.itemGridImage.setVisibility(View.VISIBLE);
            }
        } else {
            if (position == 1) {
                holder.oDataBinding.deleteImage.setVisibility(View.GONE);
                holder.oDataBinding.itemGridImage.setVisibility(View.GONE);
                holder.oDataBinding.itemFlag.setVisibility(View.GONE);
            } else {
                holder.oDataBinding.itemGridImage.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return elements.size() + 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates TopicRecycleHolder.
        bindHolder((TopicRecycleHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    protected class TopicRecycleHolder extends RecyclerView.ViewHolder {
        public ItemKeyboardShowPhotoBinding oDataBinding;

        public TopicRecycleHolder(ItemKeyboardShowPhotoBinding itemBinding) {
            super(itemBinding.getRoot());
            this.oDataBinding = itemBinding;
        }
    }

    /**
     * The result arrives later through compressListener, not as a return value, and only after the
     * permission answer and the worker thread finish.
     */
    public void saveAllImages() {
        requestPermission(context, new PermissionItem[]{
                new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }, new PermissionCallback() {
            @Override
            public void onGomePermission(@NonNull String[] strings, @NonNull int[] grantResults) {
                // A first result of 0 is PackageManager.PERMISSION_GRANTED for the single storage
                // permission requested.
                if (grantResults[0] == 0) {
                    // The worker iterates a snapshot, so later changes to elements on the UI
                    // thread do not affect the loop.
                    final List<TopicElementBean> items = new ArrayList<>(elements);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // One Message carries the final outcome. what stays 0 for success, so
                            // an empty list also reports success; arg1 holds the 1-based number of
                            // the failing image.
                            Message message = new Message();
                            for (int i = 0; i < items.size(); i++) {
                                try {
                                    String urlPath = items.get(i).getUrl();
                                    Bitmap bitmap = BitmapUtils.loadBitmap(urlPath);
                                    if (bitmap != null) {
                                        // The file name is the text between the last slash and the
                                        // last dot. For a/b/photo.jpg, start is 3 and end is 9,
                                        // giving photo. For a/b.c/photo, the dot comes before the
                                        // slash, so end becomes the length and the name is again
                                        // photo.
                                        int start = urlPath.lastIndexOf("/");
                                        int end = urlPath.lastIndexOf(".");
                                        if (end <= start) {
                                            end = urlPath.length();
                                        }
                                        String imageName = urlPath.substring(start + 1, end);
                                        // 保存网络图片到本地，返回是否保存成功
                                        boolean flag = FileUtils.saveBitmap(bitmap, "" + imageName, context);
                                        if (flag) {
                                            message.what = 0;
                                        } else {
                                            // A failed save sets what to 2, and the loop stops at
                                            // the first failure, so later images are not tried.
                                            message.what = 2;
                                            message.arg1 = i + 1;
                                            break;
                                        }
                                    } else {
                                        // A null bitmap counts as a load failure and sets what to
                                        // 1, the same code as an IOException.
                                        message.what = 1;
                                        message.arg1 = i + 1;
                                        break;
                                    }
                                } catch (IOException ex) {
                                    ex.printStackTrace();
                                    message.what = 1;
                                    message.arg1 = i + 1;
                                    break;
                                }
                            }

                            // Sent once after the loop, so the handler sees either a single
                            // success or the first failure.
                            messageHandler.sendMessage(message);
                        }
                    }).start();
                } else {
                    // A denial shows a toast and never calls compressListener.
                    ToastUtils.showResource(R.string.noSDCard);
                }
            }
        });
    }

    private static void requestPermission(Context context, PermissionItem[] permissions, PermissionCallback
            oCallback) {
        // Builds a permission request whose dialog can be cancelled and passes the callback
        // through to it.
        new GomePermissionManager.Builder(permissions)
                .setGomePermissionListener(oCallback)
                .setDialogCancel(true)
                .builder().request(context);
    }

    /**
     * Created with the looper of the thread that constructs the adapter, so results from the
     * worker are delivered on that thread.
     */
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (compressListener != null) {
                        compressListener.compressSuccess(true);
                    }
                    break;
                // Load failures and save failures show the same toast, carrying the image number
                // from arg1, and both report false.
                case 1:
                    ToastUtils.showText("您的第" + msg.arg1 + "张图片上传失败，请重新上传");
                    if (compressListener != null) {
                        compressListener.compressSuccess(false);
                    }
                    break;
                case 2:
                    ToastUtils.showText("您的第" + msg.arg1 + "张图片上传失败，请重新上传");
                    if (compressListener != null) {
                        compressListener.compressSuccess(false);
                    }
                    break;
            }

            super.handleMessage(msg);
        }
    };
}
