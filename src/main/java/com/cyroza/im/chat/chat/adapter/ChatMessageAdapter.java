/*
 * The adapter maps each message bean to a row view model class, chosen by the bean's class, by
 * whether it was sent or received, and for some kinds by burn-after-read. View types are not fixed
 * constants. Each class gets an index the first time a row needs it, and getViewModelType turns
 * that index back into the class. The adapter then asks the owning chat view model for the
 * instance registered for that class. The list can be changed directly through add, insert and
 * remove helpers.
 */
package com.cyroza.im.chat.chat.adapter;

import com.cyroza.im.chat.chat.itemviewmodel.BurnAfterReadVoiceItemViewModel;
import com.cyroza.im.chat.chat.itemviewmodel.BurnVideoReceiveViewModel;
import com.cyroza.im.chat.chat.itemviewmodel.CustomExpressionReceiveViewModel;
import com.cyroza.im.chat.chat.itemviewmodel.CustomExpressionSendViewModel;
import com.cyroza.im.chat.chat.itemviewmodel.EmotionReceiveViewModel;
import com.cyroza.im.chat.chat.itemviewmodel.EmotionSendViewModel;
import com.cyroza.im.chat.chat.itemviewmodel.FileReceiveViewModel;
import com.cyroza.im.chat.chat.itemviewmodel.FileSendViewModel;
import com.cyroza.im.chat.chat.itemviewmodel.GoodNumReceiveViewModel;
import com.cyroza.im.chat.chat.itemviewmodel.GroupChatNotifyViewModel;
import com.cyroza.im.chat.chat.itemviewmodel.GroupNotifyReceiveViewModel;
import com.cyroza.im.chat.chat.itemviewmodel.GroupNotifyViewModel;
import com.cyroza.im.chat.chat.itemviewmodel.ImageBurnAfterReadReceiveViewModel;
import com.cyroza.im.chat.chat.itemviewmodel.ImageReceiveViewModel;
import com.cyroza.im.chat.chat.itemviewmodel.ImageSendViewModel;
import com.cyroza.im.chat.chat.itemviewmodel.LocalMessageViewModel;
import com.cyroza.im.chat.chat.itemviewmodel.LocalProductLinkItemViewModel;
import com.cyroza.im.chat.chat.itemviewmodel.LocationReceiveItemViewModel;
import com.cyroza.im.chat.chat.itemviewmodel.LocationSendItemViewModel;
import com.cyroza.im.chat.chat.itemviewmodel.OrderCardLeftItemViewModel;
import com.cyroza.im.chat.chat.itemviewmodel.OrderCardRightItemViewModel;
import com.cyroza.im.chat.chat.itemviewmodel.ProductCardLeftItemViewModel;
import com.cyroza.im.chat.chat.itemviewmodel.ProductCardRightViewModel;
import com.cyroza.im.chat.chat.itemviewmodel.ProductListReceiveViewModel;
import com.cyroza.im.chat.chat.itemviewmodel.ProductListSendViewModel;
import com.cyroza.im.chat.chat.itemviewmodel.RedEnvelopeNotifyReceiveViewModel;
import com.cyroza.im.chat.chat.itemviewmodel.RedEnvelopeReceiveViewModel;
import com.cyroza.im.chat.chat.itemviewmodel.RedEnvelopeSendViewModel;
import com.cyroza.im.chat.chat.itemviewmodel.ShareCardRightItemViewModel;
import com.cyroza.im.chat.chat.itemviewmodel.ShareReceiveViewModel;
import com.cyroza.im.chat.chat.itemviewmodel.ShareSendViewModel;
import com.cyroza.im.chat.chat.itemviewmodel.TextReceiveViewModel;
import com.cyroza.im.chat.chat.itemviewmodel.TextSendViewModel;
import com.cyroza.im.chat.chat.itemviewmodel.VideoGuideAppraiseViewModel;
import com.cyroza.im.chat.chat.itemviewmodel.VideoReceiveViewModel;
import com.cyroza.im.chat.chat.itemviewmodel.VideoSendViewModel;
import com.cyroza.im.chat.chat.itemviewmodel.VoiceReceiveItemViewModel;
import com.cyroza.im.chat.chat.itemviewmodel.VoiceSendItemViewModel;
import com.cyroza.im.chat.chat.viewbean.AttachViewBean;
import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.chat.chat.viewbean.CustomExpressionViewBean;
import com.cyroza.im.chat.chat.viewbean.EmotionViewBean;
import com.cyroza.im.chat.chat.viewbean.GroupChatNotifyViewBean;
import com.cyroza.im.chat.chat.viewbean.IMShareViewBean;
import com.cyroza.im.chat.chat.viewbean.ImageViewBean;
import com.cyroza.im.chat.chat.viewbean.JoinGroupViewBean;
import com.cyroza.im.chat.chat.viewbean.LocalProductLinkViewBean;
import com.cyroza.im.chat.chat.viewbean.LocationViewBean;
import com.cyroza.im.chat.chat.viewbean.NotifyViewBean;
import com.cyroza.im.chat.chat.viewbean.RedEnvelopeNoticeViewBean;
import com.cyroza.im.chat.chat.viewbean.RedEnvelopeViewBean;
import com.cyroza.im.chat.chat.viewbean.StringViewBean;
import com.cyroza.im.chat.chat.viewbean.VideoViewBean;
import com.cyroza.im.chat.chat.viewbean.VoiceViewBean;
import com.cyroza.im.chat.chat.viewmodel.ChatRecycleViewModel;
import com.cyroza.im.chat.forward.bean.MultiFwdMsgViewBean;
import com.cyroza.im.chat.goodnum.data.GoodNumViewBean;
import com.cyroza.im.chat.viewmodel.MultiFwdMsgReceiveViewModel;
import com.cyroza.im.chat.viewmodel.MultiFwdMsgSendViewModel;
import com.cyroza.im.customerservice.chat.bean.msg.CardOrder;
import com.cyroza.im.customerservice.chat.bean.msg.CardProduct;
import com.cyroza.im.customerservice.chat.bean.msg.CardProductList;
import com.cyroza.im.customerservice.chat.bean.msg.CardShare;
import com.cyroza.im.customerservice.chat.bean.msg.CardVideoGuideAppraise;
import com.mx.framework.view.ViewModelRecyclerViewAdapter;
import com.mx.framework.viewmodel.RecyclerItemViewModel;
import com.mx.framework.viewmodel.ViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat's message list: each message's row is made by the row view model that the chat screen
 * registered for its kind, the sent or the received form (a message kind without its own row shows
 * as a text row, which says that it is not supported).
 */
