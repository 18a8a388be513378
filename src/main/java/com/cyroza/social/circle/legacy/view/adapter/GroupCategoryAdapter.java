/*
 * Shows a list of plain category strings, one per row of the item_group_type layout.
 */
package com.cyroza.social.circle.legacy.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyroza.social.R;

import java.util.List;

public class GroupCategoryAdapter extends BaseAdapter {

    private final Context context;
    private final List<String> items;

    /**
     * Holds the text view of the row most recently built by getView, and each call overwrites it.
     */
    private TextView textView;

    public GroupCategoryAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    public String getItemAt(int position) {
        return items.get(position);
    }

    /**
     * Every row reports id 0, so ids cannot tell rows apart.
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parentView) {
        // Each call inflates a fresh row from item_group_type, whatever convertView holds, and
        // puts the string at the position into its text view.
        convertView = View.inflate(context, R.layout.item_group_type, null);
        textView = (TextView) convertView.findViewById(R.id.tv_group_category);
        textView.setText(items.get(position));
        return convertView;
    }
}
