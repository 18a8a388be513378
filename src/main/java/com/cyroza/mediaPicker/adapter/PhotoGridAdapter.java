/*
 * Fills the picker grid with the photos and videos of one chosen directory, optionally starting
 * with a camera tile. The adapter registers itself with the shared PickerHelper, which holds the
 * selected list that the number badges and the max-count checks read. currentIndex picks the
 * directory; getCurrentPhotos resolves it on every call and, as a side effect, moves the
 * directory's selected flag. Photo taps go to onItemClickListener, checkbox taps go through
 * pickerHelper.selectPhoto and then selectionListener, and camera taps go to cameraClickListener.
 * Every click handler ends with the analytics trackViewOnClick call on each exit path.
 */
package com.cyroza.mediaPicker.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.mediaPicker.PickerBuilder;
import com.cyroza.mediaPicker.entity.Photo;
import com.cyroza.mediaPicker.entity.PhotoDirectory;
import com.cyroza.mediaPicker.imageload.ImageLoader2;
import com.cyroza.mediaPicker.listener.OnItemClickListener;
import com.cyroza.mediaPicker.listener.OnSelectedCountListener;
import com.cyroza.mediaPicker.utils.ListUtils;
import com.cyroza.mediaPicker.utils.PickerHelper;
import com.cyroza.photopicker.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.TimeZone;

public class PhotoGridAdapter extends RecyclerView.Adapter<PhotoGridAdapter.PhotoViewHolder> {
    private final String tag = "PhotoGridAdapter";
    protected List<PhotoDirectory> directories;
    private LayoutInflater inflater;
    private Context context;
    private PickerBuilder pickerBuilder;
    private int itemWidth;
    private SimpleDateFormat dateFormat;
    private PhotoDirectory currentDirectory;
    private OnSelectedCountListener selectionListener;
    /**
     * The shared singleton; the constructor hands it this adapter, so it can reach the most
     * recently created grid.
     */
    public PickerHelper pickerHelper;

    private OnItemClickListener onItemClickListener = null;
    private View.OnClickListener cameraClickListener = null;
    /**
     * Index into directories of the directory being shown; 0 is the only directory that can carry
     * the camera tile.
     */
    public int currentIndex = 0;

