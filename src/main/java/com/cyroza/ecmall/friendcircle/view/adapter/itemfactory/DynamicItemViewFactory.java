/*
 * Turns each entry of a friend-circle feed or detail list into a row: getViewModelType picks a
 * view-model class from the entry's bean type, and createViewDataBinding inflates the layout for a
 * given view model and binds that model to it. Both methods are long instanceof chains. Fifteen
 * bean types map one to one onto fifteen view-model classes, and each of those classes has its own
 * branch and layout in createViewDataBinding. A new row type therefore needs a branch in both
 * chains, or the lookup or the inflation ends in null. Two rows get extra setup: the user-info row
 * gets fixed layout params with a bottom margin, and the video row hands its cover image view to
 * its view model.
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
import com.cyroza.ecmall.friendcircle.databinding.ItemFriendCircleUserInfoBinding;
import com.cyroza.ecmall.friendcircle.databinding.ItemFriendCircleVideoBinding;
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
 * Subclass of ItemViewFactory that fills in its two hooks for dynamic rows, and whose static
 * getClassName gives its name as a string.
 */
public class DynamicItemViewFactory extends ItemViewFactory {
  @Override
  protected Class getViewModelType(Object source){
    // The cast limits sources to DynamicBaseViewBean, so any other type throws ClassCastException;
    // a null source passes the cast and, matching no instanceof test, yields null.
    return resolveViewModelClass((DynamicBaseViewBean)source);
  }

  /**
   * Tests the bean types in a fixed order and returns on the first match, so if one bean class
   * extends another, the subclass must be tested first or it gets its parent's view model. For
   * example, a DynamicVideoViewBean that is none of the three earlier types reaches the fourth
   * test and returns FriendCircleVideoViewModel.
   */
  protected Class<? extends AbsItemViewModel> resolveViewModelClass(DynamicBaseViewBean object) {
    if (object instanceof DynamicUserInfoViewBean) {
      return FriendCircleUserInfoViewModel.class;
    } else if (object instanceof DynamicStatusViewBean) {
      return FriendCircleStatusViewModel.class;
    } else if (object instanceof DynamicPictureViewBean) {
      return FriendCirclePictureViewModel.class;
    } else if (object instanceof DynamicVideoViewBean) {
      return FriendCircleVideoViewModel.class;
    } else if (object instanceof DynamicPraiseViewBean) {
      return FriendCirclePraiseViewModel.class;
    } else if (object instanceof DynamicCommentViewBean) {
      return FriendCircleCommentViewModel.class;
    } else if (object instanceof DynamicDividerViewBean) {
      return FriendCircleDividerViewModel.class;
    } else if (object instanceof DynamicTextViewBean) {
      return FriendCircleTextViewModel.class;
    } else if(object instanceof DynamicCardViewBean) {
      return FriendCircleCardViewModel.class;
    } else if (object instanceof FriendCircleDetailPraiseViewBean) {
      return FriendCircleDetailPraiseViewModel.class;
    } else if (object instanceof FriendCircleDetailCommentViewBean) {
      return FriendCircleDetailCommentViewModel.class;
    } else if (object instanceof DynamicDetailDividerViewBean) {
      return FriendCircleDetailDividerViewModel.class;
    } else if (object instanceof DynamicSimpleTextViewBean) {
      return FriendCircleSimpleTextViewModel.class;
    } else if (object instanceof DynamicAdLinkViewBean) {
      return FriendCircleADLinkViewModel.class;
    } else if (object instanceof DynamicADImageViewBean) {
      return FriendCircleADImageViewModel.class;
    }
    // A bean of any type not listed above, including a plain DynamicBaseViewBean, falls through to
    // null.
    return null;
  }

  /**
   * Returns the fully qualified name of this factory, so callers can name it by a string; moving
   * or renaming the class changes the value.
   */
  public static String getClassName() {
    return DynamicItemViewFactory.class.getName();
  }

