/*
 * Binds an incoming recommendation card with three optional parts: an exact-match line, a row of
 * tags and a row of products. bind and bindData both cast to CardCommendProductTag and go through
 * bindTags. The holder passes itself to CommendTagAdapter as the OnItemActionListener, so an
 * action on a tag calls onAction, which sets isOnClick on the bean's extra and hides the tag row.
 * Because that flag lives on the bean, every later bind of the same message keeps the tags hidden
 * and cleared. The product row is built the same way as in the product-only card, from the list
 * entries plus a trailing change entry.
 */
package com.cyroza.im.customerservice.chat.view.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.customerservice.chat.bean.extra.CommendProductTagExtra;
import com.cyroza.im.customerservice.chat.bean.msg.CardCommendProductTag;
import com.cyroza.im.customerservice.chat.view.cardadapter.CommendProductAdapter;
import com.cyroza.im.customerservice.chat.view.cardadapter.CommendTagAdapter;
import com.cyroza.im.customerservice.chat.view.cardadapter.listener.OnItemActionListener;
import com.cyroza.im.customerservice.chat.view.holder.binuess.BaseBusinessHolder;
import com.cyroza.im.customerservice.chat.widget.imsearch.ImSearchScrollView;
import com.cyroza.im.customerservice.chat.widget.imsearch.array.base.model.BaseTabModel;
import com.cyroza.mim.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 常规回复卡片（左侧）
 */

public class CommendProductTagHolder extends BaseBusinessHolder implements OnItemActionListener {
    private CommendTagAdapter tagAdapter;
    private CommendProductAdapter productAdapter;
    private ImSearchScrollView tagScroll;
    private ImSearchScrollView productScroll;
    private TextView contentText;
    private View exactLayout;
    /**
     * bindData and bind(Object) both route through bindTags. The bean must be a CardCommendProductTag.
     */
    @Override
    public void bindData(BaseViewBean viewBean, int position) {
        CardCommendProductTag bean = (CardCommendProductTag) viewBean;
        bindTags(bean, position);
    }

    @Override
    public void bind(Object viewBean, int position) {
        CardCommendProductTag bean = (CardCommendProductTag) viewBean;
        bindTags(bean, position);
    }

    public CommendProductTagHolder(Context context, View rootView) {
        super(context,rootView);
    }

    @Override
    protected void initView(View rootView){
        // isLeft must already be true when the base initView runs, so it is set first.
        isLeft = true;
        super.initView(rootView);
        contentText = (TextView) rootView.findViewById(R.id.tv_chatcontent);
        exactLayout = rootView.findViewById(R.id.im_commend_product_chat_msg_text_left);

        //标签
        tagScroll = (ImSearchScrollView) rootView.findViewById(R.id.im_chat_msg_commend_tag);
        // Passing this makes tag actions come back to onAction on this holder.
        tagAdapter = new CommendTagAdapter(this);
        tagScroll.setAdapter(tagAdapter);

        //倍荐产品
        productScroll = (ImSearchScrollView) rootView.findViewById(R.id.im_chat_msg_commend_products);
        productAdapter = new CommendProductAdapter();;
        productScroll.setAdapter(productAdapter);
    }

    public void bindTags(CardCommendProductTag cardTag, int position) {
        super.bindData(cardTag, position);

        // Removes any long-press listener from the text view, so the exact-match line has no
        // long-press action on this card.
        contentText.setOnLongClickListener(null);

        CommendProductTagExtra cardProductExtra = cardTag.mCommendExtra;
        // A missing extra hides all three parts and returns before any adapter is touched.
        if (cardProductExtra == null) {
            exactLayout.setVisibility(View.GONE);
            tagScroll.setVisibility(View.GONE);
            productScroll.setVisibility(View.GONE);
            return;
        }

        // The exact line shows only for a non-null exact with a non-empty name.
        if (cardProductExtra.exact != null
                && !TextUtils.isEmpty(cardProductExtra.exact.name)) {
            exactLayout.setVisibility(View.VISIBLE);
            contentText.setText(cardProductExtra.exact.name);
        } else {
            exactLayout.setVisibility(View.GONE);
        }

        //标签
        if (cardTag.isNeedAnim) {
            // The flag is cleared on the bean, so only the first bind resets both rows to the
            // start and enables their animation.
            cardTag.isNeedAnim = false;
            tagScroll.scrollTo(0, 0);
            productScroll.scrollTo(0, 0);
            tagScroll.setCanAnim(true);
            productScroll.setCanAnim(true);
        }

        // Tags show only when the message has isNetSend, no tag has yet been acted on, and items
        // is non-empty: isNetSend with two items and isOnClick false shows two tags, but once
        // isOnClick is true the row stays hidden whatever items holds.
        if (cardTag.isNetSend && !cardProductExtra.isOnClick) {
            if (cardProductExtra.items != null &&  cardProductExtra.items.size() > 0){
                tagScroll.setVisibility(View.VISIBLE);
                tagAdapter.setItems(cardProductExtra.items);
            }else {
                // setItems(null) runs only when the adapter still has columns, so an already empty
                // adapter is not reset again.
                if (tagAdapter.getColumnCount() > 0) {
                    tagAdapter.setItems(null);
                }
                tagScroll.setVisibility(View.GONE);
            }
        } else {
            if (tagAdapter.getColumnCount() > 0) {
                tagAdapter.setItems(null);
            }
            tagScroll.setVisibility(View.GONE);
        }

        //倍荐产品
        List<BaseTabModel> products = new ArrayList<>();

        // List entries come first and the change entry last, so three products plus change give
        // four items.
        if (cardProductExtra.prodlist != null && cardProductExtra.prodlist.list != null) {
            products.addAll(cardProductExtra.prodlist.list);
        }

        if (cardProductExtra.prodlist != null && cardProductExtra.prodlist.change != null) {
            products.add(cardProductExtra.prodlist.change);
        }

        // With no products the row is hidden and the adapter keeps its previous items.
        if (products.size() <= 0){
            productScroll.setVisibility(View.GONE);
        }else {
            productScroll.setVisibility(View.VISIBLE);
            productAdapter.setItems(products);
        }
    }

    @Override
    public void onAction() {
        // Returns when nothing is bound or the bound bean has no extra; the cast assumes the bound
        // bean is a CardCommendProductTag.
        if (getViewBean() == null || ((CardCommendProductTag)getViewBean()).mCommendExtra == null){
            return;
        }

        ((CardCommendProductTag)getViewBean()).mCommendExtra.isOnClick = true;
        // isOnClick is stored on the bean, so the next bindTags takes the else branch, clears the
        // tags and keeps the row hidden; hiding here updates the screen right away.
        tagScroll.setVisibility(View.GONE);
    }

}
