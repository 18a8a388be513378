/*
 * Binds a CMS floor header. The title and an optional tappable subtitle come from the first data
 * element of the first type. The floor layout then sets the container's height, top margin and
 * background. A null floor returns before any view changes.
 */
package com.cyroza.ecmall.business.cashierdesk.ui.holder;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.ecmall.business.bridge.hybrid.HybridNavigator;
import com.cyroza.ecmall.business.cashierdesk.cms.bean.response.CmsFloorInfo;
import com.cyroza.ecmall.business.cashierdesk.cms.bean.response.CmsFloorTypesData;
import com.cyroza.ecmall.core.business.R;
import com.cyroza.ecmall.core.widget.utils.DensityUtils2;
import com.cyroza.mobile.frame.util.ListUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class FloorTitleHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private Context context;

    private TextView titleText;
    private TextView subtitleText;

    /**
     * Receives LinearLayout params when a top margin is applied.
     */
    private RelativeLayout container;

    public FloorTitleHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;

        initViews(itemView);
    }

    public void initViews(View rootView) {

        titleText = rootView.findViewById(R.id.tv_common_floor_title);
        subtitleText = rootView.findViewById(R.id.tv_common_floor_subtitle);
        container = rootView.findViewById(R.id.li_container);
    }

    public void bind(final CmsFloorInfo floorInfo) {
        if (floorInfo == null) {
            return;
        }
        // With no type or no data, the title keeps what the recycled holder last showed and the
        // subtitle is hidden. Layout and background are still applied below.
        if (!ListUtils.isEmpty(floorInfo.types) && !ListUtils.isEmpty(floorInfo.types.get(0).data)) {
            final CmsFloorTypesData element = floorInfo.types.get(0).data.get(0);
            // The word is set as it is, so a null word shows an empty title.
            titleText.setText(element.word);
            // The subtitle needs both text and a path, because tapping it opens that path. If
            // either is missing, the subtitle is hidden.
            if (!TextUtils.isEmpty(element.subWord) && !TextUtils.isEmpty(element.path)) {
                subtitleText.setText(element.subWord);
                subtitleText.setVisibility(View.VISIBLE);
                // A new listener is set on each bind, so the captured element always matches the
                // current data.
                subtitleText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        HybridNavigator.openWapSales(context, element.path);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
            } else {
                subtitleText.setVisibility(View.GONE);
            }
        } else {
            subtitleText.setVisibility(View.GONE);
        }

        if(floorInfo.layout != null) {
            // With topMargin 1, the header is fixed at 45dp high with a 10dp top margin; at
            // density 3 that is 135px and 30px. Other values only clear the padding and leave
            // earlier params in place.
            if (floorInfo.layout.topMargin == 1) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils2.dipToPx(context, 45.0F));
                params.setMargins(0, DensityUtils2.dipToPx(context, 10.0F), 0, 0);
                container.setLayoutParams(params);
            } else {
                container.setPadding(0, 0, 0, 0);
            }
            if (!TextUtils.isEmpty(floorInfo.layout.templateBgColor)) {
                // parseColor throws IllegalArgumentException on a string it cannot parse. Null or
                // empty strings are skipped by the check above.
                int bg = Color.parseColor(floorInfo.layout.templateBgColor);
                container.setBackgroundColor(bg);
            }
        }
    }

    /**
     * Only reports a click to Sensors tracking.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
