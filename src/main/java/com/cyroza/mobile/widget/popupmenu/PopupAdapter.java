/*
 * Adapter for the popup menu list that holds its own list of items. replaceItems swaps in a new
 * list and notifies attached views. getView inflates or reuses a row, fills in the title, icon and
 * badge from the item, and picks a row background from the row's place in the list.
 */
package com.cyroza.mobile.widget.popupmenu;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyroza.ecmall.widget.R;
import com.cyroza.mobile.widget.density.DpConverter;

import java.util.ArrayList;
import java.util.List;

public class PopupAdapter extends BaseAdapter {
    /**
     * addAll copies the element references into this list. Adding or removing items in a caller's
     * list therefore does not change the menu until replaceItems is called.
     */
    private List<PopupMenuItem> items = new ArrayList<PopupMenuItem>();
    private Context context;

    public PopupAdapter(Context context, List<PopupMenuItem> items) {
        this.context = context;
        clearItems();
        if (items != null && items.size() > 0) {
            this.items.addAll(items);
        }
    }


    public void replaceItems(List<PopupMenuItem> items) {
        clearItems();
        if (items != null && items.size() > 0) {
            this.items.addAll(items);
        }
        // Attached views are told of the change in every case, including a null or empty list.
        this.notifyDataSetChanged();
    }

    public void clearItems() {
        if (items != null && items.size() > 0) {
            items.clear();
        }
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Positions outside the list throw IndexOutOfBoundsException from the backing list.
        return items != null ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The row's position doubles as its id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        // New rows look up their child views once and keep them in a ViewHolder tag, and recycled
        // rows read them back. Every field below must therefore be reset on each bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.popmenu_item_layout, parent, false);
            vh = new ViewHolder();
            vh.titleTv = (TextView) convertView.findViewById(R.id.tv_item_pw_menu);
            vh.iconIV = (ImageView) convertView.findViewById(R.id.icon);
            vh.numberTv = (TextView) convertView.findViewById(R.id.notice_tag);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        if (items != null) {
            PopupMenuItem item = items.get(position);
            if (item != null) {
                vh.titleTv.setText(item.title);

                // An iconRes of 0 or less hides the icon; otherwise the resource is set as the
                // icon view's background.
                if (item.iconRes <= 0) {
                    vh.iconIV.setVisibility(View.GONE);
                } else {
                    vh.iconIV.setBackgroundResource(item.iconRes);
                    vh.iconIV.setVisibility(View.VISIBLE);
                }
                // Badge sizing depends on the text. Null or empty hides the badge, and "-1" shows
                // a 9dp dot with no text. Otherwise the width grows with length at an 18dp height:
                // "5" gives 18dp, "12" gives 25dp and "99+" gives 32dp.
                if (TextUtils.isEmpty(item.badge)) {
                    vh.numberTv.setVisibility(View.GONE);
                } else {
                    if ("-1".equals(item.badge)) {
                        vh.numberTv.setBackgroundResource(R.drawable.popmenu_red_dot_no_number_bg);
                        vh.numberTv.getLayoutParams().width = DpConverter.dpToPx(context, 9);
                        vh.numberTv.getLayoutParams().height = DpConverter.dpToPx(context, 9);
                        vh.numberTv.setText("");
                    } else {
                        if (item.badge.length() == 1) {
                            vh.numberTv.setBackgroundResource(R.drawable.popmenu_red_dot_single_number_bg);
                            vh.numberTv.getLayoutParams().width = DpConverter.dpToPx(context, 18);
                            vh.numberTv.getLayoutParams().height = DpConverter.dpToPx(context, 18);
                            vh.numberTv.setText(item.badge);

                        } else if(item.badge.length() == 2) {
                            vh.numberTv.setBackgroundResource(R.drawable.popmenu_red_dot_single_number_bg);
                            vh.numberTv.getLayoutParams().width = DpConverter.dpToPx(context, 25);
                            vh.numberTv.getLayoutParams().height = DpConverter.dpToPx(context, 18);
                            vh.numberTv.setText(item.badge);
                        }else{
                            vh.numberTv.setBackgroundResource(R.drawable.popmenu_red_dot_single_number_bg);
                            vh.numberTv.getLayoutParams().width = DpConverter.dpToPx(context, 32);
                            vh.numberTv.getLayoutParams().height = DpConverter.dpToPx(context, 18);
                            vh.numberTv.setText(item.badge);
                        }
                    }
                    vh.numberTv.setVisibility(View.VISIBLE);

                }
            }
            // The background follows the row's place in the list: a lone row gets the single
            // style, and other rows get first, last or middle. For example, with three rows,
            // positions 0, 1 and 2 get first, middle and last.
            if (getCount() == 1) {
                convertView.setBackgroundResource(R.drawable.popmenu_item_selector_single);
            } else if (position == 0) {
                convertView.setBackgroundResource(R.drawable.popmenu_item_selector_first);
            } else if (position == items.size() - 1) {
                convertView.setBackgroundResource(R.drawable.popmenu_item_selector_last);
            } else {
                convertView.setBackgroundResource(R.drawable.popmenu_item_selector_middle);
            }
        }

        return convertView;
    }

    /**
     * Caches the row's icon, title and badge views, so recycled rows skip findViewById.
     */
    class ViewHolder {
        ImageView iconIV;
        TextView titleTv;
        TextView numberTv;
    }
}
