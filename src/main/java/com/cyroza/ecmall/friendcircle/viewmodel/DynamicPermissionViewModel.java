package com.cyroza.ecmall.friendcircle.viewmodel;

import android.app.Activity;
import android.content.Intent;

import com.mx.telrozo.common.viewmodel.GBaseLifecycleViewModel;

/**
 * The 谁可以看 screen's view model: hands the choice made back to the compose screen.
 */
public class DynamicPermissionViewModel extends GBaseLifecycleViewModel {

    /** The choice (key_dynamic_permission_type, key_dynamic_tags_selected) as the screen's result. */
    public void setDataResult(Intent data) {
        Activity activity = getActivity();
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }
}
