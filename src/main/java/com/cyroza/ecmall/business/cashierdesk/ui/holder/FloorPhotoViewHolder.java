/*
 * Shows the first image of a CMS floor at screen width, applies the floor's top margin and
 * background color, and opens the image's path on tap. The screen width is read once, in the
 * constructor. bind returns early for a null floor, or when the floor has no first type with data.
 * In that case the view keeps what it showed at its last bind.
 */
package com.cyroza.ecmall.business.cashierdesk.ui.holder;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.ecmall.business.bridge.hybrid.HybridNavigator;
import com.cyroza.ecmall.business.cashierdesk.cms.bean.response.CmsFloorInfo;
import com.cyroza.ecmall.business.cashierdesk.cms.bean.response.CmsFloorTypesData;
import com.cyroza.ecmall.core.business.R;
import com.cyroza.ecmall.core.widget.utils.DensityUtils2;
import com.cyroza.ecmall.frame.image.FrescoDraweeView;
import com.cyroza.ecmall.frame.image.imageload.ImageUtils;
import com.cyroza.mobile.frame.util.ListUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class FloorPhotoViewHolder extends RecyclerView.ViewHolder {

    private Context context;

    private FrescoDraweeView photoView;
    private LinearLayout container;

    private int imageWidth;
    private int imageHeight;
    /**
     * Cached at construction, so every bind uses the width measured when the holder was created.
     */
    private int screenWidth;

    public FloorPhotoViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;

        photoView = itemView.findViewById(R.id.gmp_single_goods_img);
        container = itemView.findViewById(R.id.li_container);

        screenWidth = DensityUtils2.getScreenWidth(context);
    }

    public void bind(final CmsFloorInfo floorInfo, int position) {
        if (floorInfo == null) {
            return;
        }
        // The image is 20dp narrower than the screen.
        imageWidth = screenWidth - DensityUtils2.dipToPx(context, 20.0F);
        if (ListUtils.isEmpty(floorInfo.types) || ListUtils.isEmpty(floorInfo.types.get(0).data)) {
            return;
        }
        final CmsFloorTypesData element = floorInfo.types.get(0).data.get(0);
        // The height follows the element's own aspect ratio. For example, an element 750 wide and
        // 300 high shown at 1020px gives 300 * 1020 / 750 = 408px. A width of zero or less would
        // divide by zero, so the view's current layout height is kept instead.
        imageHeight = element.width > 0 ? element.height * imageWidth / element.width : photoView.getLayoutParams().height;

        photoView.getLayoutParams().width = imageWidth;
        photoView.getLayoutParams().height = imageHeight;

        // 布局, 组件
        if (floorInfo.layout != null) {
            // With topMargin 1, the container params are replaced with full width, wrapped height
            // and a 10dp top margin. Any other value only clears the padding, so params from an
            // earlier bind stay on a recycled holder.
            if (floorInfo.layout.topMargin == 1) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, DensityUtils2.dipToPx(context, 10.0F), 0, 0);
                container.setLayoutParams(params);
            } else {
                container.setPadding(0, 0, 0, 0);
            }
            if (!TextUtils.isEmpty(floorInfo.layout.templateBgColor)) {
                // parseColor throws IllegalArgumentException on a string it cannot read, such as
                // one that is not in a form like "#RRGGBB".
                int bg = Color.parseColor(floorInfo.layout.templateBgColor);
                container.setBackgroundColor(bg);
            }
        }

        ImageUtils.getInstance(context).loadImage(element.imgUrl, photoView);

        // The listener captures this bind's element, so a tap opens the path of the latest data.
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                HybridNavigator.openWapSales(context, element.path);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }
}
