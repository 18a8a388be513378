/*
 * Binds a left-side demand text card and, the first time its bean is bound, pushes the demand data
 * out. The text goes through the same conversion, emoticon and link steps as ordinary incoming
 * text. When the card's extra marks it as a text demand and the bean's isNetSend flag is set, the
 * flag is cleared and a SendNeedSelfEvent is posted, so rebinding the same bean sends nothing
 * more. The staff, store, sku, brand and category values are copied into the shared
 * ChatParamsHolder, each only while that parameter is still empty.
 */
package com.cyroza.im.customerservice.chat.view.holder;

import android.content.Context;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cyroza.ecmall.core.text.TextConverter;
import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.customerservice.chat.bean.msg.CardNeedText;
import com.cyroza.im.customerservice.chat.utils.ChatParamsHolder;
import com.cyroza.im.customerservice.chat.view.event.SendNeedSelfEvent;
import com.cyroza.im.customerservice.chat.view.holder.binuess.BaseBusinessHolder;
import com.cyroza.mim.R;
import com.mx.obverel.event.EventProxy;
import com.mx.im.history.view.widget.keyboardutils.GomeSystemEmotionFilter;

public class TextNeedHolder extends BaseBusinessHolder {
    private TextView contentText;
    private TextView countDownText;
    private String content;

    @Override
    public void bindData(Object viewBean, int position) {
        // Both entry points cast to CardNeedText and go through bindNeedText.
        bindNeedText((CardNeedText) viewBean,position);
    }

    @Override
    public void bind(BaseViewBean viewBean, int position) {
        bindNeedText((CardNeedText) viewBean,position);
    }

    public TextNeedHolder(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    protected void initView(View itemView) {
        // Set before super.initView, so the base setup already sees the left-side flag.
        isLeft = true;
        super.initView(itemView);

        contentText = (TextView) itemView.findViewById(R.id.tv_chatcontent);
        countDownText = (TextView) itemView.findViewById(R.id.tv_count_down);
    }

    public void bindNeedText(CardNeedText cardNeedText, int position) {
        // Calls the base bind directly, since this class's bind would loop back into bindNeedText.
        super.bind(cardNeedText, position);

        content = cardNeedText.mContentText;

        // 转换文本后生成带表情的Spannable
        String emotionStr = TextConverter.getInstance().convert(content);
        Spannable spannable;
        spannable = GomeSystemEmotionFilter.getEmotionSpannable(getHostContext(), emotionStr, 20);
        contentText.setText(spannable, TextView.BufferType.SPANNABLE);
        linkifySpannable(contentText, spannable);
        contentText.setClickable(true);
        //需要发送文字需求时只发送一次
        if (cardNeedText.mExtra != null && cardNeedText.mExtra.isNeedText() && cardNeedText.isNetSend) { //如果为真应该去提交需求卡片数据
            // Cleared before posting, and kept on the bean rather than the holder, so any later
            // bind of this same message skips the send.
            cardNeedText.isNetSend = false;
            EventProxy.getDefault().post(new SendNeedSelfEvent(cardNeedText.mExtra));
        }
        // 仅在参数尚未赋值时记录，之后不再修改
        if(cardNeedText.mExtra != null){
            // First non-empty value wins: with staffId a bound first and b later, the channel
            // stays a; staffId feeds the channel and storeId feeds the remark.
            if(!TextUtils.isEmpty(cardNeedText.mExtra.staffId) && TextUtils.isEmpty(ChatParamsHolder.getInstance().getChannel())){
                ChatParamsHolder.getInstance().setChannel(cardNeedText.mExtra.staffId);
            }
            if(!TextUtils.isEmpty(cardNeedText.mExtra.storeId) && TextUtils.isEmpty(ChatParamsHolder.getInstance().getRemark())){
                ChatParamsHolder.getInstance().setRemark(cardNeedText.mExtra.storeId);
            }
            if(!TextUtils.isEmpty(cardNeedText.mExtra.skuno) && TextUtils.isEmpty(ChatParamsHolder.getInstance().getSkuNo())){
                ChatParamsHolder.getInstance().setSkuNo(cardNeedText.mExtra.skuno);
            }
            //品牌
            if(!TextUtils.isEmpty(cardNeedText.mExtra.brandcode) && TextUtils.isEmpty(ChatParamsHolder.getInstance().getBrandCode())){
                ChatParamsHolder.getInstance().setBrandCode(cardNeedText.mExtra.brandcode);
            }
            //品类
            if(!TextUtils.isEmpty(cardNeedText.mExtra.categoryid) && TextUtils.isEmpty(ChatParamsHolder.getInstance().getCategoryId())){
                ChatParamsHolder.getInstance().setCategoryId(cardNeedText.mExtra.categoryid);
            }
        }
    }
}
