/*
 * Builds and binds the view holders for a RecyclerView of chat messages. onCreateViewHolder hands
 * the view type to createHolder. createHolder compares the view type with the ordinal of each
 * ChatConstant.ChatMessageType constant, inflates the matching layout through the inherited
 * inflater, and wraps it in the matching BaseMessageHolder subclass. A type that matches no
 * constant gets an UnsupportedMessageHolder. Each new holder receives bindMode before it is
 * returned. onBindViewHolder then passes the holder, plus the item at that position cast to
 * BaseViewBean, to the holder's own bind method, so the drawing of each message is done in the
 * holders rather than here.
 */
package com.cyroza.im.customerservice.chat.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.ecmall.business.base.adapter.BaseRecycleAdapter;
import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.customerservice.chat.constant.ChatConstant;
import com.cyroza.im.customerservice.chat.view.holder.ArticleRightHolder;
import com.cyroza.im.customerservice.chat.view.holder.BaseMessageHolder;
import com.cyroza.im.customerservice.chat.view.holder.CardShareRightHolder;
import com.cyroza.im.customerservice.chat.view.holder.CommendProductHolder;
import com.cyroza.im.customerservice.chat.view.holder.CommendProductTagHolder;
import com.cyroza.im.customerservice.chat.view.holder.CommendTagHolder;
import com.cyroza.im.customerservice.chat.view.holder.EmoticonLeftHolder;
import com.cyroza.im.customerservice.chat.view.holder.EmoticonRightHolder;
import com.cyroza.im.customerservice.chat.view.holder.FeedbackCardHolder;
import com.cyroza.im.customerservice.chat.view.holder.GuideTransferHolder;
import com.cyroza.im.customerservice.chat.view.holder.ImageLeftHolder;
import com.cyroza.im.customerservice.chat.view.holder.ImageRightHolder;
import com.cyroza.im.customerservice.chat.view.holder.LocalArticleHolder;
import com.cyroza.im.customerservice.chat.view.holder.LocalOrderHolder;
import com.cyroza.im.customerservice.chat.view.holder.LocalProductHolder;
import com.cyroza.im.customerservice.chat.view.holder.LocalShareCardHolder;
import com.cyroza.im.customerservice.chat.view.holder.LogisticsHolder;
import com.cyroza.im.customerservice.chat.view.holder.ManMadeHolder;
import com.cyroza.im.customerservice.chat.view.holder.MiddleTipHolder;
import com.cyroza.im.customerservice.chat.view.holder.MiddleTipLinkHolder;
import com.cyroza.im.customerservice.chat.view.holder.MultipleAnswersHolder;
import com.cyroza.im.customerservice.chat.view.holder.OrderLeftHolder;
import com.cyroza.im.customerservice.chat.view.holder.OrderOpretingLeftHolder;
import com.cyroza.im.customerservice.chat.view.holder.OrderRightHolder;
import com.cyroza.im.customerservice.chat.view.holder.ProductLeftHolder;
import com.cyroza.im.customerservice.chat.view.holder.ProductQuestionHolder;
import com.cyroza.im.customerservice.chat.view.holder.ProductRightHolder;
import com.cyroza.im.customerservice.chat.view.holder.RefundLeftHolder;
import com.cyroza.im.customerservice.chat.view.holder.RefundTwoLeftHolder;
import com.cyroza.im.customerservice.chat.view.holder.ServiceActivityLeftHolder;
import com.cyroza.im.customerservice.chat.view.holder.ServiceAppraiseCardHolder;
import com.cyroza.im.customerservice.chat.view.holder.ServiceTypeCardHolder;
import com.cyroza.im.customerservice.chat.view.holder.ShopStoreHolder;
import com.cyroza.im.customerservice.chat.view.holder.TextLeftHolder;
import com.cyroza.im.customerservice.chat.view.holder.TextNeedHolder;
import com.cyroza.im.customerservice.chat.view.holder.TextRightHolder;
import com.cyroza.im.customerservice.chat.view.holder.ThumbsTextHolder;
import com.cyroza.im.customerservice.chat.view.holder.ThumbsTextRecomHolder;
import com.cyroza.im.customerservice.chat.view.holder.ThumbsWebHolder;
import com.cyroza.im.customerservice.chat.view.holder.ThumbsWebRecomHolder;
import com.cyroza.im.customerservice.chat.view.holder.TicketLeftHolder;
import com.cyroza.im.customerservice.chat.view.holder.TicketRightHolder;
import com.cyroza.im.customerservice.chat.view.holder.TransferHolder;
import com.cyroza.im.customerservice.chat.view.holder.UnsupportedMessageHolder;
import com.cyroza.mim.R;

