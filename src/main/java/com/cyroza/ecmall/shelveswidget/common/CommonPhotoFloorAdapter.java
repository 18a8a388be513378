/*
 * RecyclerView adapter that renders a list of CmsPhotoFloor entries, one item layout per entry.
 * Each bind shows an optional title block sized from the screen width, then picks one of two
 * paths: an AdImageView slot when the entry qualifies as an ad, or a plain image with a click
 * listener that routes through GShelvesJumpUtil. Both paths register the row with ExposureTracker
 * using a pageId-plus-position key, with type "4" for the ad path and "3" for the image path.
 * Per-entry state lives on the CmsPhotoFloor objects themselves (adLoadFail, isAdExposure), so it
 * survives holder recycling and later rebinds.
 */
package com.cyroza.ecmall.shelveswidget.common;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.ecmall.business.scheme.HomeJumpUtil;
import com.cyroza.ecmall.frame.image.FrescoDraweeView;
import com.cyroza.ecmall.frame.image.imageload.ImageUtils;
import com.cyroza.ecmall.shelveswidget.R;
import com.cyroza.ecmall.shelveswidget.cms.bean.response.template.CmsPhotoFloor;
import com.cyroza.ecmall.shelveswidget.utils.GShelvesJumpUtil;
import com.cyroza.viewtracker.exposure.ExposureTracker;
import com.prirora.dalmevan.ad.bean.AdBean;
import com.prirora.dalmevan.ad.listener.BaseAdsListener;
import com.prirora.dalmevan.ad.view.AdImageView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * 公用的photo
 */
public class CommonPhotoFloorAdapter extends RecyclerView.Adapter {

    /**
     * Backing list; getItemCount treats null as empty, while bindPhotoViewHolder indexes it
     * directly by position.
     */
    private List<CmsPhotoFloor> cmsPhotoFloors;
    private LayoutInflater inflater;
    /**
     * Added to the adapter position only when building the click jump, not in the exposure keys.
     */
    private int positionOffset = 0;
    private String pageId;
    private String floorName;
    /**
     * Screen width in pixels, read once in the constructor and used to size the title block.
     */
    private int containerWidth;
    private Context context;

    public CommonPhotoFloorAdapter(Context context) {
        super();
        setHasStableIds(false);
        this.context = context;
        inflater = LayoutInflater.from(context);
        containerWidth = context.getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        if (cmsPhotoFloors != null) {
            count = cmsPhotoFloors.size();
        }
        return count;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createPhotoViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder always goes through createPhotoViewHolder,
        // which returns this holder type.
        CommonPhotoViewHolder viewHolder = (CommonPhotoViewHolder) holder;
        bindPhotoViewHolder(viewHolder, position);
    }

