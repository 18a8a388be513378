/*
 * Supplies the row view model and data binding for items of the file-selection list.
 * getViewModelType casts each item to FileSelectItemViewBean and passes it to getViewModelClass,
 * which answers FileSelectorItemViewModel. createViewDataBinding then inflates the
 * im_chat_file_item_selector layout and attaches the view model it is given. Items of any other
 * type fail the cast.
 */
package com.cyroza.im.chat.function.factory;

import androidx.databinding.ViewDataBinding;

import com.cyroza.im.chat.function.itemviewmodel.FileSelectorItemViewModel;
import com.cyroza.im.chat.function.viewbean.FileSelectItemViewBean;
import com.cyroza.mim.R;
import com.cyroza.mim.databinding.ImChatFileItemSelectorBinding;
import com.mx.velrivex.view.factory.ItemBindingInflate;
import com.mx.brivevel.view.factory.ItemViewFactory;
import com.mx.brivevel.viewmodel.AbsItemViewModel;

public class FileSelectorItemFactory extends ItemViewFactory {

    @Override
    protected Class getViewModelType(Object t) {
        return getViewModelClass((FileSelectItemViewBean) t);
    }

    public static String getClassName() {
        return FileSelectorItemFactory.class.getName();
    }

    @Override
    protected ViewDataBinding createViewDataBinding(AbsItemViewModel absItemViewModel) {
        ImChatFileItemSelectorBinding binding = (ImChatFileItemSelectorBinding) ItemBindingInflate.inflate(getInflater(), R.layout.im_chat_file_item_selector);
        binding.setViewModel((FileSelectorItemViewModel) absItemViewModel);
        return binding;
    }

    protected Class<? extends AbsItemViewModel> getViewModelClass(FileSelectItemViewBean data) {
        return FileSelectorItemViewModel.class;
    }
}
