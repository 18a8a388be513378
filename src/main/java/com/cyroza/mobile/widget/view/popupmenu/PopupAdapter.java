/*
 * Supplies the rows of the popup menu's ListView. Each row shows a title, an optional icon and an
 * optional red badge whose shape follows the length of the item's number string. The row
 * background is chosen by position, so single, first, middle and last rows each get their own
 * selector. Child views are cached in a ViewHolder kept in the row's tag for recycled rows.
 */
package com.cyroza.mobile.widget.view.popupmenu;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyroza.ecmall.widget.R;
import com.cyroza.mobile.frame.gutils.DensityUtils2;

import java.util.ArrayList;
import java.util.List;

public class PopupAdapter extends BaseAdapter {

    private Context context;
    private List<PopupMenuItem> items;

    public PopupAdapter(Context context, List<PopupMenuItem> itemList) {
        this.context = context;
        // A null list becomes an empty one, so getCount() returns 0 instead of failing.
        this.items = itemList == null ? new ArrayList<PopupMenuItem>() : itemList;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions throw from List.get.
        return items != null ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The row id is the position, not PopupMenuItem.id, so an item click listener's id
        // argument equals its position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no recycled row to reuse. In that case the row is
        // inflated and its child views are looked up once, then cached.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.vi_popmenu_item_layout, parent, false);
            holder = new ViewHolder();
            holder.titleTv = (TextView) convertView.findViewById(R.id.vi_popmenu_pw_menu);
            holder.iconIV = (ImageView) convertView.findViewById(R.id.vi_popmenu_icon);
            holder.numberTv = (TextView) convertView.findViewById(R.id.vi_popmenu_notice_tag);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (items != null) {
            PopupMenuItem item = items.get(position);
            if (item != null) {
                holder.titleTv.setText(item.title);
                // An iconRes of zero or less means no icon. The icon is drawn as the ImageView
                // background, not its source.
                if (item.iconRes <= 0) {
                    holder.iconIV.setVisibility(View.GONE);
                } else {
                    holder.iconIV.setBackgroundResource(item.iconRes);
                    holder.iconIV.setVisibility(View.VISIBLE);
                }
                // A null or empty number hides the badge. Every branch sets visibility and size
                // explicitly because a recycled row may still show another item's badge.
                if (TextUtils.isEmpty(item.number)) {
                    holder.numberTv.setVisibility(View.GONE);
                } else {
                    // "100" shows a plain red dot without a number
                    if ("100".equals(item.number)) {
                        holder.numberTv.setBackgroundResource(R.drawable.vi_popmenu_red_dot_no_number_bg);
                        holder.numberTv.getLayoutParams().width = DensityUtils2.dip2px(context, 9.0F);
                        holder.numberTv.getLayoutParams().height = DensityUtils2.dip2px(context, 9.0F);
                        holder.numberTv.setText("");
                    } else if (item.number.length() == 1) {
                        holder.numberTv.setBackgroundResource(R.drawable.vi_popmenu_red_dot_single_number_bg);
                        holder.numberTv.getLayoutParams().width = DensityUtils2.dip2px(context, 18.0F);
                        holder.numberTv.getLayoutParams().height = DensityUtils2.dip2px(context, 18.0F);
                        holder.numberTv.setText(item.number);
                    } else if (item.number.length() == 2) {
                        holder.numberTv.setBackgroundResource(R.drawable.vi_popmenu_red_dot_two_number_bg);
                        holder.numberTv.getLayoutParams().width = DensityUtils2.dip2px(context, 25.0F);
                        holder.numberTv.getLayoutParams().height = DensityUtils2.dip2px(context, 18.0F);
                        holder.numberTv.setText(item.number);
                    } else {
                        holder.numberTv.setBackgroundResource(R.drawable.vi_popmenu_red_dot_three_number_bg);
                        holder.numberTv.getLayoutParams().width = DensityUtils2.dip2px(context, 32.0F);
                        holder.numberTv.getLayoutParams().height = DensityUtils2.dip2px(context, 18.0F);
                        holder.numberTv.setText(item.number);
                    }
                    holder.numberTv.setVisibility(View.VISIBLE);
                }
            }
            // With a count of 1 the single selector is used. With a count of 3, position 0 gets
            // the first selector, 1 gets middle and 2 gets last.
            if (this.getCount() == 1) {
                convertView.setBackgroundResource(R.drawable.vi_popmenu_item_selector_single);
            } else if (position == 0) {
                convertView.setBackgroundResource(R.drawable.vi_popmenu_item_selector_first);
            } else if (position == this.items.size() - 1) {
                convertView.setBackgroundResource(R.drawable.vi_popmenu_item_selector_last);
            } else {
                convertView.setBackgroundResource(R.drawable.vi_popmenu_item_selector_middle);
            }
        }
        return convertView;
    }

    static class ViewHolder {
        ImageView iconIV;
        TextView titleTv;
        TextView numberTv;
    }
}
