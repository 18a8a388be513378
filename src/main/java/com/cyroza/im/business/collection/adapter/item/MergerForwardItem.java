/*
 * Previews a merged-forward collection by showing at most its first two entries, each as a title
 * plus a message body rendered through LinkStringUtils.setEmotionText. Rows with no entry are
 * hidden, so a list with one entry shows only the first pair and an empty list shows none.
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

import java.util.List;

public class MergerForwardItem extends CollectionItem {
    public MergerForwardItem(ContentCollectionAdapter adapter) {
        super(adapter);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.im_collect_content_merger_forward_image_item;
    }

    @Override
    public void bindContent(BaseViewHolder2 holder, View itemView, ContentCollectionBean contentBean, int position) {
        TextView firstTitleTV = (TextView) holder.getView(R.id.tv_first_title);
        TextView firstContentTV = (TextView) holder.getView(R.id.tv_first_content);
        TextView secondTitleTV = (TextView) holder.getView(R.id.tv_second_title);
        TextView secondContentTV = (TextView) holder.getView(R.id.tv_second_content);

        // Only the content list is null-checked. Entries after the second are not shown.
        List<ContentCollectionBean.MergerForwardBean.MergerForwardContent> contentList = contentBean.getMergerForwardBean().getContentList();
        if (contentList != null && !contentList.isEmpty()) {
            if (contentList.size() >= 1) {
                ContentCollectionBean.MergerForwardBean.MergerForwardContent content = contentList.get(0);
                // A null or empty title is shown as "", so a recycled row does not keep an old
                // title.
                firstTitleTV.setText(TextUtils.isEmpty(content.getTitle()) ? "" : content.getTitle());
                firstTitleTV.setVisibility(View.VISIBLE);
                firstContentTV.setText(TextUtils.isEmpty(content.getContent()) ? "" : content.getContent());
                // The body passes through setEmotionText with a size argument of 20, the same call
                // and size the text row uses.
                LinkStringUtils.setEmotionText(holder.getContext(), firstContentTV, content.getContent(), 20);
                firstContentTV.setVisibility(View.VISIBLE);
            } else {
                firstTitleTV.setVisibility(View.GONE);
                firstContentTV.setVisibility(View.GONE);
            }
            // A list with a single entry reaches the else branch, which hides both second-row
            // views.
            if (contentList.size() >= 2) {
                ContentCollectionBean.MergerForwardBean.MergerForwardContent content = contentList.get(1);
                secondTitleTV.setText(TextUtils.isEmpty(content.getTitle()) ? "" : content.getTitle());
                secondTitleTV.setVisibility(View.VISIBLE);

                LinkStringUtils.setEmotionText(holder.getContext(), secondContentTV, content.getContent(), 20);
                secondContentTV.setVisibility(View.VISIBLE);
            } else {
                secondTitleTV.setVisibility(View.GONE);
                secondContentTV.setVisibility(View.GONE);
            }
        } else {
            firstTitleTV.setVisibility(View.GONE);
            firstContentTV.setVisibility(View.GONE);
            secondTitleTV.setVisibility(View.GONE);
            secondContentTV.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemType() {
        // Code 7 is the merged-forward type that matchesItem compares with the bean.
        return 7;
    }
}
