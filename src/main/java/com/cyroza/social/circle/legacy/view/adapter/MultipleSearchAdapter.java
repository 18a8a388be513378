/*
 * Shows mixed search results in one list: users, topics, circles, section titles, look-more rows
 * and dividers. The class of each bean picks one of six view types. getView uses that type to
 * choose a layout and a matching view holder. It creates the holder once per inflated row and
 * keeps it in the row's tag for reuse. setData replaces the backing list and addData appends to
 * it, and both refresh the list through notifyDataSetChanged.
 */
package com.cyroza.social.circle.legacy.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cyroza.mobile.frame.util.ListUtils;
import com.cyroza.social.R;
import com.cyroza.social.circle.legacy.view.holder.multiplesearch.MultipleSearchBaseViewHolder;
import com.cyroza.social.circle.legacy.view.holder.multiplesearch.MultipleSearchCircleViewHolder;
import com.cyroza.social.circle.legacy.view.holder.multiplesearch.MultipleSearchDividerViewHolder;
import com.cyroza.social.circle.legacy.view.holder.multiplesearch.MultipleSearchListTitleViewHolder;
import com.cyroza.social.circle.legacy.view.holder.multiplesearch.MultipleSearchLookMoreViewHolder;
import com.cyroza.social.circle.legacy.view.holder.multiplesearch.MultipleSearchTopicViewHolder;
import com.cyroza.social.circle.legacy.view.holder.multiplesearch.MultipleSearchUserViewHolder;
import com.cyroza.social.circle.legacy.view.viewbean.MultipleSearchBaseBean;
import com.cyroza.social.circle.legacy.view.viewbean.MultipleSearchCircleBean;
import com.cyroza.social.circle.legacy.view.viewbean.MultipleSearchDividerBean;
import com.cyroza.social.circle.legacy.view.viewbean.MultipleSearchListTitleBean;
import com.cyroza.social.circle.legacy.view.viewbean.MultipleSearchLookMoreBean;
import com.cyroza.social.circle.legacy.view.viewbean.MultipleSearchTopicBean;
import com.cyroza.social.circle.legacy.view.viewbean.MultipleSearchUserBean;

import java.util.ArrayList;
import java.util.List;

public class MultipleSearchAdapter extends BaseAdapter {
    private final Context context;
    private final LayoutInflater inflater;
    /**
     * The adapter owns this list and only setData and addData change it, so callers' lists are
     * copied in rather than kept.
     */
    private final List<MultipleSearchBaseBean> items;
    /**
     * Only its length is read: getViewTypeCount reports 6, which must stay above every type
     * getItemViewType returns (0 to 5).
     */
    private final int[] viewTypes = {0, 1, 2, 3, 4, 5};


    public MultipleSearchAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        items = new ArrayList<>();
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    /**
     * Typed access used by getView; an index outside 0 to getCount() - 1 throws from the list.
     */
    public MultipleSearchBaseBean getItemAt(int position) {
        return items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * The position doubles as the id, so ids move when setData replaces the list.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // The bean's runtime class picks the type; for example a MultipleSearchTopicBean gives 1,
        // and a bean of none of the six classes gives -1.
        MultipleSearchBaseBean entity = items.get(position);
        int itemViewType = -1;
        if (entity instanceof MultipleSearchUserBean) {
            itemViewType = 0;
        } else if (entity instanceof MultipleSearchTopicBean) {
            itemViewType = 1;
        } else if (entity instanceof MultipleSearchCircleBean) {
            itemViewType = 2;
        } else if (entity instanceof MultipleSearchListTitleBean) {
            itemViewType = 3;
        } else if (entity instanceof MultipleSearchLookMoreBean) {
            itemViewType = 4;
        } else if (entity instanceof MultipleSearchDividerBean) {
            itemViewType = 5;
        }
        return itemViewType;
    }

