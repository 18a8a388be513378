/*
 * Wraps the Weex activity's content in a watermark frame while the user session is logged in;
 * otherwise the content is set unchanged.
 */
package cn.cyroza.staff.dynamic;

import android.view.LayoutInflater;
import android.view.View;

import cn.cyroza.staff.buss.base.app.UserSessionManager;
import cn.cyroza.staff.buss.base.util.WaterMarkHelper;
import cn.cyroza.staff.buss.base.widget.WaterMarkFrameLayout;

import com.cyroza.mobile.weex.core.GWeexActivity;

public class DynamicActivity extends GWeexActivity {

    @Override
    public void setContentView(int layoutResID) {
        // The login flag is read each time content is set, so content set before login gets no
        // watermark.
        if (UserSessionManager.getInstance().loggedIn) {
            WaterMarkHelper waterMarkFactory = new WaterMarkHelper();
            WaterMarkFrameLayout markFrameLayout = waterMarkFactory.createWaterMarkLayout(this);
            // The view is inflated with a null parent, so the layout params on the XML root are
            // not applied inside the watermark frame.
            View view = LayoutInflater.from(this).inflate(layoutResID, null);
            markFrameLayout.addView(view);
            super.setContentView(markFrameLayout);
        } else {
            super.setContentView(layoutResID);
        }
    }

    @Override
    public void setContentView(View view) {
        if (UserSessionManager.getInstance().loggedIn) {
            WaterMarkHelper waterMarkFactory = new WaterMarkHelper();
            WaterMarkFrameLayout markFrameLayout = waterMarkFactory.createWaterMarkLayout(this);
            markFrameLayout.addView(view);
            super.setContentView(markFrameLayout);
        } else {
            super.setContentView(view);
        }
    }

}
