/*
 * Builds each row of the district list: every bound value gets a DistrictItemViewModel bound to
 * the item_friend_circle_district layout. The class name, returned by getItemViewFactory, is the
 * key for this factory.
 */
package com.cyroza.ecmall.friendcircle.location.factory;

import androidx.databinding.ViewDataBinding;

import com.cyroza.ecmall.friendcircle.R;
import com.cyroza.ecmall.friendcircle.databinding.ItemFriendCircleDistrictBinding;
import com.cyroza.ecmall.friendcircle.location.viewmodel.DistrictItemViewModel;
import com.mx.brivevel.view.factory.ItemViewFactory;
import com.mx.brivevel.viewmodel.AbsItemViewModel;

/**
 * The district page's rows.
 */
public class DistrictItemFactory extends ItemViewFactory {

    public static String getItemViewFactory() {
        return DistrictItemFactory.class.getName();
    }

    @Override
    protected Class<? extends AbsItemViewModel> getViewModelType(Object bindValue) {
        // bindValue is not examined, so only one row type exists.
        return DistrictItemViewModel.class;
    }

    @Override
    protected ViewDataBinding createViewDataBinding(AbsItemViewModel model) {
        ItemFriendCircleDistrictBinding binding = (ItemFriendCircleDistrictBinding) inflate(R.layout.item_friend_circle_district);
        binding.setViewModel((DistrictItemViewModel) model);
        return binding;
    }
}