  /**
   * Tests the view model's class in the same way, inflates the matching layout through
   * ItemBindingInflate with this factory's inflater, casts the result to that layout's generated
   * binding class and sets the view model on it. Each cast holds only while the layout id and
   * binding class in a branch refer to the same layout file; mixing them throws ClassCastException
   * when the row is created.
   */
  @Override
  protected ViewDataBinding createViewDataBinding(AbsItemViewModel viewModel) {
    if (viewModel instanceof FriendCircleUserInfoViewModel) {
      // The user-info row is the only branch that changes layout params after inflation.
      ItemFriendCircleUserInfoBinding binding =
          (ItemFriendCircleUserInfoBinding) ItemBindingInflate.inflate(getInflater(), R.layout.item_friend_circle_user_info);
      //通过代码修改布局参数
      ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      // getDimensionPixelOffset converts the dimension to whole pixels, truncating any fraction,
      // and that value becomes the gap below the user-info row.
      params.bottomMargin = getContext().getResources().getDimensionPixelOffset(R.dimen.dymaic_text_height);
      // The new params replace whatever the inflated root had. The root ends up full width with
      // wrap-content height, whatever its layout file declares for those two values, and the
      // bottom margin is its only nonzero margin.
      binding.getRoot().setLayoutParams(params);
      binding.setViewModel((FriendCircleUserInfoViewModel) viewModel);
      return binding;
    } else if (viewModel instanceof FriendCirclePictureViewModel) {
      // This branch and the ones that follow, apart from video, differ only in layout id, binding
      // class and cast; none adjusts its views.
      ItemFriendCirclePictureBinding binding =
          (ItemFriendCirclePictureBinding) ItemBindingInflate.inflate(getInflater(), R.layout.item_friend_circle_picture);
      binding.setViewModel((FriendCirclePictureViewModel) viewModel);
      return binding;
    } else if (viewModel instanceof FriendCircleVideoViewModel) {
      ItemFriendCircleVideoBinding binding =
          (ItemFriendCircleVideoBinding) ItemBindingInflate.inflate(getInflater(), R.layout.item_friend_circle_video);
      // The video branch casts once and reuses the typed model for both calls below.
      FriendCircleVideoViewModel model = (FriendCircleVideoViewModel) viewModel;
      // The model receives this row's cover image view directly, so each video model is tied to
      // the binding inflated here; the reference is set before the model is bound to the layout.
      model.setImageView(binding.coverImage);
      binding.setViewModel(model);
      return binding;
    } else if (viewModel instanceof FriendCirclePraiseViewModel) {
      ItemFriendCirclePraiseBinding binding =
          (ItemFriendCirclePraiseBinding) ItemBindingInflate.inflate(getInflater(), R.layout.item_friend_circle_praise);
      binding.setViewModel((FriendCirclePraiseViewModel) viewModel);
      return binding;
    } else if (viewModel instanceof FriendCircleStatusViewModel) {
      ItemFriendCircleStatusBinding binding =
          (ItemFriendCircleStatusBinding) ItemBindingInflate.inflate(getInflater(), R.layout.item_friend_circle_status);
      binding.setViewModel((FriendCircleStatusViewModel) viewModel);
      return binding;
    } else if (viewModel instanceof FriendCircleCommentViewModel) {
      ItemFriendCircleCommentBinding binding =
          (ItemFriendCircleCommentBinding) ItemBindingInflate.inflate(getInflater(), R.layout.item_friend_circle_comment);
      binding.setViewModel((FriendCircleCommentViewModel) viewModel);
      return binding;
    } else if (viewModel instanceof FriendCircleDividerViewModel) {
      ItemFriendCircleDividerBinding binding =
          (ItemFriendCircleDividerBinding) ItemBindingInflate.inflate(getInflater(),  R.layout.item_friend_circle_divider);
      binding.setViewModel((FriendCircleDividerViewModel) viewModel);
      return binding;
    } else if (viewModel instanceof FriendCircleTextViewModel) {
      ItemFriendCircleTextBinding binding =
          (ItemFriendCircleTextBinding) ItemBindingInflate.inflate(getInflater(), R.layout.item_friend_circle_text);
      binding.setViewModel((FriendCircleTextViewModel) viewModel);
      return binding;
    } else if(viewModel instanceof FriendCircleCardViewModel) {
      ItemFriendCircleCardBinding binding =
          (ItemFriendCircleCardBinding) ItemBindingInflate.inflate(getInflater(), R.layout.item_friend_circle_card);
      binding.setViewModel((FriendCircleCardViewModel) viewModel);
      return binding;
    } else if (viewModel instanceof FriendCircleDetailPraiseViewModel) {
      ItemFriendCircleDetailPraiseBinding binding =
          (ItemFriendCircleDetailPraiseBinding) ItemBindingInflate.inflate(getInflater(), R.layout.item_friend_circle_detail_praise);
      binding.setViewModel((FriendCircleDetailPraiseViewModel) viewModel);
      return binding;
    } else if (viewModel instanceof FriendCircleDetailCommentViewModel) {
      ItemFriendCircleDetailCommentBinding binding =
          (ItemFriendCircleDetailCommentBinding) ItemBindingInflate.inflate(getInflater(), R.layout.item_friend_circle_detail_comment);
      binding.setViewModel((FriendCircleDetailCommentViewModel) viewModel);
      return binding;
    } else if (viewModel instanceof FriendCircleDetailDividerViewModel) {
      ItemFriendCircleDetailDividerBinding binding =
          (ItemFriendCircleDetailDividerBinding) ItemBindingInflate.inflate(getInflater(), R.layout.item_friend_circle_detail_divider);
      binding.setViewModel((FriendCircleDetailDividerViewModel) viewModel);
      return binding;
    } else if (viewModel instanceof FriendCircleSimpleTextViewModel) {
      ItemFriendCircleSimpleTextBinding binding =
          (ItemFriendCircleSimpleTextBinding) ItemBindingInflate.inflate(getInflater(), R.layout.item_friend_circle_simple_text);
      binding.setViewModel((FriendCircleSimpleTextViewModel) viewModel);
      return binding;
    }else if (viewModel instanceof FriendCircleADLinkViewModel) {
      ItemFriendCircleAdLinkBinding binding =
          (ItemFriendCircleAdLinkBinding) ItemBindingInflate.inflate(getInflater(), R.layout.item_friend_circle_ad_link);
      binding.setViewModel((FriendCircleADLinkViewModel) viewModel);
      return binding;
    } else if (viewModel instanceof FriendCircleADImageViewModel) {
      ItemFriendCircleAdImageBinding binding =
          (ItemFriendCircleAdImageBinding) ItemBindingInflate.inflate(getInflater(), R.layout.item_friend_circle_ad_image);
      binding.setViewModel((FriendCircleADImageViewModel) viewModel);
      return binding;
    }

    // A view model of any other class, or null, gets no binding; only the fifteen classes tested
    // above are inflated.
    return null;
  }
}