public class ChatMessageAdapter extends ViewModelRecyclerViewAdapter<BaseViewBean> {

    /** The row view model classes in the order they were first needed: a view type is an index. */
    private final List<Class<? extends ViewModel>> rowTypes = new ArrayList<>();

    /**
     * The chat view model passed here is the one getViewModelType later asks for the registered
     * row view models.
     */
    public ChatMessageAdapter(ChatRecycleViewModel viewModel) {
        super(viewModel);
    }

    /**
     * This simply returns getItemCount.
     */
    public int getCount() {
        return getItemCount();
    }

    /**
     * This and the following add, insert and remove helpers only change the list from getItems().
     * None of them sends a change notification itself.
     */
    public void addItem(BaseViewBean bean) {
        getItems().add(bean);
    }

    /**
     * Positions follow List.add(int, E): 0 inserts at the top and size() appends, and any other
     * position outside 0..size fails as List.add does.
     */
    public void insertItem(int position, BaseViewBean bean) {
        getItems().add(position, bean);
    }

    /**
     * The overload is chosen by argument type: an int removes the item at that index, while a bean
     * removes the first item equal to it.
     */
    public void removeItem(int position) {
        getItems().remove(position);
    }

    public void removeItem(BaseViewBean bean) {
        getItems().remove(bean);
    }

