/*
 * Item factory for the inner items of the second hot topic layout. Each
 * CircleHotTopicTwoInnerViewBean resolves to QualityLifeChildItemViewModel, which is bound into
 * item_circletab_hottopic_two_inner_f2, inflated through ItemBindingInflate.inflateChild.
 */
package com.cyroza.social.circle.view.item;

import androidx.databinding.ViewDataBinding;

import com.cyroza.social.R;
import com.cyroza.social.circle.viewmodel.QualityLifeChildItemViewModel;
import com.cyroza.social.circle.viewmodel.viewbean.CircleHotTopicTwoInnerViewBean;
import com.cyroza.social.databinding.ItemCircletabHottopicTwoInnerF2Binding;
import com.mx.velrivex.view.factory.ItemBindingInflate;
import com.mx.brivevel.view.factory.ItemViewFactory;
import com.mx.brivevel.viewmodel.AbsItemViewModel;

public class HotTopicTwoInnerItemFactory extends ItemViewFactory {
    public HotTopicTwoInnerItemFactory() {
    }

    @Override
    protected Class getViewModelType(Object bean) {
        return this.resolveViewModelClass((CircleHotTopicTwoInnerViewBean)bean);
    }

    public static String getFactoryName() {
        return HotTopicTwoInnerItemFactory.class.getName();
    }

    protected Class<? extends AbsItemViewModel> resolveViewModelClass(CircleHotTopicTwoInnerViewBean homeViewBean) {
        // The mapping does not depend on the bean's contents, so every bean of this type gets the
        // same view model class.
        return QualityLifeChildItemViewModel.class;
    }

    @Override
    protected ViewDataBinding createViewDataBinding(AbsItemViewModel viewModel) {
        // The layout is inflated before the view model is cast, so a view model of the wrong type
        // throws ClassCastException after inflation has already happened.
        ItemCircletabHottopicTwoInnerF2Binding mItemBinding = (ItemCircletabHottopicTwoInnerF2Binding)ItemBindingInflate.inflateChild(this.getInflater(), R.layout.item_circletab_hottopic_two_inner_f2);
        mItemBinding.setViewModel((QualityLifeChildItemViewModel)viewModel);
        return mItemBinding;
    }
}
