/*
 * Lists location rows for the pick and search screens. Every row, whatever its view type, is drawn
 * by a LocationSelectItemViewModel taken from the parent view model.
 */
package com.cyroza.im.chat.location.view.adapter;

import cn.com.cyroza.dalmevan.logic.location.viewmodel.locationselect.viewbean.LocationSelectItemViewBean;

import com.cyroza.im.chat.location.viewmodel.locationselect.LocationSelectItemViewModel;
import com.mx.framework.view.ViewModelRecyclerViewAdapter;
import com.mx.framework.viewmodel.RecyclerItemViewModel;
import com.mx.framework.viewmodel.ViewModel;

public class LocationOnMapRecyclerAdapter extends ViewModelRecyclerViewAdapter<LocationSelectItemViewBean>{

	public LocationOnMapRecyclerAdapter(ViewModel parentViewModel, boolean randomSelect) {
		super(parentViewModel);
		// Both screens pass false, so their rows have no stable ids.
		setHasStableIds(randomSelect);
	}

	@Override
	protected RecyclerItemViewModel<?, LocationSelectItemViewBean> getViewModelType(int viewType) {
		return getViewModel().getViewModel(LocationSelectItemViewModel.class);
	}
}
