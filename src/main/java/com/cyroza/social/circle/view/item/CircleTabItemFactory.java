/*
 * Maps each kind of circle-tab home bean to an item view model class, then inflates the layout for
 * that view model and binds the view model into it. The two overridden hooks work as a pair.
 * resolveViewModelClass picks one of nine view model classes by the bean's runtime type.
 * createViewDataBinding recognises those same nine classes and inflates the matching
 * item_circletab or include_circle_tab_header layout. Adding a new home item means adding a branch
 * to both chains, keeping the bean, view model, layout and generated binding class in step.
 */
package com.cyroza.social.circle.view.item;

import androidx.databinding.ViewDataBinding;

import com.cyroza.ecmall.core.util.LogUtils;
import com.cyroza.social.R;
import com.cyroza.social.circle.viewmodel.CircleHomeAdBannerListViewModel;
import com.cyroza.social.circle.viewmodel.CircleHomeGroupItemViewModel;
import com.cyroza.social.circle.viewmodel.CircleHomeHotTalentItemViewModel;
import com.cyroza.social.circle.viewmodel.CircleHomeReasonToDoViewModel;
import com.cyroza.social.circle.viewmodel.CircleHomeTitleItemViewModel;
import com.cyroza.social.circle.viewmodel.DailyRecommendItemViewModel;
import com.cyroza.social.circle.viewmodel.FeedTopicItemViewModel;
import com.cyroza.social.circle.viewmodel.HotTopicViewItemModel;
import com.cyroza.social.circle.viewmodel.QualityLifeItemViewModel;
import com.cyroza.social.circle.viewmodel.viewbean.CircleAdBannerListViewBean;
import com.cyroza.social.circle.viewmodel.viewbean.CircleHotGroupListViewBean;
import com.cyroza.social.circle.viewmodel.viewbean.CircleHotTalentListViewBean;
import com.cyroza.social.circle.viewmodel.viewbean.CircleHotTopicOneViewBean;
import com.cyroza.social.circle.viewmodel.viewbean.CircleHotTopicThreeDoubleViewBean;
import com.cyroza.social.circle.viewmodel.viewbean.CircleHotTopicTwoViewBean;
import com.cyroza.social.circle.viewmodel.viewbean.CircleReasonToDoViewBean;
import com.cyroza.social.circle.viewmodel.viewbean.CircleTabHomeBaseItemViewBean;
import com.cyroza.social.circle.viewmodel.viewbean.CircleTitleItemViewBean;
import com.cyroza.social.circle.viewmodel.viewbean.CircleTopLoopItemViewBean;
import com.cyroza.social.databinding.IncludeCircleTabHeaderF2Binding;
import com.cyroza.social.databinding.ItemCircletabGoToDoF2Binding;
import com.cyroza.social.databinding.ItemCircletabHotgroupF2Binding;
import com.cyroza.social.databinding.ItemCircletabHottalentF2Binding;
import com.cyroza.social.databinding.ItemCircletabHottopicOneF2Binding;
import com.cyroza.social.databinding.ItemCircletabHottopicThreeDoubleF2Binding;
import com.cyroza.social.databinding.ItemCircletabHottopicTwoF2Binding;
import com.cyroza.social.databinding.ItemCircletabTitleF2Binding;
import com.cyroza.social.databinding.ItemCircletabToploopF2Binding;
import com.mx.velrivex.view.factory.ItemBindingInflate;
import com.mx.brivevel.view.factory.ItemViewFactory;
import com.mx.brivevel.viewmodel.AbsItemViewModel;

public class CircleTabItemFactory extends ItemViewFactory {
    public CircleTabItemFactory() {
    }

    @Override
    protected Class getViewModelType(Object bean) {
        // Every bean given to this factory must be a CircleTabHomeBaseItemViewBean; any other type
        // throws ClassCastException at this cast.
        return this.resolveViewModelClass((CircleTabHomeBaseItemViewBean)bean);
    }

    public static String getFactoryName() {
        // Returns the fully qualified class name,
        // com.cyroza.social.circle.view.item.CircleTabItemFactory.
        return CircleTabItemFactory.class.getName();
    }

    protected Class<? extends AbsItemViewModel> resolveViewModelClass(CircleTabHomeBaseItemViewBean homeViewBean) {
        // Passes the bean's runtime class name to LogUtils.logDebug under the Factory tag before
        // matching, so debug output shows which bean type arrived.
        LogUtils.logDebug("Factory", "getViewModelType >>" + homeViewBean.getClass().getName());
        // Checks run from top to bottom and the first instanceof match wins, so a bean type that
        // extends two listed types maps by this order. For example, a CircleHotTopicTwoViewBean
        // returns QualityLifeItemViewModel.
        if (homeViewBean instanceof CircleTopLoopItemViewBean) {
            return DailyRecommendItemViewModel.class;
        } else if (homeViewBean instanceof CircleTitleItemViewBean) {
            return CircleHomeTitleItemViewModel.class;
        } else if (homeViewBean instanceof CircleHotTopicOneViewBean) {
            return HotTopicViewItemModel.class;
        } else if (homeViewBean instanceof CircleHotTopicTwoViewBean) {
            return QualityLifeItemViewModel.class;
        } else if (homeViewBean instanceof CircleHotTopicThreeDoubleViewBean) {
            return FeedTopicItemViewModel.class;
        } else if (homeViewBean instanceof CircleAdBannerListViewBean) {
            return CircleHomeAdBannerListViewModel.class;
        } else if (homeViewBean instanceof CircleHotGroupListViewBean) {
            return CircleHomeGroupItemViewModel.class;
        } else if (homeViewBean instanceof CircleHotTalentListViewBean) {
            return CircleHomeHotTalentItemViewModel.class;
        } else {
            // Any bean type not listed here, including the plain base type, gives null.
            return homeViewBean instanceof CircleReasonToDoViewBean ? CircleHomeReasonToDoViewModel.class : null;
        }
    }

