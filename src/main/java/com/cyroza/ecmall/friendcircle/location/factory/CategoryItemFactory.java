/*
 * Builds each row of the category list: every bound value gets a LocationCategoryItemViewModel and
 * the item_friend_circle_location_category layout. The class name serves as the key that selects
 * this factory.
 */
package com.cyroza.ecmall.friendcircle.location.factory;

import androidx.databinding.ViewDataBinding;

import com.cyroza.ecmall.friendcircle.R;
import com.cyroza.ecmall.friendcircle.databinding.ItemFriendCircleLocationCategoryBinding;
import com.cyroza.ecmall.friendcircle.location.viewmodel.LocationCategoryItemViewModel;
import com.mx.brivevel.view.factory.ItemViewFactory;
import com.mx.brivevel.viewmodel.AbsItemViewModel;

/**
 * The category page's rows.
 */
public class CategoryItemFactory extends ItemViewFactory {

    public static String getItemViewFactory() {
        return CategoryItemFactory.class.getName();
    }

    @Override
    protected Class<? extends AbsItemViewModel> getViewModelType(Object bindValue) {
        // bindValue is ignored, so every row has the same type.
        return LocationCategoryItemViewModel.class;
    }

    @Override
    protected ViewDataBinding createViewDataBinding(AbsItemViewModel model) {
        ItemFriendCircleLocationCategoryBinding binding = (ItemFriendCircleLocationCategoryBinding) inflate(R.layout.item_friend_circle_location_category);
        // The cast holds because getViewModelType returns only this one view model type.
        binding.setViewModel((LocationCategoryItemViewModel) model);
        return binding;
    }
}
