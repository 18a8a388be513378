/*
 * Maps each feed item's data bean to the view-model class that presents it, then, given a
 * view-model, inflates the matching data-binding layout and attaches the model to it.
 * getViewModelType receives the raw bean, casts it to DynamicBaseViewBean and delegates to
 * getViewModelClass, an instanceof chain from bean type to view-model class. createViewDataBinding
 * runs a parallel chain keyed on the view-model type, inflating one layout per model through
 * ItemBindingInflate with the inherited inflater and calling setViewModel on the generated
 * binding. The two chains must stay in step: a bean type added to one without a matching branch in
 * the other yields null there. getFactoryName returns this factory's fully qualified class name.
 */
package com.cyroza.ecmall.friendcircle.view.adapter.itemfactory;

import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import com.cyroza.ecmall.friendcircle.R;
import com.cyroza.ecmall.friendcircle.databinding.ItemFriendCircleAdImageBinding;
import com.cyroza.ecmall.friendcircle.databinding.ItemFriendCircleAdLinkBinding;
import com.cyroza.ecmall.friendcircle.databinding.ItemFriendCircleCardBinding;
import com.cyroza.ecmall.friendcircle.databinding.ItemFriendCircleCommentBinding;
import com.cyroza.ecmall.friendcircle.databinding.ItemFriendCircleDetailCommentBinding;
import com.cyroza.ecmall.friendcircle.databinding.ItemFriendCircleDetailDividerBinding;
import com.cyroza.ecmall.friendcircle.databinding.ItemFriendCircleDetailPraiseBinding;
import com.cyroza.ecmall.friendcircle.databinding.ItemFriendCircleDividerBinding;
import com.cyroza.ecmall.friendcircle.databinding.ItemFriendCirclePictureBinding;
import com.cyroza.ecmall.friendcircle.databinding.ItemFriendCirclePraiseBinding;
import com.cyroza.ecmall.friendcircle.databinding.ItemFriendCircleSimpleTextBinding;
import com.cyroza.ecmall.friendcircle.databinding.ItemFriendCircleStatusBinding;
import com.cyroza.ecmall.friendcircle.databinding.ItemFriendCircleTextBinding;
import com.cyroza.ecmall.friendcircle.databinding.ItemFriendCircleVideoBinding;
import com.cyroza.ecmall.friendcircle.databinding.ItemHomeuserfriendDynamicUserInfoBinding;
import com.cyroza.ecmall.friendcircle.viewmodel.FriendCircleADImageViewModel;
import com.cyroza.ecmall.friendcircle.viewmodel.FriendCircleADLinkViewModel;
import com.cyroza.ecmall.friendcircle.viewmodel.FriendCircleCardViewModel;
import com.cyroza.ecmall.friendcircle.viewmodel.FriendCircleCommentViewModel;
import com.cyroza.ecmall.friendcircle.viewmodel.FriendCircleDetailCommentViewModel;
import com.cyroza.ecmall.friendcircle.viewmodel.FriendCircleDetailDividerViewModel;
import com.cyroza.ecmall.friendcircle.viewmodel.FriendCircleDetailPraiseViewModel;
import com.cyroza.ecmall.friendcircle.viewmodel.FriendCircleDividerViewModel;
import com.cyroza.ecmall.friendcircle.viewmodel.FriendCirclePictureViewModel;
import com.cyroza.ecmall.friendcircle.viewmodel.FriendCirclePraiseViewModel;
import com.cyroza.ecmall.friendcircle.viewmodel.FriendCircleSimpleTextViewModel;
import com.cyroza.ecmall.friendcircle.viewmodel.FriendCircleStatusViewModel;
import com.cyroza.ecmall.friendcircle.viewmodel.FriendCircleTextViewModel;
import com.cyroza.ecmall.friendcircle.viewmodel.FriendCircleUserInfoViewModel;
import com.cyroza.ecmall.friendcircle.viewmodel.FriendCircleVideoViewModel;
import com.cyroza.ecmall.friendcircle.viewmodel.viewbean.frienddynamic.DynamicADImageViewBean;
import com.cyroza.ecmall.friendcircle.viewmodel.viewbean.frienddynamic.DynamicAdLinkViewBean;
import com.cyroza.ecmall.friendcircle.viewmodel.viewbean.frienddynamic.DynamicBaseViewBean;
import com.cyroza.ecmall.friendcircle.viewmodel.viewbean.frienddynamic.DynamicCardViewBean;
import com.cyroza.ecmall.friendcircle.viewmodel.viewbean.frienddynamic.DynamicCommentViewBean;
import com.cyroza.ecmall.friendcircle.viewmodel.viewbean.frienddynamic.DynamicDetailDividerViewBean;
import com.cyroza.ecmall.friendcircle.viewmodel.viewbean.frienddynamic.DynamicDividerViewBean;
import com.cyroza.ecmall.friendcircle.viewmodel.viewbean.frienddynamic.DynamicPictureViewBean;
import com.cyroza.ecmall.friendcircle.viewmodel.viewbean.frienddynamic.DynamicPraiseViewBean;
import com.cyroza.ecmall.friendcircle.viewmodel.viewbean.frienddynamic.DynamicSimpleTextViewBean;
import com.cyroza.ecmall.friendcircle.viewmodel.viewbean.frienddynamic.DynamicStatusViewBean;
import com.cyroza.ecmall.friendcircle.viewmodel.viewbean.frienddynamic.DynamicTextViewBean;
import com.cyroza.ecmall.friendcircle.viewmodel.viewbean.frienddynamic.DynamicUserInfoViewBean;
import com.cyroza.ecmall.friendcircle.viewmodel.viewbean.frienddynamic.DynamicVideoViewBean;
import com.cyroza.ecmall.friendcircle.viewmodel.viewbean.frienddynamic.FriendCircleDetailCommentViewBean;
import com.cyroza.ecmall.friendcircle.viewmodel.viewbean.frienddynamic.FriendCircleDetailPraiseViewBean;
import com.mx.velrivex.view.factory.ItemBindingInflate;
import com.mx.brivevel.view.factory.ItemViewFactory;
import com.mx.brivevel.viewmodel.AbsItemViewModel;

