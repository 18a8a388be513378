/*
 * Builds the location selection screen from one data-bound layout. Four view models come from the
 * provider's shared factory. Bottom, top and title each receive the same binding object, and all
 * four are registered with the activity's view model manager in that order.
 */
package com.cyroza.im.chat.location.view;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import com.cyroza.common.base.GBaseActivity;
import com.cyroza.im.chat.location.LocationProvider;
import com.cyroza.im.chat.location.viewmodel.locationselect.LocationSelectBottomViewModel;
import com.cyroza.im.chat.location.viewmodel.locationselect.LocationSelectItemViewModel;
import com.cyroza.im.chat.location.viewmodel.locationselect.LocationSelectTitleViewModel;
import com.cyroza.im.chat.location.viewmodel.locationselect.LocationSelectTopViewModel;
import com.cyroza.im.plugin.location.R;
import com.cyroza.im.plugin.location.databinding.ImLocationSearchWithMapNewBinding;
import com.mx.framework.viewmodel.ViewModelFactory;

public class LocationSelectActivity extends GBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImLocationSearchWithMapNewBinding binding = DataBindingUtil.setContentView(this,
                R.layout.im_location_search_with_map_new);
        // One factory instance is fetched once and reused for every view model created below.
        ViewModelFactory factory = LocationProvider.getInstance().getViewModelFactory();

        LocationSelectBottomViewModel bottomViewModel = factory
                .createViewModel(LocationSelectBottomViewModel.class, this);
        bottomViewModel.setDataBinding(binding);
        getViewModelManager().addViewModel(bottomViewModel);

        LocationSelectTopViewModel topViewModel = factory
                .createViewModel(LocationSelectTopViewModel.class, this);
        topViewModel.setDataBinding(binding);
        getViewModelManager().addViewModel(topViewModel);

        LocationSelectTitleViewModel titleViewModel = factory
                .createViewModel(LocationSelectTitleViewModel.class, this);
        titleViewModel.setDataBinding(binding);
        getViewModelManager().addViewModel(titleViewModel);

        LocationSelectItemViewModel itemViewModel = factory
                .createViewModel(LocationSelectItemViewModel.class, this);
        // The item view model gets no binding; instead its item check boxes are switched on before
        // registration, which the search screen, registering the same class, does not do.
        itemViewModel.setItemCheckBoxVisible(true);
        getViewModelManager().addViewModel(itemViewModel);
    }
}
