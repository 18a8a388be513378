/*
 * Picks the row type for each customer-service chat message in a list adapter. getItemViewType()
 * fetches the item at a position, casts it to BaseViewBean and hands it to getMessageType(), which
 * returns the ordinal of a ChatMessageType constant. The message's sender flag splits the mapping
 * into an outgoing branch, whose constants mostly end in RIGHT, and an incoming branch, whose
 * constants end in LEFT or MIDDLE or name a tip. Construction and all other adapter behaviour is
 * inherited from MessageListBaseAdapter.
 */
package com.cyroza.im.customerservice.chat.view.adapter;

import android.content.Context;

import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.chat.chat.viewbean.GroupChatNotifyViewBean;
import com.cyroza.im.chat.chat.viewbean.ImageViewBean;
import com.cyroza.im.chat.chat.viewbean.LocationViewBean;
import com.cyroza.im.chat.chat.viewbean.TextViewBean;
import com.cyroza.im.customerservice.chat.bean.msg.CardAppraise;
import com.cyroza.im.customerservice.chat.bean.msg.CardArticle;
import com.cyroza.im.customerservice.chat.bean.msg.CardCommendProductTag;
import com.cyroza.im.customerservice.chat.bean.msg.CardCommendProducts;
import com.cyroza.im.customerservice.chat.bean.msg.CardCommendTag;
import com.cyroza.im.customerservice.chat.bean.msg.CardFeedback;
import com.cyroza.im.customerservice.chat.bean.msg.CardGuideTransfer;
import com.cyroza.im.customerservice.chat.bean.msg.CardLogistics;
import com.cyroza.im.customerservice.chat.bean.msg.CardManMade;
import com.cyroza.im.customerservice.chat.bean.msg.CardMultipleAnswers;
import com.cyroza.im.customerservice.chat.bean.msg.CardNeedText;
import com.cyroza.im.customerservice.chat.bean.msg.CardOperatingOrder;
import com.cyroza.im.customerservice.chat.bean.msg.CardOrder;
import com.cyroza.im.customerservice.chat.bean.msg.CardProduct;
import com.cyroza.im.customerservice.chat.bean.msg.CardQuestions;
import com.cyroza.im.customerservice.chat.bean.msg.CardRefund;
import com.cyroza.im.customerservice.chat.bean.msg.CardRefundTwo;
import com.cyroza.im.customerservice.chat.bean.msg.CardServiceActivity;
import com.cyroza.im.customerservice.chat.bean.msg.CardServiceSelect;
import com.cyroza.im.customerservice.chat.bean.msg.CardShare;
import com.cyroza.im.customerservice.chat.bean.msg.CardShopStore;
import com.cyroza.im.customerservice.chat.bean.msg.CardThumbsText;
import com.cyroza.im.customerservice.chat.bean.msg.CardThumbsTextRecom;
import com.cyroza.im.customerservice.chat.bean.msg.CardThumbsWeb;
import com.cyroza.im.customerservice.chat.bean.msg.CardThumbsWebRecom;
import com.cyroza.im.customerservice.chat.bean.msg.CardTicketText;
import com.cyroza.im.customerservice.chat.bean.msg.CardTransfer;
import com.cyroza.im.customerservice.chat.bean.msg.LocalCardArticle;
import com.cyroza.im.customerservice.chat.bean.msg.LocalCardOrder;
import com.cyroza.im.customerservice.chat.bean.msg.LocalCardProduct;
import com.cyroza.im.customerservice.chat.bean.msg.LocalShareCard;
import com.cyroza.im.customerservice.chat.bean.msg.MiddleTip;
import com.cyroza.im.customerservice.chat.bean.msg.MiddleTipWithLink;
import com.cyroza.im.customerservice.chat.constant.ChatConstant.ChatMessageType;

public class CustomerServiceMessageListAdapter extends MessageListBaseAdapter {

    public CustomerServiceMessageListAdapter(Context context) {
        super(context);
    }

