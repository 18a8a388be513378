/*
 * Shows a map-based location screen. It inflates the layout through data binding, creates a
 * LocationOnMapViewModel from the shared provider's factory, gives it the binding and registers it
 * with the activity's view model manager.
 */
package com.cyroza.im.chat.location.view;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import com.cyroza.common.base.GBaseActivity;
import com.cyroza.im.chat.location.LocationProvider;
import com.cyroza.im.chat.location.viewmodel.locatoinonmap.LocationOnMapViewModel;
import com.cyroza.im.plugin.location.R;
import com.cyroza.im.plugin.location.databinding.ImLocationOnMapBinding;

public class LocationOnMapActivity extends GBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflating through DataBindingUtil both sets the content view and returns the binding
        // handed to the view model below; it comes after super.onCreate.
        ImLocationOnMapBinding binding = DataBindingUtil.setContentView(this, R.layout.im_location_on_map);
        LocationOnMapViewModel viewModel = LocationProvider.getInstance().getViewModelFactory()
                .createViewModel(LocationOnMapViewModel.class, this);
        viewModel.setDataBinding(binding);
        getViewModelManager().addViewModel(viewModel);
    }
}
