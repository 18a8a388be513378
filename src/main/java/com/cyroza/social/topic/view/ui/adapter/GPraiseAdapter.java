/*
 * Feeds a RecyclerView with notice rows, optionally framed by a header view and a footer view.
 * getItemCount and getItemViewType work out the list's shape from whether headerView and
 * footerView are set, using view type 0 for the header, 1 for the footer and 2 for a notice row.
 * onCreateViewHolder and onBindViewHolder hand off to createLikeHolder and bindLikeHolder, which
 * branch on those same types. addNotices appends notices, and bindLikeHolder reads them by index.
 */
package com.cyroza.social.topic.view.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.social.R;
import com.cyroza.social.topic.model.bean.GroupNotifyViewBean;
import com.cyroza.social.topic.view.ui.holder.LikeNotifyHolder;

import java.util.ArrayList;
import java.util.List;

public class GPraiseAdapter
        extends RecyclerView.Adapter
{
    /**
     * Callback given to each notice row holder; header and footer holders receive null instead.
     */
    public interface MyItemClickListener
    {
        void onItemClick(View view, int position);
        void OnLeftDel(int position);
    }

    public Context context;
    public List<GroupNotifyViewBean.DataEntity.NoticesEntity> notices = new ArrayList<>();
    private View headerView;
    private View footerView;
    private MyItemClickListener itemClickListener;

    public GPraiseAdapter(Context context)
    {
        this.context = context;
    }

    public List<GroupNotifyViewBean.DataEntity.NoticesEntity> getNotices()
    {
        return notices;
    }

    /**
     * Appends to the current list instead of replacing it, then redraws every row, so pages of
     * notices can be loaded one after another.
     */
    public void addNotices(List<GroupNotifyViewBean.DataEntity.NoticesEntity> addNotices)
    {
        notices.addAll(addNotices);
        notifyDataSetChanged();
    }

    public void clearNotices()
    {
        // Empties the list without notifying the RecyclerView, so the old rows stay on screen
        // until a later notify call, such as the one in addNotices.
        notices.clear();
    }

    public List<GroupNotifyViewBean.DataEntity.NoticesEntity> getNoticeList()
    {
        return notices;
    }

    public void setFooterView(View footerView)
    {
        this.footerView = footerView;
        // getItemCount already counts the new footer at this point, so its last index is the
        // inserted position: with 3 notices and no header, position 3 is notified.
        notifyItemInserted(getItemCount() - 1);
    }

    @Override
    public int getItemViewType(int position)
    {
        // With neither extra view set, every position is a notice row.
        if (headerView == null && footerView == null)
        {
            return 2;
        } else if (position == 0 && headerView != null)
        {//第一个 , 头布局
            return 0;
        } else if (position == getItemCount()-1 && footerView != null)
        {
            return 1;
        } else
        {
            return 2;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return createLikeHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        bindLikeHolder((LikeNotifyHolder) holder, position);
    }

    @Override
    public int getItemCount()
    {
        if (headerView == null && footerView == null)
        {
            return notices.size();
        }
        if (headerView == null && footerView != null)
        {
            return notices.size() + 1;
        }
        if (headerView != null && footerView == null)
        {
            return notices.size() + 1;
        }
        // Only reached when both header and footer are set, so 3 notices give 5 positions.
        return notices.size() + 2;
    }

    public void setItemClickListener(MyItemClickListener itemClickListener)
    {
        this.itemClickListener = itemClickListener;
    }

    public LikeNotifyHolder createLikeHolder(ViewGroup parent, int viewType)
    {
        LikeNotifyHolder likeNotifyHolder;
        // A view type is used only if its view is present; any other case inflates a plain notice
        // row.
        if (headerView != null && viewType == 0)
        {
            likeNotifyHolder = new LikeNotifyHolder(headerView, null, "header");
            return likeNotifyHolder;
        }
        if (footerView != null && viewType == 1)
        {
            likeNotifyHolder = new LikeNotifyHolder(footerView, null, "footer");
            return likeNotifyHolder;
        }
        View view;
        view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_reminder_notify_like, parent, false);
        likeNotifyHolder = new LikeNotifyHolder(view, itemClickListener, "");
        return likeNotifyHolder;
    }

    public void bindLikeHolder(LikeNotifyHolder holder, int position)
    {
        // Only notice rows are bound, and position is used directly as the index into notices.
        if (getItemViewType(position) == 2)
        {
            if (holder instanceof LikeNotifyHolder)
            {
                LikeNotifyHolder likeHolder = holder;
                likeHolder.bindNotice(notices.get(position), context, holder);
            }
            return;
        }
        // Header and footer views are supplied ready-made, so they need no binding.
        if (getItemViewType(position) == 0)
        {//头部
            return;
        } else
        { //底部
            return;
        }
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }
}
