/*
 * Binds an incoming plain text message on the left side. Unsupported messages show a fixed upgrade
 * notice with the text disabled. Supported ones are converted, turned into a spannable with
 * emoticon images at size 20, and linkified.
 */
package com.cyroza.im.customerservice.chat.view.holder;

import android.content.Context;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cyroza.ecmall.core.text.TextConverter;
import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.chat.chat.viewbean.TextViewBean;
import com.cyroza.mim.R;
import com.mx.im.history.view.widget.keyboardutils.GomeSystemEmotionFilter;

public class TextLeftHolder extends BaseMessageHolder{
    private TextView contentText;
    private TextView countDownText;
    private String content;

    public TextLeftHolder(Context context, View itemView) {
        super(context,itemView);
    }

    @Override
    public void bindData(Object viewBean, int position) {
        bind((BaseViewBean) viewBean,position);
    }


    @Override
    protected void initView(View itemView){

        // Set before super.initView, so the base setup already sees the left-side flag.
        isLeft = true;
        super.initView(itemView);

        contentText = (TextView) itemView.findViewById(R.id.tv_chatcontent);
        countDownText = (TextView) itemView.findViewById(R.id.tv_count_down);

    }

    @Override
    public void bind(BaseViewBean viewModel, int position) {

        super.bind(viewModel, position);

        TextViewBean textViewBean = (TextViewBean) viewModel;

        if (!textViewBean.isCanSupport()){

            // Clickable and enabled are switched off here and back on below, because rows are
            // recycled between supported and unsupported messages.
            contentText.setText("不支持的消息，请升级后查看");
            contentText.setClickable(false);
            contentText.setEnabled(false);
            return;
        }

        contentText.setClickable(true);
        contentText.setEnabled(true);

        content = textViewBean.getContent();
        // 转换文本后生成带表情的Spannable
        String emotionStr = TextConverter.getInstance().convert(content);
        Spannable spannable;
        spannable = GomeSystemEmotionFilter.getEmotionSpannable(getHostContext(), emotionStr, 20);
        contentText.setText(spannable, TextView.BufferType.SPANNABLE);
        // Empty text skips linkifying; it stays clickable and enabled from the lines above.
        if (TextUtils.isEmpty(contentText.getText())) {
            return;
        }
        linkifySpannable(contentText, spannable);
        contentText.setClickable(true);
        contentText.setEnabled(true);
    }

}