    /**
     * Every item must be a BaseViewBean: an item of another class fails the cast with
     * ClassCastException, and a null item fails with NullPointerException at isSender() inside
     * getMessageType().
     */
    @Override
    public int getItemViewType(int position) {
        return getMessageType((BaseViewBean) getItem(position));
    }

    /**
     * Checks run top to bottom and the first matching instanceof wins, so if one message class
     * extends another listed here, the one tested earlier decides its row type, and moving a check
     * can change the row. The result is an enum ordinal, so it follows the declaration order of
     * ChatMessageType and shifts if constants there are reordered or inserted.
     */
    private int getMessageType(BaseViewBean message) {
        // Outgoing messages: only the classes tested in this block get a sender-side row; a sent
        // message of any other class, for example a CardAppraise, ends at UNSUPPORTED_RIGHT.
        if (message.isSender()) {
            if (message instanceof TextViewBean) {
                return ChatMessageType.TEXT_RIGHT.ordinal();
            }
            if (message instanceof ImageViewBean) {
                return ChatMessageType.IMAGE_RIGHT.ordinal();
            }

            if (message instanceof CardOrder) {
                return ChatMessageType.CARD_ORDER_RIGHT.ordinal();
            }

            if (message instanceof CardProduct) {
                return ChatMessageType.CARD_PRODUCT_RIGHT.ordinal();
            }

            if (message instanceof CardTicketText) {
                return ChatMessageType.CARD_TICKET_RIGHT.ordinal();
            }

            if (message instanceof CardArticle) {
                return ChatMessageType.CARD_ARTICLE_RIGHT.ordinal();
            }

            if(message instanceof CardShare){
                return ChatMessageType.CARD_SHARE_RIGHT.ordinal();
            }

            // The Local* card classes are tested only in this outgoing branch; such an object
            // whose isSender() returns false reaches UNSUPPORTED_LEFT instead.
            if (message instanceof LocalCardOrder) {
                return ChatMessageType.CARD_LOCAL_ORDER.ordinal();
            }

            if (message instanceof LocalCardArticle) {
                return ChatMessageType.CARD_LOCAL_ARTICLE.ordinal();
            }

            if (message instanceof LocalCardProduct) {
                return ChatMessageType.CARD_LOCAL_PRODUCT.ordinal();
            }

            if(message instanceof LocalShareCard){
                return ChatMessageType.CARD_LOCAL_SHARECARD.ordinal();
            }

            if(message instanceof LocationViewBean){
                return ChatMessageType.CARD_LOCATION_RIGHT.ordinal();
            }
            // MiddleTip gives TIP_MIDDLE whichever way the sender flag is set, because it is
            // tested in both branches.
            if (message instanceof MiddleTip) {
                return ChatMessageType.TIP_MIDDLE.ordinal();
            }
            // Fallback for any sent message whose class matches none of the checks above.
            return ChatMessageType.UNSUPPORTED_RIGHT.ordinal();
        }
        // Incoming messages from here on: text, image, order and product cards get LEFT rows,
        // while appraise, guide-transfer, transfer and feedback cards get MIDDLE rows.
        if (message instanceof TextViewBean) {
            return ChatMessageType.TEXT_LEFT.ordinal();
        }

        if(message instanceof CardShare){
            return ChatMessageType.CARD_SHARE_RIGHT.ordinal();
        }
        if (message instanceof ImageViewBean) {
            return ChatMessageType.IMAGE_LEFT.ordinal();
        }
        if (message instanceof CardOrder) {
            return ChatMessageType.CARD_ORDER_LEFT.ordinal();
        }
        if (message instanceof CardProduct) {
            return ChatMessageType.CARD_PRODUCT_LEFT.ordinal();
        }

        if (message instanceof CardAppraise) {
            return ChatMessageType.CARD_APPRAISE_MIDDLE.ordinal();
        }

        if (message instanceof CardServiceSelect) {
            return ChatMessageType.CARD_SERVICE_SELECT_LEFT.ordinal();
        }
        if (message instanceof MiddleTip) {
            return ChatMessageType.TIP_MIDDLE.ordinal();
        }

        if (message instanceof CardCommendProducts) {
            return ChatMessageType.CARD_COMMEND_PRODUCTS.ordinal();
        }

        if (message instanceof CardCommendTag) {
            return ChatMessageType.CARD_COMMEND_TAG.ordinal();
        }

        if (message instanceof CardCommendProductTag) {
            return ChatMessageType.CARD_COMMEND_PRODUCTS_TAG.ordinal();
        }

        if (message instanceof CardLogistics) {
            return ChatMessageType.CARD_LOGISCTIS.ordinal();
        }

        if (message instanceof CardManMade) {
            return ChatMessageType.CARD_MAN_MADE.ordinal();
        }

        if (message instanceof CardQuestions) {
            return ChatMessageType.CARD_QUESTION.ordinal();
        }

        if (message instanceof CardNeedText) {
            return ChatMessageType.CARD_NEED_TEXT.ordinal();
        }

        if (message instanceof CardThumbsText) {
            return ChatMessageType.CARD_THUMBE_TEXT.ordinal();
        }
        if (message instanceof CardThumbsTextRecom) {
            return ChatMessageType.CARD_THUMBE_TEXT_RECOM.ordinal();

        }

        if (message instanceof CardThumbsWeb) {
            return ChatMessageType.CARD_THUMBE_WEB.ordinal();

        }

        if (message instanceof CardThumbsWebRecom) {
            return ChatMessageType.CARD_THUMBE_WEB_RECOM.ordinal();

        }
        // The multiple-answers card, like the recommendation, logistics, question and thumbs cards
        // above it, is mapped only for received messages; a sent one ends at UNSUPPORTED_RIGHT.
        if (message instanceof CardMultipleAnswers) {
            return ChatMessageType.CARD_MUIT_ANSWERS.ordinal();
        }

        if (message instanceof CardTicketText) {
            return ChatMessageType.CARD_TICKET_LEFT.ordinal();
        }

        if (message instanceof CardRefund) {
            return ChatMessageType.CARD_REFUND_LEFT.ordinal();
        }

        if (message instanceof CardRefundTwo) {
            return ChatMessageType.CARD_REFUND_TWO_LEFT.ordinal();
        }

        if (message instanceof CardShopStore) {
            return ChatMessageType.CARD_SHOP_STORE_LEFT.ordinal();
        }

        if (message instanceof CardGuideTransfer) {
            return ChatMessageType.CARD_GUIDE_TRANSFER_MIDDLE.ordinal();
        }

        if (message instanceof CardTransfer) {
            return ChatMessageType.CARD_TRANSFER_MIDDLE.ordinal();
        }

        if (message instanceof CardFeedback) {
            return ChatMessageType.CARD_FEEDBACK_MIDDLE.ordinal();
        }

        if (message instanceof CardOperatingOrder) {
            return ChatMessageType.CARD_ORDER_OPERATING_LEFT.ordinal();
        }

        if (message instanceof CardServiceActivity) {
            return ChatMessageType.CARD_SERVICE_ACTIVITY_LEFT.ordinal();
        }

        if (message instanceof MiddleTipWithLink) {
            return ChatMessageType.CARD_SERVICE_TIP_WITH_LINK.ordinal();
        }

        // Group chat notifications share the TIP_MIDDLE row with MiddleTip, so both use the same
        // view type; this holds only for received ones, as a sent GroupChatNotifyViewBean ends at
        // UNSUPPORTED_RIGHT.
        if (message instanceof GroupChatNotifyViewBean) {
            return ChatMessageType.TIP_MIDDLE.ordinal();
        }


        // Fallback for any received message whose class matches none of the checks above.
        return ChatMessageType.UNSUPPORTED_LEFT.ordinal();
    }

}
