/*
 * Base holder for floor headers. On top of the floor containers that HMallBaseViewHolder finds, it
 * looks up the title row's layout, background, icon, title image and three text views. These
 * fields are protected for subclasses to use. Taps on the "more" text reach onClick, which only
 * reports them to Sensors tracking.
 */
package com.cyroza.ecmall.business.cashierdesk.ui.holder;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyroza.ecmall.core.business.R;
import com.cyroza.ecmall.frame.image.FrescoDraweeView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class FloorTitleBaseHolder extends HMallBaseViewHolder implements View.OnClickListener {

    /**
     * Kept here because the base class's own context field is private.
     */
    protected Context context;

    protected RelativeLayout mainLayout;

    protected LinearLayout titleLayout;

    protected View titleBgColorView;

    protected FrescoDraweeView smallIcon;

    protected FrescoDraweeView titlePhoto;

    protected TextView titleText;
    protected TextView subtitleText;
    protected TextView moreText;

    public FloorTitleBaseHolder(Context context, View itemView) {
        super(context, itemView);

        this.context = context;
        initViews(itemView);
    }

    /**
     * Runs from the constructor after the base class has done its own lookups. An id that is
     * absent from the layout leaves its field null.
     */
    public void initViews(View rootView) {
        mainLayout = rootView.findViewById(R.id.hmp_holder_floor_title_main);
        titleLayout = rootView.findViewById(R.id.hmp_holder_floor_title_view);
        titleBgColorView = rootView.findViewById(R.id.hmp_holder_floor_title_bgcolor);
        smallIcon = rootView.findViewById(R.id.hmp_holder_floor_title_small_icon);
        titlePhoto = rootView.findViewById(R.id.hmp_holder_floor_photo_title);
        titleText = rootView.findViewById(R.id.hmp_holder_floor_title_tv);
        subtitleText = rootView.findViewById(R.id.hmp_floor_title_subtitle_describe);
        moreText = rootView.findViewById(R.id.hmp_holder_floor_title_more);
        // The null check lets layouts without a "more" view use this holder.
        if (moreText != null) {
            moreText.setOnClickListener(this);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Records the click with Sensors and takes no other action.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