    /**
     * viewType is ignored; every row inflates the same layout and caches its five views on the
     * holder.
     */
    public CommonPhotoViewHolder createPhotoViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.shlw_view_common_photo_item, parent, false);
        CommonPhotoViewHolder viewHolder = new CommonPhotoViewHolder(view);
        viewHolder.mImg = (FrescoDraweeView) view.findViewById(R.id.shlw_view_common_photo_img);
        viewHolder.mAdImg = (AdImageView) view.findViewById(R.id.shlw_view_common_photo_ad_img);
        viewHolder.mTitleLy = (LinearLayout) view.findViewById(R.id.shlw_view_common_photo_title_ly);
        viewHolder.mTitle = (TextView) view.findViewById(R.id.shlw_view_common_photo_title);
        viewHolder.mDescribe = (TextView) view.findViewById(R.id.shlw_view_common_photo_describe);
        return viewHolder;
    }

    public void bindPhotoViewHolder(final CommonPhotoViewHolder viewHolder, int position) {
        final int pos = position;
        final CmsPhotoFloor entity = cmsPhotoFloors.get(position);
        // The title block is shown only when volatile1 is non-empty; otherwise both it and the
        // describe text are hidden.
        if (!TextUtils.isEmpty(entity.volatile1)) {
            viewHolder.mTitleLy.setVisibility(View.VISIBLE);
            viewHolder.mTitle.setText(entity.volatile1);
            int color = ContextCompat.getColor(context, R.color.shlw_cl_333333);
            if (!TextUtils.isEmpty(entity.fontColor)) {
                // A fontColor that Color.parseColor does not accept keeps the default color.
                try {
                    color = Color.parseColor(entity.fontColor);
                } catch (IllegalArgumentException e) {
                }
            }
            viewHolder.mTitle.setTextColor(color);
            // An empty volatile2 is replaced by a single space rather than left blank.
            viewHolder.mDescribe.setText(!TextUtils.isEmpty(entity.volatile2) ? entity.volatile2 : " ");
            viewHolder.mDescribe.setVisibility(View.VISIBLE);
            // Height is width times 98 over 242 in integer math, e.g. 1080 px gives 105840 / 242 =
            // 437 px; with no width it keeps the current measured height.
            viewHolder.mTitleLy.getLayoutParams().height = containerWidth > 0 ? containerWidth * 98 / 242 : viewHolder.mTitleLy.getHeight();
        } else {
            viewHolder.mTitleLy.setVisibility(View.GONE);
            viewHolder.mDescribe.setVisibility(View.GONE);
        }

        // Held in a final local so the adLoadFail callback can load the same URL later.
        final String photoUrl = entity != null ? entity.imageUrl : "";
        String itemId = entity != null ? entity.itemId : "";
        // All three conditions must hold; once adLoadFail is set on the entity, every later bind
        // of it takes the plain image path.
        boolean showAd = (70 == entity.promsType) && !TextUtils.isEmpty(itemId) && !entity.adLoadFail;
        viewHolder.mAdImg.setVisibility(showAd ? View.VISIBLE : View.GONE);
        if (showAd) {
            viewHolder.mAdImg.setSlotId(itemId);
            // The flag sits on the entity, not the holder, so exposure() is called at most once
            // per entity even when recycled holders rebind it.
            if (!entity.isAdExposure) {
                entity.isAdExposure = true;
                viewHolder.mAdImg.exposure();
            }
            // The ad path reports itemId as the element name with type "4".
            trackExposure(viewHolder.mAdImg, pos, itemId, entity.scheme, "4");
            // A new listener is set on every bind, capturing this bind's holder, entity and
            // position.
            viewHolder.mAdImg.setAdsListener(new BaseAdsListener() {
                @Override
                public void adClick(AdBean adBean) {
                    super.adClick(adBean);
                    String landPage = adBean != null ? adBean.getLandPage() : "";
                    if (!TextUtils.isEmpty(landPage)) {
                        // Only a non-empty landing page triggers the jump and the view analysis
                        // call.
                        HomeJumpUtil.jumpCommon(context, landPage, "", "主页", "", 0, false, "");
                        GShelvesJumpUtil.homeViewAnalysis(viewHolder.mAdImg, landPage, pos, pageId);
                    }
                }

                @Override
                public void adLoadFail() {
                    super.adLoadFail();
                    // Marks the entity so the next bind skips the ad branch entirely.
                    entity.adLoadFail = true;
                    // Switches this row to the same state the non-ad branch below sets up: visible
                    // image, click listener and type "3" exposure.
                    viewHolder.mImg.setVisibility(View.VISIBLE);
                    viewHolder.mAdImg.setVisibility(View.GONE);
                    ImageUtils.getInstance(context)
                            .loadImage(photoUrl, viewHolder.mImg, 260, 260);
                    viewHolder.itemView.setOnClickListener(createItemClickListener(pos, entity));
                    trackExposure(viewHolder.itemView, pos, entity.scheme, entity.scheme, "3");
                }
            });
        } else {
            // Plain path: loads the image with 260 by 260 size arguments, attaches the jump click
            // and reports the scheme as both element name and scheme.
            ImageUtils.getInstance(context)
                    .loadImage(photoUrl, viewHolder.mImg, 260, 260);
            viewHolder.itemView.setOnClickListener(createItemClickListener(pos, entity));
            trackExposure(viewHolder.itemView, pos, entity.scheme, entity.scheme, "3");
        }
    }

    private View.OnClickListener createItemClickListener(final int position, final CmsPhotoFloor entity) {
        return new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Adds positionOffset so the reported position is shifted from this adapter's own
                // index.
                int pos = position + positionOffset;
                GShelvesJumpUtil.ghomeJump(context, v, entity, floorName, pageId, pos, null);
                // Reported to Sensors after the jump has been started.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        };
    }

    /**
     * The exposure key concatenates pageId and position, e.g. pageId "home" with position 3 gives
     * "home3"; a null pageId yields "null3" through String.format.
     */
    public void trackExposure(View view, int position, String elementName, String scheme, String eleType) {
        ExposureTracker.bindView(view
                , String.format("%s%s", pageId, position)
                , pageId
                , String.valueOf(position)
                , elementName
                , eleType
                , scheme
                , null
                , null
                , null);
    }

    /**
     * Fields are filled by createPhotoViewHolder, not by this constructor, so a holder built
     * elsewhere has null views.
     */
    public class CommonPhotoViewHolder extends RecyclerView.ViewHolder {
        public FrescoDraweeView mImg;
        public AdImageView mAdImg;
        public LinearLayout mTitleLy;
        public TextView mTitle;
        public TextView mDescribe;

        public CommonPhotoViewHolder(View itemView) {
            super(itemView);
        }
    }
}
