/*
 * Feeds a RecyclerView with thumbnails for the media attached to a post being composed. setData
 * picks one of two modes. A lone video path gives a single video tile; otherwise images are shown
 * with a trailing add tile while fewer than nine exist, capped at nine tiles. bindItemView loads
 * each thumbnail with a loader chosen by whether the path is remote, and posts add or click events
 * on EventProxy when a tile is tapped. onItemMove reorders the URL list in place as the user
 * drags, keeping the add tile last.
 */
package com.cyroza.ecmall.friendcircle.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IntDef;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.imagepipeline.common.ResizeOptions;
import com.cyroza.ecmall.frame.image.imageload.ImageLoader2;
import com.cyroza.ecmall.friendcircle.R;
import com.cyroza.ecmall.friendcircle.event.OnDynamicMediaAddEvent;
import com.cyroza.ecmall.friendcircle.event.OnDynamicMediaClickEvent;
import com.cyroza.ecmall.friendcircle.view.adapter.viewholder.DynamicMediaPreviewItemViewHolder;
import com.cyroza.ecmall.friendcircle.view.intf.ItemMoveAdapter;
import com.mx.obverel.event.EventProxy;
import com.mx.brivevel.view.ui.BaseActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Collections;

public class DynamicMediaPreviewListAdapter extends RecyclerView.Adapter implements ItemMoveAdapter {

    /**
     * Held by reference from the constructor or setData. Reordering in onItemMove therefore
     * changes the caller's list too, and getMediaUrls returns that same list.
     */
    private ArrayList<String> mediaUrls = new ArrayList<>();
    /**
     * Suffix of the current video path. It is updated only when setData enters video mode and
     * keeps its last value otherwise.
     */
    private String mediaExtension = "mp4";

    private Context context;
    /**
     * Decode size for every thumbnail: a square at the 60dp dimension in pixels.
     */
    private ResizeOptions imageSize;

    public static final int DATA_TYPE_IMAGE = 0;
    public static final int DATA_TYPE_VIDEO = 1;
    /**
     * Starts in image mode because an int field defaults to 0. A list given only to the
     * constructor is shown as images until setData runs.
     */
    @DataType
    int dataType;

    public DynamicMediaPreviewListAdapter(Context context, ArrayList<String> mediaUrls) {
        this.context = context;
        this.mediaUrls = mediaUrls;
        // getDimension already returns pixels, e.g. 60dp at density 3 gives a 180 px square.
        int imageSizeNum = (int) this.context.getResources().getDimension(R.dimen.im_dimen_60dp);
        imageSize = new ResizeOptions(imageSizeNum,
                imageSizeNum);
    }

    public void setData(ArrayList<String> data) {
        // A null argument becomes an empty list, so later size checks never see null.
        this.mediaUrls = (data != null ? data : new ArrayList<String>());
        this.dataType = DATA_TYPE_IMAGE;

        Log.d("DynamicMediaPreview", "data = " + data);

        // Video mode needs exactly one entry with a video suffix. For example, ["a.mp4"] gives one
        // video tile, while ["a.mp4", "b.jpg"] stays in image mode with three tiles.
        if (mediaUrls != null && mediaUrls.size() == 1 && isVideoPath(mediaUrls.get(0))) {
            this.dataType = DATA_TYPE_VIDEO;
            updateMediaExtension(mediaUrls.get(0));
        } else {
            this.dataType = DATA_TYPE_IMAGE;
        }
    }

    private void updateMediaExtension(String url) {
        // Matching is case-sensitive and covers only these four suffixes. A path such as
        // "clip.Mp4" matches none and leaves the old value.
        if (url.endsWith("mp4")) {
            mediaExtension = "mp4";
        } else if (url.endsWith("MP4")) {
            mediaExtension = "MP4";
        }

        if (url.endsWith("3gp")) {
            mediaExtension = "3gp";
        } else if (url.endsWith("3GP")) {
            mediaExtension = "3GP";
        }
    }

    public String getMediaExtension() {
        return mediaExtension;
    }

    public ArrayList<String> getMediaUrls() {
        return mediaUrls;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createItemViewHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewholder, int position) {
        bindItemView((DynamicMediaPreviewItemViewHolder) viewholder, position);
    }

