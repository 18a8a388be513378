/*
 * Builds rows for the local-file list in the same way. Each item is cast to
 * LocalFileSelectItemViewBean and mapped to LocalFileSelectorItemViewModel. The row is then bound
 * through the im_chat_local_file_item_selector layout, with the view model set on the binding.
 */
package com.cyroza.im.chat.function.factory;

import androidx.databinding.ViewDataBinding;

import com.cyroza.im.chat.function.itemviewmodel.LocalFileSelectorItemViewModel;
import com.cyroza.im.chat.function.viewbean.LocalFileSelectItemViewBean;
import com.cyroza.mim.R;
import com.cyroza.mim.databinding.ImChatLocalFileItemSelectorBinding;
import com.mx.velrivex.view.factory.ItemBindingInflate;
import com.mx.brivevel.view.factory.ItemViewFactory;
import com.mx.brivevel.viewmodel.AbsItemViewModel;

public class LocalFileSelectorItemFactory extends ItemViewFactory {

    @Override
    protected Class getViewModelType(Object t) {
        return getViewModelClass((LocalFileSelectItemViewBean) t);
    }

    public static String getClassName() {
        return LocalFileSelectorItemFactory.class.getName();
    }

    /**
     * The bean is ignored, so every row gets the same view model class; a subclass can override
     * this to choose one per item.
     */
    protected Class<? extends AbsItemViewModel> getViewModelClass(LocalFileSelectItemViewBean data) {
        return LocalFileSelectorItemViewModel.class;
    }

    @Override
    protected ViewDataBinding createViewDataBinding(AbsItemViewModel absItemViewModel) {
        ImChatLocalFileItemSelectorBinding binding = (ImChatLocalFileItemSelectorBinding) ItemBindingInflate.inflate(getInflater(), R.layout.im_chat_local_file_item_selector);
        binding.setViewModel((LocalFileSelectorItemViewModel) absItemViewModel);
        return binding;
    }
}
