/*
 * Shows a district-selection screen whose layout is bound to a DistrictViewModel built by the
 * friend-circle module's view-model factory. Callers open it for a result through
 * startDistrictActivity, which puts the current country, province, city and district into the
 * intent. In onCreate the view model reads those extras, is then bound to the layout, and is
 * finally registered with the activity's view-model manager. The title bar's item at position 2
 * closes the screen.
 */
package com.cyroza.ecmall.friendcircle.location;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cyroza.ecmall.friendcircle.FriendCircleModule;
import com.cyroza.ecmall.friendcircle.R;
import com.cyroza.ecmall.friendcircle.databinding.ActivityFriendCircleDistrictBinding;
import com.cyroza.ecmall.friendcircle.location.viewmodel.DistrictViewModel;
import com.mx.brivevel.view.DataBindingFactory;
import com.mx.telrozo.common.view.ui.ActivityProxy;
import com.mx.telrozo.common.view.ui.GBaseActivity;
import com.mx.telrozo.common.viewmodel.GBaseLifecycleViewModel;

import org.cyroza.widget.GCommonTitleBar;

public class DistrictActivity extends GBaseActivity implements ActivityProxy, GCommonTitleBar.OnTitleBarListener {

    private static final String TAG = DistrictActivity.class.getName();

    private DistrictViewModel mViewModel;

    private ActivityFriendCircleDistrictBinding mBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mBinding = DataBindingFactory.setContentView(this, R.layout.activity_friend_circle_district);
        mBinding.titleBar.setListener(this);


        mViewModel = FriendCircleModule.getInstance().getViewModelFactory().createViewModel("location_district_view_model", DistrictViewModel.class, this);
        // The view model takes its starting values from the launch intent before it is bound, so
        // the layout's first binding already has them.
        mViewModel.initIntentData(getIntent());
        mBinding.setViewModel(mViewModel);

        // Registering with the view-model manager ties the model to this activity's lifecycle
        // handling in GBaseActivity.
        getViewModelManager().addViewModel(mViewModel);
    }


    /**
     * Launches through the given view model's startActivityForResult with requestCode, so that
     * view model is the one that starts the screen; any of the four strings may be null and is
     * stored as is.
     */
    public static void startDistrictActivity(GBaseLifecycleViewModel lifecycleViewModel, String country, String province, String city, String district, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(lifecycleViewModel.getContext(), DistrictActivity.class);
        intent.putExtra("key_district_country", country);
        intent.putExtra("key_district_province", province);
        intent.putExtra("key_district_city", city);
        intent.putExtra("key_district_district", district);
        lifecycleViewModel.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onClicked(View v, int position, String tag) {
        // Only position 2 closes the screen; every other title-bar position is ignored.
        if (position == 2) {
            finish();
        }
    }
}
