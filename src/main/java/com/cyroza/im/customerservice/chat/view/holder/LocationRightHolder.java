/*
 * Shows a sent location message with an address, an optional detail line and an optional map
 * image; tapping it opens the location in the map plugin. The constructor looks up the location
 * views after the base constructor returns, and initView only marks the holder as right-side
 * before the base setup. bind runs the base binding, fills the views from the LocationViewBean and
 * rewires the container's click listener for that bean. Clicks and long clicks on the container
 * are disabled while the bean's isShowCheckBox is true.
 */
package com.cyroza.im.customerservice.chat.view.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.chat.chat.viewbean.LocationViewBean;
import com.cyroza.im.chat.widget.ChatLocationImageView;
import com.cyroza.im.config.plugin.IMPluginManager;
import com.cyroza.mim.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class LocationRightHolder extends BaseMessageHolder {
    private TextView addressDetailText;
    private TextView addressText;
    private ChatLocationImageView locationImage;
    private View locationContainer;

    @Override
    public void bindData(Object data, int position) {
        bind((BaseViewBean) data, position);
    }

    public LocationRightHolder(Context context, View itemView) {
        super(context, itemView);
        // These lookups run in the constructor after super returns, not in initView as in the
        // left-side holder.
        addressDetailText = (TextView) itemView.findViewById(R.id.tv_location_detail);
        addressText = (TextView) itemView.findViewById(R.id.tv_location);
        locationImage = (ChatLocationImageView) itemView.findViewById(R.id.iv_sendPicture);
        locationContainer = itemView.findViewById(R.id.ll_location);
    }
    @Override
    protected void initView(View itemView) {
        // Assigned before super.initView so the flag is already set when the base setup runs.
        isLeft=false;
        super.initView(itemView);
    }

    @Override
    public void bind(BaseViewBean viewBean, int position) {
        super.bind(viewBean,position);
        // For a null bean only the base binding runs, and the location views keep their previous
        // content.
        if (viewBean==null){
            return;
        }
        final LocationViewBean bean=(LocationViewBean)viewBean;
        addressText.setText(bean.getAddress());
        // The detail line is hidden when empty, so no blank row remains under the address.
        if (!TextUtils.isEmpty(bean.getAddressDetail())) {
            addressDetailText.setText(bean.getAddressDetail());
            addressDetailText.setVisibility(View.VISIBLE);
        }else {
            addressDetailText.setVisibility(View.GONE);
        }
        // When the URL is empty the image view is hidden, so it does not show what it last
        // displayed.
        if (!TextUtils.isEmpty(bean.getImgUrl())) {
            locationImage.setVisibility(View.VISIBLE);
            locationImage.displayImage(bean.getImgUrl());
        } else {
            locationImage.setVisibility(View.GONE);
        }
        // The listener is recreated on each bind so it captures the current bean's coordinates and
        // address.
        locationContainer.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Without a map plugin the tap only records the click.
                if (IMPluginManager.getInstance().getMapPlugin()!=null){
                    IMPluginManager.getInstance().getMapPlugin().jumpLocationOnMapPage(getHostContext(),bean.getLatitude(), bean.getLongitude(),bean.getAddress(),bean.getAddressDetail());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }

        });
        // Both flags follow isShowCheckBox on every bind, so they are restored as soon as a bean
        // with it false is bound.
        locationContainer.setClickable(!bean.isShowCheckBox());
        locationContainer.setLongClickable(!bean.isShowCheckBox());
    }
}
