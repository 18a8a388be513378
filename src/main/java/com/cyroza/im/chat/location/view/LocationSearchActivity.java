/*
 * Sets up the location search screen. The layout is inflated with data binding, then three view
 * models are built from the provider's shared factory with this activity as host, and each is
 * registered with the activity's view model manager. The search and title view models receive the
 * same binding object, so both work on one view hierarchy.
 */
package com.cyroza.im.chat.location.view;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import com.cyroza.common.base.GBaseActivity;
import com.cyroza.im.chat.location.LocationProvider;
import com.cyroza.im.chat.location.viewmodel.locationsearch.LocationSearchTitleViewModel;
import com.cyroza.im.chat.location.viewmodel.locationsearch.LocationSearchViewModel;
import com.cyroza.im.chat.location.viewmodel.locationselect.LocationSelectItemViewModel;
import com.cyroza.im.plugin.location.R;
import com.cyroza.im.plugin.location.databinding.ImLocationSearchBinding;
import com.mx.framework.viewmodel.ViewModelFactory;

public class LocationSearchActivity extends GBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImLocationSearchBinding binding = DataBindingUtil.setContentView(this,
                R.layout.im_location_search);
        ViewModelFactory factory = LocationProvider.getInstance().getViewModelFactory();

        LocationSearchViewModel viewModel = factory
                .createViewModel(LocationSearchViewModel.class, this);
        viewModel.setDataBinding(binding);
        getViewModelManager().addViewModel(viewModel);

        LocationSearchTitleViewModel titleViewModel = factory
                .createViewModel(LocationSearchTitleViewModel.class, this);
        titleViewModel.setDataBinding(binding);
        getViewModelManager().addViewModel(titleViewModel);

        // Unlike the other two, the item view model is given no binding here; it is only created
        // and registered.
        LocationSelectItemViewModel itemViewModel = factory
                .createViewModel(LocationSelectItemViewModel.class, this);
        getViewModelManager().addViewModel(itemViewModel);
    }
}
