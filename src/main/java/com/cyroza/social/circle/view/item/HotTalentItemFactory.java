/*
 * Item factory for the inner entries of the hot talent list. Each CircleHotTalentViewBean resolves
 * to CircleHomeHotTalentChildViewModel, and that view model is set on a binding for
 * item_circletab_hottalent_inner_f2, inflated with ItemBindingInflate.inflateChild.
 */
package com.cyroza.social.circle.view.item;

import androidx.databinding.ViewDataBinding;

import com.cyroza.social.R;
import com.cyroza.social.circle.viewmodel.CircleHomeHotTalentChildViewModel;
import com.cyroza.social.circle.viewmodel.viewbean.CircleHotTalentViewBean;
import com.cyroza.social.databinding.ItemCircletabHottalentInnerF2Binding;
import com.mx.velrivex.view.factory.ItemBindingInflate;
import com.mx.brivevel.view.factory.ItemViewFactory;
import com.mx.brivevel.viewmodel.AbsItemViewModel;

public class HotTalentItemFactory extends ItemViewFactory {
    public HotTalentItemFactory() {
    }

    @Override
    protected Class getViewModelType(Object bean) {
        // The bean is cast first, so a wrong bean type fails with ClassCastException before any
        // view model class is chosen.
        return this.resolveViewModelClass((CircleHotTalentViewBean)bean);
    }

    public static String getFactoryName() {
        // Returns the fully qualified name,
        // com.cyroza.social.circle.view.item.HotTalentItemFactory.
        return HotTalentItemFactory.class.getName();
    }

    protected Class<? extends AbsItemViewModel> resolveViewModelClass(CircleHotTalentViewBean homeViewBean) {
        return CircleHomeHotTalentChildViewModel.class;
    }

    @Override
    protected ViewDataBinding createViewDataBinding(AbsItemViewModel viewModel) {
        // The view model is cast before inflation, so a view model of another type throws before
        // any layout is inflated.
        CircleHomeHotTalentChildViewModel mViewModel = (CircleHomeHotTalentChildViewModel)viewModel;
        ItemCircletabHottalentInnerF2Binding mItemBinding = (ItemCircletabHottalentInnerF2Binding)ItemBindingInflate.inflateChild(this.getInflater(), R.layout.item_circletab_hottalent_inner_f2);
        mItemBinding.setViewModel(mViewModel);
        return mItemBinding;
    }
}
