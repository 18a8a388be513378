/*
 * Item factory for the inner cards of the hot group list. Every CircleHotGroupViewBean gets
 * CircleHomeGroupChildItemViewModel, which is bound into item_circletab_hotgroup_inner_f2,
 * inflated through ItemBindingInflate.inflateChild.
 */
package com.cyroza.social.circle.view.item;

import androidx.databinding.ViewDataBinding;

import com.cyroza.social.R;
import com.cyroza.social.circle.viewmodel.CircleHomeGroupChildItemViewModel;
import com.cyroza.social.circle.viewmodel.viewbean.CircleHotGroupViewBean;
import com.cyroza.social.databinding.ItemCircletabHotgroupInnerF2Binding;
import com.mx.velrivex.view.factory.ItemBindingInflate;
import com.mx.brivevel.view.factory.ItemViewFactory;
import com.mx.brivevel.viewmodel.AbsItemViewModel;

public class HotGroupItemFactory extends ItemViewFactory {
    public HotGroupItemFactory() {
    }

    @Override
    protected Class getViewModelType(Object bean) {
        // Beans of any other type throw ClassCastException at this cast.
        return this.resolveViewModelClass((CircleHotGroupViewBean)bean);
    }

    public static String getFactoryName() {
        return HotGroupItemFactory.class.getName();
    }

    protected Class<? extends AbsItemViewModel> resolveViewModelClass(CircleHotGroupViewBean homeViewBean) {
        // The bean is ignored because the mapping is fixed, so even a null bean resolves to this
        // class.
        return CircleHomeGroupChildItemViewModel.class;
    }

    @Override
    protected ViewDataBinding createViewDataBinding(AbsItemViewModel viewModel) {
        ItemCircletabHotgroupInnerF2Binding mItemBinding = (ItemCircletabHotgroupInnerF2Binding)ItemBindingInflate.inflateChild(this.getInflater(), R.layout.item_circletab_hotgroup_inner_f2);
        // The cast needs the view model created for this factory's class; any other view model
        // throws ClassCastException.
        mItemBinding.setViewModel((CircleHomeGroupChildItemViewModel)viewModel);
        return mItemBinding;
    }
}
