/*
 * Click handler that dismisses the given confirm dialog, asks the lifecycle callbacks to restart
 * at the launch screen from the given activity, and then reports the click to analytics. All three
 * references are fixed at construction.
 */
package cn.cyroza.staff.buss.base.app;

import android.app.Activity;
import android.view.View;

import cn.cyroza.staff.buss.base.widget.ConfirmDialog;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class DismissAndRestartListener implements View.OnClickListener {
    final AppActivityLifecycleCallbacks owner;
    final ConfirmDialog dialog;
    final Activity hostActivity;

    DismissAndRestartListener(AppActivityLifecycleCallbacks owner, ConfirmDialog dialog, Activity activity) {
        this.owner = owner;
        this.dialog = dialog;
        this.hostActivity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        dialog.dismiss();
        owner.restartToLaunch(hostActivity);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