    public DynamicMediaPreviewItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_friend_circle_image_layout, parent, false);
        DynamicMediaPreviewItemViewHolder holder = new DynamicMediaPreviewItemViewHolder(view);
        return holder;
    }

    public void bindItemView(DynamicMediaPreviewItemViewHolder holder, final int position) {
        Log.d("onBindViewHolder", "onBindViewHolder dataType = " + dataType);
        if (dataType == DATA_TYPE_VIDEO) {
            // Video thumbnails always go through the com.cyroza.mediaPicker loader, and a tap
            // posts a click event with media type 1.
            com.cyroza.mediaPicker.imageload.ImageLoader2.getInstance().loadImageWithSize(mediaUrls.get(position), holder.getImageView(), imageSize.width, imageSize.height);
            holder.getVideoIcon().setVisibility(View.VISIBLE);

            holder.getImageView().setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    OnDynamicMediaClickEvent event = new OnDynamicMediaClickEvent(mediaUrls.get(position),
                            1, position);
                    event.setActivityStarter(BaseActivity.getTopActivityStarter());
                    EventProxy.getDefault().post(event);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

        } else {
            holder.getVideoIcon().setVisibility(View.GONE);

            // Reached with a null or empty list, where getItemCount returns 1 and the lone tile is
            // the add button.
            if (mediaUrls == null || mediaUrls.size() == 0) {
                ImageLoader2.loadResourceImage(context, holder.getImageView(), R.drawable.dynamic_add_media);
                holder.getImageView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        OnDynamicMediaAddEvent event = new OnDynamicMediaAddEvent();
                        event.setActivityStarter(BaseActivity.getTopActivityStarter());
                        EventProxy.getDefault().post(event);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            } else if (mediaUrls.size() < 9) {
                // The extra tile after the last URL is the add button. For example, three URLs
                // give four tiles, and position 3 shows the add image.
                if (position == mediaUrls.size()) {
                    ImageLoader2.loadResourceImage(context, holder.getImageView(), R.drawable.dynamic_add_media);
                } else {
                    // An empty entry loads nothing. Remote paths use the frame loader with
                    // ResizeOptions, and local paths use the mediaPicker loader with the same
                    // width and height.
                    if (!TextUtils.isEmpty(mediaUrls.get(position))) {
                        if (isRemoteUrl(mediaUrls.get(position))) {
                            ImageLoader2.loadImageWithSize(context, holder.getImageView(), mediaUrls.get(position), imageSize);
                        } else {
                            com.cyroza.mediaPicker.imageload.ImageLoader2.getInstance().loadImageWithSize(mediaUrls.get(position), holder.getImageView(), imageSize.width, imageSize.height);
                        }
                    }
                }

                holder.getImageView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // The last tile here is the add button because getItemCount is size + 1.
                        // Other positions post a click event with media type 0 and their index.
                        if (position == getItemCount() - 1) {
                            OnDynamicMediaAddEvent event = new OnDynamicMediaAddEvent();
                            event.setActivityStarter(BaseActivity.getTopActivityStarter());
                            EventProxy.getDefault().post(event);
                        } else {
                            OnDynamicMediaClickEvent event = new OnDynamicMediaClickEvent(mediaUrls.get(position),
                                    0, position);
                            event.setActivityStarter(BaseActivity.getTopActivityStarter());
                            EventProxy.getDefault().post(event);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });

            } else {
                // With nine or more URLs there is no add tile. getItemCount caps the grid at nine,
                // so positions past 8 are never bound.
                if (!TextUtils.isEmpty(mediaUrls.get(position))) {
                    if (isRemoteUrl(mediaUrls.get(position))) {
                        ImageLoader2.loadImageWithSize(context, holder.getImageView(), mediaUrls.get(position), imageSize);
                    } else {
                        com.cyroza.mediaPicker.imageload.ImageLoader2.getInstance().loadImageWithSize(mediaUrls.get(position), holder.getImageView(), imageSize.width, imageSize.height);
                    }
                }

                holder.getImageView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        OnDynamicMediaClickEvent event = new OnDynamicMediaClickEvent(mediaUrls.get(position),
                                0, position);
                        event.setActivityStarter(BaseActivity.getTopActivityStarter());
                        EventProxy.getDefault().post(event);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        // Counts one tile for video mode or an empty list, size + 1 below nine to leave room for
        // the add tile, and nine otherwise. For example, 12 URLs still show 9 tiles.
        if (dataType == DATA_TYPE_VIDEO) {
            return 1;
        }

        if (mediaUrls != null) {
            if (mediaUrls.size() == 0) {
                return 1;
            } else if (mediaUrls.size() < 9) {
                return mediaUrls.size() + 1;
            } else {
                return 9;
            }
        } else {
            return 1;
        }

    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // A drop onto the add tile is redirected to the last real image so the add tile stays
        // last. For example, with three URLs and four tiles, a drop at 3 becomes 2.
        if (this.mediaUrls.size() < 9 && toPosition == getItemCount() - 1) {
            toPosition = getItemCount() - 2;
        }
        // Adjacent swaps shift every item between the two positions by one. For example, moving 0
        // to 2 in [a, b, c] yields [b, c, a], matching what notifyItemMoved animates.
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(this.mediaUrls, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(this.mediaUrls, i, i - 1);
            }
        }
        Log.d("onItemMoveO", "mData = " + this.mediaUrls);
        Log.d("onItemMove", "onItemMove====" + fromPosition + "=====" + toPosition);
        // Reports the clamped target so the animation agrees with the list order.
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void refreshData() {
        // A full rebind, which also refreshes click listeners that captured their position at bind
        // time.
        notifyDataSetChanged();
    }

    /**
     * Lets lint restrict dataType to the two constants above.
     */
    @IntDef({DATA_TYPE_IMAGE, DATA_TYPE_VIDEO})
    @interface DataType {
    }

    private boolean isVideoPath(String url) {
        return url.endsWith("mp4") || url.endsWith("MP4") || url.endsWith("3gp") || url.endsWith("3GP");
    }

    private boolean isRemoteUrl(String url) {
        // "http" already covers "https". Anything else, such as a local file path, goes to the
        // local loader.
        return url.startsWith("http") || url.startsWith("https");
    }
}
