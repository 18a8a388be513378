/*
 * Item factory for the inner items of the top loop. Each CircleTopLoopInnerItemViewBean resolves
 * to DailyChildItemViewModel, which is bound into item_circle_top_loop_inner_f2.
 */
package com.cyroza.social.circle.view.item;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyroza.social.R;
import com.cyroza.social.circle.viewmodel.DailyChildItemViewModel;
import com.cyroza.social.circle.viewmodel.viewbean.CircleTopLoopInnerItemViewBean;
import com.cyroza.social.databinding.ItemCircleTopLoopInnerF2Binding;
import com.mx.brivevel.view.factory.ItemViewFactory;
import com.mx.brivevel.viewmodel.AbsItemViewModel;

public class TopLoopInnerItemFactory extends ItemViewFactory {
    public TopLoopInnerItemFactory() {
    }

    @Override
    protected Class getViewModelType(Object bean) {
        // Beans of any other type throw ClassCastException at this cast.
        return this.resolveViewModelClass((CircleTopLoopInnerItemViewBean)bean);
    }

    public static String getFactoryName() {
        return TopLoopInnerItemFactory.class.getName();
    }

    protected Class<? extends AbsItemViewModel> resolveViewModelClass(CircleTopLoopInnerItemViewBean homeViewBean) {
        return DailyChildItemViewModel.class;
    }

    @Override
    protected ViewDataBinding createViewDataBinding(AbsItemViewModel viewModel) {
        // Unlike the other item factories, this one inflates the layout directly with a null
        // parent and then binds it with DataBindingUtil.bind. With no parent, the root view's
        // layout parameters are not generated from a container.
        ItemCircleTopLoopInnerF2Binding mItemBinding = (ItemCircleTopLoopInnerF2Binding) DataBindingUtil.bind(this.getInflater().inflate(R.layout.item_circle_top_loop_inner_f2, null));
        mItemBinding.setViewModel((DailyChildItemViewModel)viewModel);
        return (ViewDataBinding)mItemBinding;
    }
}
