/*
 * Supplies the rows of a string list shown in a CustomDialog list, one text row per item. Row
 * views are reused through a ViewHolder kept in each view's tag. The constructor copies the given
 * strings, getCount and getItem read that copy, and getView binds the text and a highlighted state
 * for the row at selectedIndex.
 */
package com.cyroza.ecmall.core.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyroza.ecmall.core.R;
import com.cyroza.ecmall.core.util.view.CustomDialog;

import java.util.ArrayList;
import java.util.List;

public class DialogListAdapter extends CustomDialog.DialogListAdapter {
    private Context context;
    private List<String> items;
    /**
     * Position of the highlighted row; -1 matches no position, so every row is drawn
     * unhighlighted.
     */
    private int selectedIndex = -1;

    public DialogListAdapter(Context context, List<String> items) {
        super(context);
        this.context = context;
        // A null list yields an empty adapter rather than a null field, so getCount returns 0.
        if (items == null) {
            this.items = new ArrayList<>();
            return;
        }
        // Copying means later changes to the caller's list do not reach the dialog.
        this.items = new ArrayList<>(items.size());
        for (String data : items) {
            this.items.add(data);
        }
    }

    public int getCount() {
        if (items != null) {
            return items.size();
        }
        return 0;
    }

    public Object getItem(int position) {
        if (items != null) {
            // Throws IndexOutOfBoundsException for a position outside 0 to getCount() - 1.
            return items.get(position);
        }
        return null;
    }

    public long getItemId(int position) {
        return (long) position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder holder;
        // New rows are inflated and their child views looked up once; recycled rows reuse the
        // holder stored in their tag.
        if (convertView == null) {
            holder = new ViewHolder();
            view = View.inflate(context, R.layout.meiyingbao_base_text_list_item, null);
            holder.llt_dialog_container = (LinearLayout) view.findViewById(R.id.llt_dialog_container);
            holder.tv_text = (TextView) view.findViewById(R.id.tv_text);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        holder.tv_text.setText(items.get(position));
        // Both branches set the state because a recycled row keeps whatever selected and pressed
        // state its previous position left on it.
        if (selectedIndex == position) {
            holder.tv_text.setSelected(true);
            holder.tv_text.setPressed(true);
        } else {
            holder.tv_text.setSelected(false);
            holder.tv_text.setPressed(false);
        }
        return view;
    }

    class ViewHolder {
        LinearLayout llt_dialog_container;
        TextView tv_text;
    }
}
