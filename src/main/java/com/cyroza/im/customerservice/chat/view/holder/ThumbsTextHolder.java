/*
 * Renders a plain-text thumbs card: the extra's exact name is shown and linkified, then the extra
 * is passed to bindExtra to set the thumbs row.
 */
package com.cyroza.im.customerservice.chat.view.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.customerservice.chat.bean.msg.CardThumbsText;
import com.cyroza.mim.R;

public class ThumbsTextHolder extends ThumbsBaseHolder implements View.OnClickListener{

    private TextView contentView;

    public ThumbsTextHolder(Context context, View view) {
        super(context, view);
    }

    @Override
    public void bind(Object item, int position) {
        bindText((CardThumbsText) item,position);
    }

    @Override
    public void bind(BaseViewBean messageViewBean, int position) {
        bindText((CardThumbsText) messageViewBean,position);
    }

    @Override
    protected void initView(View view) {
        isLeft = true;
        super.initView(view);
        contentView = (TextView) view.findViewById(R.id.tv_chatcontent);
    }

    public void bindText(CardThumbsText viewBean, int position) {

        super.bind(viewBean, position);

        // Falls back to empty text when there is no exact name; for the same condition bindExtra
        // also hides the thumbs row.
        if (viewBean.mThumbsTextExtra.exact != null&&!TextUtils.isEmpty(viewBean.mThumbsTextExtra.exact.name)) {
            contentView.setText(viewBean.mThumbsTextExtra.exact.name);
        } else {
            contentView.setText("");
        }

        // Clears any long-press handler left on the recycled view, so these cards get no copy or
        // delete menu.
        contentView.setOnLongClickListener(null);
        // Linkifies the text exactly as set, including the empty fallback.
        linkifyText(contentView, contentView.getText().toString());
        contentView.setClickable(true);
        bindExtra(viewBean.mThumbsTextExtra, viewBean.isNetSend);
    }
}