    @Override
    protected ViewDataBinding createViewDataBinding(AbsItemViewModel viewModel) {
        LogUtils.logDebug("Factory", "createViewDataBinding >>" + viewModel.getClass().getName());
        // Starts as null and stays null only when the view model matches none of the branches,
        // which is what the final else returns.
        ViewDataBinding mItemBinding = null;
        if (viewModel instanceof DailyRecommendItemViewModel) {
            // Each branch inflates through ItemBindingInflate with the factory's inflater, casts
            // to the binding class generated for that layout and sets the view model. The cast
            // holds only while the layout produces that binding class, so swapping a layout means
            // changing its cast too.
            mItemBinding = ItemBindingInflate.inflate(this.getInflater(), R.layout.item_circletab_toploop_f2);
            ((ItemCircletabToploopF2Binding)mItemBinding).setViewModel((DailyRecommendItemViewModel)viewModel);
            return mItemBinding;
        } else if (viewModel instanceof CircleHomeTitleItemViewModel) {
            mItemBinding = ItemBindingInflate.inflate(this.getInflater(), R.layout.item_circletab_title_f2);
            ((ItemCircletabTitleF2Binding)mItemBinding).setViewModel((CircleHomeTitleItemViewModel)viewModel);
            return mItemBinding;
        } else if (viewModel instanceof HotTopicViewItemModel) {
            mItemBinding = ItemBindingInflate.inflate(this.getInflater(), R.layout.item_circletab_hottopic_one_f2);
            ((ItemCircletabHottopicOneF2Binding)mItemBinding).setViewModel((HotTopicViewItemModel)viewModel);
            return mItemBinding;
        } else if (viewModel instanceof QualityLifeItemViewModel) {
            mItemBinding = ItemBindingInflate.inflate(this.getInflater(), R.layout.item_circletab_hottopic_two_f2);
            ((ItemCircletabHottopicTwoF2Binding)mItemBinding).setViewModel((QualityLifeItemViewModel)viewModel);
            return mItemBinding;
        } else if (viewModel instanceof FeedTopicItemViewModel) {
            mItemBinding = ItemBindingInflate.inflate(this.getInflater(), R.layout.item_circletab_hottopic_three_double_f2);
            ((ItemCircletabHottopicThreeDoubleF2Binding)mItemBinding).setViewModel((FeedTopicItemViewModel)viewModel);
            return mItemBinding;
        } else if (viewModel instanceof CircleHomeAdBannerListViewModel) {
            // The ad banner list view model is the one case bound to an include_ header layout
            // instead of an item_circletab layout.
            mItemBinding = ItemBindingInflate.inflate(this.getInflater(), R.layout.include_circle_tab_header_f2);
            ((IncludeCircleTabHeaderF2Binding)mItemBinding).setViewModel((CircleHomeAdBannerListViewModel)viewModel);
            return mItemBinding;
        } else if (viewModel instanceof CircleHomeGroupItemViewModel) {
            mItemBinding = ItemBindingInflate.inflate(this.getInflater(), R.layout.item_circletab_hotgroup_f2);
            ((ItemCircletabHotgroupF2Binding)mItemBinding).setViewModel((CircleHomeGroupItemViewModel)viewModel);
            return mItemBinding;
        } else if (viewModel instanceof CircleHomeReasonToDoViewModel) {
            // ReasonToDo is checked before HotTalent here, the reverse of the order in
            // resolveViewModelClass. The order matters only if one of these view model classes
            // extends the other.
            mItemBinding = ItemBindingInflate.inflate(this.getInflater(), R.layout.item_circletab_go_to_do_f2);
            ((ItemCircletabGoToDoF2Binding)mItemBinding).setViewModel((CircleHomeReasonToDoViewModel)viewModel);
            return mItemBinding;
        } else if (viewModel instanceof CircleHomeHotTalentItemViewModel) {
            mItemBinding = ItemBindingInflate.inflate(this.getInflater(), R.layout.item_circletab_hottalent_f2);
            ((ItemCircletabHottalentF2Binding)mItemBinding).setViewModel((CircleHomeHotTalentItemViewModel)viewModel);
            return mItemBinding;
        } else {
            return mItemBinding;
        }
    }
}
