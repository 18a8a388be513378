/*
 * A ListView adapter for template messages. Each row's msgType selects one of six holder kinds,
 * and the holder built for a fresh row is stored as the view's tag so recycled rows reuse it.
 * Batches added with addMessages are put before the existing rows.
 */
package com.cyroza.im.business.templet.system.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cyroza.im.business.templet.system.holder.BaseViewHolder2;
import com.cyroza.im.business.templet.system.holder.BigPicViewHolder;
import com.cyroza.im.business.templet.system.holder.PayViewHolder;
import com.cyroza.im.business.templet.system.holder.RankViewHolder;
import com.cyroza.im.business.templet.system.holder.SimpleViewHolder;
import com.cyroza.im.business.templet.system.holder.SmallPicViewHolder;
import com.cyroza.im.business.templet.system.holder.UnsupportedViewHolder;
import com.cyroza.im.business.templet.system.model.MessageModel;
import com.cyroza.mobile.frame.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class MessageAdapter extends BaseAdapter {
    private       List<MessageModel.Message> messages = new ArrayList<>();
    private final Context                    context;

    public MessageAdapter(Context context) {
        this.context = context;
    }

    /**
     * Inserts the batch at index 0, so the whole batch goes above the current rows and keeps its
     * own order.
     */
    public void addMessages(List<MessageModel.Message> messages) {
        this.messages.addAll(0, messages);
        notifyDataSetChanged();
    }

    /**
     * Positions after the removed index shift down by one; an index outside the list throws from
     * List.remove.
     */
    public void removeMessage(int position) {
        messages.remove(position);
        notifyDataSetChanged();
    }

    public List<MessageModel.Message> getMessages() {
        return messages;
    }

    @Override
    public int getCount() {
        if (ListUtils.isEmpty(messages)) {
            return 0;
        }
        return messages.size();
    }

    /**
     * Always returns null, so callers must use getMessages() to reach the data.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * ListView only hands back a convertView of the same view type, so the tag's holder always
     * matches the row's msgType. The holder receives the message's templet, not the message
     * itself.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        BaseViewHolder2 holder;

        if (convertView == null) {
            holder = createViewHolder(position);
            view = holder.createView();
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (BaseViewHolder2) view.getTag();
        }

        holder.bindData(messages.get(position).templet, position);

        return view;
    }

    /**
     * Must stay one more than the largest type getItemViewType can return (5).
     */
    @Override
    public int getViewTypeCount() {
        return 6;
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry also maps to type 0.
        if (messages.get(position) != null) {
            // The type is msgType minus 100: 101 gives 1 (simple), 102 gives 2 (pay), 103 gives 3
            // (small picture), 104 gives 4 (big picture), 105 gives 5 (rank). ListView needs the
            // result within 0 to 5.
            // Any other msgType gives 0 (unsupported).
            int type = messages.get(position).msgType - 100;
            return (type >= 1 && type <= 5) ? type : 0;
        }

        return 0;
    }

    /**
     * Called only for a fresh row; the holder class follows the type mapping in getItemViewType.
     */
    private BaseViewHolder2 createViewHolder(int position) {
        int type = getItemViewType(position);
        BaseViewHolder2 holder;
        switch (type) {
            case 1:
                holder = new SimpleViewHolder(context);
                break;
            case 2:
                holder = new PayViewHolder(context);
                break;
            case 3:
                holder = new SmallPicViewHolder(context);
                break;
            case 4:
                holder = new BigPicViewHolder(context);
                break;
            case 5:
                holder = new RankViewHolder(context);
                break;
            default:
                holder = new UnsupportedViewHolder(context);
        }

        return holder;
    }
}
