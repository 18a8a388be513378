/*
 * Item factory for the group chat list. Every item is treated as a GroupInfoRealm and mapped to
 * GroupChatListItemViewModel. It is shown through an inflated item_group_chat_list binding that
 * receives the view model.
 */
package com.cyroza.im.business.group.factory;

import androidx.databinding.ViewDataBinding;

import com.cyroza.im.business.group.viewmodel.GroupChatListItemViewModel;
import com.cyroza.im.dao.realm.GroupInfoRealm;
import com.cyroza.mim.R;
import com.cyroza.mim.databinding.ItemGroupChatListBinding;
import com.mx.velrivex.view.factory.ItemBindingInflate;
import com.mx.brivevel.view.factory.ItemViewFactory;
import com.mx.brivevel.viewmodel.AbsItemViewModel;

public class GroupChatListItemFactory extends ItemViewFactory {
    @Override
    protected Class getViewModelType(Object item) {
        // The cast throws ClassCastException for any item that is not a GroupInfoRealm.
        return getViewModelClass((GroupInfoRealm) item);
    }

    public static String getClassName() {
        return GroupChatListItemFactory.class.getName();
    }

    /**
     * The argument is not inspected; every item gets the same view model class.
     */
    protected Class<? extends AbsItemViewModel> getViewModelClass(GroupInfoRealm groupInfoModel) {
        return GroupChatListItemViewModel.class;
    }

    @Override
    protected ViewDataBinding createViewDataBinding(AbsItemViewModel absItemViewModel) {
        ItemGroupChatListBinding binding = (ItemGroupChatListBinding) ItemBindingInflate.inflate(getInflater(), R.layout.item_group_chat_list);
        // The cast requires the view model passed in to be a GroupChatListItemViewModel, the class
        // getViewModelClass returns for every item.
        binding.setViewModel((GroupChatListItemViewModel) absItemViewModel);
        return binding;
    }
}