/**
 * feed流的统一ViewFactory
 */
public class FriendCircleItemViewFactory extends ItemViewFactory {
    @Override
    protected Class getViewModelType(Object bean) {
        // The cast throws ClassCastException for any non-null bean that is not a
        // DynamicBaseViewBean; a null bean passes the cast and ends in a null result, because
        // every instanceof test in getViewModelClass is false for null.
        return getViewModelClass((DynamicBaseViewBean) bean);
    }

    /**
     * The name is taken from the class object rather than a literal, so it follows a rename or
     * package move; here it yields
     * com.cyroza.ecmall.friendcircle.view.adapter.itemfactory.FriendCircleItemViewFactory.
     */
    public static String getFactoryName() {
        return FriendCircleItemViewFactory.class.getName();
    }

    /**
     * 获取数据对应的ItemViewModel类型
     */
    protected Class<? extends AbsItemViewModel> getViewModelClass(DynamicBaseViewBean bean) {

        // Branches are tested top to bottom and the first match wins, so if one bean class extends
        // another, the subclass must be tested first or it gets the superclass's view-model; for
        // example, a bean extending DynamicTextViewBean but checked after it would map to
        // FriendCircleTextViewModel.
        if (bean instanceof DynamicUserInfoViewBean) {
            return FriendCircleUserInfoViewModel.class;
        } else if (bean instanceof DynamicStatusViewBean) {
            return FriendCircleStatusViewModel.class;
        } else if (bean instanceof DynamicPictureViewBean) {
            return FriendCirclePictureViewModel.class;
        } else if (bean instanceof DynamicVideoViewBean) {
            return FriendCircleVideoViewModel.class;
        } else if (bean instanceof DynamicPraiseViewBean) {
            return FriendCirclePraiseViewModel.class;
        } else if (bean instanceof DynamicCommentViewBean) {
            return FriendCircleCommentViewModel.class;
        } else if (bean instanceof DynamicDividerViewBean) {
            return FriendCircleDividerViewModel.class;
        } else if (bean instanceof DynamicTextViewBean) {
            return FriendCircleTextViewModel.class;
        } else if (bean instanceof DynamicCardViewBean) {
            return FriendCircleCardViewModel.class;
        }  else if (bean instanceof FriendCircleDetailPraiseViewBean) {
            return FriendCircleDetailPraiseViewModel.class;
        }  else if (bean instanceof FriendCircleDetailCommentViewBean) {
            return FriendCircleDetailCommentViewModel.class;
        }else if (bean instanceof DynamicDetailDividerViewBean) {
            return FriendCircleDetailDividerViewModel.class;
        } else if (bean instanceof DynamicSimpleTextViewBean) {
            return FriendCircleSimpleTextViewModel.class;
        } else if (bean instanceof DynamicAdLinkViewBean) {
            return FriendCircleADLinkViewModel.class;
        }else if (bean instanceof DynamicADImageViewBean) {
            return FriendCircleADImageViewModel.class;
        }
        // Reached for any bean type not listed above and for a null bean; this null is returned
        // unchanged through getViewModelType.
        return null;
    }