/**
 * View types here are enum ordinals, so their numbers depend only on the order of constants in
 * ChatMessageType. Matching stays consistent after that enum is reordered only if the view types
 * handed in are also computed with ordinal().
 */
public class MessageListBaseAdapter extends BaseRecycleAdapter {

    /**
     * Read only in createHolder, never at bind time, so a holder keeps the mode it was given at
     * creation even when it is recycled and rebound to another position.
     */
    private int bindMode;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder returns only BaseMessageHolder subclasses. A holder
        // built any other way would throw ClassCastException here.
        bindHolder((BaseMessageHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Delegating keeps holder creation in createHolder, whose BaseMessageHolder return type is
        // what the cast in onBindViewHolder depends on.
        return createHolder(parent, viewType);
    }

    /**
     * The context goes to the base class, and createHolder later passes getContext() to every
     * holder it builds.
     */
    public MessageListBaseAdapter(Context context){
        super(context);
    }

    /**
     * Runs a linear chain of ordinal comparisons in which the first match wins. Since every
     * constant has a distinct ordinal, the order of the branches does not change the result. For
     * example, a viewType equal to IMAGE_LEFT.ordinal() fails the TEXT_RIGHT and TEXT_LEFT checks
     * and builds an ImageLeftHolder on im_chat_msg_image_left. A new message type needs its own
     * branch here, or it falls through to the final branch.
     */
    public BaseMessageHolder createHolder(ViewGroup parent, int viewType) {
        BaseMessageHolder holder;
        if (viewType == ChatConstant.ChatMessageType.TEXT_RIGHT.ordinal()) {
            // Passing parent with attachToRoot false gives the view layout params suited to the
            // RecyclerView without adding it. RecyclerView attaches the view itself, and attaching
            // it here would make that fail because the view would already have a parent.
            View view = inflater.inflate(R.layout.im_chat_msg_text_right, parent, false);
            holder = new TextRightHolder(getContext(), view);

        } else if (viewType == ChatConstant.ChatMessageType.TEXT_LEFT.ordinal()) {
            View view = inflater.inflate(R.layout.im_chat_msg_text_left, parent, false);
            holder = new TextLeftHolder(getContext(), view);

        } else if (viewType == ChatConstant.ChatMessageType.IMAGE_LEFT.ordinal()) {
            View view = inflater.inflate(R.layout.im_chat_msg_image_left, parent, false);
            holder = new ImageLeftHolder(getContext(), view);

        } else if (viewType == ChatConstant.ChatMessageType.IMAGE_RIGHT.ordinal()) {
            View view = inflater.inflate(R.layout.im_chat_msg_image_right, parent, false);
            holder = new ImageRightHolder(getContext(), view);

        } else if (viewType == ChatConstant.ChatMessageType.EMOTION_LEFT.ordinal()) {
            View view = inflater.inflate(R.layout.im_chat_msg_emoticon_left, parent, false);
            holder = new EmoticonLeftHolder(getContext(), view);

        } else if (viewType == ChatConstant.ChatMessageType.EMOTION_RIGHT.ordinal()) {
            View view = inflater.inflate(R.layout.im_chat_msg_emoticon_right, parent, false);
            holder = new EmoticonRightHolder(getContext(), view);

        } else if (viewType == ChatConstant.ChatMessageType.TIP_MIDDLE.ordinal()) {
            View view = inflater.inflate(R.layout.im_chat_msg_tip_middle, parent, false);
            holder = new MiddleTipHolder(getContext(), view);

        } else if (viewType == ChatConstant.ChatMessageType.CARD_PRODUCT_RIGHT.ordinal()) {
            View view = inflater.inflate(R.layout.im_chat_msg_item_product_card_right, parent, false);
            holder = new ProductRightHolder(getContext(), view);

        } else if (viewType == ChatConstant.ChatMessageType.CARD_ORDER_LEFT.ordinal()) {
            View view = inflater.inflate(R.layout.im_chat_msg_item_order_card_left, parent, false);
            holder = new OrderLeftHolder(getContext(), view);

        } else if (viewType == ChatConstant.ChatMessageType.CARD_ORDER_RIGHT.ordinal()) {
            View view = inflater.inflate(R.layout.im_chat_msg_item_order_card_right, parent, false);
            holder = new OrderRightHolder(getContext(), view);

        } else if (viewType == ChatConstant.ChatMessageType.CARD_SHARE_RIGHT.ordinal()) {
            View view = inflater.inflate(R.layout.im_chat_msg_item_share_card_right, parent, false);
            holder = new CardShareRightHolder(getContext(), view);

        } else if (viewType == ChatConstant.ChatMessageType.CARD_ARTICLE_RIGHT.ordinal()) {
            View view = inflater.inflate(R.layout.im_chat_msg_item_article_card_right, parent, false);
            holder = new ArticleRightHolder(getContext(), view);

        } else if (viewType == ChatConstant.ChatMessageType.CARD_LOCAL_ARTICLE.ordinal()) {
            // The local article, order and product cards all inflate im_chat_msg_item_local_card.
            // They differ only in the holder class that fills it, so a change to that layout
            // affects all three.
            View view = inflater.inflate(R.layout.im_chat_msg_item_local_card, parent, false);
            holder = new LocalArticleHolder(getContext(), view);

        } else if (viewType == ChatConstant.ChatMessageType.CARD_LOCAL_ORDER.ordinal()) {
            View view = inflater.inflate(R.layout.im_chat_msg_item_local_card, parent, false);
            holder = new LocalOrderHolder(getContext(), view);

        } else if (viewType == ChatConstant.ChatMessageType.CARD_LOCAL_PRODUCT.ordinal()) {
            View view = inflater.inflate(R.layout.im_chat_msg_item_local_card, parent, false);
            holder = new LocalProductHolder(getContext(), view);

        } else if (viewType == ChatConstant.ChatMessageType.CARD_LOCAL_SHARECARD.ordinal()) {
            // The local share card has its own layout rather than the shared local card layout
            // used by the three branches above.
            View view = inflater.inflate(R.layout.im_chat_msg_item_local_share_card, parent, false);
            holder = new LocalShareCardHolder(getContext(), view);

        } else if (viewType == ChatConstant.ChatMessageType.CARD_SERVICE_SELECT_LEFT.ordinal()) {
            View view = inflater.inflate(R.layout.im_chat_msg_customer_service_card, parent, false);
            holder = new ServiceTypeCardHolder(getContext(), view);

        } else if (viewType == ChatConstant.ChatMessageType.CARD_FEEDBACK_MIDDLE.ordinal()) {
            // Feedback, appraise and tip types are centred rows, not left or right bubbles, and
            // each has its own layout.
            View view = inflater.inflate(R.layout.im_chat_msg_item_feedback_middle, parent, false);
            holder = new FeedbackCardHolder(getContext(), view);

        } else if (viewType == ChatConstant.ChatMessageType.CARD_APPRAISE_MIDDLE.ordinal()) {
            View view = inflater.inflate(R.layout.im_chat_msg_item_appraise_card, parent, false);
            holder = new ServiceAppraiseCardHolder(getContext(), view);

        } else if (viewType == ChatConstant.ChatMessageType.CARD_PRODUCT_LEFT.ordinal()) {
            View view = inflater.inflate(R.layout.im_chat_msg_item_product_card_left, parent, false);
            holder = new ProductLeftHolder(getContext(), view);

        } else if (viewType == ChatConstant.ChatMessageType.CARD_QUESTION.ordinal()) {
            View view = inflater.inflate(R.layout.im_chat_msg_item_question_card_left, parent, false);
            holder = new ProductQuestionHolder(getContext(), view);

        } else if (viewType == ChatConstant.ChatMessageType.CARD_COMMEND_PRODUCTS.ordinal()) {
            View view = inflater.inflate(R.layout.im_chat_msg_commend_product_card_left, parent, false);
            holder = new CommendProductHolder(getContext(), view);

        } else if (viewType == ChatConstant.ChatMessageType.CARD_COMMEND_TAG.ordinal()) {
            View view = inflater.inflate(R.layout.im_chat_msg_commend_tag_card_left, parent, false);
            holder = new CommendTagHolder(getContext(), view);

        }  else if (viewType == ChatConstant.ChatMessageType.CARD_COMMEND_PRODUCTS_TAG.ordinal()) {
            View view = inflater.inflate(R.layout.im_chat_msg_commend_product_tag_card_left, parent, false);
            holder = new CommendProductTagHolder(getContext(), view);

        }  else if (viewType == ChatConstant.ChatMessageType.CARD_THUMBE_TEXT.ordinal()) {
            View view = inflater.inflate(R.layout.im_chat_msg_thumbs_text_card_left, parent, false);
            holder = new ThumbsTextHolder(getContext(), view);

        }  else if (viewType == ChatConstant.ChatMessageType.CARD_THUMBE_TEXT_RECOM.ordinal()) {
            View view = inflater.inflate(R.layout.im_chat_msg_thumbs_text_recom_card_left, parent, false);
            holder = new ThumbsTextRecomHolder(getContext(), view);

        } else if (viewType == ChatConstant.ChatMessageType.CARD_THUMBE_WEB.ordinal()) {
            View view = inflater.inflate(R.layout.im_chat_msg_thumbs_web_card_left, parent, false);
            holder = new ThumbsWebHolder(getContext(), view);

        } else if (viewType == ChatConstant.ChatMessageType.CARD_THUMBE_WEB_RECOM.ordinal()) {
            View view = inflater.inflate(R.layout.im_chat_msg_thumbs_web_recom_card_left, parent, false);
            holder = new ThumbsWebRecomHolder(getContext(), view);

        } else if (viewType == ChatConstant.ChatMessageType.CARD_LOGISCTIS.ordinal()) {
            View view = inflater.inflate(R.layout.im_chat_msg_logistics_card_left, parent, false);
            holder = new LogisticsHolder(getContext(), view);

        } else if (viewType == ChatConstant.ChatMessageType.CARD_MAN_MADE.ordinal()) {
            View view = inflater.inflate(R.layout.im_chat_msg_man_made_card_left, parent, false);
            holder = new ManMadeHolder(getContext(), view);

        } else if (viewType == ChatConstant.ChatMessageType.CARD_NEED_TEXT.ordinal()) {
            // Reuses the left text bubble layout. So do RefundLeftHolder and the UNSUPPORTED_LEFT
            // branch, which means editing im_chat_msg_text_left changes four holders:
            // TextLeftHolder, TextNeedHolder, RefundLeftHolder and UnsupportedMessageHolder.
            View view = inflater.inflate(R.layout.im_chat_msg_text_left, parent, false);
            holder = new TextNeedHolder(getContext(), view);

        } else if (viewType == ChatConstant.ChatMessageType.CARD_MUIT_ANSWERS.ordinal()) {
            View view = inflater.inflate(R.layout.im_chat_msg_mult_answers_card_left, parent, false);
            holder = new MultipleAnswersHolder(getContext(), view);

        } else if (viewType == ChatConstant.ChatMessageType.CARD_TICKET_LEFT.ordinal()) {
            View view = inflater.inflate(R.layout.im_chat_msg_ticket_card_left, parent, false);
            holder = new TicketLeftHolder(getContext(), view);

        } else if (viewType == ChatConstant.ChatMessageType.CARD_TICKET_RIGHT.ordinal()) {
            View view = inflater.inflate(R.layout.im_chat_msg_item_ticket_card_right, parent, false);
            holder = new TicketRightHolder(getContext(), view);

        } else if (viewType == ChatConstant.ChatMessageType.CARD_REFUND_LEFT.ordinal()) {
            View view = inflater.inflate(R.layout.im_chat_msg_text_left, parent, false);
            holder = new RefundLeftHolder(getContext(), view);

        } else if (viewType == ChatConstant.ChatMessageType.CARD_REFUND_TWO_LEFT.ordinal()) {
            View view = inflater.inflate(R.layout.im_chat_msg_item_refund_card_two_left, parent, false);
            holder = new RefundTwoLeftHolder(getContext(), view);

        } else if (viewType == ChatConstant.ChatMessageType.CARD_SHOP_STORE_LEFT.ordinal()) {
            View view = inflater.inflate(R.layout.im_chat_msg_shop_store_card_left, parent, false);
            holder = new ShopStoreHolder(getContext(), view);

        } else if (viewType == ChatConstant.ChatMessageType.CARD_GUIDE_TRANSFER_MIDDLE.ordinal()) {
            // Guide-transfer and transfer messages share one middle layout, each with its own
            // holder class.
            View view = inflater.inflate(R.layout.im_chat_msg_item_guide_transfer_middle, parent, false);
            holder = new GuideTransferHolder(getContext(), view);
        } else if (viewType == ChatConstant.ChatMessageType.CARD_TRANSFER_MIDDLE.ordinal()) {
            View view = inflater.inflate(R.layout.im_chat_msg_item_guide_transfer_middle, parent, false);
            holder = new TransferHolder(getContext(), view);

        } else if (viewType == ChatConstant.ChatMessageType.CARD_ORDER_OPERATING_LEFT.ordinal()) {
            View view = inflater.inflate(R.layout.im_chat_msg_item_order_operation_card_left, parent, false);
            holder = new OrderOpretingLeftHolder(getContext(), view);

        } else if (viewType == ChatConstant.ChatMessageType.CARD_SERVICE_ACTIVITY_LEFT.ordinal()) {
            View view = inflater.inflate(R.layout.im_chat_msg_item_activity_goods_card_left, parent, false);
            holder = new ServiceActivityLeftHolder(getContext(), view);

        } else if (viewType == ChatConstant.ChatMessageType.CARD_SERVICE_TIP_WITH_LINK.ordinal()) {
            View view = inflater.inflate(R.layout.im_chat_msg_tip_middle_with_link, parent, false);
            holder = new MiddleTipLinkHolder(getContext(), view);

        } else if (viewType == ChatConstant.ChatMessageType.UNSUPPORTED_LEFT.ordinal()) {
            // An explicit unsupported type on the left text layout, as distinct from the fallback
            // below, which uses the right one.
            View view = inflater.inflate(R.layout.im_chat_msg_text_left, parent, false);
            holder = new UnsupportedMessageHolder(getContext(), view);

        }  else {
            // Catches any view type that matches no constant above, including a number outside the
            // enum's range. It shows an UnsupportedMessageHolder on the right text layout, so an
            // unknown type still produces a holder instead of leaving holder unassigned.
            View view = inflater.inflate(R.layout.im_chat_msg_text_right, parent, false);
            holder = new UnsupportedMessageHolder(getContext(), view);
        }
        // Setting the mode after the branch chain means every path, the fallback included, gets it
        // in one place.
        holder.setMode(bindMode);
        return holder;
    }

    /**
     * getItem(position) is cast to BaseViewBean, so every item in the list must be one or bind
     * fails with ClassCastException. The holder also receives the position it is bound at.
     */
    public void bindHolder(BaseMessageHolder holder, int position) {
        holder.bind((BaseViewBean) getItem(position), position);
    }

}