    @Override
    public int getViewTypeCount() {
        return viewTypes.length;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The type decides both the cast of the bean and which holder class sits in a recycled
        // row's tag. ListView hands back a convertView only from rows of the same type, which
        // keeps the tag cast valid.
        int type = getItemViewType(position);
        MultipleSearchBaseBean entity = getItemAt(position);

        if (type == 0) {
            MultipleSearchUserBean viewBean = (MultipleSearchUserBean) entity;
            MultipleSearchBaseViewHolder viewHolder;
            if (convertView != null) {
                viewHolder = (MultipleSearchUserViewHolder) convertView.getTag();
            } else {
                // Inflating against parent without attaching gives the row layout params from the
                // list, while the list itself adds the row.
                convertView = inflater.inflate(R.layout.listitem_multiple_search_user, parent, false);
                viewHolder = new MultipleSearchUserViewHolder(context, convertView);
                // The tag stores the holder, so a later call with this recycled row skips
                // inflation and view lookup.
                convertView.setTag(viewHolder);
            }
            // bindData runs on every pass, fresh or recycled, so a reused row always shows the
            // current bean.
            viewHolder.bindData(viewBean);

        } else if (type == 1) {
            MultipleSearchTopicBean viewBean = (MultipleSearchTopicBean) entity;
            MultipleSearchBaseViewHolder viewHolder;
            if (convertView != null) {
                viewHolder = (MultipleSearchTopicViewHolder) convertView.getTag();
            } else {
                convertView = inflater.inflate(R.layout.listitem_multiple_search_topic, parent, false);
                viewHolder = new MultipleSearchTopicViewHolder(context, convertView);
                convertView.setTag(viewHolder);
            }
            viewHolder.bindData(viewBean);
        } else if (type == 2) {
            MultipleSearchCircleBean viewBean = (MultipleSearchCircleBean) entity;
            MultipleSearchBaseViewHolder viewHolder;
            if (convertView != null) {
                viewHolder = (MultipleSearchCircleViewHolder) convertView.getTag();
            } else {
                convertView = inflater.inflate(R.layout.listitem_multiple_search_circle, parent, false);
                viewHolder = new MultipleSearchCircleViewHolder(context, convertView);
                convertView.setTag(viewHolder);
            }
            viewHolder.bindData(viewBean);

        } else if (type == 3) {
            MultipleSearchListTitleBean viewBean = (MultipleSearchListTitleBean) entity;
            MultipleSearchBaseViewHolder viewHolder;
            if (convertView != null) {
                viewHolder = (MultipleSearchListTitleViewHolder) convertView.getTag();
            } else {
                convertView = inflater.inflate(R.layout.listitem_multiple_search_list_title, parent, false);
                viewHolder = new MultipleSearchListTitleViewHolder(context, convertView);
                convertView.setTag(viewHolder);
            }
            viewHolder.bindData(viewBean);

        } else if (type == 4) {
            MultipleSearchLookMoreBean viewBean = (MultipleSearchLookMoreBean) entity;
            MultipleSearchBaseViewHolder viewHolder;
            if (convertView != null) {
                viewHolder = (MultipleSearchLookMoreViewHolder) convertView.getTag();
            } else {
                convertView = inflater.inflate(R.layout.listitem_multiple_search_look_more, parent, false);
                viewHolder = new MultipleSearchLookMoreViewHolder(context, convertView);
                convertView.setTag(viewHolder);
            }
            viewHolder.bindData(viewBean);


        } else if (type == 5) {
            MultipleSearchDividerBean viewBean = (MultipleSearchDividerBean) entity;
            MultipleSearchBaseViewHolder viewHolder;
            if (convertView != null) {
                viewHolder = (MultipleSearchDividerViewHolder) convertView.getTag();
            } else {
                convertView = inflater.inflate(R.layout.listitem_multiple_search_divider, parent, false);
                viewHolder = new MultipleSearchDividerViewHolder(context, convertView);
                convertView.setTag(viewHolder);
            }
            viewHolder.bindData(viewBean);

        }
        // For a type outside 0 to 5 no branch runs, and convertView is returned as received.
        return convertView;
    }

    /**
     * Replaces the contents: a null or empty list leaves the adapter empty, and the list is
     * refreshed in every case.
     */
    public void setData(List<MultipleSearchBaseBean> list) {
        items.clear();
        if (!ListUtils.isEmpty(list)) {
            items.addAll(list);
        }
        super.notifyDataSetChanged();
    }

    /**
     * Appends after the current items; a null or empty list changes nothing and triggers no
     * refresh.
     */
    public void addData(List<MultipleSearchBaseBean> list) {
        if (!ListUtils.isEmpty(list)) {
            items.addAll(list);
            super.notifyDataSetChanged();
        }
    }
}
