/*
 * Item factory for add-friend list rows. getViewModelType expects each row's data to be an
 * AddFriendsItemViewBean and maps every row to AddFriendsItemViewModel. createViewDataBinding
 * inflates item_add_friends and binds it to that view model.
 */
package com.cyroza.friend.ui.item;

import androidx.databinding.ViewDataBinding;

import com.cyroza.friend.R;
import com.cyroza.friend.databinding.ItemAddFriendsBinding;
import com.cyroza.friend.viewmodel.AddFriendsItemViewModel;
import com.cyroza.friend.viewmodel.viewbean.AddFriendsItemViewBean;
import com.mx.velrivex.view.factory.ItemBindingInflate;
import com.mx.brivevel.view.factory.ItemViewFactory;
import com.mx.brivevel.viewmodel.AbsItemViewModel;

public class AddFriendsItemViewFactory extends ItemViewFactory {

    @Override
    protected Class getViewModelType(Object data) {
        // Throws ClassCastException for any other data type.
        return getViewModelClass((AddFriendsItemViewBean) data);
    }

    public static String getClassName() {
        return AddFriendsItemViewFactory.class.getName();
    }

    protected Class<? extends AbsItemViewModel> getViewModelClass(AddFriendsItemViewBean data) {
        // The data argument is ignored, so every row gets the same view model class.
        return AddFriendsItemViewModel.class;
    }

    @Override
    protected ViewDataBinding createViewDataBinding(AbsItemViewModel viewModel) {
        ItemAddFriendsBinding binding = ItemBindingInflate.inflate(getInflater(), R.layout.item_add_friends);
        // The cast relies on getViewModelClass having chosen AddFriendsItemViewModel.
        binding.setViewModel((AddFriendsItemViewModel)viewModel);
        return binding;
    }
}
