/*
 * Binds an incoming recommendation card that shows an optional exact-match line and a row of tags,
 * with no product row. bind and bindData both cast to CardCommendTag and go through bindTags. The
 * holder gives itself to CommendTagAdapter as the OnItemActionListener. When a tag fires onAction,
 * isOnClick is set on the bean's extra and the row is hidden. Because the flag is kept on the
 * bean, later binds of that message keep the tags hidden and clear the adapter.
 */
package com.cyroza.im.customerservice.chat.view.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.customerservice.chat.bean.extra.CommendTagExtra;
import com.cyroza.im.customerservice.chat.bean.msg.CardCommendTag;
import com.cyroza.im.customerservice.chat.view.cardadapter.CommendTagAdapter;
import com.cyroza.im.customerservice.chat.view.cardadapter.listener.OnItemActionListener;
import com.cyroza.im.customerservice.chat.view.holder.binuess.BaseBusinessHolder;
import com.cyroza.im.customerservice.chat.widget.imsearch.ImSearchScrollView;
import com.cyroza.mim.R;

/**
 * 常规回复卡片（左侧）
 */

public class CommendTagHolder extends BaseBusinessHolder implements OnItemActionListener  {
    private CommendTagAdapter tagAdapter;
    private ImSearchScrollView tagScroll;
    private TextView contentText;
    private View exactLayout;

    /**
     * bindData and bind(Object) both route through bindTags. The bean must be a CardCommendTag.
     */
    @Override
    public void bindData(BaseViewBean viewBean, int position) {
        CardCommendTag bean = (CardCommendTag) viewBean;
        bindTags(bean, position);
    }

    @Override
    public void bind(Object viewBean, int position) {
        CardCommendTag bean = (CardCommendTag) viewBean;
        bindTags(bean, position);
    }

    public CommendTagHolder(Context context, View rootView) {
        super(context,rootView);
    }

    @Override
    protected void initView(View rootView){
        // Set before super.initView so the base initialisation already sees this holder as
        // left-side.
        isLeft = true;
        super.initView(rootView);
        contentText = (TextView) rootView.findViewById(R.id.tv_chatcontent);
        exactLayout = rootView.findViewById(R.id.im_commend_product_chat_msg_text_left);

        //标签
        tagScroll = (ImSearchScrollView) rootView.findViewById(R.id.im_chat_msg_commend_tag);
        // The adapter reports tag actions to onAction on this holder.
        tagAdapter = new CommendTagAdapter(this);
        tagScroll.setAdapter(tagAdapter);
    }

    public void bindTags(CardCommendTag cardTag, int position) {
        super.bindData(cardTag, position);
        // Any long-press listener on the text view is dropped, so the exact line has no long-press
        // menu here.
        contentText.setOnLongClickListener(null);

        CommendTagExtra cardProductExtra = cardTag.mCommendExtra;
        // A null extra hides both parts and returns early.
        if (cardProductExtra == null) {
            exactLayout.setVisibility(View.GONE);
            tagScroll.setVisibility(View.GONE);
            return;
        }

        // Both a null exact and an empty name hide the exact line.
        if (cardProductExtra.exact != null
                && !TextUtils.isEmpty(cardProductExtra.exact.name)) {
            exactLayout.setVisibility(View.VISIBLE);
            contentText.setText(cardProductExtra.exact.name);
        } else {
            exactLayout.setVisibility(View.GONE);
        }

        //标签
        if (cardTag.isNeedAnim) {
            // Cleared on the bean, so the scroll reset and the animation happen only on this
            // message's first bind.
            cardTag.isNeedAnim = false;
            tagScroll.scrollTo(0, 0);
            tagScroll.setCanAnim(true);
        }

        // The tag row needs isNetSend, no earlier tag action, and at least one item; with
        // isOnClick already true it is hidden even if items is filled.
        if (cardTag.isNetSend && !cardProductExtra.isOnClick) {
            if (cardProductExtra.items != null &&  cardProductExtra.items.size() > 0){
                tagScroll.setVisibility(View.VISIBLE);
                tagAdapter.setItems(cardProductExtra.items);
            }else {
                // The adapter is cleared only when it still has columns, which skips a reset of an
                // already empty adapter.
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
    }

    @Override
    public void onAction() {
        // Returns when no bean is bound or it has no extra; the cast assumes a CardCommendTag is
        // bound.
        if (getViewBean() == null || ((CardCommendTag)getViewBean()).mCommendExtra == null){
            return;
        }

        ((CardCommendTag)getViewBean()).mCommendExtra.isOnClick = true;
        // The flag makes every later bindTags for this bean hide and clear the tags; hiding here
        // updates the screen at once.
        tagScroll.setVisibility(View.GONE);
    }
}
