/*
 * Supplies banner pages to a RecyclerView, one image view per ad held in an internal list. setData
 * replaces that list and notifies the view, and binding loads each ad's image through
 * ImageManager. The banner type stored by setData is read in loadImage to decide whether tapping
 * the image opens the ad's url through the configured scheme callback and records the click with
 * Sensors Data.
 */
package com.cyroza.ecmall.zhibobus.liveroom.ui.widget.banner;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.ecmall.zhibobus.R;
import com.cyroza.ecmall.zhibobus.liveroom.app.GZhiboBusConfig;
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.LiveAd;
import com.cyroza.mobile.frame.image.ImageManager;
import com.cyroza.mobile.frame.gutils.ListUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class BannerAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Created empty in the constructor and refilled in place by setData, so it is not null here.
     */
    private List<LiveAd> ads;
    /**
     * Stored by setData and read at bind time, so a new type only affects rows bound afterwards.
     */
    private int bannerType;

    public BannerAdapter(Context context) {
        this.context = context;
        this.ads = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createPhotoViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because every holder is made by createPhotoViewHolder.
        bindPhotoViewHolder((PhotoViewHolder) viewHolder, position);
    }

    public PhotoViewHolder createPhotoViewHolder(ViewGroup parent, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.zb_live_room_view_banner, parent, false);
        return new PhotoViewHolder(view);
    }

    public void bindPhotoViewHolder(PhotoViewHolder holder, final int position) {
        LiveAd ad = ads.get(position);
        loadImage(holder.photoImg, ad);
    }

    @Override
    public int getItemCount() {
        return ads != null ? ads.size() : 0;
    }

    public void setData(List<LiveAd> ads, int bannerType) {
        this.bannerType = bannerType;
        // A null or empty list leaves the current ads on screen; only the stored banner type
        // changes.
        if (ads != null && !ads.isEmpty()) {
            // Old rows are removed and announced first, then the new list is copied in and its
            // whole range is reported as changed.
            clearAds();
            this.ads.addAll(ads);
            notifyItemRangeChanged(0, ads.size());
        }
    }

    private void clearAds() {
        int count = ListUtils.isEmpty(ads) ? 0 : ads.size();
        if (count > 0) {
            ads.clear();
            notifyItemRangeRemoved(0, count);
        }
    }

    class PhotoViewHolder extends RecyclerView.ViewHolder {
        public ImageView photoImg;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            photoImg = itemView.findViewById(R.id.zb_live_room_banner_img);
        }
    }

    private void loadImage(ImageView simpleDraweeView, final LiveAd ad) {
        if (ad == null) {
            return;
        }
        ImageManager.getInstance().with(context)
                .load(ad.image)
                .into(simpleDraweeView);
        // 只有类型2的广告可点击
        if (bannerType == 2) {
            // The listener captures this ad, so a click resolves to the ad most recently bound to
            // this view.
            simpleDraweeView.setOnClickListener(v -> onAdClick(ad, v));
        }
    }

    @SensorsDataInstrumented
    private void onAdClick(LiveAd ad, View v) {
        // Without a url the click opens nothing but is still tracked.
        if (!TextUtils.isEmpty(ad.url)) {
            GZhiboBusConfig.getInstance().getSchemeCallback().openUrl(context, ad.url);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