    public PhotoGridAdapter(Context context, List<PhotoDirectory> directories, PickerBuilder pickerBuilder, OnSelectedCountListener selectionListener) {
        this.context = context;
        this.directories = directories;
        this.pickerBuilder = pickerBuilder;
        this.selectionListener = selectionListener;
        this.pickerHelper = PickerHelper.getInstance();
        this.pickerHelper.setAdapter(this);
        // The header flag follows getShowCamera alone, while hasCameraItem also requires
        // currentIndex to be 0.
        this.pickerHelper.setHasHeader(pickerBuilder.getShowCamera());

        // 每个图片含拍照添加图片view都是正方形
        this.inflater = LayoutInflater.from(context);
        // Needs pickerBuilder already assigned, because the width is divided by its column count.
        computeItemWidth(context);
        // Durations in milliseconds wrap past an hour, so 3,725,000 ms shows "02:05". UTC is used
        // so the device time zone does not shift the minutes.
        this.dateFormat = new SimpleDateFormat("mm:ss");
        this.dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    private void computeItemWidth(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        // One column's width in pixels, used as both sides of a square load size; a 1080 px wide
        // screen with 4 columns gives 270.
        itemWidth = metrics.widthPixels / this.pickerBuilder.getColNum();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they are not stable across directory switches or data changes.
        return position;
    }

    /**
     * 判断是否显示拍摄按钮
     */
    @Override
    public int getItemViewType(final int position) {
        if (hasCameraItem() && position == 0) {
            // 100 marks the camera tile and 101 a media item; onBindViewHolder branches on the
            // same two values.
            return 100;
        } else {
            return 101;
        }
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both view types inflate the same layout, and binding decides what is shown.
        final View itemView = inflater.inflate(R.layout.picker_item_photo, parent, false);
        PhotoViewHolder vh = new PhotoViewHolder(itemView);
        return vh;
    }

    @Override
    public void onBindViewHolder(final PhotoViewHolder holder, int position) {
        Log.d(tag, "onBindViewHolder called");
        if (getItemViewType(position) == 101) {
            final List<Photo> photos = getCurrentPhotos();
            final Photo photo;
            if (hasCameraItem()) {
                // The camera tile occupies position 0, so position 1 maps to the first photo.
                photo = photos.get(position - 1);
            } else {
                photo = photos.get(position);
            }
            // The path is kept as a tag so that rebinding the same photo does not start another
            // image load.
            if (holder.ivPhoto.getTag() == null || !photo.getPath().equals(holder.ivPhoto.getTag())) {
                holder.ivPhoto.setTag(photo.getPath());
                Log.d(tag, "onBindViewHolder photo path is " + photo.getPath());
                ImageLoader2.getInstance().loadImageWithSize(photo.getPath(), holder.ivPhoto, itemWidth, itemWidth);
            }
            boolean isSelect = photo.isSelected();
            holder.vSelected.setSelected(isSelect);

            if (pickerBuilder.getSupportNumber()) {
                holder.vSelected.setImageResource(R.drawable.picker_checkbox_bg);
                if (isSelect) {
                    // The badge is the photo's place in the shared selected list plus one, so the
                    // third photo picked shows "3".
                    holder.tvNumber.setText(PickerHelper.getInstance().getSelectedPhotos().indexOf(photo) + 1 + "");
                    holder.tvNumber.setVisibility(View.VISIBLE);
                } else {
                    holder.tvNumber.setVisibility(View.GONE);
                }
            } else {
                holder.vSelected.setImageResource(R.drawable.picker_checkbox__right_bg);
                holder.tvNumber.setVisibility(View.GONE);
            }

            // 选择图片监听
            holder.ivPhoto.setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View view) {
                    // Any existing selection blocks a video tap, and the tap goes no further.
                    if (photo.isVedio() && checkCanSelectVideo()) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    }
                    if (onItemClickListener != null) {
                        int position = holder.getAdapterPosition();
                        // A negative adapter position means the holder is no longer bound to an
                        // item, so the tap is dropped.
                        if (position < 0) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            return;
                        }
                        if (1 == pickerBuilder.getMaxCount()) {
                            // In single-pick mode the photo is toggled right here, before the
                            // listener is told about the click.
                            pickerHelper.togglePhoto(photo, position, 1);
                        }
                        // The position includes the camera offset; hasCameraItem is passed along
                        // so the receiver can tell.
                        onItemClickListener.onClick(view, position,
                                hasCameraItem(), photo.isVedio(), currentIndex);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });

            if (photo.isVedio()) {
                // Durations below one second are raised to 1000 ms, so a 400 ms clip shows "00:01"
                // rather than "00:00".
                long duration = photo.getVedioDuration() >= 1000 ? photo.getVedioDuration() : 1000;
                String dateStr = dateFormat.format(duration);
                holder.ivVideoDuration.setText(dateStr);
                holder.ivVideoDuration.setVisibility(View.VISIBLE);
                holder.ivVideoCover.setVisibility(View.VISIBLE);
                holder.vSelected.setVisibility(View.GONE);
            } else {
                // Crop mode and single-pick mode hide the checkbox, leaving a tap on the photo as
                // the only way to pick.
                if (pickerBuilder.getCrop() || 1 == pickerBuilder.getMaxCount()) {
                    holder.vSelected.setVisibility(View.GONE);
                } else {
                    holder.vSelected.setVisibility(View.VISIBLE);
                }
                holder.ivVideoDuration.setVisibility(View.GONE);
                holder.ivVideoCover.setVisibility(View.GONE);
            }

