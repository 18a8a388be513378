/*
 * Lays out a post's images in a nine-grid, loads them through ImageLoader2, opens a viewer on tap
 * and shows a collect popup on long press. A single image is loaded at 2/3 width, and several at
 * 1/4 width in a square or 78:78 shape. On tap, it builds two index-aligned URL lists, originals
 * and resized versions made with the same width and ratio constants, and passes them with the
 * tapped index to FriendWatchImageUtil. On long press, the popup's collect button posts a
 * FriendCircleCollectEvent through EventProxy.
 */
package com.cyroza.ecmall.friendcircle.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import cn.com.cyroza.dalmevan.utils.FriendWatchImageUtil;

import com.cyroza.ecmall.frame.image.imageload.AspectRatio;
import com.cyroza.ecmall.frame.image.imageload.ImageLoader2;
import com.cyroza.ecmall.frame.image.imageload.ImageUrlBuilder;
import com.cyroza.ecmall.frame.image.imageload.ImageWidth;
import com.cyroza.ecmall.friendcircle.event.FriendCircleCollectEvent;
import com.cyroza.ecmall.friendcircle.model.bean.DynamicCollect;
import com.cyroza.fxbim.domain.entity.im_entity.PictureEntity;
import com.cyroza.mobile.frame.util.DensityUtils2;
import com.cyroza.mobile.frame.util.ListUtils;
import com.cyroza.social.NineGridLayout;
import com.cyroza.social.RatioImageView;
import com.mx.obverel.event.EventProxy;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

public class NineGridLoadImageLayout extends NineGridLayout{
    protected static final int MAX_W_H_RATIO = 3;

    /**
     * Both constructors set this to 251dp converted to pixels for the current display density.
     */
    int dufautSize;
    /**
     * Kept so the ImageLoader2 calls can use the construction context.
     */
    private Context context;

    public NineGridLoadImageLayout(Context context) {
        super(context);
        this.context = context;
        dufautSize = DensityUtils2.dipToPx(getContext(), 251.0f);
    }

    public NineGridLoadImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        dufautSize = DensityUtils2.dipToPx(getContext(), 251.0f);
    }

    @Override
    protected boolean displayOneImage(RatioImageView imageView, final String url, int totalWidth, int totalHeight, boolean isLongClick) {
        // When isLongClick is true, totalWidth greater than totalHeight selects RATIO_78_244, and
        // anything else, including equal sides, selects RATIO_244_78. Otherwise no ratio is
        // forced.
        ImageLoader2.loadImageByRatio(context, imageView, url, ImageWidth.IMAGE_WIDTH_2_3,
                isLongClick ? totalWidth > totalHeight ? AspectRatio.RATIO_78_244 : AspectRatio.RATIO_244_78 : AspectRatio.UNSPECIFIED);

        return false;
    }

    @Override
    protected void displayImage(RatioImageView imageView, String url, boolean isLongClick) {
        // Grid cells use a quarter width, with 78:78 for long images and 1:1 for all others.
        ImageLoader2.loadImageByRatio(context, imageView, url, ImageWidth.IMAGE_WIDTH_1_4, isLongClick ? AspectRatio.RATIO_78_78 : AspectRatio.RATIO_1_1);
    }

    @Override
    protected void onClickImage(int i, String url, ArrayList<PictureEntity> urlList) {
        // A null or empty list returns before any viewer is opened.
        if (ListUtils.isEmpty(urlList))
            return;

        // One entry is added to each list per picture, so index i names the same picture in both.
        ArrayList<String> urlNotCompress = new ArrayList<String>();
        ArrayList<String> urlCompress = new ArrayList<String>();

        String compress;

        for (PictureEntity pictureEntity : urlList) {
            String notCompress = pictureEntity.getUrl();
            urlNotCompress.add(notCompress);

            // Images more than five times taller or wider than the other side get a fixed ratio
            if (urlList.size() == 1) {
                // Example: a 100x600 image gives 600 > 500, so it gets RATIO_78_244. A 100x500
                // image is not strictly above 5x and falls to UNSPECIFIED.
                if (pictureEntity.getHeight() > pictureEntity.getWidth() * 5) {
                    compress = ImageUrlBuilder.buildUrl(getContext(), notCompress, ImageWidth.IMAGE_WIDTH_2_3, AspectRatio.RATIO_78_244, null);
                } else if (pictureEntity.getWidth() > pictureEntity.getHeight() * 5) {
                    compress = ImageUrlBuilder.buildUrl(getContext(), notCompress, ImageWidth.IMAGE_WIDTH_2_3, AspectRatio.RATIO_244_78, null);
                } else {
                    compress = ImageUrlBuilder.buildUrl(getContext(), notCompress, ImageWidth.IMAGE_WIDTH_2_3, AspectRatio.UNSPECIFIED, null);
                }
            } else {
                // Example: a 700x100 image in a grid gives 700 > 500, so it gets RATIO_78_78 at
                // quarter width. Others get RATIO_1_1.
                if (pictureEntity.getHeight() > pictureEntity.getWidth() * 5
                        || pictureEntity.getWidth() > pictureEntity.getHeight() * 5) {
                    compress = ImageUrlBuilder.buildUrl(getContext(), notCompress, ImageWidth.IMAGE_WIDTH_1_4, AspectRatio.RATIO_78_78, null);
                } else {
                    compress = ImageUrlBuilder.buildUrl(getContext(), notCompress, ImageWidth.IMAGE_WIDTH_1_4, AspectRatio.RATIO_1_1, null);
                }
            }

            urlCompress.add(compress);
        }

        FriendWatchImageUtil friendWatchImageUtil = new FriendWatchImageUtil(getContext());
        // i is the tapped position, used to pick the starting picture in both lists.
        friendWatchImageUtil.injectPicsOverflow(urlNotCompress, urlCompress, i);
    }

    @Override
    protected void onLongClickImage(final View view, int position, final String url, ArrayList<PictureEntity> urlList) {
        int[] points = new int[]{0, 1, 1, 1};
        // The listener is installed on the instance from getInstance right before show, so a
        // collect click refers to this long-pressed url.
        BubblePopup.getInstance().setOnCollectClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                FriendCircleCollectEvent event = new FriendCircleCollectEvent();
                DynamicCollect collect = new DynamicCollect();
                collect.setType("image");
                Log.d("NineGridLoadImageLayout", String.valueOf(getUserId()));
                String uidString = getUserId();
                // A null or empty user id is sent as 0. A non-numeric id would make parseLong
                // throw NumberFormatException.
                collect.setFromUserId(Long.parseLong(TextUtils.isEmpty(uidString) ? "0" : uidString));
                collect.setUrl(url);
                event.setCollect(collect);
                EventProxy.getDefault().post(event);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The popup is anchored to the long-pressed view, with points passed through unchanged.
        BubblePopup.getInstance().show(getContext(), view, null, points, true);
    }
}
