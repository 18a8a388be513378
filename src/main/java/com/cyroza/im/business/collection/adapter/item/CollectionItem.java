/*
 * Base delegate for collection rows. It binds the shared frame of a row: the selection checkbox,
 * and the owner name joined with the collect date. It then inflates a type-specific content layout
 * into the row's container once per view holder. Subclasses give the item type code used for
 * matching, the content layout, and bindContent, which fills that content. The shared adapter is
 * read for select mode on every bind.
 */
package com.cyroza.im.business.collection.adapter.item;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import cn.com.cyroza.dalmevan.utils.DateUtil;

import com.cyroza.im.base.view.adapter.item.BaseViewHolder2;
import com.cyroza.im.base.view.adapter.item.ItemDelegate;
import com.cyroza.im.business.collection.adapter.ContentCollectionAdapter;
import com.cyroza.im.business.collection.bean.ContentCollectionBean;
import com.cyroza.mim.R;

import org.cyroza.widget.CheckableImageView;

public abstract class CollectionItem implements ItemDelegate<ContentCollectionBean> {

    protected final String tag = getClass().getSimpleName();
    /**
     * A single field on the delegate, shared by every holder it binds. It holds the content view
     * inflated most recently.
     */
    protected View itemView;
    protected boolean ready = false;
    protected ContentCollectionAdapter adapter;

    public CollectionItem(ContentCollectionAdapter adapter) {
        this.adapter = adapter;
    }


    @Override
    public int getLayoutId() {
        return R.layout.im_collect_fragment_content_base_list_item;
    }

    @Override
    public boolean matchesItem(ContentCollectionBean bean, int position) {
        // The adapter picks this delegate when its code equals the bean's type. For example, a
        // bean with type 5 matches FileItem.
        return getItemType() == bean.getItemType();
    }

    @Override
    public void bindView(final BaseViewHolder2 holder, ContentCollectionBean contentBean, int position) {
        CheckableImageView cb_collect_selected = (CheckableImageView) holder.getView(R.id.cb_collect_selected);
        // GONE instead of INVISIBLE, so outside select mode the checkbox takes no space.
        cb_collect_selected.setVisibility(adapter.getSelectMode() ? View.VISIBLE : View.GONE);
        cb_collect_selected.setChecked(contentBean.isSelectState());

        TextView textView = (TextView) holder.getView(R.id.tv_content_collect_name);
        String time = DateUtil.getDateYMD(contentBean.getCollectTime());
        // The line is the name, then a fixed separator string from resources, then the date that
        // DateUtil formats from the collect time.
        textView.setText(contentBean.getName() + holder.getContext().getResources().getString(R.string.im_collect_name_and_time) + time);
        FrameLayout container = (FrameLayout) holder.getView(R.id.fl_content_collect_container);
        // The type-specific content view is inflated only once per holder
        if (!holder.isContentInflated()) {
            // The container is cleared before the first inflate so no stale children stay in it.
            container.removeAllViews();
            itemView = View.inflate(holder.getContext(), getContentLayoutId(), null);
            container.addView(itemView);
            holder.setContentInflated(true);
        }
        // Subclasses read their views through holder.getView, not through the passed view.
        bindContent(holder, itemView, contentBean, position);
    }

    public abstract void bindContent(BaseViewHolder2 holder, View contentView, ContentCollectionBean bean, int position);

    public abstract int getItemType();

    @LayoutRes
    public abstract int getContentLayoutId();

}
