/*
 * Shows a screen for choosing a location category, with a LocationCategoryViewModel created by the
 * module factory and bound to the layout. Unlike the district and add screens, it reads no intent
 * data: the launcher passes only a request code. The view model is registered with the view-model
 * manager, and the title bar's position 2 closes the screen.
 */
package com.cyroza.ecmall.friendcircle.location;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cyroza.ecmall.friendcircle.FriendCircleModule;
import com.cyroza.ecmall.friendcircle.R;
import com.cyroza.ecmall.friendcircle.databinding.ActivityFriendCircleLocationCategoryBinding;
import com.cyroza.ecmall.friendcircle.location.viewmodel.LocationCategoryViewModel;
import com.mx.brivevel.view.DataBindingFactory;
import com.mx.telrozo.common.view.ui.GBaseActivity;
import com.mx.telrozo.common.viewmodel.GBaseLifecycleViewModel;

import org.cyroza.widget.GCommonTitleBar;

public class LocationCategoryActivity extends GBaseActivity implements GCommonTitleBar.OnTitleBarListener {

    private LocationCategoryViewModel mViewModel;
    private ActivityFriendCircleLocationCategoryBinding mBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mBinding = DataBindingFactory.setContentView(this, R.layout.activity_friend_circle_location_category);
        mBinding.titleBar.setListener(this);

        // No initIntentData call follows, because startLocationCategoryActivity puts no extras
        // into the intent.
        mViewModel = FriendCircleModule.getInstance().getViewModelFactory().createViewModel("location_category_view_model", LocationCategoryViewModel.class, this);
        mBinding.setViewModel(mViewModel);

        getViewModelManager().addViewModel(mViewModel);

    }

    /**
     * The parameter named context is a lifecycle view model; its getContext supplies the Context
     * for the intent, and its startActivityForResult starts the screen with requestCode.
     */
    public static final void startLocationCategoryActivity(GBaseLifecycleViewModel context,int requestCode){
        Intent intent = new Intent();
        intent.setClass(context.getContext(),LocationCategoryActivity.class);
        context.startActivityForResult(intent,requestCode);
    }

    @Override
    public void onClicked(View v, int position, String tag) {
        // Only position 2 is handled, and it finishes without returning any data.
        if(position == 2){
            finish();
        }
    }
}
