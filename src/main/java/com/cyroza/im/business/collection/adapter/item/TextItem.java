/*
 * Shows a collected text message, rendered through LinkStringUtils.setEmotionText. Missing text
 * becomes an empty string.
 */
package com.cyroza.im.business.collection.adapter.item;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cyroza.im.base.view.adapter.item.BaseViewHolder2;
import com.cyroza.im.business.collection.adapter.ContentCollectionAdapter;
import com.cyroza.im.business.collection.bean.ContentCollectionBean;
import com.cyroza.im.business.collection.util.LinkStringUtils;
import com.cyroza.mim.R;

public class TextItem extends CollectionItem {

    public TextItem(ContentCollectionAdapter adapter) {
        super(adapter);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.im_collect_content_list_text_item;
    }

    @Override
    public void bindContent(BaseViewHolder2 holder, View itemView, ContentCollectionBean contentBean, int position) {
        ContentCollectionBean.TextBean textBean = contentBean.getTextBean();
        String content = "";
        if (textBean != null) {
            // A null text bean or empty content gives "", so reused rows are cleared.
            content = TextUtils.isEmpty(textBean.getContent()) ? "" : textBean.getContent();
        }
        TextView contentTV = (TextView) holder.getView(R.id.tv_content);
        // The text goes through setEmotionText instead of setText, with the same size argument of
        // 20 the merged-forward row uses.
        LinkStringUtils.setEmotionText(holder.getContext(), contentTV, content, 20);
    }

    @Override
    public int getItemType() {
        // Code 1 marks text beans, matched in CollectionItem.matchesItem.
        return 1;
    }
}
