/*
 * Item factory for my-friends list rows. getViewModelType expects MineFriendsItemViewBean data and
 * maps every row to MineFriendsItemViewModel. createViewDataBinding inflates item_mine_friends and
 * sets that view model on it.
 */
package com.cyroza.friend.ui.item;

import androidx.databinding.ViewDataBinding;

import com.cyroza.friend.R;
import com.cyroza.friend.databinding.ItemMineFriendsBinding;
import com.cyroza.friend.viewmodel.MineFriendsItemViewModel;
import com.cyroza.friend.viewmodel.viewbean.MineFriendsItemViewBean;
import com.mx.velrivex.view.factory.ItemBindingInflate;
import com.mx.brivevel.view.factory.ItemViewFactory;
import com.mx.brivevel.viewmodel.AbsItemViewModel;

public class MineFriendsItemViewFactory extends ItemViewFactory {
    @Override
    protected Class getViewModelType(Object data) {
        // Throws ClassCastException when the row data is not a MineFriendsItemViewBean.
        return getViewModelClass((MineFriendsItemViewBean) data);
    }

    public static String getClassName() {
        return MineFriendsItemViewFactory.class.getName();
    }

    protected Class<? extends AbsItemViewModel> getViewModelClass(MineFriendsItemViewBean data) {
        // The data argument is ignored, so every row gets the same view model class.
        return MineFriendsItemViewModel.class;
    }

    @Override
    protected ViewDataBinding createViewDataBinding(AbsItemViewModel viewModel) {
        ItemMineFriendsBinding binding = ItemBindingInflate.inflate(getInflater(), R.layout.item_mine_friends);
        // The cast matches the class returned by getViewModelClass.
        binding.setViewModel((MineFriendsItemViewModel)viewModel);
        return binding;
    }
}
