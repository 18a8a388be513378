/*
 * Supplies item views for the friend-selection list. Every SelectFriendViewBean maps to
 * SelectFriendsItemViewModel, and createViewDataBinding inflates im_item_select_friends and binds
 * that view model to it.
 */
package com.cyroza.friend.selectfriend;

import androidx.databinding.ViewDataBinding;

import com.cyroza.friend.bean.SelectFriendViewBean;
import com.cyroza.friend.viewmodel.itemviewmodel.SelectFriendsItemViewModel;
import com.mx.brivevel.view.factory.ItemViewFactory;
import com.mx.brivevel.viewmodel.AbsItemViewModel;

import org.cyroza.common.R;
import org.cyroza.common.databinding.ImItemSelectFriendsBinding;

public class SelectFriendViewFactory extends ItemViewFactory {
    @Override
    protected Class getViewModelType(Object object) {
        // Casts to SelectFriendViewBean, so any other item type passed here throws
        // ClassCastException.
        return resolveViewModelType((SelectFriendViewBean) object);
    }

    public static String getClassName() {
        return SelectFriendViewFactory.class.getName();
    }

    @Override
    protected ViewDataBinding createViewDataBinding(AbsItemViewModel absItemViewModel) {
        final ImItemSelectFriendsBinding binding = (ImItemSelectFriendsBinding) inflate(R.layout.im_item_select_friends);
        binding.setItemViewModel((SelectFriendsItemViewModel) absItemViewModel);
        return binding;
    }

    /**
     * Returns the same view model class for every bean; a subclass can override it to pick
     * another.
     */
    protected Class<? extends AbsItemViewModel> resolveViewModelType(SelectFriendViewBean bean) {
        return SelectFriendsItemViewModel.class;
    }

}
