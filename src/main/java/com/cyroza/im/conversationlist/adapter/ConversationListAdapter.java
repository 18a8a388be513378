/*
 * Shows the presenter's conversation list in a RecyclerView. Each bind picks the layout by
 * itemType, fills a conversation row from its bean plus a live unread count, and attaches tap and
 * long-press listeners that post events carrying the position of that bind. Changes flow one way:
 * the presenter edits the list, then calls setData, updateItem, refreshItem or removeItem so the
 * view catches up.
 */
package com.cyroza.im.conversationlist.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.im.conversationlist.adapter.postevent.ConversationLongClickEvent;
import com.cyroza.im.conversationlist.adapter.postevent.ItemJumpEvent;
import com.cyroza.im.conversationlist.bean.ConversationBaseBean;
import com.cyroza.im.conversationlist.bean.ConversationBean;
import com.cyroza.im.model.entity.Conversation;
import com.cyroza.im.util.ChatUnreadHelper;
import com.cyroza.mim.R;
import com.mx.obverel.event.EventProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * The conversation list's rows: the header (type 101), the empty placeholder (106) and one row a
 * conversation (title, last message, time, unread count). A tap posts ItemJumpEvent, a long press
 * ConversationLongClickEvent, with the row's position.
 */
public class ConversationListAdapter extends RecyclerView.Adapter<ConversationListAdapter.Holder> {
    private final Context context;
    private List<ConversationBaseBean> items = new ArrayList<>();

    public ConversationListAdapter(Context context) {
        this.context = context;
    }

    /** The presenter's own list is kept, so its positions are the adapter's. */
    public void setData(List<ConversationBaseBean> data) {
        // A null list becomes an empty one, so getItemCount and getItemViewType never see null;
        // otherwise later edits to the list show up after the next notify call.
        items = data == null ? new ArrayList<ConversationBaseBean>() : data;
        notifyDataSetChanged();
    }

    public void replaceAll(List<ConversationBaseBean> data) {
        setData(data);
    }

    public void refreshItem(int position) {
        notifyItemChanged(position);
    }

    public void updateItem(int position, ConversationBaseBean data) {
        // This writes into the list shared with the presenter, so the presenter sees the new bean
        // too; position must be within 0 to size-1 or List.set throws.
        items.set(position, data);
        notifyItemChanged(position);
    }

    /** The presenter has already taken the row out of the list that both share. */
    public void removeItem(int position) {
        // Removal alone would leave the rows below bound with their old positions in their
        // listeners; rebinding from position to the end refreshes them. Example: with 4 items left
        // after removing index 1, positions 1 to 3 rebind.
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, items.size() - position);
    }

    @Override
    public int getItemViewType(int position) {
        // This value decides the layout chosen in onCreateViewHolder.
        return items.get(position).itemType;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header and placeholder rows are inflated here but never filled, because onBindViewHolder
        // returns before touching their views.
        int layout = viewType == 101 ? R.layout.im_conversation_list_header : viewType == 106 ? R.layout.im_conversation_list_empty : R.layout.im_conversation_list_item;
        return new Holder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        // Header, placeholder and a ConversationBean without its conversation keep their inflated
        // look, with no text or listeners set.
        if (!(items.get(position) instanceof ConversationBean) || ((ConversationBean) items.get(position)).getConversation() == null) {
            return;
        }
        final ConversationBean bean = (ConversationBean) items.get(position);
        final Conversation conversation = bean.getConversation();
        // A null or empty title falls back to the group name held by the conversation.
        holder.title.setText(TextUtils.isEmpty(bean.conversationTitle) ? conversation.getGroupName() : bean.conversationTitle);
        holder.content.setText(bean.lastMsgContent);
        holder.time.setText(bean.showTime);
        // The count is read at bind time and not stored in the bean, so refreshItem is how a
        // changed count reaches the screen.
        long unread = ChatUnreadHelper.getInstance().getUnreadCountOf(conversation.getGroupId(), conversation.getGroupChatType());
        // Zero or less hides the badge; a count of 3 shows "3".
        holder.unread.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
        holder.unread.setText(String.valueOf(unread));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ItemJumpEvent event = new ItemJumpEvent();
                event.groupId = conversation.getGroupId();
                event.groupType = conversation.getGroupType();
                event.groupChatType = conversation.getGroupChatType();
                event.jumpUrl = bean.getSchemeUrl();
                // The position captured at this bind stays current after a removal only because
                // removeItem rebinds the rows below.
                event.position = position;
                EventProxy.getDefault().post(event);
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ConversationLongClickEvent event = new ConversationLongClickEvent();
                event.groupId = conversation.getGroupId();
                event.groupType = conversation.getGroupType();
                event.groupChatType = conversation.getGroupChatType();
                // A sortOrder of 0 or below means the row is not stuck, so its menu offers
                // sticking; sortOrder 5 gives canStick false, and state copies the same value.
                event.canStick = conversation.getSortOrder() <= 0;
                event.state = event.canStick;
                event.deleteGroupInfo = true;
                event.position = position;
                EventProxy.getDefault().post(event);
                // Returning true consumes the long press, so the click listener does not also
                // fire.
                return true;
            }
        });
    }

    /**
     * The four text views are looked up once per holder, so each bind does no view searches.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView content;
        final TextView time;
        final TextView unread;

        Holder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.im_conversation_item_title);
            content = itemView.findViewById(R.id.im_conversation_item_content);
            time = itemView.findViewById(R.id.im_conversation_item_time);
            unread = itemView.findViewById(R.id.im_conversation_item_unread);
        }
    }
}
