/*
 * Shows a hint text for content the app cannot display, using the same layout as the plain text
 * row.
 */
package com.cyroza.im.business.collection.adapter.item;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cyroza.im.base.view.adapter.item.BaseViewHolder2;
import com.cyroza.im.business.collection.adapter.ContentCollectionAdapter;
import com.cyroza.im.business.collection.bean.ContentCollectionBean;
import com.cyroza.mim.R;

public class NotSupportItem extends CollectionItem {
    public NotSupportItem(ContentCollectionAdapter adapter) {
        super(adapter);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.im_collect_content_list_text_item;
    }

    @Override
    public void bindContent(BaseViewHolder2 holder, View itemView, ContentCollectionBean contentBean, int position) {
        ContentCollectionBean.NotSupportBean notSupportBean = contentBean.getNotSupportBean();
        // A missing bean leaves the row blank. A bean with an empty hint gets the fixed fallback
        // text instead.
        String noSupportHint = "";
        if (notSupportBean != null) {
            noSupportHint = TextUtils.isEmpty(notSupportBean.getNoSupportHint()) ? "[不支持的消息，可升级后查看]" : notSupportBean.getNoSupportHint();
        }
        TextView contentTV = (TextView) holder.getView(R.id.tv_content);
        contentTV.setText(noSupportHint);
    }

    @Override
    public int getItemType() {
        // Code 9 marks unsupported content for matchesItem.
        return 9;
    }
}
