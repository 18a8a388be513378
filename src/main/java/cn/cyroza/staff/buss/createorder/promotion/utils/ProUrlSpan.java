/*
 * Link span that, when clicked, opens its URL on the /wap/BaseWapActivity route with the URL as
 * wap_url, then reports the click to SensorsData analytics.
 */
package cn.cyroza.staff.buss.createorder.promotion.utils;

import android.text.style.URLSpan;
import android.view.View;

import com.cyroza.mobile.frame.router.GRouter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ProUrlSpan extends URLSpan {

    public ProUrlSpan(String url) {
        super(url);
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View widget) {
        GRouter.getInstance().build("/wap/BaseWapActivity")
                .withString("wap_url", getURL())
                .navigation(widget);
        SensorsDataAutoTrackHelper.trackViewOnClick(widget);
    }
}
