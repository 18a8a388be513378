/*
 * Banner ViewPager adapter that loops promotion images. With more than one entry it reports
 * 0x7FFFFFFF pages and maps each position back with a modulo, so swiping appears endless. Each
 * page is a freshly inflated Fresco view, loaded from the entry's URL or, if the URL is empty,
 * from a local resource id. Clicks send the entry and its position to a PromImageOnClickListener
 * and to Sensors analytics. destroyItem removes the view and clears its tag and click listener.
 */
package com.cyroza.ecmall.business.templet.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.cyroza.ecmall.business.cms.R;
import com.cyroza.ecmall.business.templet.bean.PromsBean;
import com.cyroza.ecmall.business.templet.listener.PromImageOnClickListener;
import com.cyroza.ecmall.frame.image.FrescoDraweeView;
import com.cyroza.ecmall.frame.image.imageload.ImageUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 焦点图ViewPager适配器
 *
 *
 */
public class FocusPagerAdapter extends BasePagerAdapter {

    /**
     * One shared instance makes every page fill the pager.
     */
    private ViewGroup.LayoutParams layoutParams;
    private Context context;
    private List<PromsBean> promList = new ArrayList<PromsBean>();
    private PromImageOnClickListener clickListener;

    public FocusPagerAdapter(Context context, PromImageOnClickListener l) {
        this(context, l, null);
    }

    public FocusPagerAdapter(Context context, PromImageOnClickListener l, List<PromsBean> list) {
        layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        this.context = context;
        this.clickListener = l;
        // A null or empty list leaves zero pages. Otherwise the entries are copied into promList,
        // while the base class keeps the caller's list reference.
        if (list != null && !list.isEmpty()) {
            setItems(list);
            promList.clear();
            promList.addAll(list);
        }
    }

    @Override
    public int getCount() {
        if (promList.size() > 1) {
            // 0x7FFFFFFF is Integer.MAX_VALUE. A single entry gives one page and an empty list
            // gives zero.
            return 0x7FFFFFFF;
        } else {
            return promList.size();
        }
    }

    @Override
    public int getDataSize() {
        // The real entry count, unlike the inflated getCount.
        return promList.size();
    }

    public PromsBean getPromAt(int position) {
        // Maps a pager position to an entry: with 3 entries, position 7 gives index 1. The list
        // must be nonempty, or the modulo divides by zero.
        return promList.get(position % promList.size());
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == (ImageView) o;
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, final int position) {
        FrescoDraweeView focusIV = (FrescoDraweeView) View.inflate(context, R.layout.bcms_focus_image_item, null);
        final PromsBean promsBean = getPromAt(position);
        String imageUrl = promsBean.imageUrl;
        if (!TextUtils.isEmpty(imageUrl)) {
            ImageUtils.getInstance(context).loadImage(imageUrl, focusIV);
        } else {
            if (promsBean.imageResourceId != -1) {
                ImageUtils.getInstance(context).loadImage("res://" + context.getPackageName() + "/" + promsBean.imageResourceId, focusIV);
            }
        }
        // The tag holds the URL, which may be empty when a resource image was used.
        focusIV.setTag(imageUrl);
        viewGroup.addView(focusIV, layoutParams);
        focusIV.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (clickListener != null) {
                    // Passes the total entry count and the raw pager position plus one.
                    clickListener.onPromImageClick(promsBean, v, new PromImageOnClickListener.PromParams(3, promList.size(), position + 1));
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return focusIV;
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int position, Object object) {
        FrescoDraweeView focusIV = (FrescoDraweeView) object;
        ((ViewPager) viewGroup).removeView(focusIV);
        // Clearing the tag and the listener leaves the removed view holding no reference to its
        // entry.
        focusIV.setTag(null);
        focusIV.setOnClickListener(null);
    }
}
