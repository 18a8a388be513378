/*
 * Chooses one of five row kinds from the flags on each LocationItemBean. getViewModelType maps the
 * bean to a view model class, and createViewDataBinding then inflates the layout matching that
 * view model and binds it. The two methods must stay in step: a view model type added to one needs
 * a matching layout branch in the other, or it falls through to the plain place layout and its
 * cast fails.
 */
package com.cyroza.ecmall.friendcircle.location.factory;

import androidx.databinding.ViewDataBinding;

import cn.com.cyroza.dalmevan.logic.location.viewmodel.locationselect.viewbean.LocationItemBean;

import com.cyroza.ecmall.friendcircle.R;
import com.cyroza.ecmall.friendcircle.databinding.ItemFriendCircleLocationAddBinding;
import com.cyroza.ecmall.friendcircle.databinding.ItemFriendCircleLocationBinding;
import com.cyroza.ecmall.friendcircle.databinding.ItemFriendCircleLocationCityBinding;
import com.cyroza.ecmall.friendcircle.databinding.ItemFriendCircleLocationEmptyBinding;
import com.cyroza.ecmall.friendcircle.databinding.ItemFriendCircleLocationInvisibleBinding;
import com.cyroza.ecmall.friendcircle.location.viewmodel.LocationItemAddViewModel;
import com.cyroza.ecmall.friendcircle.location.viewmodel.LocationItemCityViewModel;
import com.cyroza.ecmall.friendcircle.location.viewmodel.LocationItemEmptyViewModel;
import com.cyroza.ecmall.friendcircle.location.viewmodel.LocationItemInvisibleViewModel;
import com.cyroza.ecmall.friendcircle.location.viewmodel.LocationItemViewModel;
import com.mx.brivevel.view.factory.ItemViewFactory;
import com.mx.brivevel.viewmodel.AbsItemViewModel;

/**
 * The place list's rows: 不显示位置, the city, an empty-view row, the add row, or a place.
 */
public class LocationListItemFactory extends ItemViewFactory {

    public static String getItemViewFactory() {
        return LocationListItemFactory.class.getName();
    }

    @Override
    protected Class<? extends AbsItemViewModel> getViewModelType(Object bindValue) {
        // The bound value must be a LocationItemBean, or this cast throws.
        LocationItemBean bean = (LocationItemBean) bindValue;
        // The first flag that is true wins, in this order: invisible, city, empty, add. For
        // example, a bean flagged as both city and empty becomes a city row. A bean with no flag
        // set is an ordinary place.
        if (bean.isInvisibleItem()) {
            return LocationItemInvisibleViewModel.class;
        } else if (bean.isCityItem()) {
            return LocationItemCityViewModel.class;
        } else if (bean.isEmptyView()) {
            return LocationItemEmptyViewModel.class;
        } else if (bean.isLocationAddItem()) {
            return LocationItemAddViewModel.class;
        }
        return LocationItemViewModel.class;
    }

    @Override
    protected ViewDataBinding createViewDataBinding(AbsItemViewModel model) {
        if (model instanceof LocationItemInvisibleViewModel) {
            ItemFriendCircleLocationInvisibleBinding binding = (ItemFriendCircleLocationInvisibleBinding) inflate(R.layout.item_friend_circle_location_invisible);
            binding.setViewModel((LocationItemInvisibleViewModel) model);
            return binding;
        } else if (model instanceof LocationItemCityViewModel) {
            ItemFriendCircleLocationCityBinding binding = (ItemFriendCircleLocationCityBinding) inflate(R.layout.item_friend_circle_location_city);
            binding.setViewModel((LocationItemCityViewModel) model);
            return binding;
        } else if (model instanceof LocationItemEmptyViewModel) {
            ItemFriendCircleLocationEmptyBinding binding = (ItemFriendCircleLocationEmptyBinding) inflate(R.layout.item_friend_circle_location_empty);
            binding.setViewModel((LocationItemEmptyViewModel) model);
            return binding;
        } else if (model instanceof LocationItemAddViewModel) {
            ItemFriendCircleLocationAddBinding binding = (ItemFriendCircleLocationAddBinding) inflate(R.layout.item_friend_circle_location_add);
            binding.setViewModel((LocationItemAddViewModel) model);
            return binding;
        }
        // Any view model that matched none of the branches above gets the ordinary place layout.
        ItemFriendCircleLocationBinding binding = (ItemFriendCircleLocationBinding) inflate(R.layout.item_friend_circle_location);
        binding.setViewModel((LocationItemViewModel) model);
        return binding;
    }
}