    @Override
    protected ViewDataBinding createViewDataBinding(AbsItemViewModel model) {
        // Keyed on the view-model instance rather than the bean; the branch order differs from
        // getViewModelClass, which only changes the result if one view-model class extends
        // another.
        if (model instanceof FriendCircleUserInfoViewModel) {
            // The inflate result is cast to the generated binding class for that layout, so a
            // layout id paired with the wrong binding type throws ClassCastException here.
            ItemHomeuserfriendDynamicUserInfoBinding binding = (ItemHomeuserfriendDynamicUserInfoBinding) ItemBindingInflate.inflate(getInflater(), R.layout.item_homeuserfriend_dynamic_user_info);
            ViewGroup.MarginLayoutParams layoutParams =
                    new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // getDimensionPixelOffset converts the dimension to pixels and truncates the fraction,
            // so a value resolving to 10.7 px gives a 10 px bottom margin; only the user-info item
            // gets this spacing.
            layoutParams.bottomMargin = getContext().getResources().getDimensionPixelOffset(R.dimen.homepagedymaic_text_height);
            // The params go on the binding's root view, so the user-info row requests full parent
            // width, wrap-content height and the computed margin below it.
            binding.getRoot().setLayoutParams(layoutParams);
            // setViewModel connects the model to the generated binding; without it the inflated
            // views would have no model to read their data from.
            binding.setViewModel((FriendCircleUserInfoViewModel) model);
            return binding;
        } else if (model instanceof FriendCirclePictureViewModel) {
            // Unlike the user-info branch, this and the remaining branches set no layout params of
            // their own; each only inflates its layout, attaches the model and returns the
            // binding.
            ItemFriendCirclePictureBinding binding = (ItemFriendCirclePictureBinding) ItemBindingInflate.inflate(getInflater(), R.layout.item_friend_circle_picture);
            binding.setViewModel((FriendCirclePictureViewModel) model);
            return binding;
        } else if (model instanceof FriendCircleVideoViewModel) {
            ItemFriendCircleVideoBinding binding = (ItemFriendCircleVideoBinding) ItemBindingInflate.inflate(getInflater(), R.layout.item_friend_circle_video);
            binding.setViewModel((FriendCircleVideoViewModel) model);
            return binding;
        } else if (model instanceof FriendCirclePraiseViewModel) {
            ItemFriendCirclePraiseBinding binding = (ItemFriendCirclePraiseBinding) ItemBindingInflate.inflate(getInflater(), R.layout.item_friend_circle_praise);
            binding.setViewModel((FriendCirclePraiseViewModel) model);
            return binding;
        } else if (model instanceof FriendCircleStatusViewModel) {
            // The status model is tested after picture, video and praise here, although its bean
            // is tested second in getViewModelClass; the order is harmless as long as these
            // view-model classes do not extend one another.
            ItemFriendCircleStatusBinding binding = (ItemFriendCircleStatusBinding) ItemBindingInflate.inflate(getInflater(), R.layout.item_friend_circle_status);
            binding.setViewModel((FriendCircleStatusViewModel) model);
            return binding;
        } else if (model instanceof FriendCircleCommentViewModel) {
            ItemFriendCircleCommentBinding binding = (ItemFriendCircleCommentBinding) ItemBindingInflate.inflate(getInflater(), R.layout.item_friend_circle_comment);
            binding.setViewModel((FriendCircleCommentViewModel) model);
            return binding;
        } else if (model instanceof FriendCircleDividerViewModel) {
            ItemFriendCircleDividerBinding binding = (ItemFriendCircleDividerBinding) ItemBindingInflate.inflate(getInflater(), R.layout.item_friend_circle_divider);
            binding.setViewModel((FriendCircleDividerViewModel) model);
            return binding;
        } else if (model instanceof FriendCircleTextViewModel) {
            ItemFriendCircleTextBinding binding = (ItemFriendCircleTextBinding) ItemBindingInflate.inflate(getInflater(), R.layout.item_friend_circle_text);
            binding.setViewModel((FriendCircleTextViewModel) model);
            return binding;
        } else if (model instanceof FriendCircleCardViewModel) {
            ItemFriendCircleCardBinding binding = (ItemFriendCircleCardBinding) ItemBindingInflate.inflate(getInflater(), R.layout.item_friend_circle_card);
            binding.setViewModel((FriendCircleCardViewModel) model);
            return binding;
        } else if (model instanceof FriendCircleDetailPraiseViewModel) {
            ItemFriendCircleDetailPraiseBinding binding = (ItemFriendCircleDetailPraiseBinding) ItemBindingInflate.inflate(getInflater(), R.layout.item_friend_circle_detail_praise);
            binding.setViewModel((FriendCircleDetailPraiseViewModel) model);
            return binding;
        } else if (model instanceof FriendCircleDetailCommentViewModel) {
            ItemFriendCircleDetailCommentBinding binding = (ItemFriendCircleDetailCommentBinding) ItemBindingInflate.inflate(getInflater(), R.layout.item_friend_circle_detail_comment);
            binding.setViewModel((FriendCircleDetailCommentViewModel) model);
            return binding;
        } else if (model instanceof FriendCircleDetailDividerViewModel) {
            ItemFriendCircleDetailDividerBinding binding = (ItemFriendCircleDetailDividerBinding) ItemBindingInflate.inflate(getInflater(), R.layout.item_friend_circle_detail_divider);
            binding.setViewModel((FriendCircleDetailDividerViewModel) model);
            return binding;
        } else if (model instanceof FriendCircleSimpleTextViewModel) {
            ItemFriendCircleSimpleTextBinding binding = (ItemFriendCircleSimpleTextBinding) ItemBindingInflate.inflate(getInflater(), R.layout.item_friend_circle_simple_text);
            binding.setViewModel((FriendCircleSimpleTextViewModel) model);
            return binding;
        } else if (model instanceof FriendCircleADLinkViewModel) {
            // Link and image advertisements use separate layouts and binding classes, so each
            // needs its own bean branch and its own model branch.
            ItemFriendCircleAdLinkBinding binding = (ItemFriendCircleAdLinkBinding) ItemBindingInflate.inflate(getInflater(), R.layout.item_friend_circle_ad_link);
            binding.setViewModel((FriendCircleADLinkViewModel) model);
            return binding;
        } else if (model instanceof FriendCircleADImageViewModel) {
            ItemFriendCircleAdImageBinding binding = (ItemFriendCircleAdImageBinding) ItemBindingInflate.inflate(getInflater(), R.layout.item_friend_circle_ad_image);
            binding.setViewModel((FriendCircleADImageViewModel) model);
            return binding;
        }
        // Reached for a model type with no layout branch, including any view-model that
        // getViewModelClass can return but that was never added to this chain.
        return null;
    }

}
