/*
 * Pages through a list of photos full-screen in a ViewPager, one inflated page per item. Paths
 * starting with "http" are loaded as URLs; other paths load only if the file exists, and otherwise
 * the page stays blank. Tapping an image calls onBackPressed on the hosting Activity unless it is
 * finishing. imageViews tracks the live page images: instantiateItem adds to it, destroyItem
 * removes from it, and clearImageViews empties it and then drops it.
 */
package com.cyroza.mediaPicker.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.cyroza.mediaPicker.entity.Photo;
import com.cyroza.mediaPicker.imageload.ImageLoader2;
import com.cyroza.photopicker.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoPagerAdapter extends PagerAdapter {
    private List<Photo> photos = new ArrayList<>();
    private List<ImageView> imageViews = new ArrayList<>();

    public PhotoPagerAdapter(List<Photo> photos) {
        this.photos = photos;
    }

    public void clearImageViews() {
        try {
            // Runs only when the list has entries, so an empty list is kept rather than set to
            // null.
            if (imageViews != null && imageViews.size() > 0) {
                imageViews.clear();
                // From here on, destroyItem skips its removal step because of its null check.
                imageViews = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final Context context = container.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.picker_picker_item_pager, container, false);
        ImageView imageView = view.findViewById(R.id.iv_image_view);
        String path = photos.get(position).getPath();
        if (path.startsWith("http") || path.startsWith("https")) {
            ImageLoader2.getInstance().loadImage(path, imageView);
        } else {
            File file = new File(path);
            if (file.exists()) {
                ImageLoader2.getInstance().loadImageFile(file, imageView);
            }
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View view) {
                if (context instanceof Activity) {
                    if (!((Activity) context).isFinishing()) {
                        ((Activity) context).onBackPressed();
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // Added only after the tap handler is set, and removed again in destroyItem.
        imageViews.add(imageView);
        container.addView(view);
        return view;
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The page view itself serves as the key object, matching isViewFromObject below.
        View layout = (View) object;
        container.removeView(layout);
        try {
            ImageView iv_image_view = layout.findViewById(R.id.iv_image_view);
            if (iv_image_view != null && imageViews != null && imageViews.contains(iv_image_view)) {
                imageViews.remove(iv_image_view);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the ViewPager destroy and recreate every page on
        // notifyDataSetChanged, rather than keep stale pages.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