    /**
     * View types are handed out in the order classes are first seen. For example, if a sent text
     * is bound first it becomes 0, then a received image becomes 1, and a later sent text reuses
     * 0. rowTypes only grows, so an index stays valid for the adapter's life but can differ
     * between adapters.
     */
    @Override
    public int getItemViewType(int position) {
        Class<? extends ViewModel> type = rowType(getItem(position));
        // indexOf does a linear scan, but the list holds at most one entry per distinct row class,
        // which is only a few dozen.
        int index = rowTypes.indexOf(type);
        if (index < 0) {
            rowTypes.add(type);
            index = rowTypes.size() - 1;
        }
        return index;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected RecyclerItemViewModel<?, BaseViewBean> getViewModelType(int viewType) {
        // getItemViewType must already have stored this index, and the view type RecyclerView
        // passes here comes from that call. Casting through the wildcard type first is what lets
        // Java accept the change of generic parameters.
        return (RecyclerItemViewModel<?, BaseViewBean>) (RecyclerItemViewModel<?, ?>) getViewModel().getViewModel(rowTypes.get(viewType));
    }

    /**
     * The checks run top to bottom and the first match wins, so order matters. A local text
     * message gets LocalMessageViewModel whatever its class, and a bean that is an instance of
     * several listed classes takes the earliest branch.
     */
    private static Class<? extends ViewModel> rowType(BaseViewBean bean) {
        boolean send = bean.isSender();
        // burn is worked out for every bean, but only the received image, voice and video branches
        // look at it. A sent burn message uses the normal send row.
        boolean burn = bean.getMsgFuncTag() == BaseViewBean.MsgFuncTag.burnAfterRead;
        if (bean.isLocalTextMsg()) {
            return LocalMessageViewModel.class;
        } else if (bean instanceof LocalProductLinkViewBean) {
            return LocalProductLinkItemViewModel.class;
        } else if (bean instanceof ImageViewBean) {
            return send ? ImageSendViewModel.class : burn ? ImageBurnAfterReadReceiveViewModel.class : ImageReceiveViewModel.class;
        } else if (bean instanceof VoiceViewBean) {
            return send ? VoiceSendItemViewModel.class : burn ? BurnAfterReadVoiceItemViewModel.class : VoiceReceiveItemViewModel.class;
        } else if (bean instanceof VideoViewBean) {
            return send ? VideoSendViewModel.class : burn ? BurnVideoReceiveViewModel.class : VideoReceiveViewModel.class;
        } else if (bean instanceof AttachViewBean) {
            return send ? FileSendViewModel.class : FileReceiveViewModel.class;
        } else if (bean instanceof LocationViewBean) {
            return send ? LocationSendItemViewModel.class : LocationReceiveItemViewModel.class;
        } else if (bean instanceof EmotionViewBean) {
            return send ? EmotionSendViewModel.class : EmotionReceiveViewModel.class;
        } else if (bean instanceof CustomExpressionViewBean) {
            return send ? CustomExpressionSendViewModel.class : CustomExpressionReceiveViewModel.class;
        } else if (bean instanceof IMShareViewBean) {
            return send ? ShareSendViewModel.class : ShareReceiveViewModel.class;
        } else if (bean instanceof RedEnvelopeViewBean) {
            return send ? RedEnvelopeSendViewModel.class : RedEnvelopeReceiveViewModel.class;
        } else if (bean instanceof RedEnvelopeNoticeViewBean) {
            return RedEnvelopeNotifyReceiveViewModel.class;
        } else if (bean instanceof MultiFwdMsgViewBean) {
            return send ? MultiFwdMsgSendViewModel.class : MultiFwdMsgReceiveViewModel.class;
        } else if (bean instanceof GoodNumViewBean) {
            return GoodNumReceiveViewModel.class;
        } else if (bean instanceof GroupChatNotifyViewBean) {
            return GroupChatNotifyViewModel.class;
        } else if (bean instanceof JoinGroupViewBean) {
            return GroupNotifyReceiveViewModel.class;
        } else if (bean instanceof NotifyViewBean || bean instanceof StringViewBean) {
            return GroupNotifyViewModel.class;
        } else if (bean instanceof CardOrder) {
            return send ? OrderCardRightItemViewModel.class : OrderCardLeftItemViewModel.class;
        } else if (bean instanceof CardProduct) {
            return send ? ProductCardRightViewModel.class : ProductCardLeftItemViewModel.class;
        } else if (bean instanceof CardProductList) {
            return send ? ProductListSendViewModel.class : ProductListReceiveViewModel.class;
        } else if (bean instanceof CardShare && send) {
            return ShareCardRightItemViewModel.class;
        } else if (bean instanceof CardVideoGuideAppraise) {
            return VideoGuideAppraiseViewModel.class;
        }
        // This is the fallback for any bean no branch matched. The sender flag alone picks the
        // text row, for example a received unmatched bean gives TextReceiveViewModel.
        return send ? TextSendViewModel.class : TextReceiveViewModel.class;
    }
}