            holder.vSelected.setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View view) {
                    int position = holder.getAdapterPosition();
                    // Passes maxCount and the number-badge setting from the builder; the helper
                    // applies the selection rule.
                    pickerHelper.selectPhoto(context,pickerBuilder.getMaxCount(), photo, position, pickerBuilder.getSupportNumber(), true, false);
                    if (selectionListener != null) {
                        selectionListener.selectedCount(pickerHelper.getSelectedCount(), position);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });

        } else {
            holder.ivVideoDuration.setVisibility(View.GONE);
            holder.ivVideoCover.setVisibility(View.GONE);
            holder.vSelected.setVisibility(View.GONE);
            // 拍摄
            holder.ivPhoto.setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View view) {
                    // With maxCount 9 and nine items already selected, the camera tap stops here
                    // and the toast names 9.
                    if (PickerHelper.getInstance().getSelectedPhotos().size() >= pickerBuilder.getMaxCount()) {
                        Toast.makeText(context, String.format("您最多只能添加%s张图片哦", pickerBuilder.getMaxCount()), Toast.LENGTH_SHORT).show();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    }
                    if (cameraClickListener != null) {
                        cameraClickListener.onClick(view);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            holder.ivPhoto.setImageResource(R.drawable.pickerphoto_camera_bg);
        }
    }

    @Override
    public void onViewRecycled(PhotoViewHolder holder) {
        recycleViewHolder(holder);
    }

    public static class PhotoViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivPhoto;
        private ImageView vSelected;
        private ImageView ivVideoCover;
        private TextView ivVideoDuration;
        private TextView tvNumber;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            this.ivPhoto = (ImageView) itemView.findViewById(R.id.iv_photo);
            this.vSelected = (ImageView) itemView.findViewById(R.id.v_selected);
            this.ivVideoCover = (ImageView) itemView.findViewById(R.id.iv_vedio_cover);
            this.ivVideoDuration = (TextView) itemView.findViewById(R.id.tv_vedio_duration);
            this.tvNumber = (TextView) itemView.findViewById(R.id.tv_photo_number);
        }

    }

    @Override
    public int getItemCount() {
        // Counts the photos of the current directory, or zero when there are no directories or the
        // directory has no list.
        int count = directories.size() == 0 || getCurrentPhotos() == null ? 0 : getCurrentPhotos().size();
        return hasCameraItem() ? count + 1 : count;
    }

    private List<Photo> getCurrentPhotos() {
        if (currentDirectory != null) {
            // Clears the flag on the previously resolved directory; the current one gets it back a
            // few lines below.
            currentDirectory.setSelected(false);
        }
        if (ListUtils.isEmpty(directories)) {
            return null;
        }
        // Assumes currentIndex is within range of directories.
        currentDirectory = directories.get(currentIndex);
        currentDirectory.setSelected(true);
        return currentDirectory.getPhotos();
    }

    public void setCurrentIndex(int index) {
        currentIndex = index;
        // After switching directories, the helper receives the new directory's photo list.
        pickerHelper.setResultPhotos(getCurrentPhotos());
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setCameraClickListener(View.OnClickListener cameraClickListener) {
        this.cameraClickListener = cameraClickListener;
    }

    public boolean hasCameraItem() {
        // The camera tile appears only in the first directory and only when the builder enables
        // it.
        return pickerBuilder.getShowCamera() && currentIndex == 0;
    }

    public void recycleViewHolder(PhotoViewHolder holder) {
        // Calls the base implementation directly, so recycling adds no cleanup of its own.
        super.onViewRecycled(holder);
    }

    /**
     * 已有选中项时不能再选择视频，选中项中有照片时给出提示
     * true 不能进行视频的选择
     */
    private boolean checkCanSelectVideo() {
        // Returns true whenever anything is already selected, and shows the toast only when a
        // selected item is a photo. An empty or null selection returns false.
        List<Photo> seletedPhotos = PickerHelper.getInstance().getSelectedPhotos();
        if (seletedPhotos != null && seletedPhotos.size() > 0) {
            for (int i = 0; i < seletedPhotos.size(); i++) {
                if (!seletedPhotos.get(i).isVedio()) {
                    Toast.makeText(context, "您已经选择了照片不能选择视频", Toast.LENGTH_SHORT).show();
                    return true;
                }
            }
        } else {
            return false;
        }
        return true;
    }
}
