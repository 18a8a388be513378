package com.cyroza.im.chat.face.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.ecmall.frame.image.imageload.ImageLoader2;
import com.cyroza.im.chat.face.bean.EntityMsgFace;
import com.cyroza.im.chat.face.ui.FaceDetailActivity;
import com.cyroza.im.chat.face.ui.FaceManageActivity;
import com.cyroza.mim.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner pager that repeats the faces so swiping appears endless.
 */
public class FaceBannerPagerAdapter extends PagerAdapter {
    private Context context;
    private List<SimpleDraweeView> bannerViews;
    private List<EntityMsgFace> faces;

    public FaceBannerPagerAdapter(Context context, List<EntityMsgFace> faces) {
        this.context = context;
        this.faces = faces;
        bannerViews = new ArrayList<>();
    }

    public void updateFaces(List<EntityMsgFace> faces) {
        this.faces = faces;
        // The view cache is cleared so views, tags, clicks and images are rebuilt for the new
        // list.
        bannerViews.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // With 100 copies of the list, position % size maps any page back to a face. An empty list
        // gives 0 pages.
        return faces.size() * 100;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        if (faces == null || faces.size() == 0) {
            return null;
        }

        int newPosition = position % faces.size();
        if (newPosition < 0) {
            newPosition += faces.size();
        }
        SimpleDraweeView iv;
        final int faceIndex = newPosition;

        // One view is cached per face index. With 3 faces, pages 1 and 4 share a view, so it is
        // detached from any previous parent before being added.
        if (faces.size() > 2 && bannerViews.size() > newPosition) {
            iv = bannerViews.get(newPosition);
        } else {
            iv = new SimpleDraweeView(context);
            if (faces.size() > 2) {
                bannerViews.add(iv);
            }

            // 如果图片不能全部展示完全，请将ScaleType改为FIT_CENTER
            iv.setImageResource(
                    R.drawable.gt_default_grey_little);
            iv.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            iv.setScaleType(ImageView.ScaleType.FIT_XY);

            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (context instanceof FaceManageActivity) {
                        Intent intent = new Intent(context, FaceDetailActivity.class);
                        intent.putExtra("face", (Parcelable) faces.get(faceIndex));
                        intent.putExtra("isDown", faces.get(faceIndex).isDownload());
                        context.startActivity(intent);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // Tag, click handler and image are set only when the view is first created.
            iv.setTag(faces.get(newPosition).getId());
            String bannerUrl = faces.get(newPosition).getBannerUrl();

            ImageLoader2.loadImage(context, iv, bannerUrl);

        }
        ViewParent vp = iv.getParent();
        if (vp != null) {
            ViewGroup parent = (ViewGroup) vp;
            parent.removeView(iv);
        }
        container.addView(iv);
        return iv;
    }

    /**
     * Cached views are not removed here. A cached view stays in the container until another page
     * reuses and detaches it; views that are not cached are removed.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (!bannerViews.contains(object)) {
            container.removeView((View) object);
        }
    }
}
