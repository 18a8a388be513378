/*
 * Binds PopMenuItem entries to rows of the pop menu list, reusing each row's child views through a
 * ViewHolder kept in the row's tag. For each row it sets the title, shows the icon only when
 * iconRes is positive, and sizes a badge view from the badge text. It then picks a row background
 * from the row's position, so a sole row, the first row, the middle rows and the last row each get
 * their own selector. A null list is replaced by an empty one, so the count is 0 instead of a
 * failure.
 */
package com.cyroza.mobile.widget.view.popmenu;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyroza.mobile.frame.gutils.ScreenUtils;
import com.cyroza.mobile.widget.view.R;

import java.util.ArrayList;
import java.util.List;

public class PopMenuAdapter extends BaseAdapter {
    private Context context;
    private List<PopMenuItem> items;

    public PopMenuAdapter(Context context, List<PopMenuItem> items) {
        this.context = context;
        this.items = items == null ? new ArrayList<PopMenuItem>() : items;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items != null ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The row position is used as its id; PopMenuItem.itemId is not read here.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row is inflated against the parent without attaching it, and its three child views
        // are looked up once and cached in the tag. Recycled rows reuse that holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.vi_popmenu_item_layout, parent, false);
            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.vi_popmenu_pw_menu);
            holder.icon = (ImageView) convertView.findViewById(R.id.vi_popmenu_icon);
            holder.tag = (TextView) convertView.findViewById(R.id.vi_popmenu_notice_tag);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (items != null) {
            PopMenuItem item = items.get(position);
            if (item != null) {
                holder.title.setText(item.title);
                // Every branch sets visibility, because a recycled row may still show the previous
                // item's icon or badge. The icon is applied as the view's background, not its
                // image.
                if (item.iconRes > 0) {
                    holder.icon.setBackgroundResource(item.iconRes);
                    holder.icon.setVisibility(View.VISIBLE);
                } else {
                    holder.icon.setVisibility(View.GONE);
                }
                if (TextUtils.isEmpty(item.badge)) {
                    holder.tag.setVisibility(View.GONE);
                } else {
                    // Badge text exactly equal to "100" draws a 9 by 9 dot with no text. This
                    // check comes before the length checks, since that text has three characters
                    // and would otherwise get the widest background. Other sizes follow the text
                    // length: "7" gives 18 by 18, "12" gives 25 by 18, and three or more
                    // characters give 32 by 18, all from dip2px.
                    if ("100".equals(item.badge)) {
                        holder.tag.setBackgroundResource(R.drawable.vi_popmenu_red_dot_no_number_bg);
                        holder.tag.getLayoutParams().width = ScreenUtils.dip2px(context, 9);
                        holder.tag.getLayoutParams().height = ScreenUtils.dip2px(context, 9);
                        holder.tag.setText("");
                    } else if (item.badge.length() == 1) {
                        holder.tag.setBackgroundResource(R.drawable.vi_popmenu_red_dot_single_number_bg);
                        holder.tag.getLayoutParams().width = ScreenUtils.dip2px(context, 18);
                        holder.tag.getLayoutParams().height = ScreenUtils.dip2px(context, 18);
                        holder.tag.setText(item.badge);
                    } else if (item.badge.length() == 2) {
                        holder.tag.setBackgroundResource(R.drawable.vi_popmenu_red_dot_two_number_bg);
                        holder.tag.getLayoutParams().width = ScreenUtils.dip2px(context, 25);
                        holder.tag.getLayoutParams().height = ScreenUtils.dip2px(context, 18);
                        holder.tag.setText(item.badge);
                    } else {
                        holder.tag.setBackgroundResource(R.drawable.vi_popmenu_red_dot_three_number_bg);
                        holder.tag.getLayoutParams().width = ScreenUtils.dip2px(context, 32);
                        holder.tag.getLayoutParams().height = ScreenUtils.dip2px(context, 18);
                        holder.tag.setText(item.badge);
                    }
                    holder.tag.setVisibility(View.VISIBLE);
                }
            }

            // Runs even when the item is null. For example, with 3 items, position 0 gets the
            // first selector, 1 the middle and 2 the last; a list of one item gets the single
            // selector.
            if (getCount() == 1) {
                convertView.setBackgroundResource(R.drawable.vi_popmenu_item_selector_single);
            } else {
                if (position == 0) {
                    convertView.setBackgroundResource(R.drawable.vi_popmenu_item_selector_first);
                } else if (position == items.size() - 1) {
                    convertView.setBackgroundResource(R.drawable.vi_popmenu_item_selector_last);
                } else {
                    convertView.setBackgroundResource(R.drawable.vi_popmenu_item_selector_middle);
                }
            }
        }

        return convertView;
    }

    /**
     * Caches a row's title, icon and badge views so recycled rows skip findViewById.
     */
    static class ViewHolder {
        TextView title;
        ImageView icon;
        TextView tag;
    }
}
