/*
 * Link-colored clickable span that, when tapped, opens the "/wap/BaseWapActivity" route through
 * GRouter with its url passed as "wap_url", then reports the click to the Sensors Data analytics
 * helper.
 */
package cn.cyroza.staff.buss.returns.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.cyroza.mobile.frame.router.GRouter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class WapLinkSpan extends ClickableSpan {

    private Context context;
    private String url;

    public WapLinkSpan(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    @Override
    public void updateDrawState(TextPaint ds) {//设置文字颜色
        ds.bgColor = 0;
        ds.setAntiAlias(true);
        ds.setColor(Color.parseColor("#2F89ED"));
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View widget) {
        // A zero highlight color removes the tint TextView paints over a pressed link.
        if(widget instanceof TextView) {
            ((TextView) widget).setHighlightColor(0);
        }
        // Navigating from the clicked view lets the router start the page from that view's
        // context.
        GRouter.getInstance().build("/wap/BaseWapActivity")
                .withString("wap_url", url)
                .navigation(widget);
        SensorsDataAutoTrackHelper.trackViewOnClick(widget);
    }
}
