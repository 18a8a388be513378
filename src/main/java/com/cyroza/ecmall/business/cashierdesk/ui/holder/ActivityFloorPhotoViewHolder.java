/*
 * Shows a payment activity banner sized to the screen and makes the whole row open the activity's
 * link when tapped. On a tap it opens the link first, then records a red-packet event for type
 * "15", and last reports the click to the Sensors auto-tracker.
 */
package com.cyroza.ecmall.business.cashierdesk.ui.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.analysis.AnalyticsTracker;
import com.cyroza.ecmall.business.bridge.hybrid.HybridNavigator;
import com.cyroza.ecmall.business.cashierdesk.bean.PaymentActivityBean;
import com.cyroza.ecmall.core.business.R;
import com.cyroza.ecmall.core.widget.utils.DensityUtils2;
import com.cyroza.ecmall.frame.image.FrescoDraweeView;
import com.cyroza.ecmall.frame.image.imageload.ImageUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.Map;

/**
 * 活动楼层
 */
public class ActivityFloorPhotoViewHolder extends RecyclerView.ViewHolder {

    public FrescoDraweeView photoView;
    private Context context;
    private int imageWidth;
    private int imageHeight;

    public ActivityFloorPhotoViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        photoView = (FrescoDraweeView) itemView.findViewById(R.id.hmp_view_common_photo_img);
    }

    public void bind(final PaymentActivityBean entity, int typeRightMargin, int firTypeMargin) {
        // The banner is the screen width minus 25dp. For example, a 1080px screen at density 3
        // gives 1080 - 75 = 1005px.
        imageWidth = DensityUtils2.getScreenWidth(context) - DensityUtils2.dipToPx(context, 25.0F);
        // Keeps a 710:182 ratio with integer division, so a width of 1005px gives 182910 / 710 =
        // 257px.
        imageHeight = imageWidth * 182 / 710;

        // The size goes on the view before the load, so the view and the requested image match.
        photoView.getLayoutParams().width = imageWidth;
        photoView.getLayoutParams().height = imageHeight;
        ImageUtils.getInstance(context).loadImage(entity.orderTaskImgNew,
                photoView, imageWidth, imageHeight);

        // A new listener is set on each bind, so a recycled row always acts on the entity it was
        // last bound to.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                openActivityUrl(entity);
                // 活动类型为15时为红包
                if (!TextUtils.isEmpty(entity.activityType)) {
                    String type = entity.activityType;
                    // equals is called on the value itself, so the emptiness check above is what
                    // keeps a null type out.
                    if (type.equals("15"))
                        trackRedPacketClick(view);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * 打开活动链接
     */
    private void openActivityUrl(PaymentActivityBean entity) {
        // Nothing opens for a null or empty URL. screenType "0" picks the red-envelope page, and
        // any other value, null included, picks the sales page.
        if (!TextUtils.isEmpty(entity.activityUrl)) {
            if ("0".equals(entity.screenType)) {
                HybridNavigator.openRedEnvelopeWap(context, entity.activityUrl);
            } else {
                HybridNavigator.openWapSales(context, entity.activityUrl);
            }
        }
    }

    /**
     * 神策跟踪，红包活动入口点击事件
     */
    private void trackRedPacketClick(View eventView) {
        Map<String, Object> properties = new HashMap<>(8);
        properties.put("module_id", "hb_payment"); // 模块id
        properties.put("module_content", "红包"); // 模块内容
        // Sent as an "$AppClick" event tied to the tapped view.
        AnalyticsTracker.getInstance().trackEvent(eventView, "$AppClick", properties);
    }
}
