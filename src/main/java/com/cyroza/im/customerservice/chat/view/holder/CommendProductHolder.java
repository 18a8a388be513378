/*
 * Binds an incoming recommendation card that shows an optional exact-match line above a scrolling
 * row of products. bind and bindData both cast to CardCommendProducts and go through bindProducts,
 * which runs the base binding and then reads mCommendExtra. initView creates a single
 * CommendProductAdapter per holder and attaches it once; later binds only swap its items. The
 * bean's isNeedAnim flag is used up on the first bind, which resets the scroll and turns on the
 * animation, so binding the same message again does not replay it.
 */
package com.cyroza.im.customerservice.chat.view.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.customerservice.chat.bean.extra.CommendProductExtra;
import com.cyroza.im.customerservice.chat.bean.msg.CardCommendProducts;
import com.cyroza.im.customerservice.chat.view.cardadapter.CommendProductAdapter;
import com.cyroza.im.customerservice.chat.view.holder.binuess.BaseBusinessHolder;
import com.cyroza.im.customerservice.chat.widget.imsearch.ImSearchScrollView;
import com.cyroza.im.customerservice.chat.widget.imsearch.array.base.model.BaseTabModel;
import com.cyroza.mim.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 常规回复卡片（左侧）
 */

public class CommendProductHolder extends BaseBusinessHolder {
    private CommendProductAdapter productAdapter;
    private ImSearchScrollView productScroll;
    private TextView contentText;
    private View exactLayout;

    /**
     * bindData and bind(Object) both route through bindProducts. The bean must be a
     * CardCommendProducts.
     */
    @Override
    public void bindData(BaseViewBean viewBean, int position) {
        CardCommendProducts bean = (CardCommendProducts) viewBean;
        bindProducts(bean, position);
    }

    @Override
    public void bind(Object viewBean, int position) {
        CardCommendProducts bean = (CardCommendProducts) viewBean;
        bindProducts(bean, position);
    }

    public CommendProductHolder(Context context, View rootView) {
        super(context,rootView);
    }

    @Override
    protected void initView(View rootView){
        // isLeft is set before super.initView so it already holds true while the base
        // initialisation runs.
        isLeft = true;
        super.initView(rootView);
        contentText = (TextView) rootView.findViewById(R.id.tv_chatcontent);
        exactLayout = rootView.findViewById(R.id.im_commend_product_chat_msg_text_left);

        //倍荐产品
        productScroll = (ImSearchScrollView) rootView.findViewById(R.id.im_chat_msg_commend_products);
        // The adapter is attached once here; bindProducts only passes it new item lists.
        productAdapter = new CommendProductAdapter();;
        productScroll.setAdapter(productAdapter);
    }

    public void bindProducts(CardCommendProducts cardCommendProduct, int position) {
        super.bindData(cardCommendProduct, position);
        // Removes any long-press listener from the text view, so the exact-match line has no
        // long-press action on this card.
        contentText.setOnLongClickListener(null);

        CommendProductExtra cardProductExtra = cardCommendProduct.mCommendExtra;
        // With no extra both sections are hidden and the method returns early; the adapter keeps
        // its old items, but the hidden row does not show them.
        if (cardProductExtra == null) {
            exactLayout.setVisibility(View.GONE);
            productScroll.setVisibility(View.GONE);
            return;
        }

        // The exact line shows only when exact exists and its name is non-empty, so both a null
        // and an empty name hide it.
        if (cardProductExtra.exact != null
                && !TextUtils.isEmpty(cardProductExtra.exact.name)) {
            exactLayout.setVisibility(View.VISIBLE);
            contentText.setText(cardProductExtra.exact.name);
        } else {
            exactLayout.setVisibility(View.GONE);
        }

        // Items are ordered as the list entries first, then the change entry appended last: three
        // products plus a change entry give four items, with change at index 3.
        List<BaseTabModel> products = new ArrayList<>();

        if (cardProductExtra.prodlist != null && cardProductExtra.prodlist.list != null) {
            products.addAll(cardProductExtra.prodlist.list);
        }

        if (cardProductExtra.prodlist != null && cardProductExtra.prodlist.change != null) {
            products.add(cardProductExtra.prodlist.change);
        }

        // The flag is cleared on the bean itself, so only the first bind of this message scrolls
        // back to 0,0 and enables animation.
        if (cardCommendProduct.isNeedAnim) {
            cardCommendProduct.isNeedAnim = false;
            productScroll.scrollTo(0, 0);
            productScroll.setCanAnim(true);
        }

        // With nothing to show, the row is hidden and setItems is skipped, so the adapter still
        // holds whatever it was last given.
        if (products.size() <= 0){
            productScroll.setVisibility(View.GONE);
        }else {
            productScroll.setVisibility(View.VISIBLE);
            productAdapter.setItems(products);
        }


    }

}
